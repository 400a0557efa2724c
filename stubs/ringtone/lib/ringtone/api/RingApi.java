// Stand-in for the ring-tone SDK's API (lib.ringtone.api.RingApi), which is not served. It asks the
// ring-tone server for the category list and for one page of a category over HTTP and answers on
// the main thread, as the app's callers expect. The real server can't be had: RingServer in this
// folder serves the same paths on this machine. The server address is the system property
// "ringapi.url" or whatever setBaseUrl was given; with neither, RingServer is started in-process
// on a free loopback port on first use.
package lib.ringtone.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.phone.ringtone.bean.BellTitleInfo;
import com.phone.ringtone.bean.PageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RingApi {
    private static volatile String baseUrl = System.getProperty("ringapi.url");
    private static final Gson GSON = new Gson();

    private RingApi() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        if (baseUrl == null) {
            startServer();
        }
        return baseUrl;
    }

    private static synchronized void startServer() {
        if (baseUrl != null) return;
        try {
            setBaseUrl(RingServer.start(new File(RingServer.DEFAULT_DATA), 0).url());
        } catch (IOException e) {
            throw new IllegalStateException("ring-tone server did not start", e);
        }
    }

    /** The ring-tone categories (the tabs). */
    public static Observable<List<BellTitleInfo>> getBellTitleList() {
        return get("bell/titles", new TypeToken<List<BellTitleInfo>>() { }.getType());
    }

    /** Page {@code page} (from 1) of category {@code id}. */
    public static Observable<PageInfo> getPageInfo(long id, int page) {
        return get("bell/page?id=" + id + "&page=" + page, PageInfo.class);
    }

    private static <T> Observable<T> get(final String path, final Type type) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("ring api " + path + ": HTTP " + code);
                }
                T result = GSON.fromJson(read(connection.getInputStream()), type);
                if (result == null) {
                    throw new IOException("ring api " + path + ": empty answer");
                }
                return result;
            } finally {
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
