/*
 * Immutable set of display settings for a button: icon, optional badge and text resource, text
 * color, top padding, click listener and a maximum count. Every value is fixed in the constructor
 * and only read through getters. Being a BaseConfig, an instance can serve as a MissionConfig's
 * mission.
 */
package org.ixrenix.coingame.model;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ButtonStyle extends BaseConfig {
    private final Drawable icon;
    /**
     * Boxed, so null is accepted here, unlike the int fields; textResId is boxed the same way.
     */
    private final Integer badge;
    private final int textColor;
    private final View.OnClickListener clickListener;
    private final int paddingTop;
    private final Integer textResId;
    private final int maxCount;

    public ButtonStyle(Drawable icon, Integer badge, int textColor, View.OnClickListener clickListener, int paddingTop, Integer textResId, int maxCount) {
        this.icon = icon;
        this.badge = badge;
        this.textColor = textColor;
        this.clickListener = clickListener;
        this.paddingTop = paddingTop;
        this.textResId = textResId;
        this.maxCount = maxCount;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final Integer getBadge() {
        return badge;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final int getPaddingTop() {
        return paddingTop;
    }

    public final Integer getTextResId() {
        return textResId;
    }

    public final int getMaxCount() {
        return maxCount;
    }
}
