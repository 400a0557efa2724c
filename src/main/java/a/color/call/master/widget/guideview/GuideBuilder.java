/*
 * Holds the settings of a Guide as package-private fields that chainable setters fill, so Guide,
 * in the same package, can read them directly. createGuide hands over the builder itself to the
 * Guide constructor.
 */
package a.color.call.master.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects the settings of a Guide (a dimmed mask that leaves one target view uncovered). */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * The default mask alpha when setAlpha is never called is 150 of 255, a partial dim.
     */
    int alpha = 150;
    int highTargetCorner;
    boolean outsideTouchable;
    /**
     * This defaults to true. The other flags default to false and the corner defaults to 0.
     */
    boolean autoDismiss = true;
    View belowMaskView;
    OnVisibilityChangedListener listener;
    /**
     * The reference is final. addComponent appends in call order and keeps duplicates.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    /** Mask alpha, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** A view laid over the whole screen under the mask's components (hint texts). */
    public GuideBuilder setBelowMaskView(View view) {
        this.belowMaskView = view;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Each call builds a new Guide from the same builder, so one builder can produce several
     * guides with the same settings.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
