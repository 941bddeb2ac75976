/*
 * Redraws the page's feature grid after ComputeCountsTask has updated the badge counts.
 */
package com.dorratec.me;

class RefreshFeatureViewTask implements Runnable {

    final ComputeCountsTask task;

    RefreshFeatureViewTask(ComputeCountsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.view.refresh();
    }

}
