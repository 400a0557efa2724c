/*
 * Shows the withdrawal-submitted status screen, all set up once in initView: the title, the amount
 * from the "money" intent extra, the current time in two date rows, and an arrival-time row built
 * from a day count read through SpUtils2.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.utils.SpUtils2;

public final class WithDrawStatusActivity extends BaseActivity2 {

    @Override
    protected int getContentViewId() {
        return R.layout.game_activity_with_draw_status;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new WithdrawCloseClickListener(this));

        TextView tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tv_title, "tv_title");
        tv_title.setText(getString(R.string.game_withdrawing));

        // May be null when the starting intent has no "money" extra; it is passed unchanged as the
        // string resource's format argument.
        String money = getIntent().getStringExtra("money");
        TextView tv_summit = (AppCompatTextView) findViewById(R.id.tv_summit);
        Intrinsics.checkExpressionValueIsNotNull(tv_summit, "tv_summit");
        tv_summit.setText(getString(R.string.game_withdraw_apply_summit, money));

        Glide.with(this).load(Integer.valueOf(R.drawable.game_img_bg)).into((AppCompatImageView) findViewById(R.id.iv_bg));

        // The pattern gives two-digit month and day, a tab, then 24-hour hour and minute around a
        // literal full-width colon; this one string fills both date rows below.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd\tHH：mm");
        String dateTime = df.format(new Date(System.currentTimeMillis()));

        TextView tv_data_1 = (AppCompatTextView) findViewById(R.id.tv_data_1);
        Intrinsics.checkExpressionValueIsNotNull(tv_data_1, "tv_data_1");
        tv_data_1.setText(dateTime);

        TextView tv_data_2 = (AppCompatTextView) findViewById(R.id.tv_data_2);
        Intrinsics.checkExpressionValueIsNotNull(tv_data_2, "tv_data_2");
        tv_data_2.setText(dateTime);

        // Falls back to "15" only when no DAY_LIMIT entry is stored; SpUtils2.init must have run
        // before this, or the call throws a NullPointerException.
        String day = SpUtils2.INSTANCE.getStringOrDefault("DAY_LIMIT", "15");

        TextView tv_data_3 = (AppCompatTextView) findViewById(R.id.tv_data_3);
        Intrinsics.checkExpressionValueIsNotNull(tv_data_3, "tv_data_3");
        tv_data_3.setText(getString(R.string.game_withdraw_arrive_time_about_7, day));
    }
}
