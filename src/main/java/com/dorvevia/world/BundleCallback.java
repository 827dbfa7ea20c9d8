/*
 * Callback type with one method, handleBundle, which is handed a Bundle.
 */
package com.dorvevia.world;

import android.os.Bundle;

public interface BundleCallback {

   void handleBundle(Bundle bundle);
}
