/*
 * Gives each grid cell a gap of space pixels on its right and bottom and fills those gaps with one
 * colour, drawn beneath the items.
 */
package a.color.call.master.ui.album.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gap of the album: every cell gets {@code space} px on its right and bottom, painted in the
 * given colour.
 */
public final class AlbumDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public AlbumDecoration(Context context, int space, int colorRes) {
        this.space = space;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Two strips are painted per child. The right strip runs down past the bottom to fill
            // the corner, and the bottom strip spans the child's width. Example: with space 4, a
            // child at 0,0–100,100 paints 100,0–104,104 and 0,100–100,104.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + space, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
