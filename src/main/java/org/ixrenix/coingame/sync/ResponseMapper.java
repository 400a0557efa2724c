package org.ixrenix.coingame.sync;

import O00000oO.O000000o.O00000o.O0000o0;
import O00000oO.O000000o.O0000o00;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;
import O0000O0o.O00000oo.O00000Oo.O0000o0O;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.http.HttpMethod;

/**
 * Runs after the key response. It stores the secret on code 10000, then sends the original request
 * in every case.
 */
final class ResponseMapper<T, R> implements O0000o0 {
    final GameApiClient apiClient;
    final String resultKey;
    final O0000o0O callback;
    final HttpMethod httpMethod;
    final String path;
    final String body;
    final String signature;

    final String query;

    @Override
    public /* bridge */ /* synthetic */ Object apply(Object o) throws JSONException {
        return apply((byte[]) o);
    }

    // Stores the secret from a successful key response, then sends the actual request
    public final O0000o00<byte[]> apply(byte[] bArr) throws JSONException {
        O0000O0o_2.O00000Oo(bArr, "s");
        // getInt throws JSONException when "code" is missing or not numeric, and then no request
        // is sent.
        JSONObject jSONObject = new JSONObject(new String(bArr, O0000O0o.O0000Oo.O00000o0_2.O000000o));
        // On any other code the secret is not saved, but the request below is still sent.
        if (jSONObject.getInt("code") == 10000) {
            apiClient.saveSecret(jSONObject, this.resultKey, (SecretKeyPair) this.callback.O000000o);
        }
        return apiClient.sendRequest(this.httpMethod, this.path, this.body, this.signature, this.query);
    }

    ResponseMapper(GameApiClient gameApiClient, String str, O0000o0O o0000o0O, HttpMethod httpMethod, String str2, String str3, String str4, String str5) {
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
