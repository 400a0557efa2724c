/*
 * Test helper that waits for work started on other threads to land on the main looper. It
 * alternates moving the Robolectric main looper with short real sleeps, and throws an
 * AssertionError once a wall-clock deadline has passed.
 */
package a.color.call.master;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for work that runs on threads of its own (servers, downloads, Rx io) and ends on the main
 * looper: the looper is moved on and the thread sleeps in turns until the condition holds.
 */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /**
     * The condition is checked first, so a condition that already holds returns without touching
     * the looper. Each round advances the looper clock by 20 ms, running any tasks that fall due
     * in that span, and then sleeps 20 ms of real time so the worker threads can make progress.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitFor, for up to 15 s, but runs only what is due: the looper's clock isn't moved, so
     * timers and animations stay where they are.
     */
    public static void waitForDue(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Here the due tasks run before each check, so the result is seen as soon as the
            // looper has it. A false check then costs a 50 ms sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
