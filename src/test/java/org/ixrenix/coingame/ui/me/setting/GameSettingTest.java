/*
 * Hosts MeFragment in a bare AppCompatActivity, taps its setting gear and follows each started
 * intent in turn. The gear's intent builds SettingActivity, and the service row's intent is
 * checked only by its title extra. The privacy row's intent builds ArticleActivity, whose web view
 * must have loaded the intent's content extra.
 */
package org.ixrenix.coingame.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.me.withdraw.MeFragment;
import org.ixrenix.coingame.ui.web.ArticleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Me" page's gear opens the game settings, whose rows open the policy pages. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

    @Test
    public void settingsOpenThePolicyPages() {
        GameTestSupport.initModule();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        // commitNow adds the fragment at once, so its view exists for requireView below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.requireView().findViewById(R.id.iv_setting).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so every click is
        // matched to its own intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertEquals("设置中心", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.linear_service_agreement).performClick();
        assertEquals("服务协议", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));
        settings.findViewById(R.id.linear_privacy_agreement).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), page.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, page).setup().get();
        assertEquals("隐私协议", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's shadow web view records the last URL loaded, so this compares what the
        // page loaded with what the intent carried.
        assertEquals(page.getStringExtra("content"), shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
