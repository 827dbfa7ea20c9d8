package com.dorvevia.world;

import android.view.View;

/**
 * On any click, shows a message dialog on the activity. It passes the resolved kid_app_install
 * string and the unresolved kid_app_instruction resource id.
 */
class InstallHintClickListener implements View.OnClickListener {

    final PersonsActivity activity;

    InstallHintClickListener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View v){
        AppUtils.showMessageDialog(activity,
                        activity.getString(R.string.kid_app_install),
                        R.string.kid_app_instruction);
    }
}
