package a.color.call.master.widget;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RectInitializer extends Lambda<Rect> implements Function0<Rect> {
    public static final RectInitializer INSTANCE = new RectInitializer();

    RectInitializer() {
        super(0);
    }

    @Override
    public final Rect invoke() {
        // One lazily created Rect, reused for every frame instead of allocating during each draw.
        return new Rect();
    }
}
