/*
 * Activity that shows a three-column image grid filled from its launch intent. With the "is_model"
 * extra it shows one picture, by a resource URI built from a resource id. Otherwise it shows the
 * path in the "select_result" extra, if present. ImageTestAdapter receives the list through
 * refresh.
 */
package a.color.call.master.ui.album;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.color.call.master.R;
import a.color.call.master.ui.album.adapter.ImageTestAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AlbumTestActivity extends AppCompatActivity {
    /**
     * Created in the constructor, so onCreate can add to it straight away.
     */
    private ArrayList<String> images;
    private ImageTestAdapter mAdapter;

    private static final int SINGLE_CODE = 1;

    /**
     * Companion is an empty holder.
     */
    public static final Companion Companion = new Companion( (DefaultConstructorMarker) null);

    public AlbumTestActivity() {
        this.images = new ArrayList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album_test);
        RecyclerView rvImage = (RecyclerView)this.findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        this.mAdapter = new ImageTestAdapter(this);
        rvImage.setAdapter(this.mAdapter);
        Intent intent = this.getIntent();
        // In model mode the grid shows the model picture, by its resource URI.
        if (intent.getBooleanExtra("is_model", false)) {
            this.images.add("android.resource://" + getPackageName() + "/" + intent.getIntExtra("model_picture_res_id", 0));
            this.mAdapter.refresh(this.images);
        } else {
            // When this extra is missing, the list stays empty and the grid is refreshed with no
            // images.
            String selectResult = intent.getStringExtra("select_result");
            if (selectResult != null) {
                this.images.add(selectResult);
            }
            if (this.mAdapter != null) {
                this.mAdapter.refresh(this.images);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
