/*
 * Empty shadow classes: since they shadow no methods, every TabHost and TabSpec call runs the
 * framework's own code, so tests can click real tab indicators.
 */
package com.dorvevia.world;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost shadow keeps tabs in a list and never puts their
 * indicators in the TabWidget, which the app's screens read. These empty shadows take its place
 * so the framework's real TabHost runs (named in robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
