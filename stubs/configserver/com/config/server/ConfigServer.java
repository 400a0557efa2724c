// Stand-in for the maker's remote-config server (the one com.config.request.ConfigRequester asks),
// which can't be had. A small HTTP server on this machine (loopback only) that answers from the data
// files stubs/configserver/data/call_videos.json and modules.json and the request:
//   GET /config?ids=ID[,ID...]   {"ID": {"i": ...}} for each id it knows: 1363 = the video categories,
//                                a category's id = that category's videos. Unknown ids are left out.
//                                Media paths in the data ("/media/...") are answered as full URLs of
//                                this server.
//                                Other ids come from the "modules" object of the data files
//                                (stubs/configserver/data/modules.json: the upgrade config 1572,
//                                the CFG module ids and the coin game's 2101-2110), answered the same way.
//   GET /media/NAME.png          a preview picture for that video: a small PNG in a colour made from
//                                NAME.
//   GET /media/NAME.mp4          a video: the bytes of the data file stubs/configserver/data/NAME.mp4,
//                                404 if there is none (call_show.mp4, the clip every listed video
//                                names: 16x16, one frame shown for 1 s, H.264 baseline with a single
//                                I_PCM macroblock in an MP4, written by a short Python script).
//   GET /media/NAME.apk          the upgrade package named in the upgrade config: the bytes of
//                                the data file stubs/configserver/data/NAME.apk, 404 if there is none
//                                (upgrade.apk: a manifest-only package, version 20005, made with
//                                `aapt package -M upgrade.apk.manifest.xml -I framework-res.apk -F upgrade.apk`).
//   POST /stat                   a statistics upload: a JSON array of records; answers
//                                {"received": n} and adds n to the count (receivedCount(),
//                                GET /stat/count).
// Start: ConfigServer.start(port, dataFiles...) (port 0 picks a free one; later files override
// the top-level keys and modules of earlier ones); it points the app at itself (system property
// "caller.config.url", the one setting all the stand-ins read; ConfigRequester.setServerUrl).
// ensureStarted() starts it with the default data when that property is not set: the config and
// statistics stand-ins call it on first use. Or run main(): it listens on 127.0.0.1:8791; then
// start the app with -Dcaller.config.url=http://127.0.0.1:8791/config.
package com.config.server;

import com.config.request.ConfigRequester;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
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
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ConfigServer {
    public static final int TAB_CONFIG_ID = 1363;
    public static final String DEFAULT_DATA = "stubs/configserver/data/call_videos.json";
    public static final String DEFAULT_MODULES = "stubs/configserver/data/modules.json";
    public static final String URL_PROPERTY = "caller.config.url";

    private final HttpServer server;
    private final JsonObject data;
    private final java.util.concurrent.atomic.AtomicInteger received = new java.util.concurrent.atomic.AtomicInteger();

    private ConfigServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ConfigServer start(File dataFile, int port) throws IOException {
        return start(port, dataFile, new File(DEFAULT_MODULES));
    }

    /** Starts the server with the default data unless the setting already points somewhere. */
    public static synchronized void ensureStarted() {
        if (System.getProperty(URL_PROPERTY) != null && !System.getProperty(URL_PROPERTY).isEmpty()) return;
        try {
            start(new File(DEFAULT_DATA), 0);
        } catch (IOException e) {
            throw new IllegalStateException("config server did not start", e);
        }
    }

    public static ConfigServer start(int port, File... dataFiles) throws IOException {
        JsonObject data = new JsonObject();
        data.add("modules", new JsonObject());
        for (File dataFile : dataFiles) {
            if (!dataFile.exists()) continue;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                JsonObject one = new Gson().fromJson(reader, JsonObject.class);
                for (Map.Entry<String, JsonElement> e : one.entrySet()) {
                    if ("modules".equals(e.getKey())) {
                        for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
                            data.getAsJsonObject("modules").add(m.getKey(), m.getValue());
                        }
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer configServer = new ConfigServer(http, data);
        http.createContext("/", configServer::handle);
        http.start();
        System.setProperty(URL_PROPERTY, configServer.configUrl());
        ConfigRequester.getInstance().setServerUrl(configServer.configUrl());
        return configServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String configUrl() {
        return baseUrl() + "/config";
    }

    /** The number of statistics records received by POST /stat so far. */
    public int receivedCount() {
        return received.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if ("/config".equals(path)) {
                send(exchange, 200, "application/json; charset=utf-8",
                        answer(query(uri.getRawQuery(), "ids")).toString().getBytes(StandardCharsets.UTF_8));
            } else if ("/stat".equals(path) && "POST".equals(exchange.getRequestMethod())) {
                JsonArray records = new Gson().fromJson(new String(readAll(exchange), StandardCharsets.UTF_8), JsonArray.class);
                int n = records == null ? 0 : records.size();
                received.addAndGet(n);
                send(exchange, 200, "application/json", ("{\"received\":" + n + "}").getBytes(StandardCharsets.UTF_8));
            } else if ("/stat/count".equals(path)) {
                send(exchange, 200, "application/json", ("{\"count\":" + received.get() + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && (path.endsWith(".apk") || path.endsWith(".mp4"))
                    && new File(new File(DEFAULT_DATA).getParentFile(), path.substring("/media/".length())).isFile()) {
                send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive",
                        Files.readAllBytes(new File(new File(DEFAULT_DATA).getParentFile(), path.substring("/media/".length())).toPath()));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                String name = path.substring("/media/".length(), path.length() - 4);
                send(exchange, 200, "image/png", png(name));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer to /config?ids=...: one {"i": value} per known id. */
    JsonObject answer(String ids) {
        JsonObject out = new JsonObject();
        if (ids == null) return out;
        JsonObject videos = data.has("videos") ? data.getAsJsonObject("videos") : new JsonObject();
        JsonObject modules = data.getAsJsonObject("modules");
        for (String id : ids.split(",")) {
            id = id.trim();
            JsonElement value = null;
            if (String.valueOf(TAB_CONFIG_ID).equals(id)) {
                value = data.get("categories");
            } else if (videos.has(id)) {
                value = withFullUrls(videos.getAsJsonArray(id));
            } else if (modules.has(id)) {
                value = withFullUrls(modules.getAsJsonArray(id));
            }
            if (value != null) {
                JsonObject entry = new JsonObject();
                entry.add("i", value);
                out.add(id, entry);
            }
        }
        return out;
    }

    private JsonArray withFullUrls(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/media/")) {
                    field.setValue(new JsonPrimitive(baseUrl() + v.getAsString()));
                }
            }
            out.add(item);
        }
        return out;
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 90x160 PNG of one colour, the colour taken from the name's hash. */
    static byte[] png(String name) throws IOException {
        int w = 90, h = 160;
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    public static void main(String[] args) throws Exception {
        ConfigServer s = start(new File(args.length > 0 ? args[0] : DEFAULT_DATA), 8791);
        System.out.println("config server: " + s.configUrl());
    }
}
