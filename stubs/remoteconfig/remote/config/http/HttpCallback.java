// Stand-in for the maker's remote-config SDK (remote.config.http.HttpCallback), not served.
package remote.config.http;

/**
 * Result of one {@link HttpFetcher#fetch} call, delivered on the main thread.
 */
public interface HttpCallback {
    void onFail(Exception e);

    void onResponse(String response);
}
