/*
 * Backs a photo grid in a RecyclerView. refresh supplies the image list and whether two fixed
 * sample tiles lead the grid. getItemViewType splits positions into sample tiles and photo tiles,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads each photo with
 * Glide and wires its click handler. The current selection lives in mSelectImages, which
 * setSelectedImages fills from paths and isFull caps; each bound photo reads it to set its
 * overlay. Until refresh runs the list is null, so the grid is empty and setSelectedImages selects
 * nothing.
 */
package a.color.call.master.ui.album.adapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import a.color.call.master.R;
import a.color.call.master.ui.album.entity.Image;
import a.color.call.master.utils.LogUtils;
import a.color.call.master.utils.albumutils.ExtendFunKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType, onBindViewHolder and onCreateViewHolder compare against
     * the literals 100 and 101, so editing these constants alone changes no behaviour.
     */
    public static final int ITEM_TYPE_PHOTO = 101;
    public static final int ITEM_TYPE_SHOW_MODEL = 100;
    public static final Companion Companion = new Companion();
    private Context context;
    private ArrayList<Image> mImages;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    /**
     * Selection cap used by isFull; zero or less puts no cap on multi-select.
     */
    private int mMaxCount;
    private boolean isSingle;
    private ArrayList<Image> mSelectImages;
    private OnImageSelectListener mSelectListener;
    private OnDefaultModelClickListener onDefaultModelClickListener;
    /**
     * When true the grid gets two leading sample tiles, so each photo sits two adapter positions
     * after its index in mImages.
     */
    private boolean showModel;

    public interface OnImageSelectListener {
        void onImageSelect(Image image, boolean selected, int count);
    }

    public interface OnDefaultModelClickListener {
        void onDefaultClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Image image, View view, int position);
    }

    public ImageAdapter(Context context, int mMaxCount, boolean isSingle) {
        this.context = context;
        this.mMaxCount = mMaxCount;
        this.isSingle = isSingle;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.mInflater = inflater;
        this.mSelectImages = new ArrayList<>();
    }

    /**
     * Full in single mode once one image is picked, or once the count equals a positive mMaxCount;
     * e.g. with mMaxCount 3 and three selected it returns true, while mMaxCount 0 never ends
     * multi-select.
     */
    private final boolean isFull() {
        return this.isSingle && this.mSelectImages.size() == 1
                || this.mMaxCount > 0 && this.mSelectImages.size() == this.mMaxCount;
    }

    /**
     * Selection shows only through the mask's alpha, 0.5 selected and 0.2 not. Both branches set
     * it because recycled holders would otherwise keep the previous item's alpha.
     */
    private final void setItemSelect(ImageHolder holder, boolean selected) {
        if (selected) {
            holder.getIvMasking().setAlpha(0.5f);
        } else {
            holder.getIvMasking().setAlpha(0.2f);
        }
    }

    /**
     * Throws NullPointerException until refresh has supplied a list.
     */
    public final ArrayList<Image> getData() {
        ArrayList<Image> arrayList = this.mImages;
        if (arrayList != null) {
            return arrayList;
        }
        throw new NullPointerException();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // With sample tiles on, 10 images give 12 items; a null list gives 0 either way, so the
        // sample tiles also stay hidden until a list is set.
        return this.showModel
                ? (this.mImages == null ? 0 : this.mImages.size() + 2)
                : (this.mImages == null ? 0 : this.mImages.size());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only positions 0 and 1 become sample tiles, and only while showModel is set; everything
        // else is a photo.
        return (this.showModel && (position == 0 || position == 1)) ? 100 : 101;
    }

    public final ArrayList<Image> getSelectImages() {
        return this.mSelectImages;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 101) {
            final ImageHolder imageHolder = (ImageHolder) holder;
            // The two model items come first, so image indices are shifted by two
            Image image = this.showModel ? this.mImages.get(position - 2) : this.mImages.get(position);
            if (this.showModel) {
                // Writes the list index back into the image, e.g. adapter position 5 with sample
                // tiles stores 3.
                image.setPosition(position - 2);
            } else {
                image.setPosition(position);
            }
            // Loads from the image path with no disk cache, centre-cropped, and shows a half-size
            // thumbnail first.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(image.getPath());
            GenericTransitionOptions<Drawable> transitionOptions = new GenericTransitionOptions<>();
            transitionOptions.transition(android.R.anim.slide_in_left);
            requestBuilder.transition(transitionOptions);
            requestBuilder.transition(new DrawableTransitionOptions().crossFade(150));
            RequestBuilder<Drawable> optionsBuilder = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop());
            optionsBuilder.thumbnail(0.5f);
            optionsBuilder.into(imageHolder.getIvImage());
            // Checked on every bind so a recycled holder matches the current selection.
            if (this.mSelectImages.contains(image)) {
                setItemSelect(imageHolder, true);
            } else {
                setItemSelect(imageHolder, false);
            }
            // Captured so the click handler reports the image bound here.
            final Image boundImage = image;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (ImageAdapter.this.showModel) {
                        ImageAdapter.OnItemClickListener onItemClickListener = ImageAdapter.this.mItemClickListener;
                        if (onItemClickListener == null) {
                            throw new NullPointerException();
                        }
                        Image clickedImage = boundImage;
                        View itemView = imageHolder.itemView;
                        // The item listener must be set before a photo is clicked, or this throws.
                        // The index comes from getAdapterPosition at click time, minus two for the
                        // sample tiles, so it follows the holder's current place instead of the
                        // bind-time position.
                        onItemClickListener.onItemClick(clickedImage, itemView, imageHolder.getAdapterPosition() - 2);
                    } else {
                        ImageAdapter.OnItemClickListener onItemClickListener2 = ImageAdapter.this.mItemClickListener;
                        if (onItemClickListener2 == null) {
                            throw new NullPointerException();
                        }
                        Image clickedImage = boundImage;
                        View itemView = imageHolder.itemView;
                        onItemClickListener2.onItemClick(clickedImage, itemView, imageHolder.getAdapterPosition());
                    }
                    // Logs the position captured at bind time, which can differ from the adapter
                    // position reported above.
                    LogUtils.e("ModelClick", "position--->" + position);
                }
            });
        } else if (getItemViewType(position) == 100) {
            final ImageModelHolder imageModelHolder = (ImageModelHolder) holder;
            // The drawable id goes into the image view's tag, so code handed this tile can read
            // which sample it shows.
            if (position == 0) {
                imageModelHolder.getIvImage().setImageResource(R.drawable.model_one);
                imageModelHolder.getIvImage().setTag(Integer.valueOf(R.drawable.model_one));
            } else if (position == 1) {
                imageModelHolder.getIvImage().setImageResource(R.drawable.model_two);
                imageModelHolder.getIvImage().setTag(Integer.valueOf(R.drawable.model_two));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Uses the bind-time position. Unlike photo clicks, a missing model listener
                    // is simply skipped.
                    int clickedPosition = position;
                    if (clickedPosition == 0) {
                        ImageAdapter.OnDefaultModelClickListener onDefaultModelClickListener = ImageAdapter.this.onDefaultModelClickListener;
                        if (onDefaultModelClickListener != null) {
                            View itemView = imageModelHolder.itemView;
                            onDefaultModelClickListener.onDefaultClick(itemView, 0);
                        }
                    } else if (clickedPosition == 1) {
                        ImageAdapter.OnDefaultModelClickListener onDefaultModelClickListener2 = ImageAdapter.this.onDefaultModelClickListener;
                        if (onDefaultModelClickListener2 != null) {
                            View itemView = imageModelHolder.itemView;
                            onDefaultModelClickListener2.onDefaultClick(itemView, 1);
                        }
                    }
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 100 inflates the sample-tile layout; any other type gets the photo layout.
        if (viewType == 100) {
            View inflate = this.mInflater.inflate(R.layout.adapter_image_model_item, parent, false);
            return new ImageModelHolder(inflate);
        }
        View inflate2 = this.mInflater.inflate(R.layout.adapter_images_item, parent, false);
        return new ImageHolder(inflate2);
    }

    /**
     * Keeps the caller's list by reference and leaves the selection as it is; the full notify
     * rebinds every tile, including the sample tiles when showModel changes.
     */
    public final void refresh(ArrayList<Image> data, boolean showModel) {
        this.showModel = showModel;
        this.mImages = data;
        notifyDataSetChanged();
    }

    public final void setOnImageSelectListener(OnImageSelectListener listener) {
        this.mSelectListener = listener;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public final void setOnModelClickListener(OnDefaultModelClickListener onDefaultModelClickListener) {
        this.onDefaultModelClickListener = onDefaultModelClickListener;
    }

    /**
     * Rebuilds the selection from paths. Each path selects the first image whose path equals it
     * (null matches null), images already chosen are not added twice, and the loop stops once
     * isFull holds. E.g. in single mode with two matching paths only the first is selected. With
     * no list it returns before notifying, leaving the selection empty.
     */
    public final void setSelectedImages(ArrayList<String> selected) {
        this.mSelectImages.clear();
        if (this.mImages == null) {
            return;
        }
        for (String path : selected) {
            if (isFull()) {
                return;
            }
            for (Image image : this.mImages) {
                String imagePath = image.getPath();
                if (path == null ? imagePath == null : path.equals(imagePath)) {
                    if (!this.mSelectImages.contains(image)) {
                        this.mSelectImages.add(image);
                    }
                    // Stops at the first image with this path, so later images sharing it stay
                    // unselected.
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for a sample tile; it only keeps the image view that onBindViewHolder fills with a
     * fixed drawable.
     */
    public static final class ImageModelHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;

        public ImageModelHolder(View itemView) {
            super(itemView);
            this.ivImage = (ImageView) ExtendFunKt.find(itemView, R.id.iv_image);
        }

        public final ImageView getIvImage() {
            return this.ivImage;
        }

        public final void setIvImage(ImageView ivImage) {
            this.ivImage = ivImage;
        }
    }

    /**
     * Holder for a photo tile: the image Glide loads into and the mask whose alpha marks
     * selection.
     */
    public static final class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private ImageView ivMasking;

        public ImageHolder(View itemView) {
            super(itemView);
            this.ivImage = (ImageView) ExtendFunKt.find(itemView, R.id.iv_image);
            this.ivMasking = (ImageView) ExtendFunKt.find(itemView, R.id.iv_masking);
        }

        public final ImageView getIvImage() {
            return this.ivImage;
        }

        public final ImageView getIvMasking() {
            return this.ivMasking;
        }

        public final void setIvImage(ImageView ivImage) {
            this.ivImage = ivImage;
        }

        public final void setIvMasking(ImageView ivMasking) {
            this.ivMasking = ivMasking;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
