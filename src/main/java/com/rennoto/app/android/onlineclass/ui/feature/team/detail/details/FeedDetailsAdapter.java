/*
 * Adapts a list of TeamFeedDetailRvItem rows to data-bound views for a RecyclerView, building each
 * row from the feed_details_item layout with a shared DataBindingComponent. The base
 * DataBoundListAdapter passes untyped bindings and items, and the overrides here cast them and
 * forward to typed helpers. Row clicks, and taps on the voice view of type 101101 rows, go to one
 * ItemClickListener supplied by the hosting fragment. Diffing treats rows with the same id as the
 * same item and compares five fields to decide whether content changed.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.details;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailsItemBinding;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.TeamFeedDetailRvItem;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.uikit.vo.CommonRvItem;

import timber.log.Timber;

public class FeedDetailsAdapter extends DataBoundListAdapter {

    private final DataBindingComponent bindingComponent;
    private final ItemClickListener clickListener;

    /**
     * Every base-class hook casts to this adapter's binding and item types, so the submitted list
     * must hold only TeamFeedDetailRvItem objects or these casts throw ClassCastException.
     */
    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return inflateBinding(parent);
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Object item) {
        bindItem((FeedDetailsItemBinding) binding, (TeamFeedDetailRvItem) item);
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return hasSameId((TeamFeedDetailRvItem) oldItem, (TeamFeedDetailRvItem) newItem);
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return hasSameContent((TeamFeedDetailRvItem) oldItem, (TeamFeedDetailRvItem) newItem);
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return changePayload((TeamFeedDetailRvItem) oldItem, (TeamFeedDetailRvItem) newItem);
    }

    public FeedDetailsAdapter(DataBindingComponent bindingComponent, ItemClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
    }

    protected FeedDetailsItemBinding inflateBinding(ViewGroup parent) {
        final FeedDetailsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.feed_details_item, parent, false, bindingComponent);
        // The listener reads the binding's current item at click time rather than capturing one,
        // so a recycled view reports whichever row is bound now, and a view with no item yet bound
        // ignores the click.
        binding.getRoot().setOnClickListener(view -> {
            TeamFeedDetailRvItem item = binding.getItem();
            if (item != null && clickListener != null) {
                clickListener.onItemClick(item, view);
            }
        });
        return binding;
    }

    protected void bindItem(FeedDetailsItemBinding binding, TeamFeedDetailRvItem item) {

        // Only type 101102 shows the feed icon, and every other type sets it to GONE, which also
        // resets a recycled view that last showed such a row.
        if (item.getType() == 101102){
            binding.ivFeedIcon.setVisibility(View.VISIBLE);
        }else{
            binding.ivFeedIcon.setVisibility(View.GONE);
        }

        // The item is bound before the voice block, so a row still shows its basic data even if
        // building the voice item below throws.
        binding.setItem(item);

        try {
            // voice attachment item
            if (item.getInfo() != null && item.getType() == 101101){
                CommonRvItem rvItem =new CommonRvItem();
                int size =item.getInfo().getDuration();
                // The item id carries a width that grows with duration: a duration of 10 gives
                // 10*2+60 = 80 dp, which SizeUtils.dp2px converts to pixels before it is boxed as
                // a Long.
                rvItem.setItemId(Long.valueOf(SizeUtils.dp2px((long) (size*2+60))));
                rvItem.setImgUrl(item.getInfo().getUrl());
                rvItem.setAttr(item.getAttr());
                rvItem.setName(item.getTitle());
                rvItem.setSize(item.getInfo().getDuration());
                rvItem.setType(item.getType());
                Timber.d("----> CommonRvItem:%s",rvItem.toString());
                binding.setRvItem(rvItem);
                // The tap handler captures this row's item, so a tap on the voice view reports
                // that item and its view to the same clickListener as a row click.
                binding.setViewData(new PostItem.ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Timber.d("------ voice click %s",item.toString());
                        if(clickListener !=null){
                            clickListener.onItemClick(item,view);
                        }
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Rows count as the same item when their ids are equal under ObjectsUtil.equals; DiffUtil then
     * asks hasSameContent whether to rebind.
     */
    protected boolean hasSameId(TeamFeedDetailRvItem oldItem, TeamFeedDetailRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    /**
     * Only group type, time, title, type and image URL are compared, so a change limited to other
     * fields, such as the attachment info, counts as unchanged content.
     */
    protected boolean hasSameContent(TeamFeedDetailRvItem oldItem, TeamFeedDetailRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getGroupType(), newItem.getGroupType()) &&
                ObjectsUtil.equals(oldItem.getTime(), newItem.getTime()) &&
                ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle()) &&
                ObjectsUtil.equals(oldItem.getType(), newItem.getType()) &&
                ObjectsUtil.equals(oldItem.getImgUrl(), newItem.getImgUrl());
    }

    /**
     * No partial-change payload is produced for any pair of items.
     */
    protected Object changePayload(TeamFeedDetailRvItem oldItem, TeamFeedDetailRvItem newItem) {
        return null;
    }

    /**
     * Receives the clicked row's item and the view that was clicked, either the row root or the
     * voice view.
     */
    public interface ItemClickListener {
        void onItemClick(TeamFeedDetailRvItem item, View view);
    }
}
