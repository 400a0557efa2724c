/*
 * Action that switches the host fragment's reward button to its ready state: a new background, a
 * fixed label and white text. It then starts the coin animator on the coin row. Last, it makes the
 * video mission area clickable through a MissionClickListener carrying this runnable's fragment
 * and position.
 */
package org.ixrenix.coingame.functionlist;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.R;

final class ShowRewardRunnable implements Action {

    final FunctionListFragment host;

    final int position;

    ShowRewardRunnable(FunctionListFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        AppCompatTextView tv_get_reward = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_get_reward);
        Intrinsics.checkExpressionValueIsNotNull(tv_get_reward, "tv_get_reward");
        Context context = host.getContext();
        // A null context throws here, so this must run while the fragment is attached.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        tv_get_reward.setBackground(ContextCompat.getDrawable(context, R.drawable.game_shape_solid_org_r_4));
        tv_get_reward = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_get_reward);
        Intrinsics.checkExpressionValueIsNotNull(tv_get_reward, "tv_get_reward");
        tv_get_reward.setText("去完成");
        ((AppCompatTextView) host._$_findCachedViewById(R.id.tv_get_reward)).setTextColor(Color.WHITE);
        // The shared coin animator is retargeted to the coin row before it starts. The mission
        // click listener is attached only after that, so the area responds once the button shows
        // its ready state.
        FunctionListFragment.getCoinAnimator(host).setTarget(((LinearLayoutCompat) host._$_findCachedViewById(R.id.linear_coin)));
        FunctionListFragment.getCoinAnimator(host).start();
        ((ConstraintLayout) host._$_findCachedViewById(R.id.cl_video_mission)).setOnClickListener(new MissionClickListener(this));
    }
}
