/*
 * Adapts a list of PhotoSlot objects to a ViewPager. instantiateItem builds an ImageView from the
 * slot's full bitmap and adds it to the pager, and destroyItem removes it again. isViewFromObject
 * matches a page view with the key that instantiateItem returned.
 */
package com.dorvevia.world.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevia.world.PhotoSlot;

import java.util.ArrayList;

/**
 * Pages through photo slots, one full-size picture a page.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private final Activity activity;
	private final ArrayList<PhotoSlot> photos;

	public PhotoPagerAdapter(Activity activity, ArrayList<PhotoSlot> photos) {
		this.activity = activity;
		// The caller's list is kept by reference, and getCount reads its current size.
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(activity);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The bitmap is fetched each time a page is created, so paging away and back fetches it
		// again.
		page.setImageBitmap(photos.get(position).getFullBitmap());
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
