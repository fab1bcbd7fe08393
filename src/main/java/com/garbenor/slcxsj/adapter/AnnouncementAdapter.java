/*
 * Shows announcements as rows with an icon, a title and a formatted time. setAnnouncements
 * replaces the list and refreshes it, and getDataCount reports its size. The overridden
 * onCreateDataViewHolder and onBindDataViewHolder build and fill the data rows, and the latter
 * passes the work to bindAnnouncement. Row clicks reach the listener only if setClickListener was
 * called before the holders were built.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.Announcement;
import com.dralalia.xldutils.adapter.BaseAdapter;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class AnnouncementAdapter extends BaseListAdapter {

    private BaseAdapter.OnItemClickListener clickListener;
    private List<Announcement> announcements;


    public void setClickListener(BaseAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAnnouncements(List<Announcement> announcements) {

        // The caller's list is kept by reference, and notifyDataSetChanged then redraws every row.
        this.announcements = announcements;
        notifyDataSetChanged();
    }

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.item_load_more;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_no_data;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnnouncement((ViewHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return announcements == null ? 0 : announcements.size();
    }

    public void bindAnnouncement(ViewHolder holder, int position) {
        // position indexes the list directly and must be below getDataCount.
        Announcement announcement = announcements.get(position);
        holder.mSdvIcon.setImageURI(announcement.getImg());
        holder.mTvTitle.setText(announcement.getTitle());
        holder.mTvTime.setText(TimeUtils.formatDate(announcement.getAddTime()));

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.sdv_icon)
        SimpleDraweeView mSdvIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener is read once per holder here, so a holder built while it is null never
            // gets a click handler.
            if (clickListener != null) {
                itemView.setOnClickListener(AnnouncementClickListener.create(this));
            }
        }

        void onItemClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
            // before the click is handled.
            clickListener.onItemClick(view, getAdapterPosition());
        }

    }
}
