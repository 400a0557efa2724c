/*
 * Builds one call notification with a custom RemoteViews layout, posts it, then rewrites that
 * layout as the call state and elapsed time change. The nested Builder collects options, and its
 * builder() runs the private constructor. The constructor registers mCallReceiver, wires the
 * layout buttons to PendingIntents, builds a Notification through a channel on API 26+ or
 * NotificationCompat below, and posts it at once under NOTIFY_ID. setStatus and upDateConnectTime
 * change the shared remoteViews and repost the same Notification object under that id. Answer and
 * hang-up taps return as ACTION_CALL_OUT broadcasts, which the receiver forwards to CallPresenter;
 * unBind cancels and unregisters.
 */
package a.color.call.master.notification;

import a.color.call.master.utils.LogUtils;

import a.color.call.master.Manifest;
import a.color.call.master.R;
import a.color.call.master.bean.CallBean;
import a.color.call.master.bean.FloatViewCallBean;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.event.CallingConnectingTimeEvent;
import a.color.call.master.event.FloatingViewCallingConnectingTimeEvent;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.ui.call.ShowCallerReceiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.telecom.Call;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class CallNotificationApiCompat {

    private final static String TAG = "CallNotification";

    /**
     * The one id used for every post, update and cancel, so each notify replaces the same
     * notification; it is public and non-final, so every call reads whatever value it holds at
     * that moment.
     */
    public static int NOTIFY_ID = 100;
    private static final String CALLER_CHANNEL_ID = "callerChannelId";
    /**
     * TYPE_HAND_ON and TYPE_HAND_OFF are the values of the BUNDLE_KEY_INDEX extra that tell
     * mCallReceiver which button was tapped.
     */
    public static final String TYPE_HAND_ON = "TYPE_HAND_ON";
    public static final String TYPE_HAND_OFF = "TYPE_HAND_OFF";
    private static final int BROADCAST_REQUEST_CODE = 100;
    /**
     * The same action string builds the button PendingIntents and the receiver's IntentFilter, so
     * the two must stay equal for taps to arrive.
     */
    public static final String ACTION_CALL_OUT = "action_call_to";
    public static final String BUNDLE_KEY_INDEX = "record_call_index";
    private final NotificationManager manager;
    /**
     * The constructor creates either mBuilder26 or mBuilder25, chosen by SDK level, and leaves the
     * other null.
     */
    private Notification.Builder mBuilder26;
    private NotificationChannel mNotificationChannel;
    private NotificationCompat.Builder mBuilder25;
    /**
     * The posted Notification holds this layout, so edits to it reach the screen only when the
     * notification is posted again.
     */
    RemoteViews remoteViews;
    /**
     * Handles button taps. It reads the type extra set by getCallPaddingIntent and either requests
     * a pickup or cancels the notification and requests a hang-up.
     */
    BroadcastReceiver mCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            LogUtils.d("SSSSS", " state : " + state);
            if (data != null && data.getAction() != null && data.getAction().equals(ACTION_CALL_OUT)) {
                String key = data.getStringExtra(BUNDLE_KEY_INDEX);
                // The key is one of the two TYPE_ constants from getCallPaddingIntent, and any
                // other value matches no case and does nothing.
                switch (key) {
                    case TYPE_HAND_ON:
                        CallPresenter.getInstance().requestPickUpCall();
                        // Nothing in this branch reposts the notification, so the pressed image
                        // shows only after a later notify call.
                        remoteViews.setImageViewResource(R.id.iv_hand_on, R.drawable.ic_noti_call_press);
                        UMSdkHelper.onEvent("comingcall_notification_coming_answerclick");
                        break;
                    case TYPE_HAND_OFF:
                        remoteViews.setImageViewResource(R.id.iv_hand_off, R.drawable.ic_noti_cut_press);
                        // The notification is cancelled first and then the hang-up is requested
                        // from CallPresenter.
                        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                        notificationManager.cancel(NOTIFY_ID);
                        CallPresenter.getInstance().requestHangUpCall();
                        // state is the value last stored by setStatus(CallBean), and it picks the
                        // analytics event; any state other than active or ringing logs no event.
                        if (state == Call.STATE_ACTIVE) {
                            UMSdkHelper.onEvent("comingcall_notification_calling_cutclick");
                        } else if (state == Call.STATE_RINGING) {
                            UMSdkHelper.onEvent("comingcall_notification_coming_cutclick");
                        }
                        break;
                }
            }
        }
    };
    private Context context;
    private Notification mNotification;
    /**
     * Last telecom call state stored by setStatus(CallBean); it starts at 0, and the
     * FloatViewCallBean overloads never change it.
     */
    private int state;

    @TargetApi(Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    private NotificationCompat.Builder getNotification_25(Context context) {
        return new NotificationCompat.Builder(context);
    }

    public Notification getNotificationApiCompat() {
        return mNotification;
    }

    /**
     * Reposts mNotification under the given id; the constructor passes NOTIFY_ID.
     */
    public void notify(int notifyId) {
        manager.notify(notifyId, mNotification);
    }

    /**
     * Cancels the shown notification and unregisters the receiver, so later taps no longer reach
     * this instance, then clears context.
     */
    public void unBind() {
        Log.w(TAG, "unBind: ", new Exception());
        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.cancel(NOTIFY_ID);
        if (mCallReceiver != null && context != null) {
            context.unregisterReceiver(mCallReceiver);
        }
        context = null;
    }

    /**
     * Only an active call updates the timer text and reposts; other states return without posting.
     * getSecond is divided by 1000 before formatting, so 65000 becomes 65 seconds, shown as
     * "01:05".
     */
    public void upDateConnectTime(CallingConnectingTimeEvent data) {
        // This local shadows the state field and is not stored, so it has no effect on the
        // receiver's analytics.
        int state = data.getCallBean().getmCall().getState();
        LogUtils.d("CCC", "state = " + state+" , second = "+data.getSecond());
        switch (state){
            case Call.STATE_ACTIVE:
                remoteViews.setTextViewText(R.id.tv_time, getTime((data.getSecond() / 1000)));
                manager.notify(NOTIFY_ID, mNotification);
                break;
        }
    }



    /**
     * Order matters here: the receiver is registered and the layout wired before the Notification
     * is built, and on API 26+ the channel must exist before the first post at the end.
     */
    private CallNotificationApiCompat(Builder builder) {
        manager = (NotificationManager) builder.mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The application context is kept for the receiver registration, the PendingIntents and
        // unBind, while the builder's own context supplies the manager and the notification
        // builders.
        context = builder.mContext.getApplicationContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CALL_OUT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mCallReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding this app's own signature permission reach the receiver.
            context.registerReceiver(mCallReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }

        // A tap on linear_back_caller sends an explicit "ShowCallerAction" broadcast to
        // ShowCallerReceiver.
        Intent intent = new Intent(builder.mContext, ShowCallerReceiver.class);
        intent.setAction("ShowCallerAction");
        PendingIntent showCallerPendingIntent =
                PendingIntent.getBroadcast(context, 100, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews = new RemoteViews(builder.mContext.getPackageName(), R.layout.layout_call_notification);
        remoteViews.setOnClickPendingIntent(R.id.linear_back_caller,
                showCallerPendingIntent);
        // Each button gets its own request code (101, 102). Both intents differ only in an extra,
        // which Intent equality ignores, so with one shared code FLAG_UPDATE_CURRENT would leave
        // both buttons carrying the last type.
        remoteViews.setOnClickPendingIntent(R.id.iv_hand_off, getCallPaddingIntent(101, TYPE_HAND_OFF));
        remoteViews.setOnClickPendingIntent(R.id.iv_hand_on, getCallPaddingIntent(102, TYPE_HAND_ON));
        // On API 26+ the layout is set only as the expanded (big) content view. Below 26 it is the
        // regular content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //【android】 8.0的机型
            mNotificationChannel = new NotificationChannel(CALLER_CHANNEL_ID, builder.channelName, NotificationManager.IMPORTANCE_DEFAULT);//第一步，先新建渠道
            mBuilder26 = getChannelNotification(builder.mContext, CALLER_CHANNEL_ID);
            mBuilder26.setCustomBigContentView(remoteViews);
            mBuilder26.setSmallIcon(builder.smallIcon);
            mBuilder26.setAutoCancel(false);
            mBuilder26.setCategory("call");

        } else { //【android】 8.0以下的机型
            mBuilder25 = getNotification_25(builder.mContext);
            mBuilder25.setContent(remoteViews);
            mBuilder25.setSmallIcon(builder.smallIcon);
            mBuilder25.setCategory("call");
            mBuilder25.setAutoCancel(false);
        }

        // Priority applies only below API 26, because channel importance takes its place.
        // Builder.setPriority also ignores the value there, so pri stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {  //【android】 8.0以下的机型才设置这个
            mBuilder25.setPriority(builder.pri);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setLargeIcon(builder.mLargeIcon);
        } else {
            mBuilder25.setLargeIcon(builder.mLargeIcon);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setContentIntent(builder.mContentIntent);

        } else {
            mBuilder25.setContentIntent(builder.mContentIntent);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setTicker(builder.mTickerText);

        } else {
            mBuilder25.setTicker(builder.mTickerText);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setOngoing(builder.mOngoing);
        } else {
            mBuilder25.setOngoing(builder.mOngoing);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setOnlyAlertOnce(builder.onlyAlertOnce);
        } else {
            mBuilder25.setOnlyAlertOnce(builder.onlyAlertOnce);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder26.setWhen(builder.when);
        } else {
            mBuilder25.setWhen(builder.when);
        }


        // The channel is created just before build and the first notify, because posting on API
        // 26+ needs an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //【android】 8.0 的机型，先创建渠道，然后获取通知
            manager.createNotificationChannel(mNotificationChannel);
            mNotification = mBuilder26.build();
        } else {
            mNotification = mBuilder25.build();
        }

        // The notification is posted as soon as the builder() call runs, with no separate show
        // step.
        notify(NOTIFY_ID);
    }


    /**
     * Pads by string length. For example, 7 becomes "07" and 12 stays "12". A negative such as -5
     * already has two characters and is left as "-5".
     */
    private String NumFormat(long num) {
        if (String.valueOf(num).length() < 2) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Picks a format by size. 45 gives "00:45", and 3725 gives "01:02:05" (62 minutes, so 1 hour,
     * 2 minutes, 5 seconds). 90061 gives a day count of "01", the day character, then "01:01:01",
     * because 90061/3600 = 25 hours, 25 % 24 = 1, and 1501 % 60 = 1 minute.
     */
    private String getTime(long second) {

        if (second < 60) {
            return NumFormat(0) + ":" + NumFormat(second);
        } else if (second < 60 * 60) {
            return NumFormat(second / (60)) + ":" + NumFormat(second % 60);
        } else if (second < 60 * 60 * 24) {
            return NumFormat(second / (60) / 60) + ":" +
                    NumFormat(second / (60) % 60) + ":" + NumFormat(second % 60);
        } else if (second >= 60 * 60 * 24) {
            return NumFormat(second / (60) / 60 / 24) + "天" +
                    NumFormat(second / (60) / 60 % 24) + ":" +
                    NumFormat(second / (60) % 60) + ":" + NumFormat(second % 60);
        } else {
            return "--";
        }
    }

    /**
     * For floating-view calls, only OFFHOOK updates the timer and reposts, using the same
     * milliseconds-to-seconds division.
     */
    public void upDateConnectTime(FloatingViewCallingConnectingTimeEvent data) {
        FloatViewCallBean.STATUS status = data.getCallBean().getStatus();
        switch (status) {
            case OFFHOOK:
                remoteViews.setTextViewText(R.id.tv_time, getTime((data.getSecond() / 1000)));
                manager.notify(NOTIFY_ID, mNotification);
                break;
        }
    }

    /**
     * Stores the call state for the receiver, switches which rows and buttons are visible, fills
     * the titles and reposts. Dialing or connecting shows only hang-up, active shows rl_active,
     * and ringing shows both buttons.
     */
    public void setStatus(CallBean call) {
        state = call.getmCall().getState();
        LogUtils.d(TAG, "state : " + state);
        // A state of -2 returns before any view change or post, but it is still stored in state.
        if (state == -2) {
            return;
        }
        // phoneNumber holds the contact name and phone holds the number. A non-empty name takes
        // the big title with the number below it; otherwise the number takes the big title and the
        // small title is hidden.
        String phoneNumber = call.getContactInfo().getName();
        String phone = call.getContactInfo().getPhone();
        switch (state) {
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING:
                remoteViews.setViewVisibility(R.id.rl_active, View.GONE);
                remoteViews.setViewVisibility(R.id.linear_ringing, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_calling, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_calling, "正在拨号");
                remoteViews.setViewVisibility(R.id.iv_hand_on, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_hand_off, View.VISIBLE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    remoteViews.setTextViewText(R.id.tv_title_big, phoneNumber);
                    remoteViews.setTextViewText(R.id.tv_title_small, phone);
                } else {
                    remoteViews.setTextViewText(R.id.tv_title_big, phone);
                    remoteViews.setViewVisibility(R.id.tv_title_small, View.GONE);
                }
                manager.notify(NOTIFY_ID, mNotification);
                break;
            case Call.STATE_ACTIVE:
                remoteViews.setViewVisibility(R.id.rl_active, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_calling, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_hand_on, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_hand_off, View.VISIBLE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    remoteViews.setTextViewText(R.id.tv_title_big, phoneNumber);
                    remoteViews.setTextViewText(R.id.tv_title_small, phone);
                } else {
                    remoteViews.setTextViewText(R.id.tv_title_big, phone);
                    remoteViews.setViewVisibility(R.id.tv_title_small, View.GONE);
                }
                manager.notify(NOTIFY_ID, mNotification);
                break;
            case Call.STATE_RINGING:
                remoteViews.setViewVisibility(R.id.rl_active, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_calling, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_calling, "正在来电");
                remoteViews.setViewVisibility(R.id.iv_hand_on, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_hand_off, View.VISIBLE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    remoteViews.setTextViewText(R.id.tv_title_big, phoneNumber);
                    remoteViews.setTextViewText(R.id.tv_title_small, phone);
                } else {
                    remoteViews.setTextViewText(R.id.tv_title_big, phone);
                    remoteViews.setViewVisibility(R.id.tv_title_small, View.GONE);
                }
                manager.notify(NOTIFY_ID, mNotification);
                break;
            // Any other state reposts the notification without changing the layout.
            default:
                manager.notify(NOTIFY_ID, mNotification);
                break;
        }
    }

    /**
     * Unlike the CallBean overload, this one leaves state alone and always reposts, even for
     * unmatched statuses. OFFHOOK hides the ringing row as INVISIBLE, keeping its space, and
     * leaves the titles as they were.
     */
    public void setStatus(FloatViewCallBean call) {
        FloatViewCallBean.STATUS status = call.getStatus();
        String phoneNumber = call.getContactInfo().getName();
        String phone = call.getContactInfo().getPhone();
        switch (status) {
            case OFFHOOK:
                //接通
                remoteViews.setViewVisibility(R.id.rl_active, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.linear_ringing, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_hand_on, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_hand_off, View.VISIBLE);
                break;
            case RINGING:
                remoteViews.setViewVisibility(R.id.rl_active, View.GONE);
                remoteViews.setViewVisibility(R.id.linear_ringing, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_calling, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_calling, "正在来电");
                remoteViews.setViewVisibility(R.id.iv_hand_on, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_hand_off, View.VISIBLE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    remoteViews.setTextViewText(R.id.tv_title_big, phoneNumber);
                    remoteViews.setTextViewText(R.id.tv_title_small, phone);
                } else {
                    remoteViews.setTextViewText(R.id.tv_title_big, phone);
                    remoteViews.setViewVisibility(R.id.tv_title_small, View.GONE);
                }
                break;
            default:
                break;
        }
        manager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Builds a broadcast limited by setPackage to this app, carrying the button type. The
     * immutable flag stops the holder from changing the extra, and requestCode keeps each button's
     * intent separate.
     */
    private PendingIntent getCallPaddingIntent(int requestCode, String type) {
        Intent intent = new Intent(ACTION_CALL_OUT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BUNDLE_KEY_INDEX, type);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Collects options for the notification. Fields left unset keep Java defaults: a null icon and
     * intent, false flags, and 0 for priority and when.
     */
    public static final class Builder {

        private Bitmap mLargeIcon;
        private int smallIcon;
        private boolean mOngoing;
        private boolean onlyAlertOnce;
        private int pri;
        private long when;
        private CharSequence mTickerText;
        private PendingIntent mContentIntent;
        private String channelName;
        private Context mContext;


        /**
         * Context, channel name and small icon are the only required values, so they are passed in
         * the constructor rather than through setters.
         */
        public Builder(Context context, String channelName, int smallIcon) {
            mContext = context;
            this.channelName = channelName;
            this.smallIcon = smallIcon;
        }

        /**
         * Each call builds a new instance that registers its own receiver and posts at once under
         * the shared NOTIFY_ID.
         */
        public CallNotificationApiCompat builder() {
            return new CallNotificationApiCompat(this);
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            mOngoing = ongoing;
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.onlyAlertOnce = onlyAlertOnce;
            return this;
        }

        /**
         * On API 26+ the value is dropped and pri stays 0, matching the constructor, which applies
         * priority only below API 26.
         */
        public Builder setPriority(int pri) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {  //【android】 8.0以下的机型才设置这个
                this.pri = pri;
            }
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            mTickerText = tickerText;
            return this;
        }

        /**
         * When this is left unset, the notification's timestamp is 0.
         */
        public Builder setWhen(long when) {
            this.when = when;
            return this;
        }
    }


}
