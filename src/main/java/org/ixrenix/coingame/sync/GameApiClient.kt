/*
 * Issues the game's lottery and user-sync calls on top of BaseHttpClient, with every call passing
 * through request. For each call, request checks whether the stored secret has expired. If it has,
 * request first calls fetchSecret with a new request id and a key pair, then continues through
 * ResponseMapper; otherwise it goes straight to doRequest. Results stay raw byte arrays for
 * callers to parse.
 */
package org.ixrenix.coingame.sync

import com.google.gson.Gson
import io.reactivex.Observable

import java.util.HashMap

import kotlin.jvm.internal.Ref

import sdk.base.core.crypto.DefaultKeys
import sdk.base.core.crypto.SecretKeyPair
import sdk.base.core.http.HttpMethod
import sdk.base.core.prefs.SpUtils
import sdk.base.core.util.UuidUtils

import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coinhttp.http.client.BaseHttpClient

/**
 * CoinGameSdk.appContext must be set before construction.
 */
class GameApiClient : BaseHttpClient(CoinGameSdk.appContext!!) {
    fun fetchLottery(): Observable<ByteArray> {
        return request(HttpMethod.GET, "/api/v3/lottery", null, null, null)
    }

    fun syncUser(): Observable<ByteArray> {
        val values: MutableMap<String, Any> = HashMap()
        // Sends zero values for cash, coin and point; the same JSON string is passed both as the
        // body and as the last argument.
        values["cash"] = "0.0"
        values["coin"] = 0
        values["point"] = 0
        val body = Gson().toJson(values)
        return request(HttpMethod.POST, "/api/v3/user/sync", null, body, body)
    }

    fun joinLottery(id: Int): Observable<ByteArray> {
        val values: MutableMap<String, Any> = HashMap()
        // The lottery id is sent as a string inside the JSON object.
        values["lottery_ids"] = id.toString()
        val body = Gson().toJson(values)
        return request(HttpMethod.POST, "/api/v3/lottery", body, null, null)
    }

    fun request(
        method: HttpMethod,
        urlHead: String,
        urlQuery: String?,
        body: String?,
        signParam2: String?
    ): Observable<ByteArray> {
        val secretTime = SpUtils.getLong("GET_SECRET_TIME")
        val expireTime = SpUtils.getLong("EXPIRE_TIME")
        // GET_SECRET_TIME is compared with currentTimeMillis and EXPIRE_TIME is scaled by 1000,
        // i.e. seconds; with 1,000,000 and 600, a refresh happens once the clock passes 1,600,000.
        if (System.currentTimeMillis() - secretTime > expireTime * 1000) {
            val hasPrivateKey: Boolean =
                SpUtils.getBoolean("IS_HAS_NEW_SECRET", false)
            //construct data
            val keySet = Ref.ObjectRef<SecretKeyPair>()
            // Starts with the built-in key pair; stored keys replace it only when
            // IS_HAS_NEW_SECRET is true.
            keySet.element = SecretKeyPair(
                DefaultKeys.PUBLIC_KEY,
                DefaultKeys.PRIVATE_KEY
            )
            val reqId = UuidUtils.getUuid()
            if (hasPrivateKey) {
                // ISO-8859-1 maps each char to one byte, turning the stored key strings back into
                // bytes.
                val privateKey = SpUtils.getString("READY_PRIVATE_KEY")!!.toByteArray(Charsets.ISO_8859_1)
                val publicKey = SpUtils.getString("READY_PUBLIC_KEY")!!.toByteArray(Charsets.ISO_8859_1)
                keySet.element = SecretKeyPair(publicKey, privateKey)
            }
            // ResponseMapper receives the reqId, the key holder and every original argument, so it
            // can carry the original call through after fetchSecret.
            return fetchSecret(reqId, keySet.element)
                .flatMap(
                    ResponseMapper(
                        this, reqId, keySet,
                        method, urlHead, urlQuery, body, signParam2
                    )
                )
        } else {
            return doRequest(
                method, urlHead, urlQuery, body, signParam2
            )
        }
    }

}
