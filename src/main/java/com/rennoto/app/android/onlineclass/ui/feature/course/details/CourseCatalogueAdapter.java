/*
 * Feeds a two-level expandable list of course catalogues. Each CataloguesBean is a group that
 * shows its name, and each of its ResourcesBean entries is a child row that shows the resource
 * name. Data comes from the constructor or from setCatalogues, which swaps the whole list and asks
 * the view to read it again. The view methods recycle rows through small holder objects kept in
 * each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues.CataloguesBean;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues.CataloguesBean.ResourcesBean;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogueAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Starts as an empty list, so the one-argument constructor yields zero groups. The count and
     * getter methods also read a null list as zero groups.
     */
    List<CataloguesBean> catalogues = new ArrayList<>();

    public CourseCatalogueAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up once
     * notifyDataSetChanged is called.
     */
    public CourseCatalogueAdapter(List<CataloguesBean> data, Context ctx){
        this.catalogues = data;
        this.context = ctx;
    }

    @Override
    public int getGroupCount() {
        return catalogues != null ? catalogues.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return catalogues != null ? catalogues.get(groupPosition).getResources().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catalogues != null ? catalogues.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogues != null ? catalogues.get(groupPosition).getResources().get(childPosition) : null;

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position, so it moves with the item whenever the list is replaced or
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // title view is cached in a holder stored as the tag; otherwise the holder is taken back
        // from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.my_course_catalogue_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.tv_catalogue_group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        CataloguesBean group = (CataloguesBean) getGroup(groupPosition);
        // getGroup returns null only when catalogues is null, and then getGroupCount is zero.
        if (group != null) {
            holder.groupTitle.setText(group.getName());
        }

        return convertView;

    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_course_catalogue_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.childTitle = (TextView) convertView.findViewById(R.id.tv_catalogue_child_title);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ResourcesBean child = (ResourcesBean) getChild(groupPosition, childPosition);
        if (child != null) {
            holder.childTitle.setText(child.getName());

        }

        return convertView;
    }

    public void setCatalogues(List<CataloguesBean> data) {
        // Null is accepted and shows an empty list; notifyDataSetChanged makes the list view call
        // the count and view methods again.
        this.catalogues = data;
        notifyDataSetChanged();

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    static class GroupViewHolder {
        TextView groupTitle;
    }

    static class ChildViewHolder{
        TextView childTitle;
    }

}
