/*
 * Base for handlers of request results: subclasses implement onResult, may override the empty
 * onZoomChanged, and can use the stored context.
 */
package com.dorvevia.world;

import android.content.Context;

public abstract class ApiCallback {

    public Context context;

    public ApiCallback(Context aContext){
        context = aContext;
    }

    public void onZoomChanged(float zoom){

    }

    public abstract void onResult(int requestCode, HttpResult result);
}
