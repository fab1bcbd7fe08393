/*
 * Runnable that passes a flag, fixed at creation, to WorkActivity's setNewMessageVisible. For
 * example, create(activity, true) passes true on every run, and create(activity, false) passes
 * false.
 */
package com.garbenor.slcxsj.activity.work;

final class WorkNewMessageRunnable implements Runnable
{
    private final WorkActivity activity;
    private final boolean enabled;
    
    private WorkNewMessageRunnable(final WorkActivity activity, final boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    public static Runnable create(final WorkActivity activity, final boolean b) {
        return new WorkNewMessageRunnable(activity, b);
    }
    
    @Override
    public void run() {
        this.activity.setNewMessageVisible(this.enabled);
    }
}
