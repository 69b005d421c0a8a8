/*
 * Supplies the two pages of a swipe view, OppaFragment at position 0 and UnnieFragment at position
 * 1, with titles from string resources. instantiateItem records each fragment the pager attaches
 * in a SparseArray keyed by position, and destroyItem drops it. getFragment can then return the
 * live fragment for a page, or null when that page is not attached.
 */
package com.lorderen.wallpapers.sample.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorderen.wallpapers.sample.R;
import com.lorderen.wallpapers.sample.fragments.OppaFragment;
import com.lorderen.wallpapers.sample.fragments.UnnieFragment;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {
    /**
     * These constants are compile-time constants, which lets the position fields below serve as
     * switch case labels.
     */
    private final int pageCount = 2;
    private final int firstPosition = 0;
    private final int secondPosition = 1;

    private Context context;
    /**
     * Holds only fragments that are currently instantiated; destroyItem keeps it in step with the
     * pager.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public WallpaperPagerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case firstPosition:
                return OppaFragment.newInstance();
            case secondPosition:
                return UnnieFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager restored instead of one from getItem.
        // Recording the result here captures both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case firstPosition:
                return context.getString(R.string.SET1);
            case secondPosition:
                return context.getString(R.string.SET2);
            default:
                return "";
        }
    }

    /**
     * Returns null for a position that is not currently instantiated or that is out of range.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
