/*
 * Closes the facility screen and reports RESULT_OK to the activity that started it.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.view.View;

class FacilityCloseClick implements View.OnClickListener
{
    final FacilityActivity owner;

    FacilityCloseClick(FacilityActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The result has to be set before finish so the caller receives it.
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
