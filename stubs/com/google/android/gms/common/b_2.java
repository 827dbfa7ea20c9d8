// Stand-in for Google Play services: the Play services availability check (obfuscated).
// a() the shared instance; a(Context) answers SUCCESS (0): the stand-ins are always there,
// unless a test's own call sets another status.
// a(int) tells whether an error can be fixed by the user; a(Activity, int, int) gives the
// dialog for such an error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private static int status = ConnectionResult.SUCCESS;

    b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return status;
    }

    /** Test hook: the status that the check answers. */
    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    /**
     * Only SERVICE_MISSING is fixable here, while Play services also lets the user fix other
     * codes, such as a needed update or a disabled service.
     */
    public boolean a(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
