// Stand-in for the maker's ad-download helper (sdk.common.core.util.AdDownloader), which is not
// served: it keeps the app context and the listener that is told when an ad's app has been
// downloaded; the app calls no download through it.
package sdk.common.core.util;

import android.app.Application;

import java.io.File;

public class AdDownloader {

    public interface DownloadListener {
        void onDownloaded(String packageName, File apk);
    }

    private static DownloadListener sListener;
    private static Application sContext;

    public static void init(DownloadListener listener) {
        sListener = listener;
    }

    public static void initContext(Application context) {
        sContext = context;
    }
}
