package com.rennoto.app.android.onlineclass.ui.common;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * 描述：View Binding Holder Base
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{
    public final ViewDataBinding binding;

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Flushes the binding at once so the views show this item before the holder is measured.
     */
    public void bind(Object item) {
        // 70 is the generated binding variable id for the item
        binding.setVariable(70, item);
        binding.executePendingBindings();
    }
}
