// Stand-in for the maker's coin-game HTTP client (org.ixrenix.coinhttp.http.client.BaseHttpClient, a sibling
// module that is not in the project). The game server can't be had, so requests go to GameServerStandIn in this
// process instead of the network; no signing (the maker's protocol is not known). Answers are delivered on the
// main thread. Every answer carries the server's clock, which is stored as SERVER_TIME in the game's preferences
// ("game_sp"), where the game reads it.
package org.ixrenix.coinhttp.http.client;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.ixrenix.coingame.utils.SpUtils2;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.http.HttpMethod;
import sdk.base.core.prefs.SpUtils;

public class BaseHttpClient {
    private final GameServerStandIn server = GameServerStandIn.getInstance();

    public BaseHttpClient(Context context) {
        SpUtils.init(context);
    }

    /** Asks the server for a session secret for this key pair. */
    public Observable<byte[]> fetchSecret(final String requestId, SecretKeyPair keyPair) {
        return answer(new Callable<String>() {
            @Override
            public String call() {
                return server.secret(requestId);
            }
        });
    }

    /** Stores when the secret was fetched and how long (seconds) it lasts. */
    public void saveSecret(JSONObject answer, String requestId, SecretKeyPair keyPair) throws JSONException {
        JSONObject data = answer.getJSONObject("data");
        SpUtils.putLong("GET_SECRET_TIME", System.currentTimeMillis());
        SpUtils.putLong("EXPIRE_TIME", data.getLong("expire_time"));
    }

    public Observable<byte[]> doRequest(final HttpMethod method, final String urlHead, final String urlQuery,
                                        final String body, String signParam2) {
        return answer(new Callable<String>() {
            @Override
            public String call() throws JSONException {
                return server.handle(method, urlHead, urlQuery, body);
            }
        });
    }

    public Observable<byte[]> sendRequest(HttpMethod method, String urlHead, String urlQuery, String body,
                                          String signParam2) {
        return doRequest(method, urlHead, urlQuery, body, signParam2);
    }

    private Observable<byte[]> answer(final Callable<String> call) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                String text = call.call();
                SpUtils2.putLong("SERVER_TIME", new JSONObject(text).getLong("time"));
                return text.getBytes(StandardCharsets.UTF_8);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
