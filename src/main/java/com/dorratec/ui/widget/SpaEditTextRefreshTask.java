/*
 * Refreshes the photo grid of the edit text reached through the given load task.
 */
package com.dorratec.ui.widget;

class SpaEditTextRefreshTask implements Runnable
{
    final SpaEditTextLoadTask loadTask;

    SpaEditTextRefreshTask(SpaEditTextLoadTask task)
    {
        this.loadTask = task;
    }

    @Override
    public void run()
    {
        loadTask.editText.photoGrid.refresh();
    }
}
