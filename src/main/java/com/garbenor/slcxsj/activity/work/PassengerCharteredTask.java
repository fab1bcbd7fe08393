package com.garbenor.slcxsj.activity.work;

/**
 * A piece of PassengerCharteredActivity's UI work that PassengerCharteredRunnable can post, e.g.
 * showing the new-message dot from the chat listener's thread.
 */
interface PassengerCharteredTask {
    void execute();
}
