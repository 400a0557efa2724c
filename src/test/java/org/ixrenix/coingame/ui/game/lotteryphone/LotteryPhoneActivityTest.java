package org.ixrenix.coingame.ui.game.lotteryphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LotteryPhoneActivityTest {

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void aRunSpendsAPlayAndCreditsTheShardWon() throws Exception {
        CoinGameSdk.init(RuntimeEnvironment.getApplication());
        SpUtils2.putLong("SERVER_TIME", System.currentTimeMillis());
        // Six prizes as the config sends them; only gift "1" (one Huawei shard) can be drawn.
        SpUtils2.putString2("LOTTERY_PHONE_PROBABILITY", "[{\"limit\":\"50\",\"gift\":\"1\",\"weight\":\"1\"},"
                + "{\"limit\":\"50\",\"gift\":\"2\",\"weight\":\"0\"},{\"limit\":\"50\",\"gift\":\"3\",\"weight\":\"0\"},"
                + "{\"limit\":\"50\",\"gift\":\"4\",\"weight\":\"0\"},{\"limit\":\"\",\"gift\":\"5\",\"weight\":\"0\"},"
                + "{\"limit\":\"\",\"gift\":\"6\",\"weight\":\"0\"}]");

        ActivityController<LotteryPhoneActivity> controller = Robolectric.buildActivity(LotteryPhoneActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A new round starts with 5 plays and 10 to 15 shards of each phone.
        assertEquals(5, LotteryPrefs.INSTANCE.getRemaining());
        int huawei = LotteryPrefs.INSTANCE.getHuaweiShards();
        int iphone = LotteryPrefs.INSTANCE.getIphoneShards();

        controller.get().findViewById(IdRes.run_lottery).performClick();
        for (int t = 0; t < 10000 && LotteryPrefs.INSTANCE.getRemaining() == 5; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(4, LotteryPrefs.INSTANCE.getRemaining());
        assertEquals(huawei + 1, LotteryPrefs.INSTANCE.getHuaweiShards());
        assertEquals(iphone, LotteryPrefs.INSTANCE.getIphoneShards());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }
}
