package org.ixrenix.coingame.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Its superclass BaseConfig declares no members, so every accessor here is its own.
 */
public final class ButtonStyle extends BaseConfig {
    public final Drawable getIcon() {
        throw null;
    }

    public final Integer getBadge() {
        throw null;
    }

    public final int getTextColor() {
        throw null;
    }

    public final View.OnClickListener getClickListener() {
        throw null;
    }

    public final int getPaddingTop() {
        throw null;
    }

    public final Integer getTextResId() {
        throw null;
    }

    public final int getMaxCount() {
        throw null;
    }
}
