package org.ixrenix.coingame.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 使用TabFragment的Activity
 */
public abstract class TabFragmentActivity extends BaseActivity2 {
    /** 当前选中的tab */
    public int currentSelect = -1;
    /**
     * Index shown first when isShowNow() is true and no saved position exists; it must be set
     * before initView runs.
     */
    private int defaultSelect = 0;
    public Fragment[] fragments;

    /**
     * tabFragment的容器id
     */
    public abstract int replaceLayout();

    /**
     * 要切换的Fragment集合
     */
    public abstract Fragment[] getFragments();

    /**
     * When this returns false, initView shows nothing and leaves currentSelect at -1.
     */
    public boolean isShowNow() {
        return true;
    }

    /**
     * 选择显示到tab栏目上的Fragment
     *
     * @param position Fragment的位置
     */
    public boolean chooseFragment(int position) {
        // Selecting the current tab again does nothing and returns false, so callers can tell
        // whether a switch happened.
        if (position == currentSelect) {
            return false;
        }
        FragmentTransaction ft = getSupportFragmentManager().O000000o();
        // -1 means nothing is shown yet, so there is no previous fragment to act on.
        if (currentSelect >= 0) {
            ft.O00000o0(fragments[currentSelect]);
        }
        List<Fragment> fs = getSupportFragmentManager().O00000o0();
        // A fragment the manager already lists is not added a second time. A fragment used for the
        // first time is added into replaceLayout().
        if (!fs.contains(fragments[position])) {
            ft.O000000o(replaceLayout(), fragments[position]);
        } else {
            ft.O00000oO(fragments[position]);
        }
        ft.O00000Oo();
        currentSelect = position;
        return true;
    }

    public boolean chooseFragment(Fragment fragment) {
        if (currentSelect >= 0 && fragment == getFragments()[currentSelect]) {
            return false;
        }
        FragmentTransaction ft = getSupportFragmentManager().O000000o();
        if (currentSelect >= 0) {
            ft.O00000o0(fragments[currentSelect]);
        }
        List<Fragment> fragments = getSupportFragmentManager().O00000o0();
        if (!fragments.contains(fragment)) {
            ft.O000000o(replaceLayout(), fragment);
        } else {
            ft.O00000oO(fragment);
        }
        ft.O00000Oo();
        currentSelect = fragments.indexOf(fragment);
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<Fragment> fs = getSupportFragmentManager().O00000o0();
        // Fragments still held by the manager each get one call in a single transaction, before
        // the new array is taken.
        if (fs.size() != 0) {
            FragmentTransaction ft = getSupportFragmentManager().O000000o();
            for (Fragment f : fs) {
                ft.O00000o(f);
            }
            ft.O00000Oo();
        }
        fragments = getFragments();
        if (isShowNow()) {
            currentSelect = defaultSelect;
            // The "position" saved by onSaveInstanceState overrides defaultSelect. It must be a
            // valid index into fragments.
            if (savedInstanceState != null) {
                currentSelect = savedInstanceState.getInt("position", currentSelect);
            }
            FragmentTransaction ft = getSupportFragmentManager().O000000o();
            ft.O000000o(replaceLayout(), fragments[currentSelect]);
            ft.O00000Oo();
        } else {
            currentSelect = -1;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        fragments = null;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentSelect);
    }

    public void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }
}
