// Stand-in for the maker's remote-config SDK (remote.config.http.HttpFetcher), not served.
// It asks the config server for the given channel codes: GET <url>?ids=1572[,..] and hands the body
// (a JSON object keyed by channel code) to the callback. The server is the one setting of the
// config stand-ins, the system property "caller.config.url"; with none set, the loopback
// replacement (com.config.server.ConfigServer) is started on first use.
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
    public static final String SERVER_PROPERTY = "caller.config.url";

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
        com.config.server.ConfigServer.ensureStarted();
        final String server = System.getProperty(SERVER_PROPERTY);
        StringBuilder query = new StringBuilder();
        for (int code : codes) {
            if (query.length() > 0) query.append(',');
            query.append(code);
        }
        final String url = server + "?ids=" + query;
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
