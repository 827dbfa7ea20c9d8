// Stand-in for Google Play services wallet (Android Pay): the billing side. Nothing is ever
// charged by itself: every wallet request is answered, on the main thread, through the asking
// activity's onActivityResult with RESULT_ERROR (1) and EXTRA_ERROR_CODE ERROR_CODE_DECLINED,
// unless a test has set the next answer with answerNextWith (e.g. RESULT_OK with a FullWallet).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.u;

import java.lang.reflect.Method;

public final class Payments {
    public static final int RESULT_ERROR = 1;
    public static final int ERROR_CODE_DECLINED = 409;
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";

    private static Integer nextResultCode;
    private static Intent nextData;

    Payments() {
    }

    /** Sets the answer to the next wallet request (a test's own call). */
    public static synchronized void answerNextWith(int resultCode, Intent data) {
        nextResultCode = resultCode;
        nextData = data;
    }

    /** loadFullWallet: answered through the client's activity with requestCode. */
    public void a(u client, FullWalletRequest request, int requestCode) {
        // The request's transaction id, currency and price are ignored here; Play services charges
        // the masked wallet the request names. In this stub the answer depends only on what
        // answerNextWith set before, and is otherwise a decline.
        answer(client.getContext(), requestCode);
    }

    /** Answers a wallet request made from context (an activity) under requestCode. */
    public static void answer(Context context, final int requestCode) {
        final Activity activity = findActivity(context);
        final int resultCode;
        final Intent data;
        synchronized (Payments.class) {
            if (nextResultCode != null) {
                resultCode = nextResultCode;
                data = nextData;
                nextResultCode = null;
                nextData = null;
            } else {
                resultCode = RESULT_ERROR;
                data = new Intent().putExtra(EXTRA_ERROR_CODE, ERROR_CODE_DECLINED);
            }
        }
        if (activity == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
