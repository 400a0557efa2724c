package org.ixrenix.coingame.ui.game;

import android.animation.Animator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test teardown for the game screens: their reward dialogs keep light and shake animations going
 * for as long as the process lives, and Robolectric's looper runs such an animation without end
 * in every later test of the same JVM. Cancelling the main thread's animations ends them.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    public static void cancelAnimations() throws ReflectiveOperationException {
        Object handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null);
        Field callbacks = handler.getClass().getDeclaredField("mAnimationCallbacks");
        callbacks.setAccessible(true);
        for (Object callback : new ArrayList<>((List<?>) callbacks.get(handler))) {
            if (callback instanceof Animator) {
                ((Animator) callback).cancel();
            }
        }
    }
}
