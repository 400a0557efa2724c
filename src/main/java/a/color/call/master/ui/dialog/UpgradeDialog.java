/*
 * Builds an upgrade prompt whose content view is inflated lazily, filled from the upgrade config
 * store, and reported to two analytics channels. onCreate removes the title, turns off cancel on
 * outside touches and hands the view to initView. initView sizes the window, sets the content,
 * renders the update description as HTML and reports a show event comparing the installed and
 * offered version codes. The close button reports an ask-later click and dismisses; the update
 * button tries startApkInstall, dismisses, then reports an upgrade click.
 */
package a.color.call.master.ui.dialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.utils.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.upgrade.UpgradeDialogBase;
import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.UpgradeConfigStore;

import lib.stat.statistic.entity.ProtocolActionEntity;

public final class UpgradeDialog extends UpgradeDialogBase {

    /**
     * Inflates dialog_upgrade the first time getView() asks, then returns that same view on every
     * later call.
     */
    private final Lazy viewDelegate = LazyKt.lazy(new ViewInitializer());

    /**
     * Holds the reflective property for view, built in the static block; getView reads entry 0,
     * but only the lazy value decides what it returns.
     */
    static final KProperty[] delegatedProperties;

    public UpgradeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public final void dialogDismiss() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView in initView, because window features cannot be requested
        // once content has been added.
        requestWindowFeature(1);
        setCanceledOnTouchOutside(false);
        View view = getView();
        initView(view);
    }

    private final View getView() {
        Lazy lazy = this.viewDelegate;
        KProperty property = delegatedProperties[0];
        return (View) lazy.getValue();
    }

    private final void initView(View view) {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Zero decor padding plus width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) make
            // the dialog span the screen width and fit its content height; setAttributes applies
            // the changed values.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
        setContentView(view);
        // One config store supplies both the description and the target version; the description
        // goes through Html.fromHtml, so markup in it is rendered rather than shown as text.
        UpgradeConfigStore upgradeConfigStore = (UpgradeConfigStore) ServiceFactory.create(UpgradeConfigStore.class);
        TextView textView = (TextView) view.findViewById(R.id.tvContent);
        textView.setText(Html.fromHtml(upgradeConfigStore.getUpdateDescription()));
        int versionCode = AppUtils.getVersionCode(view.getContext());
        int updateVersion = upgradeConfigStore.getUpdateVersion();
        // Both channels get the same pair: for example, installed 12 and offered 15 send vcnow
        // "12" and vcupdate "15", and the entity's current value "12" and target value "15".
        UMSdkHelper.onEvent("appupdate_dialog_show", MapsKt.mapOf(TuplesKt.to("vcnow", String.valueOf(versionCode)), TuplesKt.to("vcupdate", String.valueOf(updateVersion))));
        ProtocolActionEntity showAction = new ProtocolActionEntity("appupdate_dialog_show");
        showAction.setCurrentValue(String.valueOf(versionCode));
        showAction.setTargetValue(String.valueOf(updateVersion));
        StatisticSdkHelper.statisticActionRealTime(showAction);
        TextView textView2 = (TextView) view.findViewById(R.id.tvClose);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close button reports under the ask-later label before dismissing.
                UMSdkHelper.onEvent("appupdate_dialog_click", MapsKt.mapOf(new Pair[]{TuplesKt.to("function", "稍后询问")}));
                ProtocolActionEntity clickAction = new ProtocolActionEntity("appupdate_dialog_click");
                clickAction.setTargetValue("稍后询问");
                StatisticSdkHelper.statisticActionRealTime(clickAction);
                UpgradeDialog.this.dismiss();
            }
        });
        TextView textView3 = (TextView) view.findViewById(R.id.tvUpdate);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The install attempt is wrapped so that a thrown exception still lets the dialog
                // close and the click be reported.
                try {
                    startApkInstall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissing comes before the events, so the click is recorded after the dialog
                // has already gone.
                dismiss();
                UMSdkHelper.onEvent("appupdate_dialog_click", MapsKt.mapOf(new Pair[]{TuplesKt.to("function", "升级")}));
                ProtocolActionEntity clickAction = new ProtocolActionEntity("appupdate_dialog_click");
                clickAction.setTargetValue("升级");
                StatisticSdkHelper.statisticActionRealTime(clickAction);
            }
        });
    }

    static  {
        // Describes the view property as getView() on UpgradeDialog, registers it with Reflection
        // and stores it as the only delegatedProperties entry.
        PropertyReference1Impl viewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpgradeDialog.class), "view", "getView()Landroid/view/View;");
        Reflection.property1(viewProperty);
        delegatedProperties = new KProperty[]{viewProperty};
    }


    final class ViewInitializer extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            // Inflates with the dialog's context and a null root, so no parent layout params apply
            // until setContentView.
            return View.inflate(UpgradeDialog.this.getContext(), R.layout.dialog_upgrade, null);
        }

        ViewInitializer() {
            super(0);
        }
    }
}
