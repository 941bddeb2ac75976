/*
 * Relays a grid item click to the page's listener as onItemSelected, and skips it while that
 * listener is null.
 */
package com.dorratec.me;

class FeatureItemForwarder implements FeatureItemListener {

    final MeView page;

    FeatureItemForwarder(MeView page) {
        this.page = page;
    }

    @Override
    public void onItemClick(FeatureItem item) {
        if (page.listener != null) {
            page.listener.onItemSelected(item);
        }
    }

}
