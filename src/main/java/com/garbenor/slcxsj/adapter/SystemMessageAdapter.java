/*
 * Lists system messages as BaseListAdapter data rows. Each row shows the content, the title over
 * an icon chosen from the title text, and a formatted time. setMessages swaps the list and
 * refreshes the view, and getDataCount treats null as zero. The layout overrides supply
 * item_no_data for the empty case and item_load_more for the load-more row.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.SystemMessage;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class SystemMessageAdapter extends BaseListAdapter {


    private List<SystemMessage> messages;

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_no_data;
    }


    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.item_load_more;
    }

    public void setMessages(List<SystemMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
    }


    /**
     * position indexes messages directly, so it must be a data position in 0..getDataCount()-1.
     */
    public void bindItem(ViewHolder holder, int position) {
        SystemMessage message = messages.get(position);
        holder.mTvContent.setText(message.getContent());
        String title = message.getTitle();
        int iconRes;

        // The first matching test wins. A title containing 系统提醒 gets xitongtx, one containing only
        // 订单提醒 gets ddtx, and anything else also gets xitongtx, so a title holding both phrases
        // shows xitongtx. The title must be non-null because contains is called on it.
        if (title.contains("系统提醒")) {
            iconRes = R.mipmap.xitongtx;
        } else if (title.contains("订单提醒")) {
            iconRes = R.mipmap.ddtx;
        } else {
            iconRes = R.mipmap.xitongtx;
        }
        holder.mTvHint.setText(title);
        // The icon is set as the hint view's background, behind the title text.
        holder.mTvHint.setBackgroundResource(iconRes);
        holder.mTvTime.setText(TimeUtils.formatMessageTime(message.getAddTime()));
    }

    @Override
    public int getDataCount() {
        return messages == null ? 0 : messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * mTvContent is bound to tv_title and shows the message content, while mTvHint shows the
         * title.
         */
        @BindView(R.id.tv_title)
        TextView mTvContent;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
