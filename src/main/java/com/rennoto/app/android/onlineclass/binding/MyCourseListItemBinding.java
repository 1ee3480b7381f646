/*
 * Binds one course list row by copying a MyCourse's series name and name into two TextViews; the
 * photo ImageView is only located and never set here. setMyCourse ORs dirty bit 0x1 and
 * invalidateAll sets 0x2, and each then requests a rebind. executeBindings takes and clears the
 * flags under the object lock, then writes both texts when either bit is set.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse;

public class MyCourseListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final ImageView coursePhoto;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView seriesName;
    @NonNull
    public final TextView name;
    @Nullable
    private MyCourse myCourse;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // The photo is found by id and lands in slot 3. Slots 0 to 2 (root, name, series name) are
        // found through their layout tags, so mapBindings is asked for 4 slots and those three
        // views have their tags cleared afterwards.
        viewsWithIds.put(R.id.iv_my_course_photo, 3);
    }

    public MyCourseListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.coursePhoto = (ImageView)bindings[3];
        this.root = (RelativeLayout)bindings[0];
        this.root.setTag(null);
        this.seriesName = (TextView)bindings[2];
        this.seriesName.setTag(null);
        this.name = (TextView)bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // The field starts at -1, and invalidateAll replaces that with 2, so the first pass writes
        // both texts even before a course is set; with no course both become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is dropped; that loses
                // nothing, because 2 alone passes the 0x3 test in executeBindings.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this binding has no such variable; a
        // non-MyCourse value for this id throws ClassCastException.
        if (21 == variableId) {
            setMyCourse((MyCourse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The course is stored outside the lock and the bit is ORed inside it; setting the same course
     * again still forces a full pass.
     */
    public void setMyCourse(@Nullable MyCourse myCourse) {
        this.myCourse = myCourse;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public MyCourse getMyCourse() {
        return myCourse;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen in one locked block, so a setter running at the same time
        // either lands before the copy or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String seriesNameMyCourseGetSeriesName = null;
        java.lang.String nameMyCourseGetName = null;
        com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse myCourse = this.myCourse;
        // Example: after setMyCourse the flags are 0x1, and 0x1 & 0x3 = 1, so both getters are
        // read; a null course leaves both strings null, which clears the TextViews instead of
        // keeping old text.
        if ((dirtyFlags & 0x3) != 0) {

                if (myCourse != null) {
                    // read myCourse.seriesName
                    seriesNameMyCourseGetSeriesName = myCourse.getSeriesName();
                    // read myCourse.name
                    nameMyCourseGetName = myCourse.getName();
                }
        }
        if ((dirtyFlags & 0x3) != 0) {

            TextViewBindingAdapter.setText(this.seriesName, seriesNameMyCourseGetSeriesName);
            TextViewBindingAdapter.setText(this.name, nameMyCourseGetName);
        }
    }
    @NonNull
    public static MyCourseListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag string; any other tag, or no tag, throws.
        if (!"layout/my_course_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCourseListItemBinding(bindingComponent, view);
    }
}
