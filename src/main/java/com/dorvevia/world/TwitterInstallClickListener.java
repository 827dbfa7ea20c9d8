/*
 * The install button of SocialLoginDialogHandler uses this listener. Each click calls
 * AppUtils.isTwitterInstalled with 1 and ignores the boolean it returns.
 */
package com.dorvevia.world;

import android.view.View;

class TwitterInstallClickListener implements View.OnClickListener {
    final SocialLoginDialogHandler owner;

    TwitterInstallClickListener(SocialLoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.isTwitterInstalled(owner.activity, 1);
    }
}
