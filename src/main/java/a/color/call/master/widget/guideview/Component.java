/*
 * Contract for a guide view: Guide.show inflates it through getView, measures it and places it by
 * anchor side, fit and offsets.
 */
package a.color.call.master.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a Guide next to its target: getAnchor says on which side of the target
 * (ANCHOR_*), getFitPosition how it lines up along that side (FIT_*), plus an offset in px.
 */
public interface Component {
    /**
     * Any anchor other than left, right, bottom or top, ANCHOR_OVER included, centres the view
     * over the target.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /**
     * Any fit value other than FIT_END or FIT_CENTER aligns the view at the start of its side, as
     * FIT_START does.
     */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
