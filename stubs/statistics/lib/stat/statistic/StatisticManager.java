// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served. It keeps the actions
// and properties the app adds; a dispatch or an upload writes them as JSON lines to the app's
// files ("statistic/<day>.log") instead of sending them to the statistics server, and an upload
// ends with an UploadResultEvent on EventBus (0 = written, 2 = failed).
package lib.stat.statistic;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.stat.common.ApplicationHolder;
import lib.stat.common.util.TaskExecutor;
import lib.stat.statistic.entity.ProtocolActionEntity;
import lib.stat.statistic.entity.ProtocolPropertyEntity;
import lib.stat.statistic.entity.UploadEntity;

public class StatisticManager {

    private static final String TAG = "StatisticManager";
    private static StatisticManager sInstance;

    private final Context mContext;
    private final String mUrl;
    private final String mPackage;
    private boolean mDebug;
    private final List<ProtocolActionEntity> mActions = new ArrayList<>();
    private final Map<String, String> mProperties = new LinkedHashMap<>();

    private StatisticManager(Context context, String url, String pkg) {
        mContext = context;
        mUrl = url;
        mPackage = pkg;
    }

    public static synchronized void init(Context context, String url, String pkg) {
        if (sInstance == null) {
            ApplicationHolder.setContext(context);
            sInstance = new StatisticManager(context.getApplicationContext(), url, pkg);
        }
    }

    /** Throws until init has been called, as the SDK does. */
    public static StatisticManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("StatisticManager.init was not called");
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public synchronized void addAction(ProtocolActionEntity action) {
        mActions.add(action);
    }

    public synchronized void addProperty(ProtocolPropertyEntity property) {
        mProperties.put(property.getKey(), property.getValue());
    }

    /** Sends the actions added so far (and the current properties), tagged with the reason. */
    public void dispatchAction(String reason) {
        final List<ProtocolActionEntity> actions;
        final Map<String, String> properties;
        synchronized (this) {
            actions = new ArrayList<>(mActions);
            mActions.clear();
            properties = new LinkedHashMap<>(mProperties);
        }
        TaskExecutor.getInstance().post(() -> {
            try {
                for (ProtocolActionEntity action : actions) {
                    JSONObject line = new JSONObject();
                    line.put("kind", "action");
                    line.put("reason", reason);
                    line.put("name", action.getName());
                    line.put("time", action.getTime());
                    line.put("values", new JSONObject(action.getValues()));
                    write(line);
                }
                if ("action_property_change".equals(reason)) {
                    JSONObject line = new JSONObject();
                    line.put("kind", "property");
                    line.put("values", new JSONObject(properties));
                    write(line);
                }
            } catch (Exception e) {
                Log.w(TAG, "dispatch failed", e);
            }
        });
    }

    /** The daily report: channel, package and properties. */
    public void upload(UploadEntity entity) {
        final Map<String, String> properties;
        synchronized (this) {
            properties = new LinkedHashMap<>(mProperties);
        }
        TaskExecutor.getInstance().post(() -> {
            int result;
            try {
                JSONObject line = new JSONObject();
                line.put("kind", "upload");
                line.put("url", mUrl);
                line.put("package", mPackage);
                line.put("channel", entity.getChannel());
                line.put("force", entity.isForce());
                line.put("time", System.currentTimeMillis());
                line.put("properties", new JSONObject(properties));
                write(line);
                result = 0;
            } catch (Exception e) {
                Log.w(TAG, "upload failed", e);
                result = 2;
            }
            EventBus.getDefault().post(new UploadResultEvent(result));
        });
    }

    private void write(JSONObject line) throws IOException {
        File dir = new File(mContext.getFilesDir(), "statistic");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis());
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(line.toString());
            writer.write('\n');
        }
        if (mDebug) {
            Log.d(TAG, line.toString());
        }
    }
}
