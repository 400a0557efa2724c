/*
 * Builds avatar drawables for a call screen: a background picked by hashing a number string into
 * one of seven named drawables, and a portrait picked by the first character of a name. When no
 * portrait drawable matches, that character is drawn as white bold text onto a bitmap instead.
 * Both lookups go by resource name through getIdentifier in the given context's own package, so
 * the drawables must exist there under exactly those names.
 */
package a.color.call.master.answer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AvatarResHelper {

    /**
     * text -> 图片
     */
    private static Bitmap getAvatarBitmap(Context context,String text,int size){
        // Size is taken as dp and turned into pixels for a square bitmap; for example, size 100 at
        // density 2.0 gives 200 by 200 pixels.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,size,context.getResources()
                .getDisplayMetrics());
        int h = w;
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        // The text size is fixed at 45sp whatever the requested size, so small sizes can crop the
        // glyph.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,45);
        tv.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
        tv.setText(text);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,View.MeasureSpec.EXACTLY);
        // The TextView is never attached to a window, so measure and layout must run before the
        // drawing cache is taken; without them the view has zero size and there is nothing to
        // capture.
        tv.measure(widthMeasureSpec,heightMeasureSpec);
        tv.layout(0,0,w,h);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmap = tv.getDrawingCache();
        return bitmap;
    }

    public static Drawable getImageBgDrawable(Context imgContext,Context backUpContext,String num,int defaultImage){
        if(TextUtils.isEmpty(num))
            return ContextCompat.getDrawable(imgContext,defaultImage);

        // Sums the character codes and reduces them mod 7 to an index from 0 to 6. For example,
        // "12" gives 49 + 50 = 99 and 99 % 7 = 1, so the result is image_bg_1. The same number
        // always maps to the same background.
        int defaultAvatarNumber = 0;
        for(int i = 0; i < num.length(); i++){
            char c = num.charAt(i);
            defaultAvatarNumber += c;
        }
        defaultAvatarNumber = defaultAvatarNumber % 7;

        int id = imgContext.getResources().getIdentifier("image_bg_" + defaultAvatarNumber,"drawable",imgContext.getPackageName());
        // When the named drawable is missing, the default is loaded from backUpContext, while the
        // empty-number case above loads it from imgContext.
        return id == 0 ? backUpContext.getResources().getDrawable(defaultImage) : imgContext.getResources().getDrawable(id);
    }

    /**
     *
     * @param context  用于资源查找
     * @param defaultContext  备用上下文
     * @param name  名字
     * @param defaultImageRes  默认图片
     */
    public static Drawable getImageDrawable(Context context,Context defaultContext,String name,int defaultImageRes,int size){
        if(TextUtils.isEmpty(name))
            return ContextCompat.getDrawable(context,defaultImageRes);
        // Only the first character counts and it is lowercased, so "Bob" looks up img_portrait_b;
        // characters with no case stay as they are.
        char c = name.charAt(0);
        int id = context.getResources().getIdentifier("img_portrait_" + String.valueOf(c).toLowerCase(),"drawable",context.getPackageName());
        if(id == 0){
            Bitmap bitmap = getAvatarBitmap(context,String.valueOf(c),size);
            return new BitmapDrawable(bitmap);
        }else{
            return context.getResources().getDrawable(id);
        }
    }

}
