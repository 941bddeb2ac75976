/*
 * Runnable that finishes the held SingleMomentsActivity when it is run.
 */
package com.dorratec.moment;

class FinishActivityRunnable
    implements Runnable
{

    final SingleMomentsActivity activity;

    FinishActivityRunnable(final SingleMomentsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
