/*
 * Receives the passenger list for LookPassengerActivity, loads it into the adapter and wires row
 * clicks back to callPassenger, which dials the clicked passenger's phone through PhoneUtils.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import com.garbenor.slcxsj.adapter.LookPassengerAdapter;
import com.garbenor.slcxsj.entity.Passenger;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.PhoneUtils;

import java.util.List;

class PassengerListSubscriber extends ResultSubscriber<List<Passenger>> {
    final LookPassengerActivity activity;
    final LookPassengerAdapter adapter;

    PassengerListSubscriber(LookPassengerActivity activity, BaseActivity context, LookPassengerAdapter adapter) {
        super(context);
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String message, List<Passenger> result) {
        adapter.setPassengers(result);

        // The listener holds this exact result list, so click positions match the rows just set.
        adapter.setClickListener(LookPassengerItemClickListener.create(this, result));
    }

    final void callPassenger(List result, View view, int position) {
        // Position must be a valid index into result; each element is cast to Passenger.
        PhoneUtils.call(activity, ((Passenger) result.get(position)).getPhone());
    }
}
