// Stand-in for the ring-tone SDK's server, which can't be had. A small HTTP server on this machine
// (loopback only) that answers the paths RingApi asks for, computed from the data file
// stubs/ringtone/data/ringtones.json and the request:
//   GET /bell/titles                 the categories, [{id, name}]
//   GET /bell/page?id=ID&page=N      page N (from 1, PAGE_SIZE rows) of category ID, {list: [...]}
//   GET /audio/BELLID.wav            a short tone for that ring tone (a WAV made on the fly)
//   GET /cailing/order?bellId=ID     a plain page for ordering a ring-back tone
// Start: RingServer.start(dataFile, port) (port 0 picks a free one), then RingApi.setBaseUrl(url()).
// RingApi does that itself on first use when "ringapi.url" is not set. Or run main(): it listens
// on 127.0.0.1:8790; then start the app with -Dringapi.url=http://127.0.0.1:8790/.
package lib.ringtone.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class RingServer {
    public static final int PAGE_SIZE = 10;
    public static final String DEFAULT_DATA = "stubs/ringtone/data/ringtones.json";

    private final HttpServer server;
    private final JsonArray categories;

    private RingServer(HttpServer server, JsonArray categories) {
        this.server = server;
        this.categories = categories;
    }

    public static RingServer start(File dataFile, int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RingServer ringServer = new RingServer(http, data.getAsJsonArray("categories"));
        http.createContext("/", ringServer::handle);
        http.start();
        return ringServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/bell/titles")) {
                JsonArray titles = new JsonArray();
                for (JsonElement element : categories) {
                    JsonObject category = element.getAsJsonObject();
                    JsonObject title = new JsonObject();
                    title.add("id", category.get("id"));
                    title.add("name", category.get("name"));
                    titles.add(title);
                }
                send(exchange, 200, "application/json", titles.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/bell/page")) {
                JsonObject category = findCategory(Long.parseLong(query.get("id")));
                int page = Integer.parseInt(query.get("page"));
                if (category == null || page < 1) {
                    send(exchange, 404, "text/plain", "no such category or page".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonArray bells = category.getAsJsonArray("bells");
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(bells.size(), page * PAGE_SIZE); i++) {
                    JsonObject bell = bells.get(i).getAsJsonObject().deepCopy();
                    bell.addProperty("audiourl", base + "audio/" + bell.get("id").getAsLong() + ".wav");
                    list.add(bell);
                }
                JsonObject answer = new JsonObject();
                answer.add("list", list);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/audio/") && path.endsWith(".wav")) {
                long bellId = Long.parseLong(path.substring("/audio/".length(), path.length() - ".wav".length()));
                send(exchange, 200, "audio/wav", tone(bellId));
            } else if (path.equals("/cailing/order")) {
                String page = "<html><body><h3>彩铃订购</h3><p>铃声 " + escape(query.get("bellId")) + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject findCategory(long id) {
        for (JsonElement element : categories) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Half a second of a sine tone (8 kHz, 8-bit mono) whose pitch follows the ring tone id. */
    static byte[] tone(long bellId) {
        int rate = 8000;
        int samples = rate / 2;
        double frequency = 300 + (bellId % 50) * 10;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RingServer ringServer = start(new File(args.length > 0 ? args[0] : DEFAULT_DATA), 8790);
        System.out.println("ring-tone server at " + ringServer.url());
    }
}
