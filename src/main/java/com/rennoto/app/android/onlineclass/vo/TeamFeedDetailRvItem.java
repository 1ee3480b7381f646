/*
 * Holds one row of a grouped feed detail list and builds those rows from a HomeworkSubmitDetail.
 * buildItems goes through the issue, then its submit record, then its read record. Each text
 * becomes a row of type -100, and each attachment becomes a row typed by its file type, tagged
 * groupType 1, 2 or 3 by section. A shared groupType 0 row is added after the issue and submit
 * sections. Each section runs inside a try block, so an exception there stops only the rest of
 * that section and keeps rows already added. Rows are sent as Parcelables in one fixed field
 * order.
 */
package com.rennoto.app.android.onlineclass.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitDetail;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeamFeedDetailRvItem implements Parcelable {
    /**
     * Nullable. In every row buildItems makes it is the issue id, whichever section the row comes
     * from.
     */
    private Long id;
    private String title;
    private String attr;
    /**
     * attr and checked have no setters. Outside the parcel constructor they stay null and false.
     */
    private boolean checked=false;
    private String imgUrl;
    private EzAttachmentInfo info;
    /**
     * -100 for rows built from text, otherwise the attachment's fileType parsed to an int.
     */
    private int type;
    /**
     * buildItems uses 0 for the separator row, 1 for issue rows, 2 for submit rows and 3 for read
     * rows.
     */
    private int groupType;
    /**
     * A primitive, so rows that never get a time, such as all issue rows and all attachment rows,
     * hold 0.
     */
    private long time;


    public TeamFeedDetailRvItem() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. The id uses a presence byte,
     * where 0 means null and no long follows.
     */
    protected TeamFeedDetailRvItem(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        title = in.readString();
        attr = in.readString();
        checked = in.readByte() != 0;
        imgUrl = in.readString();
        // Uses EzAttachmentInfo's class loader so the nested Parcelable can be rebuilt. Its
        // position between imgUrl and type must match the writer.
        info = in.readParcelable(EzAttachmentInfo.class.getClassLoader());
        type = in.readInt();
        groupType = in.readInt();
        time = in.readLong();
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttr() {
        return attr;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public EzAttachmentInfo getInfo() {
        return info;
    }

    public void setInfo(EzAttachmentInfo info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }




    /**
     * 构建列表数据源
     */
    public static List<TeamFeedDetailRvItem> buildItems(HomeworkSubmitDetail submitDetail){
        // A null detail is rejected with an exception instead of producing an empty list.
        if (submitDetail == null) {
            throw new IllegalArgumentException(" HomeworkSubmitDetail is null!");
        }

        List<TeamFeedDetailRvItem> items=new ArrayList<>();
        //分组item
        TeamFeedDetailRvItem partItem = new TeamFeedDetailRvItem();
        // One separator instance is reused for both group boundaries, so the list can hold the
        // same object twice, and changing one occurrence changes both.
        partItem.setGroupType(0);

        //发布
        if (ObjectsUtil.isNotEmpty(submitDetail.getIssueContent())) {
            TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
            tempItem.setGroupType(1);
            tempItem.setType(-100);
            tempItem.setId(submitDetail.getIssueId());
            tempItem.setTitle(submitDetail.getIssueContent());
            items.add(tempItem);
        }
        // If Integer.valueOf or the conversion throws for one annex, the remaining issue annexes
        // are skipped, but rows already added stay.
        try {
            if (submitDetail.getIssueAnnexs()!=null && submitDetail.getIssueAnnexs().size() > 0) {
                Timber.d(" size: %s",submitDetail.getIssueAnnexs().size());
                for (AttachmentBean bean : submitDetail.getIssueAnnexs()) {
                    TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
                    tempItem.setGroupType(1);
                    // Parses the fileType string. For example "2" gives type 2, while a
                    // non-numeric value throws and is caught below.
                    tempItem.setType(Integer.valueOf(bean.getFileType()));
                    tempItem.setId(submitDetail.getIssueId());
                    // The URL is domain, then File.separator, then fileKey, so domain "d" and key
                    // "k" give "d/k" on Android.
                    tempItem.setImgUrl(bean.getDomain() + File.separator + bean.getFileKey());
                    tempItem.setTitle(bean.getFileName());
                    tempItem.setInfo(bean.convertThisToEzAttachmentInfo());
                    items.add(tempItem);
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Added after the issue section even when it produced no rows, so the separator comes
        // before any submit rows.
        items.add(partItem);

        //提交
        try {
            // If getIssueStatus() returns null, the exception is caught below, so no submit rows
            // and no second separator are added.
            HomeworkSubmitDetail.IssueStatusBean.SubmitBean submitBean = submitDetail.getIssueStatus()
                    .getSubmit();
            if (submitBean != null) {
                if (ObjectsUtil.isNotEmpty(submitBean.getContent())) {
                    TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
                    tempItem.setGroupType(2);
                    tempItem.setType(-100);
                    tempItem.setId(submitDetail.getIssueId());
                    tempItem.setTitle(submitBean.getContent());
                    // Only the submit text row carries a time. Submit attachment rows keep 0.
                    tempItem.setTime(submitBean.getSubmitTime());
                    items.add(tempItem);
                }
                if (submitBean.getSubmitAnnex() != null && submitBean.getSubmitAnnex().size() > 0) {
                    for (AttachmentBean bean : submitBean.getSubmitAnnex()) {
                        TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
                        tempItem.setGroupType(2);
                        tempItem.setType(Integer.valueOf(bean.getFileType()));
                        tempItem.setId(submitDetail.getIssueId());
                        tempItem.setImgUrl(bean.getDomain() + File.separator + bean.getFileKey());
                        tempItem.setTitle(bean.getFileName());
                        tempItem.setInfo(bean.convertThisToEzAttachmentInfo());
                        items.add(tempItem);
                    }
                }
                // The second separator is added only when a submit record exists and all of its
                // rows were built without an exception.
                items.add(partItem);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

        }


        //点评
        try {
            // Calls getIssueStatus() again, so a null status skips the whole read section through
            // the catch below.
            if (submitDetail.getIssueStatus().getRead() != null) {
                HomeworkSubmitDetail.IssueStatusBean.ReadBean readBean = submitDetail.getIssueStatus().getRead();

                ///text
                if ( readBean.getContentList()!=null && readBean.getContentList().size() > 0) {
                    for (HomeworkSubmitDetail.IssueStatusBean.ReadBean.ContentListBean bean : readBean.getContentList()) {
                        TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
                        tempItem.setGroupType(3);
                        tempItem.setType(-100);
                        tempItem.setId(submitDetail.getIssueId());
                        // Joins the teacher name and content with a colon, so name T and content C
                        // give the title "T: C".
                        tempItem.setTitle(bean.getTeacherName()+": "+bean.getContent());
                        tempItem.setTime(bean.getReadTime());
                        items.add(tempItem);
                    }
                }

                //annex
                if (readBean.getReadAnnex() != null && readBean.getReadAnnex().size() > 0) {
                    for (AttachmentBean bean : readBean.getReadAnnex()) {
                        TeamFeedDetailRvItem tempItem = new TeamFeedDetailRvItem();
                        tempItem.setGroupType(3);
                        tempItem.setType(Integer.valueOf(bean.getFileType()));
                        tempItem.setId(submitDetail.getIssueId());
                        tempItem.setImgUrl(bean.getDomain() + File.separator + bean.getFileKey());
                        tempItem.setTitle(bean.getFileName());
                        tempItem.setInfo(bean.convertThisToEzAttachmentInfo());
                        items.add(tempItem);
                    }
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Never null. For example, issue text plus one issue annex, submit text, no submit annex
        // and no read record give: issue text, issue annex, separator, submit text, separator.
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte keeps a null id apart from 0 for the reader.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(title);
        dest.writeString(attr);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(imgUrl);
        // The nested attachment info is written with the same flags as its outer row, so the
        // reader must restore it with readParcelable in the same position.
        dest.writeParcelable(info, flags);
        dest.writeInt(type);
        dest.writeInt(groupType);
        dest.writeLong(time);
    }

    public static final Creator<TeamFeedDetailRvItem> CREATOR = new Creator<TeamFeedDetailRvItem>() {
        @Override
        public TeamFeedDetailRvItem createFromParcel(Parcel in) {
            return new TeamFeedDetailRvItem(in);
        }

        @Override
        public TeamFeedDetailRvItem[] newArray(int size) {
            return new TeamFeedDetailRvItem[size];
        }
    };

    @Override
    public String toString() {

        return "TeamFeedDetailRvItem{"
                +
                "id=" + id +
                ", title='" + title + '\'' +
                ", attr='" + attr + '\'' +
                ", checked=" + checked +
                ", imgUrl='" + imgUrl + '\'' +
                ", info=" + info +
                ", type=" + type +
                ", groupType=" + groupType +
                ", time=" + time +
                '}';
    }
}
