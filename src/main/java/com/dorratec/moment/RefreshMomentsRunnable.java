/*
 * Rebinds the activity's moments view to its moments field, which is read when the runnable runs,
 * not when it is created.
 */
package com.dorratec.moment;

class RefreshMomentsRunnable
    implements Runnable
{

    final SingleMomentsActivity host;

    RefreshMomentsRunnable(final SingleMomentsActivity activity)
    {
        super();
        host = activity;
    }

    @Override
    public void run()
    {
        host.momentsView.bindMoment(host.moments);
    }
}
