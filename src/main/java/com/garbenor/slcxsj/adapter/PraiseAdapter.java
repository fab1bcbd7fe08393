/*
 * Lists the MeEvaluate.EvaluateListBean entries as BaseListAdapter data rows, each with a
 * formatted time, the text content and a star rating. setEvaluates swaps the list and refreshes
 * the view, and getDataCount treats a null list as zero rows. The two layout overrides give
 * BaseListAdapter item_praise_null for the empty case and item_load_more for the load-more row.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.MeEvaluate;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class PraiseAdapter extends BaseListAdapter {


    private List<MeEvaluate.EvaluateListBean> evaluates;

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void setEvaluates(List<MeEvaluate.EvaluateListBean> evaluates) {
        this.evaluates = evaluates;
        notifyDataSetChanged();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_praise_null;
    }

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.item_load_more;
    }


    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise, parent, false));
    }


    /**
     * position indexes evaluates directly, so it must be a data position in 0..getDataCount()-1.
     */
    public void bindItem(ViewHolder holder, int position) {
        MeEvaluate.EvaluateListBean bean = evaluates.get(position);
        long addTime = bean.getAddTime();
        // The time is formatted with formatEvaluateTime, not the formatDateTime that the other
        // list adapters use.
        holder.mTvTime.setText(TimeUtils.formatEvaluateTime(addTime));
        holder.mTvContent.setText(bean.getContent());
        int grade = bean.getGrade();
        // The integer grade becomes the rating unchanged, so a grade of 4 sets the rating to 4.0.
        holder.mRbScore.setRating(grade);

    }

    @Override
    public int getDataCount() {
        return evaluates == null ? 0 : evaluates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.rb_score)
        RatingBar mRbScore;

        public ViewHolder(View view) {
            super(view);
            // This fills mTvTime, mTvContent and mRbScore from the inflated row before any bind
            // reads them.
            ButterKnife.bind(this, view);
        }
    }
}
