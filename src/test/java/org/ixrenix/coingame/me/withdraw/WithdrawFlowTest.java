/*
 * Runs the whole withdraw path from MeFragment against GameServerStandIn with ads enabled. The
 * not-enough dialog is checked while the balance is still zero. Points are then won on the server
 * through repeated lottery posts and pulled in by SyncManager. The novice offer's third video slot
 * is unlocked by editing the stored WithdrawConfigBean, and the form is validated and submitted.
 * Finally the status page, the record list and the once-a-day refusal are checked against what
 * that submission left. Each step relies on the state of the steps before it, so they cannot be
 * reordered or split.
 */
package org.ixrenix.coingame.me.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.bean.WithdrawConfigBean;
import org.ixrenix.coingame.dialog.NotEnoughMoneyDialog;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.ui.me.withdraw.SubmitWithDrawInfoActivity;
import org.ixrenix.coingame.ui.me.withdraw.UnLockWithdrawDialog;
import org.ixrenix.coingame.ui.me.withdraw.WithDrawStatusActivity;
import org.ixrenix.coingame.ui.me.withdraw.WithdrawRecordActivity;
import org.ixrenix.coinhttp.http.client.GameServerStandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.base.core.http.HttpMethod;

/**
 * "Me" page withdraw: a goods item beyond the balance shows the not-enough dialog; the novice 0.3 yuan
 * offer unlocks its last video slot, opens the form, which checks its fields and redeems on the game
 * server; the status page and the record list show it, the balance drops, and a second withdraw that
 * day is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFlowTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same polling as elsewhere: idle, check, sleep 50 ms, at most 100 rounds, then one last
        // idle; a timeout ends quietly.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added fragment of the given type, or null. A dismissed dialog stops
     * counting once it is removed.
     */
    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View cell(MeFragment fragment, int position) {
        RecyclerView grid = fragment.requireView().findViewById(R.id.recycler_withdraw);
        // Layout is redone on every call so the view holders exist even after the grid has rebound
        // its data.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Empty strings leave a field blank, which the form's checks answer with a toast instead of a
     * redeem.
     */
    private static void submit(SubmitWithDrawInfoActivity form, String name, String account) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_ali_account)).setText(account);
        form.findViewById(R.id.tv_confirm_withdraw).performClick();
    }

    @Test
    public void withdrawFromTheMePage() throws Exception {
        GameTestSupport.initModule();
        CoinGameSdk.setHasAd(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // No coins yet: the 1 yuan goods shows the not-enough dialog.
        cell(fragment, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(activity, NotEnoughMoneyDialog.class));
        shown(activity, NotEnoughMoneyDialog.class).dismiss();

        // Coins won on the game server come in with the first sync.
        String answer = null;
        // Sixty lottery posts cycle through three ids (206, 207, 208). Only the last answer is
        // kept, since it carries the server's running point total.
        for (int i = 0; i < 60; i++) {
            answer = GameServerStandIn.getInstance().handle(HttpMethod.POST, "/api/v3/lottery", "{\"lottery_ids\":\"" + (206 + i % 3) + "\"}", null);
        }
        // The point value in the last answer's data object is the total the first sync should
        // display.
        int serverPoint = new JSONObject(answer).getJSONObject("data").getInt("point");
        // The sync completes asynchronously, so the point text is polled until it matches
        // serverPoint.
        SyncManager.INSTANCE.refreshIfStale(activity);
        TextView point = fragment.requireView().findViewById(R.id.tv_point);
        waitFor(() -> String.valueOf(serverPoint).contentEquals(point.getText()));

        // The novice offer (shown on the server's day): two video slots are open, the last ad was 100 s ago.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.cl_withdraw_item).getVisibility());
        WithdrawConfigBean config = UserDataUtils.INSTANCE.getWithdrawConfig();
        // Slots one and two are already marked open, so the click below acts on the third slot
        // only.
        config.setOpenOne(true);
        config.setOpenTwo(true);
        // 100 000 ms ago is inside the 120 s wait, so the first tap only toasts the remaining
        // seconds and leaves slot three closed.
        config.setLastShowAdTime(System.currentTimeMillis() - 100_000);
        UserDataUtils.INSTANCE.saveWithdrawConfig(config);
        fragment.requireView().findViewById(R.id.tv_new_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UnLockWithdrawDialog unlock = shown(activity, UnLockWithdrawDialog.class);
        View third = unlock.requireView().findViewById(R.id.tv_new_withdraw_3);
        // The third slot waits 120 s after the last video.
        third.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("s后继续观看视频"));
        assertFalse(UserDataUtils.INSTANCE.getWithdrawConfig().isOpenThree());
        // 121 000 ms clears the 120 s wait by one second, so the second tap opens the slot.
        config.setLastShowAdTime(System.currentTimeMillis() - 121_000);
        UserDataUtils.INSTANCE.saveWithdrawConfig(config);
        third.performClick();
        assertTrue(UserDataUtils.INSTANCE.getWithdrawConfig().isOpenThree());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        unlock.requireView().findViewById(R.id.iv_result).performClick();
        GameTestSupport.cancelAnimations();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitWithDrawInfoActivity.class.getName(), next.getComponent().getClassName());
        // The novice offer goes to the form as goods id 1.
        assertEquals(1, ((GoodsBean) next.getSerializableExtra("data")).getId());

        // The activity is built with the recorded intent, so it reads the same "data" extra.
        SubmitWithDrawInfoActivity form = Robolectric.buildActivity(SubmitWithDrawInfoActivity.class, next).setup().get();
        assertEquals("0.3", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        // Both fields empty: the name is checked first.
        submit(form, "", "");
        assertEquals("请输入支付宝实名", ShadowToast.getTextOfLatestToast());
        // With the name filled, the account check is next.
        submit(form, "张三", "");
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        submit(form, "张三", "zhangsan@example.com");
        // The form finishes itself once the redeem succeeds.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        // The 0.3 yuan offer takes 3000 points, matching the rate of 10000 points per yuan seen on
        // the Me page.
        assertEquals(String.valueOf(serverPoint - 3000), point.getText().toString());
        // isGetMoney records that the novice offer has been used.
        assertTrue("novice offer taken", UserDataUtils.INSTANCE.getWithdrawConfig().isGetMoney());

        // The status page is started by the form, so its intent is read from the form's shadow,
        // not the host's.
        Intent status = shadowOf(form).getNextStartedActivity();
        assertEquals(WithDrawStatusActivity.class.getName(), status.getComponent().getClassName());
        WithDrawStatusActivity statusPage = Robolectric.buildActivity(WithDrawStatusActivity.class, status).setup().get();
        assertEquals("已提交0.3元的提现申请", ((TextView) statusPage.findViewById(R.id.tv_summit)).getText().toString());

        fragment.requireView().findViewById(R.id.linear_record).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), records.getComponent().getClassName());
        WithdrawRecordActivity recordPage = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        // The list shows in place of the loading view once the records are read.
        waitFor(() -> recordPage.findViewById(R.id.recycler_record) != null);
        RecyclerView list = recordPage.findViewById(R.id.recycler_record);
        // Exactly one record: the withdraw just made.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0.3", ((TextView) row.findViewById(R.id.tv_record_money)).getText().toString());
        assertEquals("提现到支付宝", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());

        // One withdraw a day.
        cell(fragment, 0).performClick();
        // The same first cell that earlier showed the not-enough dialog now gets the daily-limit
        // toast.
        assertEquals("今天已提现，请明天再来", ShadowToast.getTextOfLatestToast());
    }
}
