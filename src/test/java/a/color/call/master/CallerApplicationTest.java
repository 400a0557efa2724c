/*
 * Robolectric tests of the application start path. Each test first calls FreshProcess.reset so
 * singletons and the default EventBus from earlier tests are gone, then registers itself to count
 * SdkInitFinishEvent posts. Whether the app is still waiting is read from the shadow application's
 * receivers registered for ACTION_BROADCAST_INIT.
 */
package a.color.call.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.color.call.master.event.SdkInitFinishEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start path: until the agreement is read, CallerApplication waits for ACTION_BROADCAST_INIT
 * and initialises once when it comes; once it is read, onCreate initialises at once. The main
 * process initialiser ends by posting SdkInitFinishEvent, which counts the runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerApplicationTest {

    /**
     * Starts at 0 in each test, since JUnit creates a new instance for every test method.
     */
    private int inits;

    @Subscribe
    public void onInit(SdkInitFinishEvent event) {
        inits++;
    }

    @Before
    public void register() throws Exception {
        // Must run before register: reset drops the default EventBus instance, so registering
        // first would leave this subscriber on a bus that is no longer the default.
        FreshProcess.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering stops this instance from receiving events in later tests that share the
        // JVM.
        EventBus.getDefault().unregister(this);
    }

    private static boolean waitsForAgreement(CallerApplication app) {
        // True while any registered receiver matches the action.
        return shadowOf(app).hasReceiverForIntent(new Intent("ACTION_BROADCAST_INIT"));
    }

    @Test
    public void firstLaunchInitialisesOnceWhenTheAgreementBroadcastArrives() {
        CallerApplication app = (CallerApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already run the application's onCreate; with no agreement flag stored,
        // it registered the receiver and did not initialise.
        assertTrue(waitsForAgreement(app));
        assertEquals(0, inits);

        // setPackage makes the broadcast explicit to this app.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        // Delivery and the work it starts are queued on the main looper, and idle() runs them
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inits);
        // After the first delivery no receiver for the action is left.
        assertTrue(!waitsForAgreement(app));

        // A second broadcast must not initialise again, because nothing is registered to receive
        // it.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inits);
    }

    @Test
    public void secondLaunchInitialisesInOnCreate() {
        CallerApplication app = (CallerApplication) RuntimeEnvironment.getApplication();
        // the agreement was read on the first launch; this launch starts the app again
        app.getSharedPreferences("caller", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_READ_AGREEMENT", true).commit();
        // init itself registers receivers (the upgrade download receiver): count the agreement ones
        int receivers = shadowOf(app).getReceiversForIntent(new Intent("ACTION_BROADCAST_INIT")).size();
        // onCreate runs a second time on the same application, now with the flag stored.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The first onCreate did not initialise because the flag was missing then, so this single
        // count comes from the second call.
        assertEquals(1, inits);
        // No agreement receiver was added: the count equals the one taken before onCreate.
        assertEquals(receivers, shadowOf(app).getReceiversForIntent(new Intent("ACTION_BROADCAST_INIT")).size());
    }
}
