/*
 * Shows homework submissions as rows of a drawer list through data binding and forwards row taps
 * to an OnScoreItemClickListener. createBinding inflates each row once and attaches its click
 * handler, and bindItem only swaps the bound submission. The three comparison methods tell the
 * base list adapter which rows match and which have changed.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailScoreDrawerItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

public class ScoreAdapter extends DataBoundListAdapter<HomeworkSubmitBean, FeedDetailScoreDrawerItemBinding> {
    private final DataBindingComponent bindingComponent;
    private OnScoreItemClickListener listener;

    public interface OnScoreItemClickListener {
        void onItemClick(HomeworkSubmitBean item, View view);
    }

    public ScoreAdapter(DataBindingComponent bindingComponent, OnScoreItemClickListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }


    /**
     * Payloads are ignored, so every partial update falls back to a full rebind through the
     * two-argument overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected void bindItem(FeedDetailScoreDrawerItemBinding binding, HomeworkSubmitBean item) {
        binding.setHomeworkSubmit(item);
    }

    @Override
    protected FeedDetailScoreDrawerItemBinding createBinding(ViewGroup parent) {
        FeedDetailScoreDrawerItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.feed_detail_score_drawer_item,
                parent, false, bindingComponent);
        // The handler reads the submission from the binding at click time, so a recycled row
        // reports the item it holds now, not the one it held at inflation.
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(binding.getHomeworkSubmit(), v);
            }
        });

        return binding;
    }


    @Override
    protected boolean areItemsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        // Rows are matched by member name alone, so two submissions with the same name count as
        // one item.
        return ObjectsUtil.equals(oldItem.getMemberName(), newItem.getMemberName());
    }

    @Override
    protected boolean areContentsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        // Only the content decides whether a matched row is redrawn.
        return ObjectsUtil.equals(oldItem.getContent(), newItem.getContent());
    }

    @Override
    protected Object getChangePayload(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        // Returns a Boolean telling whether the issue ids match; the bind override above drops
        // payloads, so this value is never read there.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }
}
