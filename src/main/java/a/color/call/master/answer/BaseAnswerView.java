/*
 * Answer and decline control for an incoming call. It inflates its layout, forwards taps to an
 * IAnswerViewListener, and on start() runs two pulsing ring animations that repeat without end.
 * Taps do nothing, and the button backgrounds stay unchanged, until setListener has supplied a
 * listener.
 */
package a.color.call.master.answer;

import androidx.core.content.ContextCompat;

import a.color.call.master.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BaseAnswerView extends FrameLayout implements View.OnClickListener {

    private IAnswerViewListener mAnswerViewListener;

    public BaseAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_answer_layout,this);
        findViewById(R.id.layout_answer).setOnClickListener(this);
        findViewById(R.id.iv_decline).setOnClickListener(this);
    }

    /**
     * Scales the view from the given fraction up to full size over 1500ms, then fades it out over
     * 500ms, then calls itself again from the fade's end callback. The loop has no stop condition
     * of its own, and each cycle allocates new animation objects.
     */
    private void startScaleAnim(final View animView, final float scale){
        // The pivot is half the parent's width and height, measured relative to the parent and not
        // to the view itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale,1f,scale,1f,
                Animation.RELATIVE_TO_PARENT,0.5f,Animation.RELATIVE_TO_PARENT,0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing here drops the full-size state that fill-after kept, before the fade
                // begins.
                animView.clearAnimation();
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(false);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animView.clearAnimation();
                        startScaleAnim(animView,scale);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animView.startAnimation(alphaAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fill-after holds the view at full size between the end of the scale and the start of the
        // fade.
        scaleAnimation.setFillAfter(true);
        animView.startAnimation(scaleAnimation);
    }

    @Override
    public void onClick(View v) {
        // The pressed background is set before the callback runs, and only when a listener exists.
        if(v.getId() == R.id.layout_answer){  //接听
            if(mAnswerViewListener != null){
                ImageView imageView = findViewById(R.id.iv_click);
                imageView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.un_theme_answer_bg));
                mAnswerViewListener.onAnswer(this);
            }
        }else if(v.getId() == R.id.iv_decline){  //拒绝
            if(mAnswerViewListener != null){
                ImageView imageView = findViewById(R.id.iv_decline);
                imageView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.passed_theme_decline_bg));
                mAnswerViewListener.onReject(this);
            }
        }
    }

    public void setListener(IAnswerViewListener listener){
        mAnswerViewListener = listener;
    }

    public void start(){
        ImageView animView2 = findViewById(R.id.iv_answer_amin2);
        ImageView animView1 = findViewById(R.id.iv_answer_amin1);
        // The two rings start from different fractions of full size but share the same timing, so
        // they pulse at different amplitudes.
        startScaleAnim(animView2,0.61538464f);
        startScaleAnim(animView1,0.7619048f);
    }



}
