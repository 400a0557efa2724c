/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library that inflates its own
 * layout, shows a status text while the user drags, and loops a Lottie animation after release.
 * The refresh layout drives it through callbacks: onStateChanged sets the text, onReleased starts
 * the animation, and onFinish hides it before the base class finishes.
 */
package a.color.call.master.widget.varyviewhepler;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import a.color.call.master.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class OrangeHeader extends SimpleComponent implements RefreshHeader {

    private TextView text;
    private LottieAnimationView lottie;

    public OrangeHeader(Context context) {
        this(context, null);
    }

    public OrangeHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaches the header layout to this component, so the findViewById lookups below must
        // come after this call to find its views.
        inflate(context, R.layout.layout_refresh_header, this);
        lottie = findViewById(R.id.lottie_refresh);
        text = findViewById(R.id.tv_state);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Hides the animation; it becomes visible again only on the next onReleased.
        lottie.setVisibility(GONE);
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int extendHeight, int maxDragHeight) {
        super.onReleased(refreshLayout, extendHeight, maxDragHeight);
        lottie.setVisibility(VISIBLE);
        // The very large repeat count keeps the animation looping for the whole refresh, until
        // onFinish hides it.
        lottie.setRepeatCount(Integer.MAX_VALUE);
        lottie.playAnimation();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        switch (newState) {
            case PullDownToRefresh:
                text.setVisibility(VISIBLE);
                text.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                text.setVisibility(VISIBLE);
                text.setText("松开立即刷新");
                break;
            // Once released, the text is hidden and the animation is the only indicator; states
            // not listed here leave the text unchanged.
            case RefreshReleased:
                text.setVisibility(GONE);
                break;
        }
    }
}
