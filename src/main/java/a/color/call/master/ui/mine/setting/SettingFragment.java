/*
 * Shows the settings content as the mine tab inside the main pager. onActivityCreated hides the
 * back arrow, sets the mine title and logs the page-show event. It wires five rows: the same four
 * as SettingActivity plus a likes row. It then registers with EventBus and calls getData. A
 * LikeEvent runs getData again. The Companion exposes the tab's pager index, which is fixed in the
 * static initializer.
 */
package a.color.call.master.ui.mine.setting;

import a.color.call.master.R;
import a.color.call.master.base.BaseFragment;
import a.color.call.master.config.ID;
import a.color.call.master.event.LikeEvent;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.utils.LogUtils;

import android.content.Context;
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

public final class SettingFragment
        extends BaseFragment {

    public SettingFragment() {
        // The layout resource is handed to BaseFragment, and onActivityCreated then reads it
        // through getView().
        super(R.layout.fragment_setting);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getView() is used without a null check, so the layout must already be created when
        // onActivityCreated runs.
        AppCompatImageView iv_back = (AppCompatImageView) this.getView().findViewById(R.id.iv_back);
        // Hidden because a pager tab has nowhere to go back to.
        iv_back.setVisibility(View.GONE);
        TextView tv_title = (AppCompatTextView) this.getView().findViewById(R.id.tv_title);
        tv_title.setText(this.getString(R.string.title_mine));
        UMSdkHelper.onEvent("personal_settingpage_show");
        ((ConstraintLayout) this.getView().findViewById(R.id.linear_mine_caller)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the fragment's Context rather than an Activity.
                MineCallerActivity.Companion.start((Context)SettingFragment.this.getContext());
                UMSdkHelper.onEvent("personal_settingpage_mineclick");
            }
        });
        ((ConstraintLayout) this.getView().findViewById(R.id.linear_mine_likes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The likes row exists only on this tab. SettingActivity wires no such row.
                SettingFragment.this.startActivity(new Intent(SettingFragment.this.getContext(), LikesCallerActivity.class));
            }
        });
        ((ConstraintLayout) this.getView().findViewById(R.id.linear_privacy_agreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logs the privacy URL from config before opening the same URL in WebActivity.
                LogUtils.e(ID.Config.INSTANCE.getPRIVACY_POLICY());
                WebActivity.Companion webActivity = WebActivity.Companion;
                Context context = SettingFragment.this.getContext();
                String string = SettingFragment.this.getString(R.string.privacy_policy);
                webActivity.start(context, string, ID.Config.INSTANCE.getPRIVACY_POLICY());
                UMSdkHelper.onEvent("personal_settingpage_privacyclick");
            }
        });
        ((ConstraintLayout) this.getView().findViewById(R.id.linear_service_agreement)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WebActivity.Companion webActivity = WebActivity.Companion;
                        Context context = SettingFragment.this.getContext();
                        String string = SettingFragment.this.getString(R.string.user_policy);
                        // The same literal URL as in SettingActivity, so both must be kept in
                        // step.
                        webActivity.start(context, string,
                                "http://download.example/resources/a.color.call.master/UserPolicy.html");
                        UMSdkHelper.onEvent("personal_settingpage_userclick");
                    }
                });
        ((ConstraintLayout) this.getView().findViewById(R.id.linear_about_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingFragment.this.startActivity(new Intent(SettingFragment.this.getContext(), AboutUsActivity.class));
                UMSdkHelper.onEvent("personal_settingpage_aboutusclick");
            }
        });
        // EventBus rejects a second register of the same subscriber. The register is therefore
        // skipped when this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once in onDestroy, matching the guarded register that may run on each
        // onActivityCreated. After this, no LikeEvent reaches the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshLike(LikeEvent event) {
        getData();
    }

    private final void getData() {
    }

    /**
     * Exposes INDEX through a getter. The private constructor leaves the static Companion field as
     * its only instance.
     */
    public static final class Companion {
        public final int getINDEX() {
            return SettingFragment.INDEX;
        }

        private Companion() {
        }
    }

    public static final Companion Companion;

    static {
        // The mine tab is the third page (index 2) of the main pager, after RingtoneFragment (1).
        SettingFragment.INDEX = 2;
        // Built once at class initialization, so Companion is non-null before any caller can reach
        // it.
        Companion = new Companion();
        SettingFragment.INDEX = 2;
    }

    /**
     * Set to 2 in the static block. Because the field is public and not final, outside code can
     * change what getINDEX returns.
     */
    public static int INDEX;
}
