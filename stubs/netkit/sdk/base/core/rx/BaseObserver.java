// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base and, for its response
// observer, network.*.ResponseObserver): reads a server answer {"code": n, "data": ...} and hands the data,
// parsed as the given type, to onResult; getCode() gives the code.
package sdk.base.core.rx;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public abstract class BaseObserver<T> implements Observer<byte[]> {
    private final Type type;
    private int code = -1;

    public BaseObserver(Type type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public abstract void onResult(T result);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(byte[] bytes) {
        JsonObject answer = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        code = answer.has("code") ? answer.get("code").getAsInt() : -1;
        JsonElement data = answer.get("data");
        T result = data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, type);
        onResult(result);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("BaseObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
