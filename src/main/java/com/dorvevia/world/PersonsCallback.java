/*
 * Routes request results back to PersonsActivity by request code. For code 1, a 200 response goes
 * to onPersonsFetched, and fetchPersons is then called whatever the status. For code 2, a 200 body
 * goes to onLocationsFetched; otherwise the body is shown in a long toast. Other codes are
 * ignored.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

class PersonsCallback extends ApiCallback {

    final PersonsActivity activity;

    PersonsCallback(PersonsActivity personsActivity, Context from) {
        super(from);

        activity = personsActivity;
    }

    @Override
    public void onResult(int requestCode, HttpResult httpResult){
        boolean success = httpResult.statusCode == 200;

        switch (requestCode){
            case 1:
                if (success){
                    activity.onPersonsFetched(httpResult);
                }
                activity.fetchPersons();
                break;
            case 2:
                if (success) {
                    activity.onLocationsFetched(httpResult.body);
                } else {
                    // The toast uses the context passed to the constructor as from, not the
                    // activity field.
                    Toast.makeText(context, httpResult.body, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
