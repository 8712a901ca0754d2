/*
 * Pages a ViewPager through a fixed list of views: each page adds its given view to the container,
 * and the same view object serves as the page key. The view is removed again when the page is
 * destroyed.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Full-screen image viewer pages: one given view per image.
 */
public class ImageViewPageAdapter extends PagerAdapter {
    private List<? extends View> views;

    public ImageViewPageAdapter(Context context, List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned from instantiateItem is the view itself, so a plain identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view here is required, since a view can have only one parent and this same
        // view is added again when the page comes back.
        container.removeView((View) object);
    }
}
