// Stand-in for the maker's remote-config SDK (com.config.*), which is not served. It asks a config
// server over HTTP: GET <url>?ids=<id>,<id>... answers a JSON object keyed by config id. The server
// address comes from the system property "caller.config.url" (or setServerUrl); with none set,
// the loopback replacement (com.config.server.ConfigServer) is started on first use. Callbacks run on a background thread, as in the SDK.
package com.config.request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigRequester {

    private static final ConfigRequester sInstance = new ConfigRequester();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "config-request");
        t.setDaemon(true);
        return t;
    });
    private volatile String mServerUrl = System.getProperty("caller.config.url");

    public static ConfigRequester getInstance() {
        return sInstance;
    }

    public void setServerUrl(String url) {
        mServerUrl = url;
    }

    /** Answers the whole object: {"<id>": {...}, ...}. */
    public void requestConfig(final int[] ids, final ConfigCallback callback) {
        mExecutor.execute(() -> {
            try {
                callback.onResponse(fetch(ids).toString());
            } catch (Exception e) {
                callback.onFail(e);
            }
        });
    }

    /** Answers the one config's own object. */
    public void requestConfig(final int id, final ConfigCallback callback) {
        mExecutor.execute(() -> {
            try {
                JSONObject all = fetch(new int[]{id});
                JSONObject one = all.optJSONObject(String.valueOf(id));
                if (one == null) {
                    throw new IOException("no config " + id);
                }
                callback.onResponse(one.toString());
            } catch (Exception e) {
                callback.onFail(e);
            }
        });
    }

    private JSONObject fetch(int[] ids) throws Exception {
        String base = mServerUrl;
        if (base == null || base.isEmpty()) {
            // None set: the loopback replacement of the config server starts on first use.
            com.config.server.ConfigServer.ensureStarted();
            base = mServerUrl = System.getProperty("caller.config.url");
        }
        StringBuilder query = new StringBuilder();
        for (int id : ids) {
            if (query.length() > 0) {
                query.append(',');
            }
            query.append(id);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "?ids=" + query).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("config server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
