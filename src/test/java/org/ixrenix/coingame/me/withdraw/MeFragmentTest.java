/*
 * Stores a balance of 25000 points through UserDataUtils before MeFragment is attached, so the
 * page's first read shows it. The test checks the point and money texts and expects five goods
 * cells in the withdraw grid. Tapping the first cell must start SubmitWithDrawInfoActivity with
 * that goods bean as the serializable "data" extra.
 */
package org.ixrenix.coingame.me.withdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.ui.me.withdraw.SubmitWithDrawInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Me" page shows the stored balance and the goods of the game server; a goods cell opens the withdraw form. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsBalanceAndGoodsAndOpensWithdraw() {
        GameTestSupport.initModule();
        UserInfoBean user = UserDataUtils.getUserInfo();
        user.setPoint(25000);
        // The save comes before the fragment exists, so its first read of user info already sees
        // 25000.
        UserDataUtils.INSTANCE.saveUserInfo(user);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("25000", ((TextView) fragment.requireView().findViewById(R.id.tv_point)).getText().toString());
        // 25000 points are expected as "2.50": two decimals at 10000 points per yuan.
        assertEquals("2.50", ((TextView) fragment.requireView().findViewById(R.id.tv_money)).getText().toString());

        RecyclerView grid = fragment.requireView().findViewById(R.id.recycler_withdraw);
        assertEquals(5, grid.getAdapter().getItemCount());
        // A measure and layout pass at a fixed size makes the RecyclerView create its view
        // holders. Without it, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started intent instead of launching the activity, so it can be
        // read here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitWithDrawInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((GoodsBean) next.getSerializableExtra("data")).getPrice());
    }
}
