/*
 * Holds one process-wide locale. setLocale stores it and makes it the JVM default, and applyLocale
 * later writes it into the application's resource configuration. With a null locale, both methods
 * change nothing beyond clearing the stored value.
 */
package com.dorvevia.world;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
	
    private static Locale locale;

    public static void applyLocale(Application app) {
    	if (locale != null) {
	        Resources res = app.getBaseContext().getResources();
	        Configuration config = new Configuration(res.getConfiguration());
	        config.locale = locale;
	        res.updateConfiguration(config, res.getDisplayMetrics());
    	}
    }
    
    public static void setLocale(Locale locale) {
    	LocaleHelper.locale = locale;
    	if (LocaleHelper.locale != null) {
    		Locale.setDefault(LocaleHelper.locale);
    	}
    }
}
