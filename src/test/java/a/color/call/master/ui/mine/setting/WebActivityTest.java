/*
 * Starts WebActivity under Robolectric with a title and a page address in its intent, and checks
 * both outcomes. A non-empty address is shown in the title bar and loaded into the WebView, while
 * an empty one brings up the data-error toast and ends the screen.
 */
package a.color.call.master.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import a.color.call.master.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Both tests build their intent here, so the extra keys "title" and "content" must match the
     * keys WebActivity reads.
     */
    private Intent intent(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra("title", "隐私协议");
        i.putExtra("content", url);
        return i;
    }

    @Test
    public void loadsThePolicyPage() {
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent("http://download.example/p.html")).setup().get();
        assertEquals("隐私协议", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://download.example/p.html", shadowOf(a.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void emptyUrlShowsDataErrorAndFinishes() {
        // setup() drives the activity through create to resume, so a finish() called at any of
        // those steps already shows in isFinishing().
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent("")).setup().get();
        assertEquals(a.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
