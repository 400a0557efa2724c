package org.ixrenix.coingame.sync;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.http.HttpMethod;

/**
 * Runs after the key response. It stores the secret on code 10000, then sends the original request
 * in every case.
 */
final class ResponseMapper implements Function<byte[], Observable<byte[]>> {
    final GameApiClient apiClient;
    final String resultKey;
    final Ref.ObjectRef<SecretKeyPair> callback;
    final HttpMethod httpMethod;
    final String path;
    final String body;
    final String signature;

    final String query;


    // Stores the secret from a successful key response, then sends the actual request
    @Override
    public final Observable<byte[]> apply(byte[] bArr) throws JSONException {
        Intrinsics.checkParameterIsNotNull(bArr, "s");
        // getInt throws JSONException when "code" is missing or not numeric, and then no request
        // is sent.
        JSONObject jSONObject = new JSONObject(new String(bArr, kotlin.text.Charsets.UTF_8));
        // On any other code the secret is not saved, but the request below is still sent.
        if (jSONObject.getInt("code") == 10000) {
            apiClient.saveSecret(jSONObject, this.resultKey, this.callback.element);
        }
        return apiClient.sendRequest(this.httpMethod, this.path, this.body, this.signature, this.query);
    }

    ResponseMapper(GameApiClient gameApiClient, String str, Ref.ObjectRef<SecretKeyPair> o0000o0O, HttpMethod httpMethod, String str2, String str3, String str4, String str5) {
        this.apiClient = gameApiClient;
        this.resultKey = str;
        this.callback = o0000o0O;
        this.httpMethod = httpMethod;
        this.path = str2;
        this.body = str3;
        this.signature = str4;
        this.query = str5;
    }
}
