/*
 * Binds MyCourse items into data-bound rows, loads each course's photo and forwards row clicks to
 * a CourseClickListener. The base-class hooks only delegate to protected helpers, so a subclass
 * can change one behaviour by overriding its helper. The DataBindingComponent passed in is used
 * both to inflate rows and to reach the image loader.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.MyCourseListItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;

public class MyCourseListAdapter extends DataBoundListAdapter<MyCourse, MyCourseListItemBinding> {


    private final DataBindingComponent dataBindingComponent;
    private final CourseClickListener courseClickListener;

    public MyCourseListAdapter(DataBindingComponent dataBindingComponent,
                               CourseClickListener clickListener) {
        this.dataBindingComponent = dataBindingComponent;
        this.courseClickListener = clickListener;
    }

    @Override
    protected MyCourseListItemBinding createBinding(ViewGroup parent) {
        return  createCourseBinding(parent);
    }

    @Override
    protected void bindItem(MyCourseListItemBinding binding, MyCourse item) {
        bindCourse(binding, item);
    }

    @Override
    protected boolean areItemsTheSame(MyCourse oldItem, MyCourse newItem) {
        return isSameCourse (oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(MyCourse oldItem, MyCourse newItem) {
        return isSameCourseContent (oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(MyCourse oldItem, MyCourse newItem) {
        return getCoursePayload(oldItem, newItem);
    }

    protected MyCourseListItemBinding createCourseBinding(ViewGroup parent) {
        MyCourseListItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.my_course_list_item, parent, false, dataBindingComponent);
        // The listener reads the course from the binding at click time, so a reused row reports
        // the course it currently shows. Clicks are ignored when no course is bound or no listener
        // was given.
        binding.getRoot().setOnClickListener(v -> {
            MyCourse course = binding.getMyCourse();
            if (course != null && courseClickListener != null) {
                courseClickListener.onCourseClick(course);
            }
        });
        return binding;
    }

    protected void bindCourse(MyCourseListItemBinding binding, MyCourse item) {
        binding.setMyCourse(item);
        // The photo is cleared first; when images are null or empty, nothing is loaded and the row
        // shows no photo.
        binding.coursePhoto.setImageDrawable(null);
        if (item.getImages() != null && item.getImages().size() > 0) {
            // Images of platform 102101 are loaded directly; otherwise the last image path is used
            boolean showDefaultImg = true;
            String defaultPath = "";
            // Every image is visited. defaultPath ends as the path of the last image, and each
            // platform-102101 match starts its own load into the same view. Example: platforms [5,
            // 102101, 7] load only the second image's path, while platforms [5, 7] fall back to
            // the second, last path.
            for (int i = 0; i < item.getImages().size(); i++) {
                defaultPath = item.getImages().get(i).getPath();
                if (item.getImages().get(i).getPlatform() == 102101) {
                    // The target size is 120 by 80 dp, converted to pixels.
                    dataBindingComponent.getFragmentBindingAdapters().loadImage(binding.coursePhoto,
                            item.getImages().get(i).getPath(),
                            SizeUtils.dp2px(120),
                            SizeUtils.dp2px(80));
                    showDefaultImg = false;
                }
            }

            // The fallback also needs a non-empty last path according to ObjectsUtil.isNotEmpty;
            // otherwise the cleared photo stays empty.
            if (showDefaultImg && ObjectsUtil.isNotEmpty(defaultPath)) {
                dataBindingComponent.getFragmentBindingAdapters().loadImage(binding.coursePhoto,
                        defaultPath,
                        SizeUtils.dp2px(120),
                        SizeUtils.dp2px(80));

            }


        }
    }

    protected boolean isSameCourse(MyCourse oldItem, MyCourse newItem) {
        // Rows count as the same item when their ids are equal, compared through
        // ObjectsUtil.equals.
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    protected boolean isSameCourseContent(MyCourse oldContent, MyCourse newContent) {
        // Only the series name and the name are compared, so a change limited to other fields,
        // such as images, counts as unchanged content.
        return ObjectsUtil.equals(oldContent.getSeriesName(), newContent.getSeriesName())
                && ObjectsUtil.equals(oldContent.getName(), newContent.getName());
    }

    protected Object getCoursePayload(MyCourse oldContent, MyCourse newContent) {
        // Null means no partial-change payload is offered.
        return null;
    }


    /**
     * Callback for a tap on a row. It receives the bound course, which the click handler never
     * passes as null.
     */
    public  interface CourseClickListener {
        void onCourseClick(MyCourse course);

    }
}
