/*
 * Builds one notification backed by a custom RemoteViews layout and keeps it up to date for a
 * service. Builder chooses the path by SDK level: from API 26 it uses a platform
 * Notification.Builder with a NotificationChannel, and below that a NotificationCompat.Builder,
 * with each setter forwarding to whichever builder exists. build() produces the Notification and
 * hands the builder's state to the private constructor. The notifier then posts it through notify
 * or startForeground, and the update methods change text in the shared RemoteViews and repost
 * under the given id, skipping text that matches what they last wrote.
 */
package org.ixrenix.coingame.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class ForegroundNotifier {
    private final NotificationManager manager;
    private final Notification.Builder builder;
    private final NotificationCompat.Builder compatBuilder;
    /**
     * Built once in Builder.build(); the update methods repost this same object after changing
     * remoteViews.
     */
    private Notification notification;
    /**
     * Last title and content written by the update methods, compared to skip reposting unchanged
     * text.
     */
    String title = "";
    String content = "";
    RemoteViews remoteViews;

    /**
     * Posts the notification under notifyId, replacing any earlier one with the same id.
     */
    public void notify(int notifyId) {
        this.manager.notify(notifyId, this.notification);
    }

    /**
     * Pass the same id later to updateTexts and updateSubText so their reposts replace this
     * notification instead of adding another.
     */
    public void startForeground(Service service, int notifyId) {
        service.startForeground(notifyId, this.notification);
    }

    /**
     * Leaves foreground state and, with true, removes the notification as well.
     */
    public void stopForeground(Service service) {
        service.stopForeground(true);
    }


    /**
     * Reposts only when the title or the point text differs. The title goes to tv_step_count and
     * the point text to both tv_point and tv_point_2. Example: the same title with a new point
     * still updates all three views and reposts.
     */
    public void updateTexts(int id, String newTitle, String point) {
        if (this.title.equals(newTitle) && this.content.equals(point)) {
            return;
        } else {
            this.title = newTitle;
            this.content = point;
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_step_count, this.title);
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_point, point);
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_point_2, point);
            manager.notify(id, this.notification);
        }
    }

    /**
     * Changes only the point text and leaves the title. It shares content with updateTexts, so a
     * later updateTexts with the same point but a new title still reposts.
     */
    public void updateSubText(int id, String text) {
        if (this.content.equals(text)) {
            return;
        } else {
            this.content = text;
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_point, text);
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_point_2, text);
            manager.notify(id, this.notification);
        }
    }

    /**
     * Copies the built state; the channel and context stay in the Builder.
     */
    private ForegroundNotifier(Builder builder) {
        this.manager = builder.manager;
        this.notification = builder.notification;
        this.builder = builder.builder;
        this.compatBuilder = builder.compatBuilder;
        this.remoteViews = builder.remoteViews;
    }

    /**
     * Collects settings before build(); every setter returns this for chaining.
     */
    public static final class Builder {
        private Context context;
        private String channelId;
        private final NotificationManager manager;
        private NotificationChannel channel;
        private Notification notification;
        private Notification.Builder builder;
        private NotificationCompat.Builder compatBuilder;
        RemoteViews remoteViews;

        /**
         * Inflates the layout into RemoteViews and creates only the builder for the current SDK
         * level. The other builder field stays null, and only setters under the same SDK check
         * touch it.
         */
        public Builder(Context context, NotificationManager manager, String channelId, String name, int iconResId) {
            this.context = context;
            this.channelId = channelId;

            this.manager = manager;
            remoteViews = new RemoteViews(context.getPackageName(), org.ixrenix.coingame.R.layout.game_layout_notification);
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel is only constructed here; build() registers it with the manager.
                this.channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(context, channelId);
                builder.setCustomBigContentView(remoteViews);
                builder.setSmallIcon(iconResId);
            } else {
                this.compatBuilder = createCompatBuilder(context);
                this.compatBuilder.setCustomBigContentView(remoteViews);
                this.compatBuilder.setSmallIcon(iconResId);
            }
        }

        // Only applied below API 26.
        public Builder setPriority(int priority) {
            // From API 26 the importance comes from the channel, which the constructor sets to
            // IMPORTANCE_DEFAULT.
            if (Build.VERSION.SDK_INT < 26) {
                this.compatBuilder.setPriority(priority);
            }
            return this;
        }

        public Builder setTicker(CharSequence charSequence) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.builder.setTicker(charSequence);
            } else {
                this.compatBuilder.setTicker(charSequence);
            }
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.builder.setContentIntent(intent);
            } else {
                this.compatBuilder.setContentIntent(intent);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean flag) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.builder.setOnlyAlertOnce(flag);
            } else {
                this.compatBuilder.setOnlyAlertOnce(flag);
            }
            return this;
        }

        public Builder setContentText(CharSequence text) {
            // Writes straight to the layout instead of a builder, so it works the same on every
            // SDK level. It does not update the notifier's title field, which later updateTexts
            // calls compare against.
            remoteViews.setTextViewText(org.ixrenix.coingame.R.id.tv_step_count, text);
            return this;
        }

        public Builder setOngoing(boolean flag) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.builder.setOngoing(flag);
            } else {
                this.compatBuilder.setOngoing(flag);
            }
            return this;
        }

        @TargetApi(26)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        /**
         * Channel-less constructor, used only below API 26.
         */
        private NotificationCompat.Builder createCompatBuilder(Context context) {
            return new NotificationCompat.Builder(context);
        }

        /**
         * Registers the channel before building from API 26, since the notification refers to it
         * by channelId. Setters called after this do not change the notification already passed to
         * the notifier.
         */
        public ForegroundNotifier build() {
            if (Build.VERSION.SDK_INT >= 26) {
                this.manager.createNotificationChannel(this.channel);
                notification = this.builder.build();
            } else {
                notification = this.compatBuilder.build();
            }
            return new ForegroundNotifier(this);
        }
    }
}
