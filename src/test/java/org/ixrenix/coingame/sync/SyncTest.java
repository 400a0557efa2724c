/*
 * Checks that the first sync replaces a locally stored balance with the game server's. The test
 * saves 25000 points locally, earns a different balance directly on GameServerStandIn, and shows
 * MeFragment in a plain AppCompatActivity. It then calls SyncManager.refreshIfStale and polls
 * until both the point text and the stored lottery list reflect the server. earnOnServer and
 * waitFor are package-private static helpers that other tests of the package can call.
 */
package org.ixrenix.coingame.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.me.withdraw.MeFragment;
import org.ixrenix.coingame.utils.CoinFormatUtils;
import org.ixrenix.coinhttp.http.client.GameServerStandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.base.core.http.HttpMethod;

/** The first sync with the game server puts the server's balance on the "Me" page and stores its lotteries. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Runs queued main-looper work and then sleeps 50 ms of real time, up to 100 times (about 5
     * s), stopping once done holds. The final idle runs anything posted during the last sleep. On
     * timeout it returns without failing.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Coins the player won on the game server (through another device's games, say); returns its balance. */
    static int earnOnServer() throws Exception {
        String answer = null;
        // Draws each of lotteries 201 to 208 twenty times, 160 requests in all. Only the last
        // answer is kept, since it carries the balance after the final draw.
        for (int id = 201; id <= 208; id++) {
            for (int i = 0; i < 20; i++) {
                answer = GameServerStandIn.getInstance().handle(HttpMethod.POST, "/api/v3/lottery", "{\"lottery_ids\":\"" + id + "\"}", null);
            }
        }
        // Reads data.point from the last answer. The fixed loop bounds ensure at least one
        // request, so answer is never null here.
        return new JSONObject(answer).getJSONObject("data").getInt("point");
    }

    @Test
    public void firstSyncShowsTheServerBalance() throws Exception {
        GameTestSupport.initModule();
        UserInfoBean user = UserDataUtils.getUserInfo();
        user.setPoint(25000);
        UserDataUtils.INSTANCE.saveUserInfo(user);
        int serverPoint = earnOnServer();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView point = fragment.requireView().findViewById(R.id.tv_point);
        // Before any sync the page shows the locally saved 25000.
        assertEquals("25000", point.getText().toString());

        SyncManager.INSTANCE.refreshIfStale(activity);
        // Both conditions are polled together because the balance and the lottery list may arrive
        // in either order.
        waitFor(() -> String.valueOf(serverPoint).contentEquals(point.getText()) && LotteryRepository.INSTANCE.getCurrentItem() != null);

        assertEquals(String.valueOf(serverPoint), point.getText().toString());
        // The money line must be derived from the same server balance through
        // CoinFormatUtils.pointsToMoney.
        assertEquals(CoinFormatUtils.pointsToMoney(serverPoint),
                ((TextView) fragment.requireView().findViewById(R.id.tv_money)).getText().toString());
        // The lottery list of the server is stored: the back red package's lottery is the current item.
        assertEquals(401, LotteryRepository.INSTANCE.getCurrentItem().getId());
    }
}
