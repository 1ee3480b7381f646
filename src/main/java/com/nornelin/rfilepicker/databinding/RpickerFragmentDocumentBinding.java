/*
 * Data binding class for the document fragment layout. It exposes the root LinearLayout and the
 * RecyclerView with id rp_rc_photo as rvPhotos. The layout binds no variables, so a rebind only
 * clears the dirty flag. bind checks the root's layout tag before building the binding.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nornelin.rfilepicker.R;

public class RpickerFragmentDocumentBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// The RecyclerView is mapped to slot 1, after the root in slot 0.
		sViewsWithIds.put(R.id.rp_rc_photo, 1);
	}

	private long mDirtyFlags = -1L;
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final RecyclerView rvPhotos;

	public RpickerFragmentDocumentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The 2 slots are the root and the RecyclerView.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.rvPhotos = (RecyclerView) bindings[1];
		this.setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// One flag bit is enough because the layout has no variables.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// There are no variables, so every id is accepted and ignored.
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static RpickerFragmentDocumentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view whose tag does not match this layout's tag is rejected with a RuntimeException.
		if (!"layout/rpicker_fragment_document_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new RpickerFragmentDocumentBinding(bindingComponent, view);
	}
}
