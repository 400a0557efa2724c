/*
 * Settings screen that loads its layout, wires the back button, sets the title text and sends taps
 * on two agreement rows to onClick. Each row opens ArticleActivity through openActivity with a
 * Bundle whose "title" key holds the page heading and whose "content" key holds a page address,
 * not body text. Both rows share this activity as their click listener, so onClick tells them
 * apart by identity.
 */
package org.ixrenix.coingame.ui.me.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.ui.web.ArticleActivity;

/**
 * 设置界面
 */
public final class SettingActivity extends BaseActivity2 implements View.OnClickListener {


    @Override
    protected int getContentViewId() {
        return R.layout.game_activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The listener is handed this activity so it can act on the screen that owns the button.
        findViewById(R.id.iv_back).setOnClickListener(new org.ixrenix.coingame.ui.me.setting.BackClickListener(this));

        AppCompatTextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置中心");


        findViewById(R.id.linear_service_agreement).setOnClickListener(this);
        findViewById(R.id.linear_privacy_agreement).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against a fresh findViewById lookup; View does not override
        // equals, so this is a reference check, and clicks from any other view fall through both
        // branches and do nothing.
        if (Objects.equals(v, findViewById(R.id.linear_service_agreement))) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "服务协议");
            // The "content" value is an address string, so a reader of this bundle has to load it
            // rather than display it as text.
            bundle.putString("content", "http://policy.example/html/UserPolicy.html");
            openActivity(ArticleActivity.class, bundle);
        } else if (Objects.equals(v, findViewById(R.id.linear_privacy_agreement))) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私协议");
            bundle.putString("content", "http://policy.example/html/PrivacyPolicy.html");
            openActivity(ArticleActivity.class, bundle);
        }
    }
}
