/*
 * Shared helpers for the game screens' Robolectric tests. initModule brings the coin module up and
 * blocks until its fetched config is parsed. cancelAnimations stops every running Animator through
 * the platform AnimationHandler. topDialog finds the dialog a test step opened. Tests call
 * initModule before writing their own preferences, and cancelAnimations when they end.
 */
package org.ixrenix.coingame.ui.game;

import android.animation.Animator;
import android.app.Dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import a.color.call.master.MainLooperWait;
import com.android.upgrade.UpgradeManager;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.dialog.LoadingDialog;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.SpUtils2;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test teardown for the game screens: their reward dialogs keep light and shake animations going
 * for as long as the process lives, and Robolectric's looper runs such an animation without end
 * in every later test of the same JVM. Cancelling the main thread's animations ends them.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /**
     * Inits the coin module as the host does (after the upgrade module, whose preferences its
     * config store uses) and waits for the config that it fetches, so that what a test stores
     * afterwards stays.
     */
    public static void initModule() {
        UpgradeManager.init(RuntimeEnvironment.getApplication(), 1572);
        CoinGameSdk.init(RuntimeEnvironment.getApplication());
        // An earlier test of the class may have left the config; the fetch's answer is parsed on the main looper.
        SpUtils2.putString2("LOTTERY_PHONE_PROBABILITY", "");
        // Blocks for up to 15 s until the lottery-phone probability is non-empty again. Because
        // the entry was emptied just above, that only happens once this init's fetch has been
        // parsed.
        MainLooperWait.waitFor(() -> !UserDataUtils.INSTANCE.getLotteryPhoneProbability().isEmpty(), 15_000);
    }

    public static void cancelAnimations() throws ReflectiveOperationException {
        // AnimationHandler, its getInstance and its mAnimationCallbacks list are hidden platform
        // members, hence the reflection.
        Object handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null);
        Field callbacks = handler.getClass().getDeclaredField("mAnimationCallbacks");
        callbacks.setAccessible(true);
        // The list is copied so that it may change while animators are cancelled. Entries that are
        // not Animators, null ones included, fail the instanceof test and are skipped.
        for (Object callback : new ArrayList<>((List<?>) callbacks.get(handler))) {
            if (callback instanceof Animator) {
                ((Animator) callback).cancel();
            }
        }
    }

    /**
     * The dialog shown last that is still up, the loading dialog aside: that one shows and hides on
     * its own timers, before or after the dialog a step brings up.
     */
    public static Dialog topDialog() {
        // Walks from the newest shown dialog backward. Returns null when nothing but the loading
        // dialog is showing, so callers that chain findViewById on the result throw
        // NullPointerException.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }
}
