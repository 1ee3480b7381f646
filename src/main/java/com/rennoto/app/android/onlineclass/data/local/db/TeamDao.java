/*
 * Declares the local storage for teams, contacts, archives, issues, check ratings, comments and
 * letter records as abstract methods. Several entities have two read forms: a LiveData version
 * that follows later changes, and a plain version that returns one snapshot to the caller. Inserts
 * and updates return nothing and deletes return an int. Some lookups take the user id as a Long
 * and others take it as a String.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.lifecycle.LiveData;

import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.model.db.Issues;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;

import java.util.List;

public abstract class TeamDao {
    /*课程小组*/

    public abstract LiveData<Teams> getTeamLive(Long userId, String stemFrom);

    public abstract Teams getTeam(Long userId, String stemFrom);

    public abstract LiveData<List<Teams>> getTeamsLive(String userName);

    public abstract List<Teams> getTeamsSync(String userName);

    public abstract void insertTeam(Teams team);

    public abstract void insertTeams(List<Teams> teams);

    public abstract void updateTeam(Teams team);

    public abstract int deleteTeam(Teams team);

    /**
     * Takes a team id and a phone string instead of an entity, unlike deleteTeam, which takes the
     * Teams object itself.
     */
    public abstract int deleteTeamById(Long teamId, String phone);

    /*通讯录+*/
    public abstract void insertContacts(List<Contacts> contacts);

    public abstract LiveData<List<Contacts>> getContacts(Long userId);

    /*更新资料*/
    public abstract Archive getArchive(Long id, String dataId, String userId);

    /**
     * dataType narrows the result beyond what getArchiveList takes, which is only the data id and
     * user id.
     */
    public abstract List<Archive> getArchives(Long dataId, String userId, int dataType);

    public abstract LiveData<List<Archive>> getArchivesLive(Long dataId, String userId, int dataType);

    public abstract List<Archive> getUploadingArchives(Long dataId, String userId);

    public abstract List<Archive> getArchiveList(Long dataId, String userId);

    public abstract void insertArchive(Archive archive);

    public abstract void insertArchiveList(List<Archive> archives);

    public abstract void updateArchive(Archive archive);

    public abstract int deleteArchive(Archive archive);

    /**
     * Uses the same team id and phone pair as deleteTeamById, so the two calls can be paired to
     * clear a team's rows.
     */
    public abstract int deleteArchivesByTeam(Long teamId, String phone);

    /*评价标签*/
    public abstract void insertIssues(List<Issues> issues);

    public abstract List<Issues> getIssues(Long userId, String type);

    public abstract int deleteIssuesByTeam(Long teamId, String phone);

    /*评价登记*/
    public abstract CheckRating getCheckRating(Long dataId, String userId);

    public abstract LiveData<List<CheckRating>> getCheckRatingsLive(Long userId);

    public abstract List<CheckRating> getCheckRatings(Long userId);

    public abstract void insertCheckRating(CheckRating checkRating);

    public abstract void updateCheckRating(CheckRating checkRating);

    /*登记评论*/
    public abstract void insertComments(List<CommentBean> commentBee);

    public abstract List<CommentBean> getComments(Long dataId);

    public abstract CommentBean getComment(Long replyId, Long dataId);

    /*短信记录*/
    public abstract void insertLetterRecords(List<LetterRecordBean> letterRecordBeen);

    /**
     * dataType is a Long here, while the Archive queries take it as an int.
     */
    public abstract LetterRecordBean getLetterRecord(Long dataId, Long userId, Long dataType);


    public abstract LiveData<List<LetterRecordBean>> getLetterRecordsLive(Long dataId, Long userId);
}
