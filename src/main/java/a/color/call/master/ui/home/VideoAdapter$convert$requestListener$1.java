package a.color.call.master.ui.home;

import O00000o0.O000000o.O000000o.O00000oo.O000000o.O0000OOo_2;
import O00000o0.O000000o.O000000o.O00000oo.O00000oO_2;

import a.color.call.master.widget.LoadingImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.O00000Oo.O000O00o;

// Hides the loading indicator once the preview has loaded or failed.
public final class VideoAdapter$convert$requestListener$1 implements O00000oO_2<Drawable> {
    final LoadingImageView $loadingImageView;

    VideoAdapter$convert$requestListener$1(LoadingImageView loadingImageView) {
        this.$loadingImageView = loadingImageView;
    }

    @Override
    public boolean onLoadFailed(O000O00o exception, Object model, O0000OOo_2<Drawable> target, boolean isFirstResource) {
        // The loading indicator is also cleared on failure, so a bad URL does not leave it
        // showing.
        this.$loadingImageView.setShowLoading(false);
        // Returning false leaves the failure unconsumed.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, O0000OOo_2<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        // Returning false leaves the loaded drawable to be set on the target as normal.
        this.$loadingImageView.setShowLoading(false);
        return false;
    }
}
