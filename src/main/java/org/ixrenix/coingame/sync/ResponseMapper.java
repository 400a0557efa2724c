/*
 * Maps a key-exchange response to the follow-up API request. It parses the response bytes as JSON
 * and, when the code is 10000, has GameApiClient save the secret from that response using the
 * captured key pair. It then returns the Observable for the real request built from the captured
 * method, path, body, signature and query.
 */
package org.ixrenix.coingame.sync;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.http.HttpMethod;

final class ResponseMapper implements Function<byte[], Observable<byte[]>> {
    final GameApiClient apiClient;
    final String resultKey;
    /**
     * Held as a Ref, so element is read when apply runs, not when the mapper is built. A pair
     * assigned to the ref after construction is the one used.
     */
    final Ref.ObjectRef<SecretKeyPair> keyPair;
    final HttpMethod httpMethod;
    final String path;
    final String body;
    final String signature;

    final String query;


    // Stores the secret from a successful key response, then sends the actual request
    @Override
    public final Observable<byte[]> apply(byte[] bArr) throws JSONException {
        Intrinsics.checkParameterIsNotNull(bArr, "s");
        // The bytes are decoded as UTF-8. getInt throws JSONException if "code" is missing or not
        // numeric, which errors the stream before any request is sent.
        JSONObject jSONObject = new JSONObject(new String(bArr, kotlin.text.Charsets.UTF_8));
        if (jSONObject.getInt("code") == 10000) {
            apiClient.saveSecret(jSONObject, this.resultKey, this.keyPair.element);
        }
        // Reached for every code, so the request is sent even when no secret was saved.
        return apiClient.sendRequest(this.httpMethod, this.path, this.body, this.signature, this.query);
    }

    ResponseMapper(GameApiClient gameApiClient, String resultKey, Ref.ObjectRef<SecretKeyPair> keyPair, HttpMethod httpMethod, String path, String body, String signature, String query) {
        this.apiClient = gameApiClient;
        this.resultKey = resultKey;
        this.keyPair = keyPair;
        this.httpMethod = httpMethod;
        this.path = path;
        this.body = body;
        this.signature = signature;
        this.query = query;
    }
}
