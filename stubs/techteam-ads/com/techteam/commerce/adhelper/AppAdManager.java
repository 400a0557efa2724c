// Stand-in for the techteam ad helper's ad manager (com.techteam.commerce.adhelper.AppAdManager).
// No network and no ad network: loadAd(id) keeps one ad for the id and posts AdSucEvent on the main
// thread, as a finished load does. The extras of the request (a SparseArray) land in its extra Bundle, each
// under its key as text (key 100, the page name, as "VIDEO_KEY_STRING"). Showing a video form of that ad posts what a watched and closed
// video posts: AdRewardEvent (reward videos only) and then AdDismissEvent.
package com.techteam.commerce.adhelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;

import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.controller.AdRequestParam;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AppAdManager {
    /** The sparse key under which callers pass the name of the page that asked for the video. */
    private static final int VIDEO_KEY = 100;
    private static AppAdManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<AdWrapper> loaded = new SparseArray<>();
    private final Set<Integer> loading = new HashSet<>();

    public static synchronized AppAdManager getInstance() {
        if (instance == null) {
            instance = new AppAdManager();
        }
        return instance;
    }

    public void loadAd(int id) {
        loadAd(id, null);
    }

    public void loadAd(final int id, SparseArray<?> extras) {
        final AdWrapper ad = new AdWrapper(new AdRequestParam(id, toBundle(extras)));
        loading.add(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading.remove(id);
                loaded.put(id, ad);
                EventBus.getDefault().post(new AdSucEvent(id, ad));
            }
        });
    }

    public boolean isAdLoading(int id) {
        return loading.contains(id);
    }

    public IAdWrapper getAd(int id) {
        return loaded.get(id);
    }

    /** Hands out the loaded ad for display; it is spent, so the next show needs a new load. */
    public IAdWrapper adShown(int id) {
        AdWrapper ad = loaded.get(id);
        loaded.remove(id);
        return ad;
    }

    public void clean(int id) {
        loaded.remove(id);
    }

    /** Called by the video wrappers' show(): the video ends as a watched and closed one ends. */
    public void finishShow(final AdWrapper ad, final boolean rewarded) {
        final int id = ad.getAdRequestParam().getModuleId();
        loaded.remove(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewarded) {
                    EventBus.getDefault().post(new AdRewardEvent(id, ad));
                }
                EventBus.getDefault().post(new AdDismissEvent(id, ad));
            }
        });
    }

    private static Bundle toBundle(SparseArray<?> extras) {
        Bundle bundle = new Bundle();
        if (extras == null) {
            return bundle;
        }
        for (int i = 0; i < extras.size(); i++) {
            int key = extras.keyAt(i);
            Object value = extras.valueAt(i);
            String name = key == VIDEO_KEY ? "VIDEO_KEY_STRING" : String.valueOf(key);
            if (value instanceof Bundle) {
                bundle.putBundle(name, (Bundle) value);
            } else if (value instanceof String) {
                bundle.putString(name, (String) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(name, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(name, (Serializable) value);
            }
        }
        return bundle;
    }
}
