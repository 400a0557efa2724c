/*
 * Pop-up window with a name field, a ringtone field, an OK text and a close button, each
 * forwarding its click to a callback from the caller. Name and ringtone clicks first report an
 * event through UMSdkHelper. Close runs its callback, then reports the close event twice: through
 * UMSdkHelper and as a real-time ProtocolActionEntity through StatisticSdkHelper. The two text
 * views are kept so the caller can set their text later.
 */
package a.color.call.master.detail;

import lib.stat.statistic.entity.ProtocolActionEntity;

import a.color.call.master.R;
import a.color.call.master.config.CallerEventConstant;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.widget.BasePopupWindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallShowOptionWindow extends BasePopupWindow {
    private TextView tvName;
    private TextView tvRingtone;

    public final TextView getTvName() {
        return this.tvName;
    }

    public final TextView getTvRingtone() {
        return this.tvRingtone;
    }

    protected int getLayoutId() {
        return R.layout.popup_window_set_call_show_option;
    }

    protected boolean outsideClickable() {
        return false;
    }

    public CallShowOptionWindow(View parentView, Activity activity, Function0<Unit> onContactClick, Function0<Unit> onRingtoneClick, Function0<Unit> onSetClick, Function0<Unit> onCloseClick) {
        super(parentView, activity);

        ((TextView) this.contentView.findViewById(R.id.tv_name)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                UMSdkHelper.onEvent(CallerEventConstant.INSTANCE.getVIDEO_EFFECTCHOOSE_CONTACTCLICK());
                onContactClick.invoke();
            }
        });
        ((TextView) this.contentView.findViewById(R.id.tv_ringtone_result)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                UMSdkHelper.onEvent(CallerEventConstant.INSTANCE.getVIDEO_EFFECTCHOOSE_MUSICCLICK());
                onRingtoneClick.invoke();
            }
        });
        ((TextView) this.contentView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Unlike the other actions, OK reports no event here; any reporting is left to
                // onSetClick.
                onSetClick.invoke();
            }
        });
        ((ImageView) this.contentView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onCloseClick.invoke();
                // The callback runs before both reports, so an exception from onCloseClick skips
                // them.
                UMSdkHelper.onEvent(CallerEventConstant.INSTANCE.getVIDEO_EFFECTCHOOSE_CLOSECLICK());
                StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity(CallerEventConstant.INSTANCE.getVIDEO_EFFECTCHOOSE_CLOSECLICK()));
            }
        });

        // These are the same views that got click listeners above; looking them up again only
        // stores them for setNameText and setRingtoneText.
        View findViewById = this.contentView.findViewById(R.id.tv_name);
        this.tvName = (TextView) findViewById;
        findViewById = this.contentView.findViewById(R.id.tv_ringtone_result);
        this.tvRingtone = (TextView) findViewById;

        // Swallows clicks so they don't reach the views below
        this.contentView.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
            }
        });
    }

    /**
     * Writes into whatever view tvName currently holds, which setTvName can replace.
     */
    public final void setNameText(String name) {
        this.tvName.setText(name);
    }

    public final void setRingtoneText(String text) {
        this.tvRingtone.setText(text);
    }

    public final void setTvName(TextView textView) {
        this.tvName = textView;
    }

    public final void setTvRingtone(TextView textView) {
        this.tvRingtone = textView;
    }
}
