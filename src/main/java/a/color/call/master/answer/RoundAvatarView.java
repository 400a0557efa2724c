/*
 * Image view that clips its content to a circle and then draws a translucent white ring over the
 * edge.
 */
package a.color.call.master.answer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAvatarView extends AppCompatImageView {

    private Paint mPaint;
    private PorterDuffXfermode xfermode;
    private Path path;

    public RoundAvatarView(Context context) {
        this(context,null);
    }

    public RoundAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制内圆 Path剪切
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        //绘制圆形
        path.reset();
        // The circle is centred in the view but its radius comes from the height, so a view wider
        // than it is tall keeps empty strips at the sides.
        path.addCircle(getWidth()/2f,getHeight()/2f,getHeight()/2f, Path.Direction.CCW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        //绘制外圆
        mPaint.setXfermode(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0x66ffffff);
        //绘制圆形
        path.reset();
        // The radius is half the width minus 3, using integer division, and the stroke is 6 wide,
        // so the ring's outer edge meets the view edge. For example, a width of 200 gives radius
        // 97 and a stroke covering 94 to 100.
        path.addCircle(getWidth()/2f,getHeight()/2f,getWidth()/2-3, Path.Direction.CCW);
        canvas.drawPath(path,mPaint);
    }
}
