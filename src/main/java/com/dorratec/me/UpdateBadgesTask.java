/*
 * Runs MePage.updateBadges and is posted when counter 7 changes.
 */
package com.dorratec.me;

class UpdateBadgesTask implements Runnable {

    final MePage page;

    UpdateBadgesTask(MePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.updateBadges();
    }

}
