/*
 * Checks that GarBageDialogUtils counts screen time while the app is in the background and posts a
 * GetGarbageSmsEvent once the first reminder time is reached. The computation scheduler is
 * replaced by a TestScheduler so ten seconds of ticks run at once. A Reminder on the default
 * EventBus releases a latch when the event arrives. The saved DurationItem is then read back to
 * confirm the counted time passed one minute.
 */
package a.color.call.master.ui.sms;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import a.color.call.master.bean.DurationItem;
import a.color.call.master.bean.SmsSwitchItem;
import a.color.call.master.event.GetGarbageSmsEvent;
import a.color.call.master.initializer.MainProcessInitializerKt;
import a.color.call.master.utils.CallerSPUtils;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GarBageDialogUtilsTest {

    public static class Reminder {
        /**
         * Counts down on the first event only; later events leave it at zero.
         */
        final CountDownLatch posted = new CountDownLatch(1);

        /**
         * POSTING delivers on the posting thread, so the latch is released without any looper
         * having to run.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onGarbageSms(GetGarbageSmsEvent event) {
            posted.countDown();
        }
    }

    @After
    public void tearDown() {
        // Restores RxJava's default scheduler handlers, so later tests do not run computation work
        // on this test's TestScheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void screenTimeInTheBackgroundReachesTheFirstShowTimeAndPostsTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallerSPUtils.INSTANCE.init(app);
        TestScheduler clock = new TestScheduler();
        // From here every computation-scheduler lookup returns clock, so intervals created
        // afterwards advance only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // screen on, app in the background; 61 s of screen time counted already today
        MainProcessInitializerKt.setScreen(true);
        MainProcessInitializerKt.setForeground(false);
        CallerSPUtils.INSTANCE.putString("KEY_DURATION_ITEM",
                new Gson().toJson(new DurationItem(0L, System.currentTimeMillis() - 61_000L)));
        Reminder reminder = new Reminder();
        EventBus.getDefault().register(reminder);
        try {
            // switch on, first reminder after 1 minute, 3 a day
            GarBageDialogUtils.INSTANCE.initDurationAccumulation(new SmsSwitchItem(0, 3, 1, 10, 1, new ArrayList<>()));
            // Ten virtual seconds on top of the 61 already stored take the total past the
            // one-minute threshold.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            // Waits in real time, up to 5 s, in case the post has not completed when advanceTimeBy
            // returns.
            assertTrue(reminder.posted.await(5, TimeUnit.SECONDS));
            // the counted screen time (saved before the reminder) is past the minute
            DurationItem counted = new Gson().fromJson(CallerSPUtils.INSTANCE.getString("KEY_DURATION_ITEM", ""), DurationItem.class);
            assertTrue(counted.getDuration() >= 60_000L);
        } finally {
            EventBus.getDefault().unregister(reminder);
            // Disposes the accumulation subscription so its interval stops after the test.
            GarBageDialogUtils.INSTANCE.getSubscribe().dispose();
        }
    }
}
