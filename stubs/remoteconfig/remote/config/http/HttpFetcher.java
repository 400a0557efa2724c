// Stand-in for the maker's remote-config SDK (remote.config.http.HttpFetcher), not served.
// It asks a config server for the given channel codes: GET <server>/config?codes=1572[,..] and hands
// the body (a JSON object keyed by channel code) to the callback. The server is the system property
// "remote.config.server" (e.g. a loopback replacement); with none set every fetch fails with an
// IOException, which callers treat as a server error, not a lost connection.
package remote.config.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpFetcher {
    public static final String SERVER_PROPERTY = "remote.config.server";

    private static HttpFetcher instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpFetcher getInstance() {
        if (instance == null) {
            instance = new HttpFetcher();
        }
        return instance;
    }

    public void fetch(int[] codes, HttpCallback callback) {
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            mainHandler.post(() -> callback.onFail(new IOException("no remote config server set (" + SERVER_PROPERTY + ")")));
            return;
        }
        StringBuilder query = new StringBuilder();
        for (int code : codes) {
            if (query.length() > 0) query.append(',');
            query.append(code);
        }
        final String url = server + (server.endsWith("/") ? "" : "/") + "config?codes=" + query;
        executor.execute(() -> {
            try {
                String body = get(url);
                mainHandler.post(() -> callback.onResponse(body));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFail(e));
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
