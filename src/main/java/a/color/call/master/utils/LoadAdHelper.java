/*
 * Runs an ad load under a time limit, keyed by ad id. loadAdInLimitTime clears that id's timeout
 * flag, cancels any earlier timer for the id, starts a main-thread timer and then starts the load.
 * If the timer fires or errors before dispose(adId) cancels it, the flag is set true and the
 * timeout callback runs. Callers cancel the timer through dispose when the load finishes in time.
 */
package a.color.call.master.utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

public final class LoadAdHelper {
  private final String TAG;
  /**
   * Per ad id, true once that id's timer has fired or failed, and reset to false when a new load
   * starts.
   */
  private SparseArray<Boolean> isTimeOuts;
  private SparseArray<Disposable> disposables;

  public final void dispose(final int adId) {
    Disposable disposable = disposables.get(adId);
    if (disposable != null) {
      disposable.dispose();
    }
  }

  public final void disposeAll() {
    int size = disposables.size();

    for (int i = 0; i < size; ++i) {
      Disposable disposable = disposables.valueAt(i);
      // Disposes each stored timer that is still pending; the entries stay in the array
      // afterwards.
      if (disposable != null && !disposable.isDisposed()) {
        disposable = disposables.valueAt(i);
        if (disposable != null) {
          disposable.dispose();
        }
      }
    }

  }

  public final String getTAG() {
    return this.TAG;
  }

  public final SparseArray<Boolean> isTimeOuts() {
    return this.isTimeOuts;
  }

  public final void loadAdInLimitTime(long time, final int adId, final Function0<Unit> timeOutCallback, Function0<Unit> loadAd) {

    Intrinsics.checkParameterIsNotNull(timeOutCallback, "timeOutCallback");
    Intrinsics.checkParameterIsNotNull(loadAd, "loadAd");
    isTimeOuts.put(adId, false);
    Disposable disposable1 = disposables.get(adId);
    // Cancelling the previous timer first keeps a stale timeout from firing on top of the new
    // load.
    if (disposable1 != null && !disposable1.isDisposed()) {
      disposable1.dispose();

    }

    Disposable disposable = Observable.timer(time, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
             @Override
             public void accept(Long tick) {
                LogUtils.e(getTAG(), adId + " timeout");
                isTimeOuts().put(adId, true);
                timeOutCallback.invoke();
              }
            },
            new Consumer<Throwable>() {
              @Override
              public final void accept(Throwable it) {
                LogUtils.e(getTAG(), adId + " exception " + it);
                isTimeOuts().put(adId, true);
                timeOutCallback.invoke();
              }
            });
    disposables.put(adId, disposable);

    // The timer is stored before the load starts, so a load that completes synchronously can
    // already cancel it through dispose.
    loadAd.invoke();
  }


  public final void setTimeOuts(SparseArray<Boolean> isTimeOuts) {
    Intrinsics.checkParameterIsNotNull(isTimeOuts, "<set-?>");
    this.isTimeOuts = isTimeOuts;
  }

  public LoadAdHelper() {
    super();
    this.TAG = "LoadAdHelper";
    this.isTimeOuts = new SparseArray<>();
    this.disposables = new SparseArray<>();
  }
}
