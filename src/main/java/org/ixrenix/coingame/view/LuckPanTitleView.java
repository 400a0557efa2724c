/*
 * Builds its row in code, a count label and a checkbox. Once bindDataSource has been called, the
 * checkbox writes to the data source and refresh reads the counts from it.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrenix.coingame.ui.game.luckyPan.LuckPanDataSourceImpl;

/**
 * Title of the lucky wheel: today's draws against the daily limit, and the auto-draw switch
 * (stored by the data source as lucky_pan_is_auto).
 */
public class LuckPanTitleView extends LinearLayout {

    private final TextView countText;
    private final CheckBox autoDrawBox;
    private LuckPanDataSourceImpl dataSource;

    public LuckPanTitleView(Context context) {
        this(context, null);
    }

    public LuckPanTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        autoDrawBox = new CheckBox(context);
        autoDrawBox.setText("自动抽奖");
        autoDrawBox.setTextColor(Color.WHITE);
        addView(countText);
        addView(autoDrawBox);
        autoDrawBox.setOnCheckedChangeListener((button, checked) -> {
            // Toggles made before any binding are kept only in the checkbox.
            if (dataSource != null) {
                dataSource.setAutoDraw(checked);
            }
        });
    }

    public void bindDataSource(LuckPanDataSourceImpl dataSource) {
        this.dataSource = dataSource;
        // dataSource is already set, so when the stored value differs from the box, the change
        // listener writes that same value back through setAutoDraw.
        autoDrawBox.setChecked(dataSource.isAutoDraw());
        refresh();
    }

    public void refresh() {
        if (dataSource == null) {
            return;
        }
        // Reads the counts fresh on each call, so the owner calls refresh after a draw; 3 of 10
        // reads "今日抽奖 3/10  ", and the spaces leave a gap before the checkbox.
        countText.setText("今日抽奖 " + dataSource.getTodayDrawTimes() + "/" + dataSource.getDrawLimit() + "  ");
    }

    public boolean isAutoDrawEnabled() {
        // Reads the checkbox, not the data source.
        return autoDrawBox.isChecked();
    }
}
