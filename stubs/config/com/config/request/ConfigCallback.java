// Stand-in for the maker's remote-config SDK (com.config.*), which is not served.
package com.config.request;

public interface ConfigCallback {
    void onResponse(String response);

    void onFail(Exception e);
}
