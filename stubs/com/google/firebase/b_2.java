// Stand-in for the Firebase core SDK: FirebaseApp under its obfuscated name. Initialising only
// records the application context; auth, database and storage are local stand-ins.
package com.google.firebase;

import android.content.Context;

public class b_2 {

    private static b_2 instance;

    final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    /** initializeApp(context): the default app, made once. */
    public static synchronized b_2 a(Context context) {
        if (instance == null) instance = new b_2(context.getApplicationContext());
        return instance;
    }

    /** The default app, or null before initializeApp (used by the storage stand-in). */
    public static synchronized b_2 getInstance() {
        // Returns null before a(context) has run, whereas FirebaseApp.getInstance() throws
        // IllegalStateException then.
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
