/*
 * Sets item offsets only and draws nothing. The builder resolves an orientation and a dimension
 * resource in pixels, and getItemOffsets then gives every item the same insets.
 */
package org.ixrenix.coingame.utils.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space around list items: HORIZONTAL puts it on the left and right of each item, VERTICAL
 * below each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    /**
     * Package-private, so outside code builds it through ItemDecorationBuilder.
     */
    SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            // Both sides of every item: with space 8 px, neighbours end up 16 px apart and the
            // edge items 8 px from the ends.
            outRect.set(space, 0, space, 0);
        } else {
            // Any orientation other than HORIZONTAL takes this branch; the last item gets bottom
            // space too, and the first gets none above it.
            outRect.set(0, 0, 0, space);
        }
    }

    public static class ItemDecorationBuilder {
        private final Context context;
        private int orientation = RecyclerView.VERTICAL;
        private int space;

        public ItemDecorationBuilder(Context context) {
            this.context = context;
        }

        public ItemDecorationBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public ItemDecorationBuilder setSpace(@DimenRes int spaceRes) {
            // Rounds the dimension to whole pixels; if this is never called, space stays 0.
            this.space = context.getResources().getDimensionPixelSize(spaceRes);
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new SpaceItemDecoration(orientation, space);
        }
    }
}
