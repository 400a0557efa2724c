/*
 * Loads a URL into an ImageView through Glide with one shared set of options: center crop, high
 * priority, a loading placeholder, no animation and disk caching of all data. The options are
 * built once in the static initializer and applied on every load call, after which a cross-fade
 * transition is set.
 */
package org.ixrenix.coingame.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import org.ixrenix.coingame.AppDrawables;

public class ImageLoader {
    public static final RequestOptions requestOptions;

    static {
        RequestOptions options = new RequestOptions();
        requestOptions = (RequestOptions) options.centerCrop().priority(Priority.HIGH).placeholder(AppDrawables.game_img_loading).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static void load(Context context, String imageUrl, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl).apply(requestOptions);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(imageView);
    }
}
