// Stand-in for the Facebook SDK's share dialog (obfuscated name com.facebook.share.a.a_2). Nothing
// goes to Facebook: each content shown is recorded with its mode, for a test to read
// (getShown). Links can always be shared; photos only when the Facebook app
// (com.facebook.katana) is installed, which a test may arrange through the package manager.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.ab;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	/** One shown content: a ShareLinkContent or a SharePhotoContent, and the mode. */
	public static final class Shown {
		public final Object content;
		public final d mode;

		Shown(Object content, d mode) {
			this.content = content;
			this.mode = mode;
		}
	}

	private static final List<Shown> shown = new ArrayList<Shown>();

	/**
	 * The activity is ignored.
	 */
	public a_2(Activity activity) {
	}

	/** Whether content of this type can be shared. */
	public static boolean a(Class<?> contentType) {
		if (contentType == ShareLinkContent.class) {
			return true;
		}
		if (contentType == SharePhotoContent.class) {
			Context context = ab.getApplicationContext();
			if (context == null) {
				return false;
			}
			try {
				context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Only records; no dialog opens and no share result is ever reported, unlike the SDK's show.
	 */
	public void a(ShareLinkContent content, d mode) {
		record(content, mode);
	}

	public void a(SharePhotoContent content, d mode) {
		record(content, mode);
	}

	private static void record(Object content, d mode) {
		synchronized (shown) {
			shown.add(new Shown(content, mode));
		}
	}

	/** Everything shown so far, oldest first. */
	public static List<Shown> getShown() {
		synchronized (shown) {
			return new ArrayList<Shown>(shown);
		}
	}

	public static void clearShown() {
		synchronized (shown) {
			shown.clear();
		}
	}
}
