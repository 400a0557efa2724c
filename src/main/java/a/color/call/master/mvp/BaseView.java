package a.color.call.master.mvp;

import O00000oO.O000000o.O00000Oo.O000000o_2;

import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import android.content.Context;

public interface BaseView {

    void starProgress();

    void endProgress();

    VaryViewHelper getViewHelper();

    Context getActivityContext();

    O000000o_2 getCompositeDisposable();
}
