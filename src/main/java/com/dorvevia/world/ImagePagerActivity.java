/*
 * Shows a list of photos in a swipeable full-screen pager, opening at a chosen index. start()
 * hands over the list and index through static fields, because nothing is put in the Intent, and
 * onCreate reads them back.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.dorvevia.world.view.PhotoPagerAdapter;
import com.github.chrisbanes.photoview.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
	private static ArrayList<PhotoSlot> photos;
	private static int startIndex = 0;
	private PhotoPagerAdapter adapter;
	private HackyViewPager pager;

	public static void start(Activity context, ArrayList<PhotoSlot> photos, int index) {
		ImagePagerActivity.photos = photos;
		ImagePagerActivity.startIndex = index;
		context.startActivity(new Intent(context, ImagePagerActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.activity_image_pager);

		// A null or empty list shows a toast and closes before any adapter is built.
		if(photos == null || photos.size() == 0) {
			Toast.makeText(this, "No photos", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		if(photos.size() > 1) {
			Toast.makeText(this, ResourceIds.slide_to_see_more, Toast.LENGTH_LONG).show();
		}
		// An out-of-range index falls back to the first photo; for example, index 5 with three
		// photos opens photo 0.
		if(startIndex < 0 || startIndex > (photos.size() - 1))
			startIndex = 0;
		this.adapter = new PhotoPagerAdapter(this, photos);
		this.pager = (HackyViewPager) findViewById(ViewIds.imagePager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(startIndex);
	}
}
