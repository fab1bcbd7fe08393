/*
 * Adapts a PassengerCharteredTask to Runnable, so running it just calls the task's execute. Each
 * create call wraps the given task in a new instance.
 */
package com.garbenor.slcxsj.activity.work;

final class PassengerCharteredRunnable implements Runnable
{
    private final PassengerCharteredTask target;
    
    private PassengerCharteredRunnable(final PassengerCharteredTask target) {
        this.target = target;
    }
    
    public static Runnable create(final PassengerCharteredTask target) {
        return new PassengerCharteredRunnable(target);
    }
    
    @Override
    public void run() {
        this.target.execute();
    }
}
