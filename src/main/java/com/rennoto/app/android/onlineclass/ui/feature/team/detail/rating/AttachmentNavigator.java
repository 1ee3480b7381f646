/*
 * Steps a grader through the attachments of several homeworks held in a SparseArray keyed by
 * homework id, and reports each position to a NavigationListener as a numeric step code.
 * homeworkIndex is a position in the array's ascending key order and homeworkId is the key at that
 * position. setHomeworkIndex or setHomeworkId sets both and loads currentAttachments, and
 * dispatchCurrent then reports the attachment at attachmentIndex. Moving past either end of a
 * homework's attachments does not switch homework here; it only reports step 3 or 4 with a
 * homework id.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating;

import android.util.SparseArray;

import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;

import java.util.List;

import timber.log.Timber;

public class AttachmentNavigator {
    /**
     * Maps homework id to its attachments; SparseArray keeps keys in ascending order, so position
     * 0 holds the smallest id.
     */
    private SparseArray<List<AttachmentBean>> homeworks;
    private int homeworkIndex = 0; //索引
    /**
     * Key of homeworks at homeworkIndex; it is 0 until a homework has been set.
     */
    private int homeworkId = 0;
    private List<AttachmentBean> currentAttachments;
    private int attachmentIndex = 0;
    /**
     * Size of currentAttachments, taken from the last non-null list loaded; reset sets it back to
     * 0.
     */
    private int attachmentCount = 0;
    private NavigationListener listener;

    public AttachmentNavigator( SparseArray<List<AttachmentBean>> homeworks, NavigationListener listener) {
        this.homeworks = homeworks;
        this.listener = listener;
    }

    /**
     * Starts at the highest homework id, the last key. On an empty array setHomeworkIndex does
     * nothing and dispatchCurrent reports step 7.
     */
    public void moveToLast() {
        setHomeworkIndex(homeworks.size() - 1);
        dispatchCurrent();
    }

    public void moveNext() {
        // Stays inside the current homework while another attachment follows; with a count of 0
        // this always takes the else branch.
        if (attachmentIndex < (attachmentCount - 1)) {
            attachmentIndex++;
            dispatchCurrent();
        } else {
            //gotoNext Homework
            int homeworkIndex = this.homeworkIndex - 1;
            if (listener != null) {
                listener.onNavigate(3, null, getHomeworkIdAt(homeworkIndex), attachmentIndex);
            }
        }
    }

    public void movePrevious() {
        if (attachmentIndex > 0) {
            attachmentIndex--;
            dispatchCurrent();
        } else {
            //gotoPrevious
            if (listener != null) {
                // Step 4 carries the current id, not a neighbour's, so choosing the previous
                // homework is left to the listener.
                listener.onNavigate(4, null, this.homeworkId, this.attachmentIndex);
            }
        }
    }

    public void selectHomework(int selectedHomeworkId) {
        // An id missing from the array gives step 2 and changes no state. A null homeworks goes on
        // to setHomeworkId, which then does nothing, and dispatchCurrent reports step 7.
        if (homeworks != null && homeworks.indexOfKey(selectedHomeworkId) == -1) {
            listener.onNavigate(2, null, this.homeworkId, this.attachmentIndex);
        } else {
            // attachmentIndex is not reset here, so without an earlier reset() the new homework
            // opens at the old attachment index; if that is past the new list's end,
            // dispatchCurrent reports nothing.
            setHomeworkId(selectedHomeworkId);
            dispatchCurrent();
        }
    }

    public int getNextHomeworkId() {
        // The next homework is the one a position below the current one, clamped to the first key,
        // as in moveNext.
        return getHomeworkIdAt(homeworkIndex - 1);
    }

    /**
     * Clears the attachment position but keeps homeworkIndex and homeworkId. A non-empty list is
     * dropped, so the next dispatch with no new load reports step 3.
     */
    public void reset() {
        this.attachmentCount = 0;
        this.attachmentIndex = 0;
        if (currentAttachments != null && currentAttachments.size() > 0) {
            currentAttachments = null;
        }
    }


    private void dispatchCurrent() {
        //已全部批阅完成
        if (homeworks == null || (homeworks != null && homeworks.size() == 0)) {
            if (listener != null) {
                listener.onNavigate(7, null, 0, 0);
            }
            return;
        }
        if (currentAttachments != null && attachmentIndex < currentAttachments.size()) {
            AttachmentBean attachment = currentAttachments.get(attachmentIndex);
            if (attachment != null) {
                // getRating() is a Boolean: only TRUE gives step 1 (already rated), and null or
                // false gives step 0.
                if (attachment.getRating() != null && attachment.getRating() == true) {
                    listener.onNavigate(1, attachment, this.homeworkId, this.attachmentIndex);
                } else {
                    listener.onNavigate(0, attachment, this.homeworkId, this.attachmentIndex);
                }
            } else {
                // A null entry in the list is treated like the end of the homework and reports the
                // next id, as moveNext does.
                int homeworkIndex = this.homeworkIndex - 1;
                if (listener != null) {
                    listener.onNavigate(3, null, getHomeworkIdAt(homeworkIndex), attachmentIndex);
                }
            }

        } else {//next homework
            int homeworkIndex = this.homeworkIndex - 1;
            // Only a missing list moves on to the next homework; an index past the end of a loaded
            // list reports nothing.
            if (listener != null && currentAttachments == null) {
                listener.onNavigate(3, null, getHomeworkIdAt(homeworkIndex), attachmentIndex);
            }
        }
    }

    private void setHomeworkIndex(int homeworkIndex) {

        // With a null or empty array nothing changes and no callback fires.
        if (homeworks != null && homeworks.size() > 0) {
            // An index at or past size gives step 8 and leaves the current homework as it was.
            if (homeworkIndex < homeworks.size()) {
                this.homeworkIndex = homeworkIndex;
                homeworkId = homeworks.keyAt(homeworkIndex);
                loadAttachments();
                logState();
            } else {
                if (listener != null) {
                    listener.onNavigate(8, null, 0, 0);
                }
            }
        }
    }

    /**
     * 设置作业，并且调整作业索引
     */
    private void setHomeworkId(int homeworkId) {
        if (homeworks != null && homeworks.size() > 0) {
            if (homeworks.indexOfKey(homeworkId) > -1) {
                // indexOfKey turns the id back into its position, so later next-homework lookups
                // start from it.
                this.homeworkIndex = homeworks.indexOfKey(homeworkId);
                this.homeworkId = homeworkId;
                loadAttachments();
                logState();
            } else {
                if (listener != null) {
                    listener.onNavigate(8, null, 0, 0);
                }
            }
        }
    }

    /**
     * 根椐作业id加载附件列表
     */
    private void loadAttachments() {
        // An id mapped to null makes currentAttachments null but leaves attachmentCount at its old
        // value.
        currentAttachments = homeworks.get(this.homeworkId);
        if (currentAttachments != null) {
            attachmentCount = currentAttachments.size();
        }
    }

    private int getHomeworkIdAt(int index) {
        if (index < 0) {
            index = 0;
        }

        // Positions at or past size, and negative keys, yield 0.
        return homeworks.size() > index && homeworks.keyAt(index) > -1 ? homeworks.keyAt(index) : 0;
    }

    private void logState() {
        Timber.d(" --- homeworkIndex :%s, homeworkId:%s \n currentUserAttachmentIndex:%s,currentUserAttachmentSize:%s",
                this.homeworkIndex, this.homeworkId, this.attachmentIndex, this.attachmentCount);

        if (homeworks != null && homeworks.size() > 0) {
            for (int i = 0; i < homeworks.size(); i++) {
                // Logs each position with its key and list size, in ascending key order.
                Timber.d("----- >i: %s  key: %s     size: %s", i, homeworks.keyAt(i), homeworks.get(homeworks.keyAt(i)).size());
            }
        }
    }

    /**
     * Only steps 0, 1, 2, 3, 4, 7 and 8 are sent by AttachmentNavigator. Steps 7 and 8 carry
     * zeros, and the others carry a target or current homework id.
     */
    public interface NavigationListener {
        /**
         * step: 0 attachment not rated yet, 1 attachment already rated, 2 selected homework not in the list,
         * 3 go to next homework, 4 go to previous homework, 7 nothing left to grade, 8 homework not found
         */
        void onNavigate(int step, AttachmentBean attachment, int homeworkId, int attachmentIndex);
    }
}
