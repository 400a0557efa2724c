// Stand-in for android-gif-drawable (pl.droidsonroids.gif; its GIF decoder is native and cannot load in a JVM):
// decodes the GIF's first frame with BitmapFactory and draws it; start/stop only keep the running flag.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running = true;

    /** Throws IOException when the resource cannot be read or is not an image. */
    public GifDrawable(Resources res, int id) throws IOException {
        this(res.openRawResource(id));
    }

    /** Throws IOException when the asset cannot be read or is not an image. */
    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        this(assets.open(assetName));
    }

    private GifDrawable(InputStream in) throws IOException {
        try {
            frame = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // Any image BitmapFactory reads, such as PNG or JPEG, is accepted here, while
        // android-gif-drawable accepts only GIF data and throws its GifIOException, an
        // IOException, for anything else.
        if (frame == null) {
            throw new IOException("not a decodable image");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
