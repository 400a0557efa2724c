// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served): the controller a VideoView tells about its
// states; it hands them on to its components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    /** Each component, with true when it is private (its view lives elsewhere and is not added here). */
    protected final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * DKPlayer's controller also calls attach on the component with its control wrapper here; this
     * stub only records the component and adds its view.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    /** Called by the VideoView; subclasses that override it call super. */
    public void setPlayState(int playState) {
        for (IControlComponent c : mControlComponents.keySet()) {
            c.onPlayStateChanged(playState);
        }
    }

    /** Called by the VideoView; subclasses that override it call super. */
    public void setPlayerState(int playerState) {
        for (IControlComponent c : mControlComponents.keySet()) {
            c.onPlayerStateChanged(playerState);
        }
    }

    /** Back pressed while playing; true when the controller used it. */
    public boolean onBackPressed() {
        return false;
    }
}
