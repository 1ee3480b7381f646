/*
 * Wraps a data binding so that its root view becomes the RecyclerView item view and adapters can
 * still reach the binding.
 */
package com.rennoto.app.android.onlineclass.ui.common;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class DataBoundViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    DataBoundViewHolder(T viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }
}
