/*
 * RecyclerView adapter for drop-down rows that keeps one row checked and reports every tap. It
 * writes the checked flag straight into the shared CommonItem list and asks for both affected rows
 * to be rebound. The listener fires even when the tapped row is already selected.
 */
package com.rennoto.app.android.onlineclass.ui.widget.ezddl;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.DropDownListItemBinding;
import com.rennoto.app.android.onlineclass.ui.common.BaseViewHolder;
import com.rennoto.app.android.onlineclass.vo.CommonItem;

import java.util.List;

public class EzDropDownListNormalAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<CommonItem> items;
    private final ItemSelectListener listener;

    /**
     * -1 means nothing is selected. The first tap sets it, and later taps move the check.
     */
    private int selectedPosition = -1;

    /**
     * The list is kept by reference, not copied, so check changes are visible to whoever owns it.
     */
    public EzDropDownListNormalAdapter(List<CommonItem> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DropDownListItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.ez_drop_down_list_item,
                        parent,
                        false);
        return new BaseViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder.binding instanceof DropDownListItemBinding) {
            final DropDownListItemBinding view = (DropDownListItemBinding) holder.binding;
            // executePendingBindings below applies this at once, so a reused row never shows the
            // previous item for a frame.
            view.setItem(items.get(position));
            view.getRoot().setOnClickListener(v -> {
                // Example: with nothing selected, a tap on row 2 checks it; a later tap on row 0
                // unchecks 2, checks 0, and sets selectedPosition to 0.
                if (selectedPosition != position) {
                    if (selectedPosition != -1) {
                        items.get(selectedPosition).setChecked(false);
                        // Rebinds the previously checked row so its check disappears.
                        notifyItemChanged(selectedPosition);
                    }
                    items.get(position).setChecked(true);
                    notifyItemChanged(position);
                    selectedPosition = position;
                }

                // Sent on every tap, including a repeat tap on the row already selected.
                final CommonItem item = view.getItem();
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            });
            view.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as from missing dialog arguments, shows no rows.
        return items == null ? 0 : items.size();
    }
}
