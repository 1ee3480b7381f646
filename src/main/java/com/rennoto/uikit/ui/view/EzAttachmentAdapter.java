/*
 * BaseAdapter over a list of EzAttachmentInfo that turns each entry into an EzAttachmentComponent.
 * EzAttachmentView calls getView once per index and routes clicks to onAttachmentItemClick, an
 * empty protected method that subclasses may override.
 */
package com.rennoto.uikit.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.widget.EzAttachmentComponent;

import java.io.Serializable;
import java.util.List;

public class EzAttachmentAdapter extends BaseAdapter implements Serializable {

    private List<EzAttachmentInfo> mEzAttachmentInfoList;
    protected Context mContext;

    public EzAttachmentAdapter(Context context, List<EzAttachmentInfo> info) {
        this.mContext = context;
        // The list is kept by reference, so later changes to it show through getCount and getItem.
        this.mEzAttachmentInfoList = info;

    }

    public List<EzAttachmentInfo> getEzAttachmentInfoList() {
        return mEzAttachmentInfoList;
    }

    public void setEzAttachmentInfoList(List<EzAttachmentInfo> ezAttachmentInfoList) {
        this.mEzAttachmentInfoList = ezAttachmentInfoList;
    }

    @Override
    //规定了要显示的总的Item数量。
    public int getCount() {
        return mEzAttachmentInfoList.size();
    }

    @Override
    //返回数组中所需要位置索引的项目。
    public Object getItem(int position) {
        return mEzAttachmentInfoList.get(position);
    }

    @Override
    //返回在列表中索引位置的行的唯一ID。
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when it moves.
        return position;
    }

    @Override
    //描述显示的每个Item的视图。
    public EzAttachmentComponent getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a fresh component is built on every call and bound to the
        // entry at position.
        EzAttachmentComponent viewHolder = new EzAttachmentComponent(mContext);
        viewHolder.setVoiceOrFileLinearLayout(mEzAttachmentInfoList.get(position));
        return viewHolder;
    }

    /**
     * user click at item operation.
     */
    protected void onAttachmentItemClick(Context context,
                                         EzAttachmentComponent component,
                                         int position, List<EzAttachmentInfo> ezAttachmentInfos) {

    }

}
