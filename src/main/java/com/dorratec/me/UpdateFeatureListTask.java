/*
 * Hands the page's newly built item list to its view, and is posted at the end of
 * MePage.setFeatures.
 */
package com.dorratec.me;

class UpdateFeatureListTask implements Runnable {

    final MePage page;

    UpdateFeatureListTask(MePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.view.setItems(page.items);
    }

}
