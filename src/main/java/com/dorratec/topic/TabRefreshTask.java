/*
 * Runnable that, when run, fetches the owner page's current view and tells it that the given tab's
 * item changed, doing nothing if no view is attached.
 */
package com.dorratec.topic;

class TabRefreshTask implements Runnable {
    final TopicTabsPage owner;
    final int tab;
    TabRefreshTask(TopicTabsPage owner,int tab) {
        this.owner = owner;
        this.tab = tab;
    }
    @Override
    public void run() {
        TopicItemListener listener = owner.getView();
        if(listener != null) {
            listener.onItemChanged(2, tab);
        }
    }
}
