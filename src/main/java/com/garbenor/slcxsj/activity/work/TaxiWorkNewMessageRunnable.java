/*
 * Runnable that passes a flag, fixed at creation, to TaxiWorkActivity's setNewMessageVisible. For
 * example, create(activity, true) passes true on every run, and create(activity, false) passes
 * false.
 */
package com.garbenor.slcxsj.activity.work;

final class TaxiWorkNewMessageRunnable implements Runnable
{
    private final TaxiWorkActivity activity;
    private final boolean enabled;
    
    private TaxiWorkNewMessageRunnable(final TaxiWorkActivity activity, final boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    public static Runnable create(final TaxiWorkActivity activity, final boolean b) {
        return new TaxiWorkNewMessageRunnable(activity, b);
    }
    
    @Override
    public void run() {
        this.activity.setNewMessageVisible(this.enabled);
    }
}
