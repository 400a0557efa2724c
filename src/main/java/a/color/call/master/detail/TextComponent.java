/*
 * Supplies a Component whose view is the inflated layout_set_hint_text layout, returned with no
 * animation or click handling. Anchor, fit position and offsets are fixed constants.
 */
package a.color.call.master.detail;

import a.color.call.master.R;
import a.color.call.master.widget.guideview.Component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TextComponent implements Component {
    public int getAnchor() {
        return 4;
    }

    public int getFitPosition() {
        return 48;
    }

    public View getView(LayoutInflater inflater) {
        ViewGroup layout = (ConstraintLayout) inflater.inflate(R.layout.layout_set_hint_text, null);
        layout.findViewById(R.id.circle);
        return layout;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
