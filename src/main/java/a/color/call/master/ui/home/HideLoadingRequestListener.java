/*
 * Is attached to a Glide request for a LoadingImageView. Whichever callback ends the request turns
 * the view's loading state off and returns false, so Glide still runs its own handling: the error
 * drawable on failure, or setting the image on success.
 */
package a.color.call.master.ui.home;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import a.color.call.master.widget.LoadingImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

// Hides the loading indicator once the preview has loaded or failed.
public final class HideLoadingRequestListener implements RequestListener<Drawable> {
    /**
     * Each listener is bound to one view for the life of the request.
     */
    final LoadingImageView loadingImageView;

    HideLoadingRequestListener(LoadingImageView loadingImageView) {
        this.loadingImageView = loadingImageView;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The loading indicator is also cleared on failure, so a bad URL does not leave it
        // showing.
        this.loadingImageView.setShowLoading(false);
        // Returning false leaves the failure unconsumed.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        // Returning false leaves the loaded drawable to be set on the target as normal.
        this.loadingImageView.setShowLoading(false);
        return false;
    }
}
