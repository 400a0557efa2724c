/*
 * Decides whether a full-screen video ad may be shown for a scene, loads or reuses it through
 * AppAdManager, and turns the outcome into a boolean callback. showAd checks SDK ad availability,
 * install age, a 30-minute gap and a limit of two shows per scene. It then either starts a load
 * with an 8300 ms timeout and a loading dialog, or treats a cached ad as an immediate success.
 * EventBus success, failure and dismiss events, delivered only after register, race the timeout to
 * settle the request, and the dismissed flag lets the first of them report. A success records the
 * show per scene in persisted JSON before the ad is displayed.
 */
package org.ixrenix.coingame.fullvideo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.controller.AdRequestParam;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.ixrenix.coingame.AdWrapperUtils;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.ads.extras.AdExtras;
import org.ixrenix.coingame.bean.FullVideoAdInfo;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.ui.base.IPresenter;
import org.ixrenix.coingame.dialog.LoadingDialog;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FullVideoAdPresenter implements IPresenter {

   /**
    * Shows already recorded for the current scene, read from the stored ad info in showAd; two or
    * more blocks a new show.
    */
   private int showCount;
   private boolean hasAd;
   /**
    * Time of the last recorded show for the current scene, used for the 30-minute gap check.
    */
   private long lastShowTime;
   private final String logTag = "ShowFullVideoAd";
   private final long timeoutMillis = 8300L;
   /**
    * Reset to false before each load or reuse and set once a result is reported, so the first of
    * success, failure or timeout wins and later ones do nothing.
    */
   private boolean dismissed;
   /**
    * -1 until showAd accepts a scene; values 0 to 3 select the per-scene counters, and
    * matchesCurrentActivity compares ad requests against it.
    */
   private int showScene = -1;
   /**
    * Bundle keys under which the scene and the requesting activity's simple name are attached to
    * the ad request.
    */
   private final String typeKey = "TYPE_TAG";
   private final String activityKey = "ACTIVITY_TAG";
   private final WeakReference<Activity> activityRef;
   /**
    * Only scene 2 assigns this, so other scenes keep whatever slot id it already holds, 0 by
    * default.
    */
   private int adSlotId;
   private CompositeDisposable disposables;
   /**
    * Pending timeout for the current load; disposed when a success arrives or a new load starts.
    */
   private Disposable timeoutDisposable;
   private LoadingDialog loadingDialog;
   /**
    * Receives true when an ad is about to be shown, and false when the show is declined, fails or
    * times out.
    */
   private Function1<? super Boolean, Unit> resultCallback;
   /**
    * Optional; invoked when the shown ad is closed.
    */
   private Function0<Unit> showAdCallback;
   public static final FullVideoAdPresenter.Companion companion = new FullVideoAdPresenter.Companion((DefaultConstructorMarker)null);

   /**
    * Reports failure for the current request and closes the loading dialog; a repeat call, or one
    * after a success, returns early because the flag is already set.
    */
   private final void dismissAd() {
      if(this.dismissed) {
         return;
      }

      this.dismissed = true;
      Function1<? super Boolean, Unit> callback = this.resultCallback;
      if(callback != null) {
         callback.invoke(false);
      }

      this.loadingDialog.dismiss();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdDismiss(AdDismissEvent event) {
      // Events for other slots are ignored, and the scene and activity check keeps the dismissal
      // of an ad requested from another screen or scene from firing this callback.
      if(event.id == this.adSlotId) {
         AdWrapper adObject = event.adObject;
         AdRequestParam adRequestParam = adObject.getAdRequestParam();
         boolean isSuc = this.matchesCurrentActivity(adRequestParam);
         if(isSuc) {
            Function0<Unit> callback = this.showAdCallback;
            if(callback != null) {
               callback.invoke();
            }
         }
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdLoadFail(AdFailedEvent event) {
      int adId = event.id;
      if(adId == this.adSlotId) {
         this.dismissAd();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onVideoAdLoadSuccess(AdSucEvent event) {
      int adId = event.id;
      if (adId == this.adSlotId) {
         // Cancel the timeout first so it cannot report failure for a load that has already
         // succeeded.
         Disposable pendingTimeout = this.timeoutDisposable;
         if (pendingTimeout != null && !pendingTimeout.isDisposed()) {
            pendingTimeout.dispose();
         }

         IAdWrapper iAdWrapper = AppAdManager.getInstance().getAd(this.adSlotId);
         // A missing ad, a collected activity or a wrapper that is not an AdWrapper all end as a
         // failure in the else branch below.
         if (iAdWrapper != null && this.activityRef.get() != null && iAdWrapper instanceof AdWrapper) {
            AdRequestParam adRequestParam = ((AdWrapper)iAdWrapper).getAdRequestParam();
            boolean matchesCurrent = this.matchesCurrentActivity(adRequestParam);
            // An ad loaded for another scene or activity is reported as a failure.
            if (!matchesCurrent) {
               this.dismissAd();
            } else if (!this.dismissed) {
               // Marking dismissed before reporting keeps a later timeout or failure event from
               // also reporting false.
               this.dismissed = true;
               Function1<? super Boolean, Unit> callback = this.resultCallback;
               if (callback != null) {
                  callback.invoke(true);
               }

               FullVideoAdInfo fullVideoAdInfo = UserDataUtils.INSTANCE.getFullVideoAdInfo();
               // Example: scene 0 with homeShowTime 1 becomes 2 with the current time stored,
               // which blocks further home shows in showAd; any other scene value updates no
               // counter.
               switch (this.showScene) {
                  case 0:
                     fullVideoAdInfo.setHomeShowTime(fullVideoAdInfo.getHomeShowTime() + 1);
                     fullVideoAdInfo.setHomeLastTimestamp(System.currentTimeMillis());
                     break;
                  case 1:
                     fullVideoAdInfo.setLotteryPhoneShowTime(
                           fullVideoAdInfo.getLotteryPhoneShowTime() + 1);
                     fullVideoAdInfo.setLotteryPhoneLastTimestamp(System.currentTimeMillis());
                     break;
                  case 2:
                     fullVideoAdInfo.setAdFullVideoTime(fullVideoAdInfo.getAdFullVideoTime() + 1);
                     fullVideoAdInfo.setAdFullVideoLastTimestamp(System.currentTimeMillis());
                     break;
                  case 3:
                     fullVideoAdInfo.setSettingShowTime(fullVideoAdInfo.getSettingShowTime() + 1);
                     fullVideoAdInfo.setSettingLastTimestamp(System.currentTimeMillis());
               }

               LogUtils2.log("CCC", "this json ,  " + (new Gson()).toJson(fullVideoAdInfo));
               // Persist the updated counts so later checks in showAd see them.
               SpUtils2.putString("HOME_PAGE_VIDEO_AD_INFO",
                     (new Gson()).toJson(fullVideoAdInfo));
               this.loadingDialog.dismiss();
               Activity activity = this.activityRef.get();
               if (activity != null) {
                  // Shown on the activity still held by the weak reference; the result consumer
                  // does nothing.
                  AdWrapperUtils.showAd(activity,
                        event.id,
                        NoOpAdWrapperConsumer.INSTANCE);
               }
            }
         } else {
            this.dismissAd();
         }
      }
   }

   /**
    * Must be called before showAd for the subscribed handlers to receive load and dismiss events.
    */
   public void register() {
      EventBus.getDefault().register(this);
   }

   public void unregister() {
      // Clearing disposes a pending timeout so it cannot fire after unregistering.
      this.disposables.clear();
      EventBus.getDefault().unregister(this);
   }

   // Default-argument bridge: bit 8 of the mask means the show callback was left out.
   public static void showAd$default(FullVideoAdPresenter presenter, Activity activity, int showScene, Function1 isShowVideo, Function0 showCallback, int mask, Object marker) {
      if((mask & 8) != 0) {
         showCallback = null;
      }

      presenter.showAd(activity, showScene, isShowVideo, showCallback);
   }

   /**
    * Checks whether one ad request may go ahead and starts it; each check that declines answers
    * isShowVideo with false.
    */
   public final void showAd(Activity act, int showScene,
                            Function1<? super Boolean, Unit> isShowVideo,
                            Function0<Unit> showCallback) {
      this.hasAd = CoinGameSdk.INSTANCE.isHasAd();
      // Scene 2 also requires function list params from the SDK.
      if (showScene == 2 && CoinGameSdk.INSTANCE.getFunctionListParams() == null) {
         this.hasAd = false;
      }

      if (!this.hasAd) {
         Boolean shown = false;
         isShowVideo.invoke(shown);
      } else {
         // Scene and callbacks are stored for the event handlers only once the SDK reports ads.
         this.showScene = showScene;
         this.resultCallback = isShowVideo;
         this.showAdCallback = showCallback;
         FullVideoAdInfo adInfo = UserDataUtils.INSTANCE.getFullVideoAdInfo();
         String key = "version_mgr_key_first_active_time";
         long firstActiveTime = SpUtils2.getLong(key);
         long diff = System.currentTimeMillis() - firstActiveTime;
         // 86400000 ms is 24 hours: a first-active time 90,000,000 ms ago gives a diff above
         // 86,400,000, so the show is declined.
         if (diff > 86400000L) {
            Boolean shown = false;
            isShowVideo.invoke(shown);
            LogUtils2.log(this.logTag, "安装时间大于1天不展示");
         } else {
            // Load the stored count and last show time for the scene.
            switch (showScene) {
               case 0:
                  this.showCount = adInfo.getHomeShowTime();
                  this.lastShowTime = adInfo.getHomeLastTimestamp();
                  break;
               case 1:
                  this.showCount = adInfo.getLotteryPhoneShowTime();
                  this.lastShowTime = adInfo.getLotteryPhoneLastTimestamp();
                  break;
               case 2:
                  this.showCount = adInfo.getAdFullVideoTime();
                  this.lastShowTime = adInfo.getAdFullVideoLastTimestamp();
                  this.adSlotId = AdConfig.AdIds.getAdFullVideoSlotId();
                  break;
               case 3:
                  this.showCount = adInfo.getSettingShowTime();
                  this.lastShowTime = adInfo.getSettingLastTimestamp();
                  break;
               default:
                  Boolean shown = false;
                  isShowVideo.invoke(shown);
            }

            diff = System.currentTimeMillis() - this.lastShowTime;
            // 1800000 ms is 30 minutes: a last show 20 minutes ago (1,200,000 ms) counts as too
            // frequent.
            boolean isTooFrequent = diff < 1800000L;
            String tag = this.logTag;
            String msg;
            if (isTooFrequent) {
               Boolean shown = false;
               isShowVideo.invoke(shown);
               msg = "与上一次展示时间少于30分钟";
               LogUtils2.log(tag, msg);
            } else if (this.showCount >= 2) {
               msg = "当天展示次数大于2次";
               LogUtils2.log(tag, msg);
               Boolean shown = false;
               isShowVideo.invoke(shown);
            } else {
               // The bundle tags the request with the scene and the activity's simple name, which
               // matchesCurrentActivity later compares against.
               Bundle bundle = new Bundle();
               bundle.putInt(this.typeKey, showScene);
               Class actClass = act.getClass();
               String simpleName = actClass.getSimpleName();
               bundle.putString(this.activityKey, simpleName);
               SparseArray extra = new SparseArray();
               int sparseKey = AdExtras.Companion.getSparseKey();
               extra.append(sparseKey, bundle);
               IAdWrapper cachedAd = AppAdManager.getInstance().getAd(this.adSlotId);
               this.dismissed = false;
               // With no cached ad, a load starts unless the slot is the empty slot; a cached ad
               // or the empty slot goes straight to the success handler.
               if (cachedAd == null && this.adSlotId != AdConfig.AdIds.getEmptySlotId()) {
                  // Drop any earlier timer so only this load's timeout is live.
                  Disposable timeout = this.timeoutDisposable;
                  if (timeout != null && !timeout.isDisposed()) {
                     timeout.dispose();
                  }

                  // After 8300 ms on the main thread, both consumers report failure through
                  // dismissAd, which does nothing if the load already succeeded.
                  timeout = Observable.timer(this.timeoutMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new TimeoutOnNext<>(this), new TimeoutOnError<>(this));

                  this.timeoutDisposable = timeout;
                  CompositeDisposable composite = this.disposables;
                  composite.add(timeout);
                  AppAdManager.getInstance().loadAd(this.adSlotId, extra);
                  this.loadingDialog.show();
               } else {
                  // A cached ad needs no load, so the success handler runs at once, synchronously.
                  AdSucEvent cachedEvent = new AdSucEvent(this.adSlotId);
                  this.onVideoAdLoadSuccess(cachedEvent);
               }
            }
         }
      }
   }

   /**
    * Reads the scene and activity name back from the request's extra bundle and returns true only
    * when the scene equals showScene and the names match. A missing bundle gives false, and with
    * the activity collected it matches only a request without an activity name.
    */
   private final boolean matchesCurrentActivity(AdRequestParam param) {
      Bundle bundle = param.getExtra().getBundle(AdExtras.Companion.getExtraKey());
      String currentActivity = null;
      Integer adType = null;
      if(bundle != null) {
         adType = Integer.valueOf(bundle.getInt(this.typeKey));
      }

      bundle = param.getExtra().getBundle(AdExtras.Companion.getExtraKey());
      String requestActivity = null;
      if(bundle != null) {
         requestActivity = bundle.getString(this.activityKey);
      }

      int scene = this.showScene;
      if(adType != null && scene == adType.intValue()) {
         Activity activity = this.activityRef.get();
         if(activity != null) {
            currentActivity = activity.getClass().getSimpleName();
         }

         return currentActivity == null ? requestActivity == null : currentActivity.equals(requestActivity);
      } else {
         return false;
      }
   }

   /**
    * These two static helpers give the timeout consumers access to private members.
    */
   public static final void dismissAdOf(FullVideoAdPresenter presenter) {
      presenter.dismissAd();
   }

   public static final String getLogTag(FullVideoAdPresenter presenter) {
      return presenter.logTag;
   }

   /**
    * The activity is held weakly so the presenter does not keep it alive, and the loading dialog
    * built from it here is reused across requests.
    */
   public FullVideoAdPresenter(Activity activity ) {
      this.activityRef = new WeakReference(activity);
      this.disposables = new CompositeDisposable();
      this.loadingDialog = new LoadingDialog(activity);
      this.hasAd = true;
   }
   /**
    * Lifecycle hooks with no work to do.
    */
   public void onResume() {}

   public void onStop() {}

   public static final class Companion {
      private Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
