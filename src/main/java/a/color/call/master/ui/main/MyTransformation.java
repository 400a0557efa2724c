/*
 * Transforms ViewPager2 pages by their offset from center: pages shrink to no less than 85% size,
 * turn about the Y axis by 30 degrees per page of offset, and are dimmed by a black overlay on the
 * mask view.
 */
package a.color.call.master.ui.main;

import a.color.call.master.R;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class MyTransformation implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.55f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float alpha = Math.max(MIN_ALPHA, 1 - Math.abs(position));
        float rotation = Math.abs(position) * 30f;
        View mimage = page.findViewById(R.id.mask);

        // A large camera distance limits the perspective stretch that the Y rotation would
        // otherwise produce.
        page.setCameraDistance(40000);

        // Alpha falls from 1 to a floor of 0.55, so the overlay's alpha byte rises from 0 to
        // (int)114.75 = 114 over black RGB.
        mimage.setBackgroundColor((int) (255 - alpha * 255) << 24);

        if (position < -1) { //[-Infinity,-1)
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotation);
        } else if (position < 0) { //[-1,0)
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotation);
        } else if (position >= 0 && position < 1) { //[0,1)
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotation);
        } else if (position >= 1) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotation);
        }
    }
}
