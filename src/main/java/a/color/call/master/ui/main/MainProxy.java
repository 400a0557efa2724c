/*
 * Declares the contract for a helper bound to one MainActivity: it supplies a content view id, a
 * replacement layout id and the fragments to show, and implements create, resume, stop and destroy
 * callbacks.
 */
package a.color.call.master.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class MainProxy {
    private final MainActivity activity;


    public final MainActivity getActivity() {
        return this.activity;
    }

    public abstract int getContentViewId();

    public abstract void onCreate(Bundle savedInstance);

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract int replaceLayout();

    public abstract Fragment[] getFragment();

    public MainProxy(MainActivity activity) {
        this.activity = activity;
    }
}
