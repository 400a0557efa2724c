/*
 * Eases animations with a decaying cosine that starts at 0, overshoots above 1 and settles around
 * it.
 */
package a.color.call.master.ui.main;

import android.view.animation.Interpolator;

public class MyInterpolator implements Interpolator {
    double mAmplitude=1;
    double mFrequency=5;
    public MyInterpolator() {
    }

    public MyInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With the defaults, input 0.628 gives about 1.53 and input 1 gives about 0.90.
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}
