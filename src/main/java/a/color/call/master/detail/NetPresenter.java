/*
 * Downloads a file from a URL into the directory FileUtils.getPath gives for "picture" and returns
 * the result as an RxJava Observable of the path. On subscription, a file already there with the
 * same name is emitted at once. Otherwise an OkDownload task is built, stored in the presenter and
 * enqueued. Its end callback emits the path on success or an empty string otherwise, and unBind
 * cancels the stored task. No path here calls onComplete or onError.
 */
package a.color.call.master.detail;

import a.color.call.master.utils.FileUtils;

import android.content.Context;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class NetPresenter {
    /**
     * Each subscription overwrites this field, so unBind reaches only the task started last.
     */
    private DownloadTask task;

    /** Emits the downloaded file path on completion, or an empty string otherwise. */
    public static final class DownloadCallback implements DownloadListener {
        final ObservableEmitter<String> emitter;

        DownloadCallback(ObservableEmitter<String> emitter) {
            this.emitter = emitter;
        }

        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        }

        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        }

        public void taskStart(DownloadTask task) {
        }

        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            switch (cause) {
                case COMPLETED:
                    // String.valueOf turns a null file into the text "null" rather than failing.
                    this.emitter.onNext(String.valueOf(task.getFile()));
                    break;
                case CANCELED:
                case ERROR:
                    // Deleting the partial file keeps a later subscription from finding it through
                    // file.exists() and emitting an incomplete download.
                    File partial = task.getFile();
                    if (partial != null) {
                        partial.delete();
                    }
                    this.emitter.onNext("");
                    break;
                // Any other end cause emits an empty string but leaves the file on disk.
                default:
                    this.emitter.onNext("");
                    break;
            }
        }

        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        }

        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        }

        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }

        public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        }

        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
        }

        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        }

        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }
    }

    static final class DownloadOnSubscribe implements ObservableOnSubscribe<String> {
        final String fileName;
        final Context context;
        final String url;
        final NetPresenter presenter;

        DownloadOnSubscribe(Context context, String fileName, String url, NetPresenter presenter) {
            this.context = context;
            this.fileName = fileName;
            this.url = url;
            this.presenter = presenter;
        }

        public final void subscribe(ObservableEmitter<String> emitter) {
            File file = new File(FileUtils.getPath(this.context, "picture"), this.fileName);
            // Reuse a file that was already downloaded
            if (file.exists()) {
                // A file with this name counts as finished, whatever its size or content.
                emitter.onNext(file.toString());
                return;
            }
            DownloadTask.Builder builder = new DownloadTask.Builder(this.url, FileUtils.getPath(this.context, "picture"));
            builder.setFilename(this.fileName);
            builder.setMinIntervalMillisCallbackProcess(30);
            // Progress callbacks come at most every 30 ms, and the task is not passed over as
            // already completed.
            builder.setPassIfAlreadyCompleted(false);
            this.presenter.task = builder.build();
            DownloadTask downloadTask = this.presenter.task;
            if (downloadTask != null) {
                downloadTask.enqueue(new DownloadCallback(emitter));
            }
        }
    }

    public final Observable<String> getDownloadFileObservable(Context context, String url) {
        // The file name is the text after the last slash: "a/b/clip.mp4" gives "clip.mp4", a URL
        // with no slash gives the whole URL (index -1 + 1 = 0), and a trailing slash gives an
        // empty name.
        return Observable.create(new DownloadOnSubscribe(context, url.substring(url.lastIndexOf("/") + 1, url.length()), url, this));
    }

    public final void unBind() {
        DownloadTask task = this.task;
        if (task != null) {
            // Cancelling ends the task with CANCELED, so the callback deletes the partial file and
            // emits an empty string.
            task.cancel();
        }
    }
}
