/*
 * Shows passengers as rows with a portrait, name, start and end place, a time with a head count,
 * and a call button. It extends RecyclerView.Adapter directly, so unlike the other adapters it has
 * no empty or load-more rows. setPassengers replaces the list and refreshes it. onBindViewHolder
 * hands each row to bindPassenger, which also attaches the call button handler that forwards taps
 * to the click listener.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.Passenger;
import com.dralalia.xldutils.adapter.BaseAdapter;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class LookPassengerAdapter extends RecyclerView.Adapter {


    private List<Passenger> passengers;

    private BaseAdapter.OnItemClickListener clickListener;


    public void setClickListener(BaseAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPassenger((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return passengers == null ? 0 : passengers.size();
    }


    public void bindPassenger(ViewHolder holder, int position) {

        Passenger passenger = passengers.get(position);

        holder.mSdvPortrait.setImageURI(passenger.getHeadUrl());

        holder.mTvStartOrigin.setText(passenger.getStarName());
        holder.mTvDestination.setText(passenger.getEndName());
        holder.mTvName.setText(passenger.getNickname());

        long takeTime = passenger.getTakeTime();

        // The day part is computed against the current clock, and the clock time is appended
        // directly with no separator.
        String time = TimeUtils.formatDay(takeTime, System.currentTimeMillis()) + TimeUtils.formatTime(takeTime);

        // With a time string T and a count of 3, the text reads "T 3 人".
        holder.mTvTimePeople.setText(String.format("%s %d 人", time, passenger.getNum()));

        // The handler is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.mIvCall.setOnClickListener(v -> onCallClick(position, v));
    }

    private void onCallClick(int position, View view) {
        // Call-icon taps are ignored while no listener is set. The listener is read at tap time,
        // so it can be set after rows exist.
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_call)
        ImageView mIvCall;
        @BindView(R.id.sdv_portrait)
        SimpleDraweeView mSdvPortrait;
        @BindView(R.id.tv_time_people)
        TextView mTvTimePeople;
        @BindView(R.id.tv_start_origin)
        TextView mTvStartOrigin;
        @BindView(R.id.tv_destination)
        TextView mTvDestination;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


        }

    }
}
