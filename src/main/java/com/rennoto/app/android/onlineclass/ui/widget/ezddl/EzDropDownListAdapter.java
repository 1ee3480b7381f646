/*
 * Data-bound list adapter for drop-down rows. Rows count as the same item when their ids match,
 * and as having the same contents when name and checked state match. Each row's click handler
 * reports the item currently bound to that row. getChangePayload returns null, so no
 * partial-update payload is produced for changed rows.
 */
package com.rennoto.app.android.onlineclass.ui.widget.ezddl;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.DropDownListItemBinding;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.vo.CommonItem;

import timber.log.Timber;

@Deprecated
public class EzDropDownListAdapter extends DataBoundListAdapter<CommonItem, DropDownListItemBinding> {
    public interface ItemClickListener {
        void onItemClick(CommonItem item);
    }

    private DataBindingComponent bindingComponent;

    private ItemClickListener listener;

    @Override
    protected DropDownListItemBinding createBinding(ViewGroup parent) {
        // Row creation is delegated so subclasses can override createItemViewHolder alone.
        return createItemViewHolder(parent);
    }

    protected DropDownListItemBinding createItemViewHolder(ViewGroup parent) {
        final DropDownListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.ez_drop_down_list_item,
                parent,
                false,
                bindingComponent);
        // Reads the item at click time rather than capturing one, so a recycled row reports what
        // it shows now.
        binding.getRoot().setOnClickListener(v -> {
            final CommonItem item = binding.getItem();
            // Ignores clicks on an unbound row or when no listener is set.
            if (item != null && listener != null) {
                listener.onItemClick(item);
            }
        });
        return binding;
    }

    @Override
    protected void bindItem(DropDownListItemBinding binding, CommonItem item) {
        binding.setItem(item);
    }

    @Override
    protected boolean areItemsTheSame(CommonItem oldItem, CommonItem newItem) {
        // Identity by id, compared through ObjectsUtil.equals.
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(CommonItem oldItem, CommonItem newItem) {
        Timber.d("areContentsTheSame old:" + oldItem.toString() + " | new:" + newItem.toString());
        // Contents match only when both name and checked flag match. An item whose check was
        // toggled therefore counts as changed.
        return ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.isChecked(), newItem.isChecked());
    }

    @Override
    protected Object getChangePayload(CommonItem oldItem, CommonItem newItem) {
        return null;
    }
}
