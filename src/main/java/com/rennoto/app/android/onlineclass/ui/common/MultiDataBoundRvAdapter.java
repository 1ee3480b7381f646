package com.rennoto.app.android.onlineclass.ui.common;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter with several row types over one list. Each row's layout is picked by resolveViewType,
 * and its binding is made by createBinding.
 */
public abstract class MultiDataBoundRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private List<T> items;
    /**
     * Bumped by every submitList call; a background diff applies only if no newer call has
     * happened since it started.
     */
    private int version = 0;

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)(ViewHolder, int, List)}. Since it will be reused to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    public final BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from resolveViewType, so the subclass picks the layout for it. Every row
        // still shares the BaseViewHolder type.
        final ViewDataBinding binding = createBinding(parent, viewType);
        return new BaseViewHolder(binding);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int)(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createBaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Only called while items is non-null, since getItemCount is 0 whenever items is null.
     */
    public final void bindViewHolder(BaseViewHolder holder, int position) {
        // The shared item variable is set first. bindItem then adds anything specific to the row
        // type, and both are flushed together at the end.
        holder.bind(items.get(position));
        bindItem(holder.binding, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called while items is non-null. The returned value is passed to createBinding as
        // viewType.
        return resolveViewType(position, items.get(position));
    }

    @SuppressLint("StaticFieldLeak")
    @MainThread
    public void submitList(final List<T> newItems) {
        // Bumped even on the null-to-null no-op, so that call still cancels any diff in flight.
        version++;
        if (items == null) {
            if (newItems == null) {
                // noop
                return;
            }
            // The first list has no old list to diff against, so it is shown all at once.
            items = newItems;
            notifyDataSetChanged();
        } else if (newItems == null) {
            // The size is read before items is cleared, because the removal notice needs the old
            // count.
            int count = items.size();
            items = null;
            notifyItemRangeRemoved(0, count);
        } else {
            // Both lists are captured so the background diff sees fixed inputs. Callers must not
            // change oldItems or newItems until the diff is applied.
            final int runningVersion = this.version;
            final List<T> oldItems = items;

            // The diff runs off the main thread. The result is posted back to the main thread in
            // onPostExecute.
            new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                @Override
                protected DiffUtil.DiffResult doInBackground(Void... voids) {
                    return DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return oldItems.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return newItems.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            T oldItem = oldItems.get(oldItemPosition);
                            T newItem = newItems.get(newItemPosition);
                            return MultiDataBoundRvAdapter.this.areItemsTheSame(oldItem, newItem);
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            T oldItem = oldItems.get(oldItemPosition);
                            T newItem = newItems.get(newItemPosition);
                            return MultiDataBoundRvAdapter.this.areContentsTheSame(oldItem, newItem);
                        }

                        @Nullable
                        @Override
                        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                            T oldItem = oldItems.get(oldItemPosition);
                            T newItem = newItems.get(newItemPosition);
                            return MultiDataBoundRvAdapter.this.getChangePayload(oldItem, newItem);
                        }
                    });
                }

                @Override
                protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                    applyDiff(diffResult);
                }

                protected void applyDiff(DiffUtil.DiffResult diffResult) {
                    // Stale results are dropped. For example, if B is submitted (version 2) and
                    // then C (version 3) before B's diff ends, B's result is ignored.
                    if (runningVersion == version) {
                        // The list is swapped before dispatching, so the callbacks the dispatch
                        // triggers read the new list.
                        items = newItems;
                        diffResult.dispatchUpdatesTo(MultiDataBoundRvAdapter.this);
                    }
                }
            }.execute();
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract void bindItem(ViewDataBinding obj, T item);

    protected abstract ViewDataBinding createBinding(ViewGroup parent, int viewType);

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    protected abstract Object getChangePayload(T oldItem, T newItem);

    protected abstract int resolveViewType(int position, T item);
}
