/*
 * Base activity that hosts a fixed array of tab fragments in one container and shows one at a
 * time, hiding the previous tab and adding or showing the next in a single transaction. initView
 * first removes every fragment the manager already holds, such as ones restored after recreation.
 * It then takes the array from the subclass and adds the default or saved tab. The selected index
 * is saved under the key "position" so it survives recreation, and a currentSelect of -1 means no
 * tab is shown.
 */
package org.ixrenix.coingame.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

/**
 * 使用TabFragment的Activity
 */
public abstract class TabFragmentActivity extends BaseActivity2 {
    /** 当前选中的tab */
    public int currentSelect = -1;
    /**
     * Only read in initView, so setDefaultSelect must be called before initView for the new value
     * to take effect.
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
     * Returning false makes initView show no tab and leaves currentSelect at -1 until a
     * chooseFragment call.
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
        if (position == currentSelect) {
            return false;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentSelect >= 0) {
            ft.hide(fragments[currentSelect]);
        }
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        // A fragment not yet in the manager is added. After that it stays added and is only hidden
        // or shown, so it keeps its state across tab switches.
        if (!fs.contains(fragments[position])) {
            ft.add(replaceLayout(), fragments[position]);
        } else {
            ft.show(fragments[position]);
        }
        ft.commit();
        currentSelect = position;
        return true;
    }

    public boolean chooseFragment(Fragment fragment) {
        if (currentSelect >= 0 && fragment == fragments[currentSelect]) {
            return false;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentSelect >= 0) {
            ft.hide(fragments[currentSelect]);
        }
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (!fs.contains(fragment)) {
            ft.add(replaceLayout(), fragment);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        // The index is looked up in the array; a fragment not in it yields -1, so the next switch
        // hides nothing.
        currentSelect = Arrays.asList(fragments).indexOf(fragment);
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs.size() != 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment f : fs) {
                ft.remove(f);
            }
            ft.commit();
        }
        fragments = getFragments();
        if (isShowNow()) {
            currentSelect = defaultSelect;
            if (savedInstanceState != null) {
                // The position written by onSaveInstanceState overrides defaultSelect.
                currentSelect = savedInstanceState.getInt("position", currentSelect);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(replaceLayout(), fragments[currentSelect]);
            ft.commit();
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
