/*
 * Rebinds the page's view to the current profile; MePage posts it when a ProfileChangedEvent
 * arrives.
 */
package com.dorratec.me;

import com.dorratec.profile.ProfileManager;

class RefreshProfileTask implements Runnable {

    final MePage page;

    RefreshProfileTask(MePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.view.updateProfile(ProfileManager.getInstance().getProfile());
    }

}
