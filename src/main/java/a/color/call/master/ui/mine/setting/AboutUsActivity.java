/*
 * Shows the about screen. getContentViewId supplies the layout. initView sets the title, makes the
 * back arrow finish the activity, and shows the version name prefixed with "v". The lifecycle
 * overrides only call their super methods.
 */
package a.color.call.master.ui.mine.setting;

import a.color.call.master.utils.AppUtils;

import a.color.call.master.R;
import a.color.call.master.base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class AboutUsActivity
        extends BaseActivity {
    @Override
    protected void initView(Bundle bundle) {
        TextView tv_title = (AppCompatTextView) this.findViewById(R.id.tv_title);
        tv_title.setText(this.getString(R.string.about_us));
        ((AppCompatImageView) this.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });
        TextView tv_version = (AppCompatTextView) this.findViewById(R.id.tv_version);
        StringBuilder builder = new StringBuilder();
        // For example, a version name of 1.2.0 gives the text "v1.2.0".
        builder.append("v");
        builder.append(AppUtils.getVersionName(this));
        String string = builder.toString();
        tv_version.setText(string);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
