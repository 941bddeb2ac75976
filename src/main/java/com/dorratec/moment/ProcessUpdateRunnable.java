/*
 * Posted to MainHandler by MomentsPage.postProcess; it hands the draft to the list view's
 * onPostDone, and nothing happens when the page has no view.
 */
package com.dorratec.moment;

class ProcessUpdateRunnable implements Runnable {
    final MomentsPage page;
    final MomentDraft process;

    ProcessUpdateRunnable(MomentsPage page, MomentDraft process) {
        this.page = page;
        this.process = process;
    }

    @Override
    public void run() {
        MomentsListView recyclerView = (MomentsListView) page.getView();
        if (recyclerView != null) {
            recyclerView.onPostDone(process);
        }
    }
}
