/*
 * Starts a local config server after the app-wide init broadcast and triggers four config requests
 * through the CFG utilities. It then polls until each result is stored: the ad switch string, the
 * exit-thanks settings, the two intercepted-SMS contents and the real-SMS dialog switch. The
 * server is stopped in finally, so a failed wait does not leave it running.
 */
package a.color.call.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import a.color.call.master.bean.ExitThanksItem;

import com.config.server.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CFGConfigTest {

    @Test
    public void moduleConfigsAreFetchedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        ConfigServer server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        try {
            CFGAdSwitchUtils.INSTANCE.putAdSwitch();
            CFGExitThanksUtil.INSTANCE.getExitThanksConfig();
            CFGInterceptSmsUtils.INSTANCE.getSmsContentConfig();
            // Both callbacks return null; the test checks only the stored switch, not what the
            // callbacks are used for.
            CFGInterceptSmsUtils.INSTANCE.getRealSmsDialogConfig(() -> null, () -> null);
            // The requests finish on other threads, so each result is polled for rather than read
            // at once.
            waitFor(() -> CallerSPUtils.INSTANCE.getString("ad_control_switch", "").contains("1"));
            waitFor(() -> CFGExitThanksUtil.INSTANCE.getExitThanksCFG().getShowSplitTime() == 30);
            ExitThanksItem exit = CFGExitThanksUtil.INSTANCE.getExitThanksCFG();
            assertEquals(2, exit.getShowTimes());
            waitFor(() -> CFGInterceptSmsUtils.INSTANCE.getSmsContentCFG().size() == 2);
            assertTrue(CFGInterceptSmsUtils.INSTANCE.getSmsContentCFG().get(0).getContent().contains("取件码"));
            waitFor(() -> CFGInterceptSmsUtils.INSTANCE.getSmsRealSwitch().getSwitch() == 1);
        } finally {
            server.stop();
        }
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s in all, and idles the main looper each
     * round so callbacks posted there run. The final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
