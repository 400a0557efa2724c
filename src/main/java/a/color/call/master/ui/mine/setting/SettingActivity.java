/*
 * Shows the settings screen as a standalone activity. initView shows the back arrow, sets the
 * title and logs a page-show event. It wires four rows, each of which opens a screen and then logs
 * its own click event. It then registers with EventBus and calls getData. A CloseEvent finishes
 * the activity, and a LikeEvent calls getData again. Registration in initView pairs with
 * unregistration in onDestroy, so initView must run only once per instance.
 */
package a.color.call.master.ui.mine.setting;

import a.color.call.master.R;
import a.color.call.master.base.BaseActivity;
import a.color.call.master.bean.CloseEvent;
import a.color.call.master.config.ID;
import a.color.call.master.event.LikeEvent;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.utils.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SettingActivity
        extends BaseActivity {
    /**
     * MAIN delivery means finish() runs on the UI thread, whichever thread posted the CloseEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void closeActivity(CloseEvent closeEvent) {
        finish();
    }

    @Override
    protected void initView(Bundle bundle) {
        AppCompatImageView iv_back = (AppCompatImageView) this.findViewById(R.id.iv_back);
        // The title bar's back arrow is made visible here. The SettingFragment hides the same view
        // id.
        iv_back.setVisibility(View.VISIBLE);
        ((AppCompatImageView) this.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        TextView tv_title = (AppCompatTextView) this.findViewById(R.id.tv_title);
        tv_title.setText(this.getString(R.string.title_setting));
        // Logged once per initView, not on each resume.
        UMSdkHelper.onEvent("personal_settingpage_show");
        ((ConstraintLayout) this.findViewById(R.id.linear_mine_caller)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineCallerActivity.Companion.start(SettingActivity.this);
                UMSdkHelper.onEvent("personal_settingpage_mineclick");
            }
        });
        ((ConstraintLayout) this.findViewById(R.id.linear_privacy_agreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebActivity.Companion webActivity = WebActivity.Companion;
                SettingActivity activity = SettingActivity.this;
                String string = SettingActivity.this.getString(R.string.privacy_policy);
                // The privacy URL comes from shared config, so this page and SettingFragment open
                // the same address.
                webActivity.start(activity, string, ID.Config.INSTANCE.getPRIVACY_POLICY());
                UMSdkHelper.onEvent("personal_settingpage_privacyclick");
            }
        });
        ((ConstraintLayout) this.findViewById(R.id.linear_service_agreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The service agreement URL is written out twice, once for the log and once for
                // the page. Both copies, and the one in SettingFragment, must change together.
                LogUtils.e("http://download.example/resources/a.color.call.master/UserPolicy.html");
                final WebActivity.Companion webActivity = WebActivity.Companion;
                SettingActivity activity = SettingActivity.this;
                String string = SettingActivity.this.getString(R.string.user_policy);
                webActivity.start(activity, string, "http://download.example/resources/a.color.call.master/UserPolicy.html");
                UMSdkHelper.onEvent("personal_settingpage_userclick");
            }
        });
        ((ConstraintLayout) this.findViewById(R.id.linear_about_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                UMSdkHelper.onEvent("personal_settingpage_aboutusclick");
            }
        });
        // Registers without an isRegistered check. EventBus throws if the same subscriber
        // registers twice, so a second initView on this instance would fail.
        EventBus.getDefault().register(this);
        getData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the finished activity receives no further
        // CloseEvent or LikeEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshLike(LikeEvent refreshUI) {
        getData();
    }

    private final void getData() {
    }
}
