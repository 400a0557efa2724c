/*
 * Binds a list of image file paths to a RecyclerView, one cell per path, with Glide loading each
 * path into the cell's ImageView. refresh swaps in the whole list and redraws every cell.
 */
package a.color.call.master.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import a.color.call.master.R;

/**
 * Grid of AlbumTestActivity: shows each picked picture path, one square cell per image.
 */
public final class ImageTestAdapter extends RecyclerView.Adapter<ImageTestAdapter.Holder> {
    private final Context context;
    private ArrayList<String> images = new ArrayList<>();

    public ImageTestAdapter(Context context) {
        this.context = context;
    }

    public void refresh(ArrayList<String> images) {
        // The given list is kept, not copied. It must not be null, since getItemCount reads its
        // size.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide loads off the main thread and cancels a cell's previous load when the holder is
        // reused.
        Glide.with(context).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
