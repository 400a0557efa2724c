/*
 * Default upgrade prompt that shows the configured version name and HTML description with ignore
 * and upgrade buttons. Colours are set through the setters after construction and applied when
 * onCreate builds the views on first show, with 0 meaning keep the layout's colour; setters called
 * after that first show have no effect. The buttons hand off to UpgradeDialogBase's ignoreInstall
 * and startApkInstall.
 */
package com.android.upgrade;

import a.color.call.master.R;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.UpgradeConfigStore;

public class UpgradeDialog2 extends UpgradeDialogBase implements View.OnClickListener {
    protected UpgradeDialog2(Context context) {
        super(context, R.style.UpgradeThemeTransparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, so the user has to pick a button or press
        // back.
        setCanceledOnTouchOutside(false);
    }

    private void initViews(Context context) {
        UpgradeConfigStore configStore = ServiceFactory.create(UpgradeConfigStore.class);
        setContentView(R.layout.upgrade_dialog_layout);

        titleView = findViewById(IdRes.tv_title);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }

        contentView = findViewById(IdRes.tv_content);
        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }

        findViewById(IdRes.tv_ignore).setOnClickListener(this);
        upgradeButton = findViewById(IdRes.tv_upgrade);
        upgradeButton.setOnClickListener(this);
        if (buttonColor != 0) {
            upgradeButton.setTextColor(buttonColor);
        }


        // upgrade_dialog_title is a format string filled with the configured version name.
        titleView.setText(context.getString(R.string.upgrade_dialog_title, configStore.getUpdateVn()));
        // The description is parsed as HTML, so tags in the config text become styling instead of
        // showing literally.
        contentView.setText(Html.fromHtml(configStore.getUpdateDescription()));
    }

    TextView titleView;
    TextView contentView;
    TextView upgradeButton;

    int titleColor;
    int buttonColor;
    int contentColor;

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_ignore) {
            ignoreInstall();
        } else if (v.getId() == IdRes.tv_upgrade) {
            startApkInstall();
            // startApkInstall dismisses only on its early returns, so this dismiss closes the
            // dialog once the download has been enqueued.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getContext());
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

}
