/*
 * Event-reporting facade whose onEvent overloads all funnel into the four-argument form. That form
 * passes the event to StatisticSdkHelper's real-time action path only when includeStatNumber is
 * true. The event travels as a ProtocolActionEntity carrying up to five string values.
 */
package a.color.call.master.sdk;

import lib.stat.statistic.entity.ProtocolActionEntity;

import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.utils.AppUtils;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class UMSdkHelper {
    private static final String TAG = "UMConfigure";
    private static final String TAG_UM_LOG = "UM_LOG";


    /**
     * Five seconds, expressed in milliseconds (5000).
     */
    public static final int UM_INIT_DELAY = (5 * 1000);

    public static void initUMSdk(Application application) {
        AppUtils.getChannel(application);
    }


    /**
     * 一般统计
     *
     * @param eventId
     */
    public static void onEvent(String eventId) {
        // Passing false means this overload reports nothing through onEventSelf.
        onEvent(eventId, null, false);
    }


    /**
     * Copies up to five values, in order, into the entity's first to fifth slots. For ("a", "b")
     * only the first and second are set; a null array sets none, and values past the fifth are
     * ignored.
     */
    private static void onEventSelf(String eventId, String... values) {
        ProtocolActionEntity  entity = new ProtocolActionEntity(eventId);

        if(values != null) {
            if(values.length >= 1) {
                entity.setFirstValue(values[0]);
            }
            if(values.length >= 2) {
                entity.setSecondValue(values[1]);
            }
            if(values.length >= 3) {
                entity.setThirdValue(values[2]);
            }
            if(values.length >= 4) {
                entity.setFourthValue(values[3]);
            }
            if(values.length >= 5) {
                entity.setFifthValue(values[4]);
            }
        }
        // Hands the entity to statisticActionRealTime, which adds it to StatisticManager and
        // dispatches it under the forced action string.
        StatisticSdkHelper.statisticActionRealTime(entity);
    }


    /**
     * 一般统计
     *
     * @param eventId    统计ID
     * @param attributes 额外的属性
     */
    public static void onEvent(String eventId, Map<String, String> attributes) {
        // Also passes false, so nothing is reported from this overload either.
        onEvent(eventId, attributes, false);
    }

    /**
     * 一般统计
     *
     * @param eventId            统计ID
     * @param attrs              额外的属性
     * @param includeStatNumber  为 true 时通过自有统计实时上报
     */
    public static void onEvent(String eventId, Map<String, String> attrs, boolean includeStatNumber, String... values) {
        // Only when this flag is true is the event reported, with the varargs becoming the
        // entity's slot values.
        if (includeStatNumber) {
            onEventSelf(eventId, values);
        }
    }


    public static void reportError(Context context, Throwable error) {
    }

    public static void reportError(Context context, String error) {
    }
}
