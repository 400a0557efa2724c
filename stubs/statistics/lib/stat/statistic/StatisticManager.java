// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served. It keeps the actions
// and properties the app adds; a dispatch stores them as JSON rows in the SDK's Room database
// (com.common.db.StatisticDatabase), and an upload sends the stored rows to the loopback
// replacement of the statistics server (com.config.server.ConfigServer) and ends with an
// UploadResultEvent on EventBus (0 = uploaded, 2 = failed; failed rows stay).
package lib.stat.statistic;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.common.db.StatisticDatabase;
import com.common.db.statistic.StatisticAction;
import com.common.db.statistic.StatisticOther;
import com.config.server.ConfigServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lib.stat.common.ApplicationHolder;
import lib.stat.common.util.TaskExecutor;
import lib.stat.statistic.entity.ProtocolActionEntity;
import lib.stat.statistic.entity.ProtocolPropertyEntity;
import lib.stat.statistic.entity.UploadEntity;

public class StatisticManager {

    private static final String TAG = "StatisticManager";
    private static final int FAILED_NONE = 0;
    private static final int FAILED_UPLOAD = 1;
    private static final int UPLOAD_LIMIT = 500;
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

    /**
     * Stores the actions added so far (and, for a property change, the current properties) in the
     * statistics database (com.common.db.StatisticDatabase), where they wait for the upload.
     */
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
                StatisticDatabase db = StatisticDatabase.getInstance(mContext);
                for (ProtocolActionEntity action : actions) {
                    JSONObject line = new JSONObject();
                    line.put("reason", reason);
                    line.put("name", action.getName());
                    line.put("time", action.getTime());
                    line.put("values", new JSONObject(action.getValues()));
                    StatisticAction row = new StatisticAction();
                    row.setData(line.toString());
                    db.actionDao().insert(row);
                    log(line);
                }
                if ("action_property_change".equals(reason)) {
                    StatisticOther row = new StatisticOther();
                    row.setData(new JSONObject(properties).toString());
                    db.propertyDao().insert(row);
                    log(new JSONObject(properties));
                }
            } catch (Exception e) {
                Log.w(TAG, "dispatch failed", e);
            }
        });
    }

    /**
     * The daily report: sends the stored rows (with channel and package) to the statistics server
     * (the loopback replacement, see com.config.server.ConfigServer: POST <server>/stat). Sent rows
     * are deleted; on failure they stay, marked failed, for the next upload. Ends with an
     * UploadResultEvent (0 = uploaded, 2 = failed).
     */
    public void upload(UploadEntity entity) {
        TaskExecutor.getInstance().post(() -> {
            int result;
            StatisticDatabase db = StatisticDatabase.getInstance(mContext);
            Set<Integer> types = new HashSet<>(Arrays.asList(FAILED_NONE, FAILED_UPLOAD));
            List<StatisticAction> actions = db.actionDao().queryByFailedTypes(UPLOAD_LIMIT, types);
            List<StatisticOther> properties = db.propertyDao().queryByFailedTypes(UPLOAD_LIMIT, types);
            try {
                JSONArray body = new JSONArray();
                for (StatisticAction row : actions) {
                    body.put(record("action", row.getData(), entity));
                }
                for (StatisticOther row : properties) {
                    body.put(record("property", row.getData(), entity));
                }
                post(body);
                db.actionDao().delete(actions.toArray(new StatisticAction[0]));
                db.propertyDao().delete(properties.toArray(new StatisticOther[0]));
                result = 0;
            } catch (Exception e) {
                Log.w(TAG, "upload failed", e);
                for (StatisticAction row : actions) {
                    row.setFailedType(FAILED_UPLOAD);
                    row.setFailedCount(row.getFailedCount() + 1);
                }
                for (StatisticOther row : properties) {
                    row.setFailedType(FAILED_UPLOAD);
                    row.setFailedCount(row.getFailedCount() + 1);
                }
                db.actionDao().update(actions.toArray(new StatisticAction[0]));
                db.propertyDao().update(properties.toArray(new StatisticOther[0]));
                result = 2;
            }
            EventBus.getDefault().post(new UploadResultEvent(result));
        });
    }

    private JSONObject record(String kind, String data, UploadEntity entity) throws Exception {
        JSONObject record = new JSONObject();
        record.put("kind", kind);
        record.put("cgi", mUrl);
        record.put("package", mPackage);
        record.put("channel", entity.getChannel());
        record.put("data", new JSONObject(data));
        return record;
    }

    private void post(JSONArray body) throws IOException {
        ConfigServer.ensureStarted();
        URL url = new URL(new URL(System.getProperty(ConfigServer.URL_PROPERTY)), "stat");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("statistics server answered " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }

    private void log(JSONObject line) {
        if (mDebug) {
            Log.d(TAG, line.toString());
        }
    }
}
