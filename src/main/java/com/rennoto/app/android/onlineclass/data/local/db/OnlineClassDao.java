/*
 * Maps the app's local tables to and from SQLite through Room's support classes: teams, contacts,
 * issues, archives, comments, letter records, check ratings, courses and lessons. The constructor
 * builds one reusable adapter or shared statement for each kind of write. Each one pairs a SQL
 * string with a bind step that copies an entity's fields into numbered placeholders, and each
 * public write method wraps a single adapter call in a transaction. Read methods bind their
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild entities column by column.
 * Methods that return LiveData register a weak invalidation observer on their table and query
 * again whenever that table changes.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.model.db.Issues;
import com.rennoto.app.android.onlineclass.data.model.db.JxCourse;
import com.rennoto.app.android.onlineclass.data.model.db.JxLesson;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements TeamDao's abstract operations over one RoomDatabase. Every field is final and set
 * once in the constructor. The adapters and shared statements keep a compiled statement that later
 * calls reuse, so one instance is meant to live as long as the database it wraps.
 */
public class OnlineClassDao extends TeamDao{
    /**
     * The database that every adapter, query and transaction here runs against. It also supplies
     * the invalidation tracker that the LiveData readers subscribe to.
     */
    private final RoomDatabase __db;
    /**
     * Upsert adapter for Teams. Its 17 placeholders follow the column list in createQuery, and
     * bind must fill them in exactly that order.
     */
    private final EntityInsertionAdapter<Teams> __insertionAdapterOfTeams;
    private final EntityInsertionAdapter<Contacts> __insertionAdapterOfContacts;
    private final EntityInsertionAdapter<Issues> __insertionAdapterOfIssues;
    private final EntityInsertionAdapter<Archive> __insertionAdapterOfArchive;
    private final EntityInsertionAdapter<CommentBean> __insertionAdapterOfCommentBean;
    /**
     * Insert adapter for LetterRecordBean with a REPLACE conflict policy: a new row that clashes
     * with a stored one on a unique key overwrites it. It has the same column list and binding as
     * the _1 variant below.
     */
    private final EntityInsertionAdapter<LetterRecordBean> __insertionAdapterOfLetterRecordBean;
    /**
     * Abort-on-conflict variant for the same table. insertLetterRecords goes through this adapter,
     * so a clashing row makes the whole batch fail instead of overwriting the stored row.
     */
    private final EntityInsertionAdapter<LetterRecordBean> __insertionAdapterOfLetterRecordBean_1;
    private final EntityInsertionAdapter<CheckRating> __insertionAdapterOfCheckRating;
    private final EntityInsertionAdapter<JxCourse> __insertionAdapterOfJxCourse;
    private final EntityInsertionAdapter<JxLesson> __insertionAdapterOfJxLesson;
    /**
     * Deletion adapters find rows by the key columns bound from the entity, not by every column.
     * The WHERE clauses in the constructor list which columns count.
     */
    private final EntityDeletionOrUpdateAdapter<Teams> __deletionAdapterOfTeams;
    private final EntityDeletionOrUpdateAdapter<Archive> __deletionAdapterOfArchive;
    /**
     * Update adapters bind every column for SET and then repeat the key columns for WHERE. The row
     * is therefore located by the key values the entity holds when it is passed in.
     */
    private final EntityDeletionOrUpdateAdapter<Teams> __updateAdapterOfTeams;
    private final EntityDeletionOrUpdateAdapter<Archive> __updateAdapterOfArchive;
    private final EntityDeletionOrUpdateAdapter<CommentBean> __updateAdapterOfCommentBean;
    private final EntityDeletionOrUpdateAdapter<LetterRecordBean> __updateAdapterOfLetterRecordBean;
    private final EntityDeletionOrUpdateAdapter<CheckRating> __updateAdapterOfCheckRating;
    private final EntityDeletionOrUpdateAdapter<JxCourse> __updateAdapterOfJxCourse;
    private final EntityDeletionOrUpdateAdapter<JxLesson> __updateAdapterOfJxLesson;
    /**
     * Statements for the bulk deletes by team and phone. SharedSQLiteStatement lends out its
     * compiled statement through acquire, and the statement must be handed back with release after
     * each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfTeamsDeleteStatement;
    private final SharedSQLiteStatement __preparedStmtOfIssuesDeleteStatement;
    private final SharedSQLiteStatement __preparedStmtOfArchiveDeleteStatement;

    /**
     * Builds every adapter and shared statement up front from the same database. Each anonymous
     * class only supplies SQL text and, for adapters, a bind step; preparing and running the
     * statement is left to the Room base classes.
     */
    public OnlineClassDao(RoomDatabase __db) {
        // Calls the no-argument superclass constructor; all state this class needs lives in its
        // own fields.
        super();
        this.__db = __db;
        // Teams insert uses INSERT OR REPLACE. When a new row clashes with a stored row on a
        // unique or primary key, SQLite deletes the stored row and inserts the new one. Inserting
        // a team that already exists therefore rewrites every column rather than failing, and a
        // field left null on the new object becomes NULL in the table.
        this.__insertionAdapterOfTeams = new EntityInsertionAdapter<Teams>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Teams`(`teamId`,`phone`,`role`,`nickname`,`subjectId`,`code`,`lastPage`,`teamName`,`joinTime`,`avatarKey`,`avatarDomain`,`teamMsg`,`latestIssueContent`,`totalMember`,`lastCreateId`,`latestIssueDate`,`currentUserTeamMemberId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies the Teams fields into the 17 placeholders. Boxed and String fields are
            // checked for null first, because bindLong and bindString take no null; a null becomes
            // SQL NULL through bindNull. Primitive int fields are bound directly and can never be
            // stored as NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Teams value) {
                // Placeholder indexes start at 1 and must match the column's position in the
                // INSERT column list. Shifting one index would write a value into a different
                // column without any error as long as the types fit.
                if (value.getTeamId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTeamId());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPhone());
                }
                // role, subjectId, lastPage, teamMsg and totalMember are primitive ints on Teams,
                // so they go straight to bindLong with no NULL branch. An int widens to long
                // without loss.
                stmt.bindLong(3, value.getRole());
                if (value.getNickname() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNickname());
                }
                stmt.bindLong(5, value.getSubjectId());
                if (value.getCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCode());
                }
                stmt.bindLong(7, value.getLastPage());
                if (value.getTeamName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTeamName());
                }
                if (value.getJoinTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getJoinTime());
                }
                if (value.getAvatarKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAvatarKey());
                }
                if (value.getAvatarDomain() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAvatarDomain());
                }
                stmt.bindLong(12, value.getTeamMsg());
                if (value.getLatestIssueContent() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLatestIssueContent());
                }
                stmt.bindLong(14, value.getTotalMember());
                if (value.getLastCreateId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getLastCreateId());
                }
                if (value.getLatestIssueDate() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getLatestIssueDate());
                }
                if (value.getCurrentUserTeamMemberId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getCurrentUserTeamMemberId());
                }
            }
        };
        // Contacts upsert over seven columns. A contact sent again with the same key replaces the
        // stored row in full, including columns whose new value is null.
        this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Contacts`(`memberId`,`memberName`,`role`,`teamId`,`avatar`,`domain`,`fileKey`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Contacts value) {
                if (value.getMemberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getMemberId());
                }
                if (value.getMemberName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMemberName());
                }
                // role is the only primitive Contacts field. Every other column may be written as
                // NULL.
                stmt.bindLong(3, value.getRole());
                if (value.getTeamId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getTeamId());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAvatar());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDomain());
                }
                if (value.getFileKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFileKey());
                }
            }
        };
        // Issues upsert over 17 columns. Every column is rewritten from the new object on a key
        // clash, so a field the new object leaves null replaces whatever value the stored row
        // held.
        this.__insertionAdapterOfIssues = new EntityInsertionAdapter<Issues>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Issues`(`issueId`,`teamId`,`phone`,`issueType`,`issueSubject`,`issueContent`,`issueComment`,`producerName`,`issueDeadline`,`issueSubmit`,`producerId`,`viewCount`,`issueRead`,`createTime`,`isComment`,`isSubmit`,`issueStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Issues value) {
                if (value.getIssueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIssueId());
                }
                if (value.getTeamId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTeamId());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPhone());
                }
                stmt.bindLong(4, value.getIssueType());
                if (value.getIssueSubject() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIssueSubject());
                }
                if (value.getIssueContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIssueContent());
                }
                if (value.getIssueComment() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIssueComment());
                }
                if (value.getProducerName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProducerName());
                }
                // issueDeadline is a primitive long on Issues, unlike createTime further down. It
                // is bound as whatever number the object holds and is never stored as NULL.
                stmt.bindLong(9, value.getIssueDeadline());
                if (value.getIssueSubmit() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getIssueSubmit());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getProducerId());
                }
                stmt.bindLong(12, value.getViewCount());
                if (value.getIssueRead() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIssueRead());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getCreateTime());
                }
                // isComment, isSubmit and issueStatus are primitives and are bound without null
                // checks. issueStatus fills the last placeholder, matching its last place in the
                // column list.
                stmt.bindLong(15, value.getIsComment());
                stmt.bindLong(16, value.getIsSubmit());
                stmt.bindLong(17, value.getIssueStatus());

            }
        };
        // Archive upsert over twenty columns. It reads the entity's public fields directly rather
        // than through getters, and the placeholder order follows the column list in createQuery.
        this.__insertionAdapterOfArchive = new EntityInsertionAdapter<Archive>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Archive`(`teamId`,`phone`,`path`,`name`,`thumb`,`type`,`ext`,`creator`,`creatorId`,`size`,`duration`,`createAt`,`uploadProgress`,`downloadProgress`,`fileDomain`,`fileKey`,`id`,`formType`,`isUpload`,`isStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Archive value) {
                if (value.teamId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.teamId);
                }
                if (value.phone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.phone);
                }
                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.thumb == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.thumb);
                }
                // type, size, duration, formType and isUpload are primitive fields and are bound
                // without a NULL branch.
                stmt.bindLong(6, value.type);
                if (value.ext == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.ext);
                }
                if (value.creator == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.creator);
                }
                if (value.creatorId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.creatorId);
                }
                stmt.bindLong(10, value.size);
                stmt.bindLong(11, value.duration);
                if (value.createAt == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.createAt);
                }
                // The progress values are floats bound with bindDouble, so a value such as 37.5 is
                // stored as a REAL. The archive readers later compare uploadProgress with 100 as a
                // number, so the exact stored value decides which list an upload appears in.
                stmt.bindDouble(13, value.uploadProgress);
                stmt.bindDouble(14, value.downloadProgress);
                if (value.fileDomain == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.fileDomain);
                }
                if (value.fileKey == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.fileKey);
                }
                if (value.id == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.id);
                }
                stmt.bindLong(18, value.formType);
                stmt.bindLong(19, value.isUpload);
                // SQLite has no boolean type, so isStart is stored as 1 for true and 0 for false.
                // The readers convert it back with a nonzero test.
                final int _tmp;
                _tmp = value.isStart ? 1 : 0;
                stmt.bindLong(20, _tmp);
            }
        };
        // CommentBean upsert over eight columns. time is the only primitive, so it is the only
        // column that can never be written as NULL.
        this.__insertionAdapterOfCommentBean = new EntityInsertionAdapter<CommentBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CommentBean`(`issueId`,`commentId`,`consumerId`,`producerName`,`producerId`,`time`,`content`,`consumerName`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             CommentBean value) {
                if (value.getIssueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIssueId());
                }
                if (value.getCommentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCommentId());
                }
                if (value.getConsumerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getConsumerId());
                }
                if (value.getProducerName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProducerName());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getProducerId());
                }
                stmt.bindLong(6, value.getTime());
                if (value.getContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getContent());
                }
                if (value.getConsumerName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getConsumerName());
                }
            }
        };
        // Binds the 15 LetterRecordBean columns in the same order as the abort variant below; only
        // the conflict clause in the SQL differs.
        this.__insertionAdapterOfLetterRecordBean = new EntityInsertionAdapter<LetterRecordBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LetterRecordBean`(`teamId`,`memberId`,`producerId`,`msg`,`msgType`,`msgTime`,`avatarDomain`,`avatarKey`,`avatar`,`fileName`,`domain`,`ext`,`fileUrl`,`msgDuration`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             LetterRecordBean value) {
                if (value.getTeamId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTeamId());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getMemberId());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getProducerId());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsg());
                }
                stmt.bindLong(5, value.getMsgType());
                stmt.bindLong(6, value.getMsgTime());
                if (value.getAvatarDomain() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAvatarDomain());
                }
                if (value.getAvatarKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAvatarKey());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAvatar());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFileName());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDomain());
                }
                if (value.getExt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExt());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileUrl());
                }
                stmt.bindLong(14, value.getMsgDuration());
                if (value.getSize() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSize());
                }
            }
        };
        // INSERT OR ABORT: a row that breaks a uniqueness constraint makes SQLite throw and undoes
        // only that one statement. The exception then skips setTransactionSuccessful in
        // insertLetterRecords, so endTransaction rolls back every row that call had already
        // inserted.
        this.__insertionAdapterOfLetterRecordBean_1 = new EntityInsertionAdapter<LetterRecordBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `LetterRecordBean`(`teamId`,`memberId`,`producerId`,`msg`,`msgType`,`msgTime`,`avatarDomain`,`avatarKey`,`avatar`,`fileName`,`domain`,`ext`,`fileUrl`,`msgDuration`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             LetterRecordBean value) {
                if (value.getTeamId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTeamId());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getMemberId());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getProducerId());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsg());
                }
                // msgType and msgTime are primitives and are never NULL. This matters because the
                // LetterRecordBean update adapter uses both columns in its WHERE clause.
                stmt.bindLong(5, value.getMsgType());
                stmt.bindLong(6, value.getMsgTime());
                if (value.getAvatarDomain() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAvatarDomain());
                }
                if (value.getAvatarKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAvatarKey());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAvatar());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFileName());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDomain());
                }
                if (value.getExt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExt());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileUrl());
                }
                stmt.bindLong(14, value.getMsgDuration());
                if (value.getSize() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSize());
                }
            }
        };
        // CheckRating upsert over five columns. Every field is a boxed or reference type, so every
        // placeholder has a NULL branch.
        this.__insertionAdapterOfCheckRating = new EntityInsertionAdapter<CheckRating>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CheckRating`(`issueSubmitId`,`studentKey`,`createAt`,`uploadKey`,`localPath`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             CheckRating value) {
                if (value.issueSubmitId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.issueSubmitId);
                }
                if (value.studentKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.studentKey);
                }
                if (value.createAt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.createAt);
                }
                if (value.uploadKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.uploadKey);
                }
                if (value.localPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.localPath);
                }
            }
        };
        // JxCourse upsert over nine columns. All fields, including progress, are boxed and may be
        // stored as NULL.
        this.__insertionAdapterOfJxCourse = new EntityInsertionAdapter<JxCourse>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `JxCourse`(`phone`,`courseId`,`thumb`,`name`,`createAt`,`lastStudyAt`,`progress`,`lastLessonId`,`lstResourceId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             JxCourse value) {
                if (value.phone == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.phone);
                }
                if (value.courseId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.courseId);
                }
                if (value.thumb == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.thumb);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.createAt == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.createAt);
                }
                if (value.lastStudyAt == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.lastStudyAt);
                }
                if (value.progress == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.progress);
                }
                if (value.lastLessonId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.lastLessonId);
                }
                // lstResourceId fills placeholder 9 to match the ninth column name in the INSERT
                // list. If either the field or the column is renamed, the two must stay in step.
                if (value.lstResourceId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.lstResourceId);
                }
            }
        };
        // JxLesson upsert over fifteen columns. isLock is the only primitive, and every other
        // column may be written as NULL.
        this.__insertionAdapterOfJxLesson = new EntityInsertionAdapter<JxLesson>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `JxLesson`(`catalogueId`,`parentCatalogueId`,`name`,`lessonId`,`courseId`,`lockContent`,`isLock`,`resourceId`,`ext`,`mimeType`,`key`,`domain`,`size`,`duration`,`studyDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             JxLesson value) {
                if (value.catalogueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.catalogueId);
                }
                if (value.parentCatalogueId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.parentCatalogueId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.lessonId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.lessonId);
                }
                if (value.courseId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.courseId);
                }
                if (value.lockContent == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.lockContent);
                }
                // isLock is bound as a plain number with no boolean conversion, so any int the
                // object holds is stored unchanged.
                stmt.bindLong(7, value.isLock);
                if (value.resourceId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.resourceId);
                }
                if (value.ext == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.ext);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.mimeType);
                }
                if (value.key == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.key);
                }
                if (value.domain == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.domain);
                }
                if (value.size == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.size);
                }
                if (value.duration == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.duration);
                }
                if (value.studyDuration == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.studyDuration);
                }
            }
        };
        // Deletes a team matched by phone and teamId. If either value is null, the WHERE clause
        // compares with NULL, which is never true in SQL. No row is deleted in that case, and
        // handle returns 0.
        this.__deletionAdapterOfTeams = new EntityDeletionOrUpdateAdapter<Teams>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Teams` WHERE `phone` = ? AND `teamId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Teams value) {
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }
                if (value.getTeamId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTeamId());
                }
            }
        };
        // Archive rows are addressed by phone, teamId and fileKey together. A null in any of the
        // three matches no row, so nothing is deleted.
        this.__deletionAdapterOfArchive = new EntityDeletionOrUpdateAdapter<Archive>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Archive` WHERE `phone` = ? AND `teamId` = ? AND `fileKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Archive value) {
                if (value.phone == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.phone);
                }
                if (value.teamId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.teamId);
                }
                if (value.fileKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileKey);
                }
            }
        };
        // UPDATE OR ABORT for Teams: placeholders 1 to 17 carry the new values, and 18 and 19
        // repeat phone and teamId for the WHERE clause. Both come from the same object, so the key
        // columns are rewritten to the very values used to find the row, and this adapter cannot
        // move a team to a new key. If no row matches, nothing changes and no error is raised.
        this.__updateAdapterOfTeams = new EntityDeletionOrUpdateAdapter<Teams>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Teams` SET `teamId` = ?,`phone` = ?,`role` = ?,`nickname` = ?,`subjectId` = ?,`code` = ?,`lastPage` = ?,`teamName` = ?,`joinTime` = ?,`avatarKey` = ?,`avatarDomain` = ?,`teamMsg` = ?,`latestIssueContent` = ?,`totalMember` = ?,`lastCreateId` = ?,`latestIssueDate` = ?,`currentUserTeamMemberId` = ? WHERE `phone` = ? AND `teamId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Teams value) {
                if (value.getTeamId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTeamId());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPhone());
                }
                stmt.bindLong(3, value.getRole());
                if (value.getNickname() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNickname());
                }
                stmt.bindLong(5, value.getSubjectId());
                if (value.getCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCode());
                }
                stmt.bindLong(7, value.getLastPage());
                if (value.getTeamName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTeamName());
                }
                if (value.getJoinTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getJoinTime());
                }
                if (value.getAvatarKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAvatarKey());
                }
                if (value.getAvatarDomain() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAvatarDomain());
                }
                stmt.bindLong(12, value.getTeamMsg());
                if (value.getLatestIssueContent() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLatestIssueContent());
                }
                stmt.bindLong(14, value.getTotalMember());
                if (value.getLastCreateId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getLastCreateId());
                }
                if (value.getLatestIssueDate() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getLatestIssueDate());
                }
                if (value.getCurrentUserTeamMemberId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getCurrentUserTeamMemberId());
                }
                // The WHERE values come after all SET values. Their indexes, 18 and 19, follow
                // from the 17 SET placeholders before them.
                if (value.getPhone() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPhone());
                }
                if (value.getTeamId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getTeamId());
                }
            }
        };
        // UPDATE OR REPLACE: if the new values would clash with a different row on a unique key,
        // SQLite deletes that other row instead of failing. An archive update can therefore remove
        // a second archive row.
        this.__updateAdapterOfArchive = new EntityDeletionOrUpdateAdapter<Archive>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Archive` SET `teamId` = ?,`phone` = ?,`path` = ?,`name` = ?,`thumb` = ?,`type` = ?,`ext` = ?,`creator` = ?,`creatorId` = ?,`size` = ?,`duration` = ?,`createAt` = ?,`uploadProgress` = ?,`downloadProgress` = ?,`fileDomain` = ?,`fileKey` = ?,`id` = ?,`formType` = ?,`isUpload` = ?,`isStart` = ? WHERE `phone` = ? AND `teamId` = ? AND `fileKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Archive value) {
                if (value.teamId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.teamId);
                }
                if (value.phone == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.phone);
                }
                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.thumb == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.thumb);
                }
                stmt.bindLong(6, value.type);
                if (value.ext == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.ext);
                }
                if (value.creator == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.creator);
                }
                if (value.creatorId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.creatorId);
                }
                stmt.bindLong(10, value.size);
                stmt.bindLong(11, value.duration);
                if (value.createAt == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.createAt);
                }
                stmt.bindDouble(13, value.uploadProgress);
                stmt.bindDouble(14, value.downloadProgress);
                if (value.fileDomain == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.fileDomain);
                }
                if (value.fileKey == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.fileKey);
                }
                if (value.id == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.id);
                }
                stmt.bindLong(18, value.formType);
                stmt.bindLong(19, value.isUpload);
                final int _tmp;
                _tmp = value.isStart ? 1 : 0;
                stmt.bindLong(20, _tmp);
                // Indexes 21 to 23 fill the WHERE clause with phone, teamId and fileKey, the same
                // three columns the Archive deletion adapter matches on.
                if (value.phone == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.phone);
                }
                if (value.teamId == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.teamId);
                }
                if (value.fileKey == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.fileKey);
                }
            }
        };
        // UPDATE OR ROLLBACK: a constraint clash rolls back the whole surrounding transaction, not
        // just this statement, and then throws. The row is found by issueId and commentId.
        this.__updateAdapterOfCommentBean = new EntityDeletionOrUpdateAdapter<CommentBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ROLLBACK `CommentBean` SET `issueId` = ?,`commentId` = ?,`consumerId` = ?,`producerName` = ?,`producerId` = ?,`time` = ?,`content` = ?,`consumerName` = ? WHERE `issueId` = ? AND `commentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             CommentBean value) {
                if (value.getIssueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIssueId());
                }
                if (value.getCommentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCommentId());
                }
                if (value.getConsumerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getConsumerId());
                }
                if (value.getProducerName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProducerName());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getProducerId());
                }
                stmt.bindLong(6, value.getTime());
                if (value.getContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getContent());
                }
                if (value.getConsumerName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getConsumerName());
                }
                if (value.getIssueId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getIssueId());
                }
                if (value.getCommentId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getCommentId());
                }
            }
        };
        // Letter records are found by five columns: teamId, memberId, producerId, msgType and
        // msgTime. Under OR ROLLBACK, a clash undoes the entire enclosing transaction.
        this.__updateAdapterOfLetterRecordBean = new EntityDeletionOrUpdateAdapter<LetterRecordBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ROLLBACK `LetterRecordBean` SET `teamId` = ?,`memberId` = ?,`producerId` = ?,`msg` = ?,`msgType` = ?,`msgTime` = ?,`avatarDomain` = ?,`avatarKey` = ?,`avatar` = ?,`fileName` = ?,`domain` = ?,`ext` = ?,`fileUrl` = ?,`msgDuration` = ?,`size` = ? WHERE `teamId` = ? AND `memberId` = ? AND `producerId` = ? AND `msgType` = ? AND `msgTime` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             LetterRecordBean value) {
                if (value.getTeamId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTeamId());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getMemberId());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getProducerId());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsg());
                }
                stmt.bindLong(5, value.getMsgType());
                stmt.bindLong(6, value.getMsgTime());
                if (value.getAvatarDomain() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAvatarDomain());
                }
                if (value.getAvatarKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAvatarKey());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAvatar());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFileName());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDomain());
                }
                if (value.getExt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExt());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileUrl());
                }
                stmt.bindLong(14, value.getMsgDuration());
                if (value.getSize() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSize());
                }
                if (value.getTeamId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getTeamId());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getMemberId());
                }
                if (value.getProducerId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getProducerId());
                }
                // msgType and msgTime are primitives, so these two WHERE placeholders always carry
                // a number. The three boxed key values above may be NULL, and a NULL key matches
                // no row.
                stmt.bindLong(19, value.getMsgType());
                stmt.bindLong(20, value.getMsgTime());
            }
        };
        // CheckRating rows are found by issueSubmitId and studentKey, the same pair getCheckRating
        // reads by. UPDATE OR ABORT throws on a clash and leaves earlier statements in the
        // transaction in place.
        this.__updateAdapterOfCheckRating = new EntityDeletionOrUpdateAdapter<CheckRating>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `CheckRating` SET `issueSubmitId` = ?,`studentKey` = ?,`createAt` = ?,`uploadKey` = ?,`localPath` = ? WHERE `issueSubmitId` = ? AND `studentKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             CheckRating value) {
                if (value.issueSubmitId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.issueSubmitId);
                }
                if (value.studentKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.studentKey);
                }
                if (value.createAt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.createAt);
                }
                if (value.uploadKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.uploadKey);
                }
                if (value.localPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.localPath);
                }
                if (value.issueSubmitId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.issueSubmitId);
                }
                if (value.studentKey == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.studentKey);
                }
            }
        };
        // JxCourse rows are matched on phone and courseId. A null in either leaves the row
        // untouched, since NULL never equals anything in the WHERE clause.
        this.__updateAdapterOfJxCourse = new EntityDeletionOrUpdateAdapter<JxCourse>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `JxCourse` SET `phone` = ?,`courseId` = ?,`thumb` = ?,`name` = ?,`createAt` = ?,`lastStudyAt` = ?,`progress` = ?,`lastLessonId` = ?,`lstResourceId` = ? WHERE `phone` = ? AND `courseId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             JxCourse value) {
                if (value.phone == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.phone);
                }
                if (value.courseId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.courseId);
                }
                if (value.thumb == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.thumb);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.createAt == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.createAt);
                }
                if (value.lastStudyAt == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.lastStudyAt);
                }
                if (value.progress == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.progress);
                }
                if (value.lastLessonId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.lastLessonId);
                }
                if (value.lstResourceId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.lstResourceId);
                }
                if (value.phone == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.phone);
                }
                if (value.courseId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.courseId);
                }
            }
        };
        // JxLesson rows are matched on catalogueId and resourceId, not on lessonId. Every row
        // sharing those two values is rewritten with the same new values.
        this.__updateAdapterOfJxLesson = new EntityDeletionOrUpdateAdapter<JxLesson>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `JxLesson` SET `catalogueId` = ?,`parentCatalogueId` = ?,`name` = ?,`lessonId` = ?,`courseId` = ?,`lockContent` = ?,`isLock` = ?,`resourceId` = ?,`ext` = ?,`mimeType` = ?,`key` = ?,`domain` = ?,`size` = ?,`duration` = ?,`studyDuration` = ? WHERE `catalogueId` = ? AND `resourceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             JxLesson value) {
                if (value.catalogueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.catalogueId);
                }
                if (value.parentCatalogueId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.parentCatalogueId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.lessonId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.lessonId);
                }
                if (value.courseId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.courseId);
                }
                if (value.lockContent == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.lockContent);
                }
                stmt.bindLong(7, value.isLock);
                if (value.resourceId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.resourceId);
                }
                if (value.ext == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.ext);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.mimeType);
                }
                if (value.key == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.key);
                }
                if (value.domain == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.domain);
                }
                if (value.size == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.size);
                }
                if (value.duration == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.duration);
                }
                if (value.studyDuration == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.studyDuration);
                }
                if (value.catalogueId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.catalogueId);
                }
                if (value.resourceId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.resourceId);
                }
            }
        };
        // Deletes every Teams row for one teamId and phone, taking plain values rather than an
        // entity. The placeholder order here is teamId first and then phone, the reverse of the
        // deletion adapter.
        this.__preparedStmtOfTeamsDeleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Teams WHERE teamId = ? AND phone = ?";
                return query;
            }
        };
        // Same shape for Issues: it removes every issue stored under the given team and phone.
        this.__preparedStmtOfIssuesDeleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Issues WHERE teamId = ? AND phone = ?";
                return query;
            }
        };
        // Removes every Archive row under the given team and phone, whatever its fileKey, formType
        // or upload state.
        this.__preparedStmtOfArchiveDeleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Archive WHERE teamId = ? AND phone = ?";
                return query;
            }
        };
    }

    /**
     * Inserts or replaces one team inside its own transaction. setTransactionSuccessful runs only
     * if insert returns normally, so an exception makes endTransaction roll back. endTransaction
     * sits in finally, so the transaction is closed on every path.
     */
    @Override
    public void insertTeam(final Teams data) {
        __db.beginTransaction();
        try {
            // For a single entity, insert acquires the adapter's compiled statement, binds the
            // entity, executes it and releases the statement, so later calls reuse the same
            // compiled INSERT.
            __insertionAdapterOfTeams.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The whole list is written in one transaction: either every team is stored or, if any insert
     * throws, none are. An empty list commits an empty transaction and returns.
     */
    @Override
    public void insertTeams(final List<Teams> datas) {
        __db.beginTransaction();
        try {
            // insert(List) binds and runs the one compiled statement once per element, in list
            // order. If two elements share a key, the later one wins because REPLACE overwrites
            // the earlier row.
            __insertionAdapterOfTeams.insert(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch upsert of contacts. Rows with an existing key are replaced, and a failure part way
     * through rolls back the rows this call had already written.
     */
    @Override
    public void insertContacts(final List<Contacts> datas) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfContacts.insert(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch upsert of issues in one transaction, with the same all-or-nothing rule as insertTeams.
     */
    @Override
    public void insertIssues(final List<Issues> datas) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfIssues.insert(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one archive, replacing any stored row that clashes with it on a key.
     */
    @Override
    public void insertArchive(final Archive data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfArchive.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch form of insertArchive. All rows commit together, or none do if one insert throws.
     */
    @Override
    public void insertArchiveList(final List<Archive> list) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfArchive.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch upsert of comments. A later element with the same key as an earlier one replaces it,
     * as in insertTeams.
     */
    @Override
    public void insertComments(final List<CommentBean> datas) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommentBean.insert(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Uses the abort-on-conflict adapter, not the replace one. For example, with three records
     * where the second clashes with a stored row: the second insert throws, the first record is
     * rolled back with the transaction, the third is never tried, and the caller receives the
     * exception.
     */
    @Override
    public void insertLetterRecords(final List<LetterRecordBean> list) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfLetterRecordBean_1.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Upserts one check rating in its own transaction.
     */
    @Override
    public void insertCheckRating(final CheckRating data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCheckRating.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns how many rows the delete removed; 0 means no row had that phone and teamId, which
     * includes the case where either is null. total holds the count so it can be returned after
     * the transaction has closed.
     */
    @Override
    public int deleteTeam(final Teams Teams) {
        int total = 0;
        __db.beginTransaction();
        try {
            // handle binds the entity's phone and teamId and returns the row count that
            // executeUpdateDelete reports.
            total += __deletionAdapterOfTeams.handle(Teams);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return total;
    }

    /**
     * Returns the number of archive rows deleted for the entity's phone, teamId and fileKey. 0
     * means nothing matched.
     */
    @Override
    public int deleteArchive(final Archive archive) {
        int total = 0;
        __db.beginTransaction();
        try {
            total += __deletionAdapterOfArchive.handle(archive);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return total;
    }

    /**
     * Writes every column of the team back to the row with the same phone and teamId. The row
     * count from handle is dropped, so the caller cannot tell whether any row matched.
     */
    @Override
    public void updateTeam(final Teams Teams) {
        __db.beginTransaction();
        try {
            __updateAdapterOfTeams.handle(Teams);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the archive row found by phone, teamId and fileKey. Because of OR REPLACE, a clash
     * with another row deletes that row instead of throwing.
     */
    @Override
    public void updateArchive(final Archive archive) {
        __db.beginTransaction();
        try {
            __updateAdapterOfArchive.handle(archive);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the check rating matched by issueSubmitId and studentKey. The number of rows
     * affected is not returned.
     */
    @Override
    public void updateCheckRating(final CheckRating data) {
        __db.beginTransaction();
        try {
            __updateAdapterOfCheckRating.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Acquires the shared statement before the transaction starts and releases it in finally after
     * endTransaction. The statement goes back even if binding or execution throws, and the return
     * inside try still runs the finally block first. Returns the number of rows deleted.
     */
    @Override
    public int deleteTeamById(final Long teamId, final String phone) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTeamsDeleteStatement.acquire();
        __db.beginTransaction();
        try {
            // Arguments are bound in the order they appear in the SQL: teamId at position 1, phone
            // at position 2.
            int _argIndex = 1;
            if (teamId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, teamId);
            }
            _argIndex = 2;
            if (phone == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, phone);
            }
            // executeUpdateDelete reports the number of rows changed. If two Teams rows have
            // teamId 5 and the given phone, it returns 2; a null argument gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfTeamsDeleteStatement.release(_stmt);
        }
    }

    /**
     * Removes every issue for the team and phone and returns how many were removed. A null teamId
     * or phone matches nothing and returns 0.
     */
    @Override
    public int deleteIssuesByTeam(final Long teamId, final String phone) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIssuesDeleteStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (teamId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, teamId);
            }
            _argIndex = 2;
            if (phone == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, phone);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfIssuesDeleteStatement.release(_stmt);
        }
    }

    /**
     * Bulk counterpart of deleteArchive. For example, three archives stored under team 7 and one
     * phone make this return 3, whatever their fileKey or upload state.
     */
    @Override
    public int deleteArchivesByTeam(final Long teamId, final String phone) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfArchiveDeleteStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (teamId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, teamId);
            }
            _argIndex = 2;
            if (phone == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, phone);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfArchiveDeleteStatement.release(_stmt);
        }
    }

    /**
     * Returns a LiveData holding the team with this teamId and phone, or null when there is none.
     * The query object is bound once here and reused by every recomputation, so it is released in
     * finalize rather than after each query.
     */
    @Override
    public LiveData<Teams> getTeamLive(final Long teamId, final String phone) {
        // LIMIT 0,1 skips zero rows and takes one, so at most one Teams row comes back even if
        // several match.
        final String _sql = "SELECT * FROM Teams WHERE teamId = ? AND phone = ? LIMIT 0,1";
        // Takes a pooled query object sized for two arguments; the count must equal the number of
        // placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        // ComputableLiveData runs compute on a background executor when the LiveData becomes
        // active, and again after each invalidate(). getLiveData exposes the values it produces.
        return new ComputableLiveData<Teams>() {
            private Observer _observer;

            @Override
            protected Teams compute() {
                // The observer is created on the first compute rather than up front, so a LiveData
                // that is never observed never registers with the tracker. It is added as a weak
                // observer, so the tracker does not keep this object alive; the _observer field
                // keeps it reachable for as long as the LiveData exists.
                if (_observer == null) {
                    _observer = new Observer("Teams") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any write to the Teams table, for any team or phone, triggers a full
                            // query again. The tracker reports only table names, not which rows
                            // changed.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The cursor is closed in finally on every path, including when
                // getColumnIndexOrThrow throws because a column is missing. The statement itself
                // stays bound for the next recomputation.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query rather than once per
                    // row. getColumnIndexOrThrow throws IllegalArgumentException if the result
                    // lacks a column, so a table missing one of these columns fails at once.
                    final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
                    final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
                    final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
                    final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
                    final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
                    final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
                    final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
                    final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
                    final int _cursorIndexOfLastCreateId = _cursor.getColumnIndexOrThrow("lastCreateId");
                    final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
                    final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
                    final Teams _result;
                    // moveToFirst returns false on an empty result, which is how the no-team case
                    // ends with null below.
                    if (_cursor.moveToFirst()) {
                        final Long _tmpTeamId;
                        // teamId is a boxed Long, and getLong cannot return null, so isNull is
                        // checked first. The same pattern guards every nullable numeric column
                        // below, while String columns are read directly.
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                        }
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        final int _tmpSubjectId;
                        _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                        final Long _tmpCurrentUserTeamMemberId;
                        if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                            _tmpCurrentUserTeamMemberId = null;
                        } else {
                            _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                        }
                        // Teams has a six-argument constructor for teamId, phone, role, nickname,
                        // subjectId and currentUserTeamMemberId. The other columns are applied
                        // through setters afterwards, so the constructor's argument order must
                        // match the values read here.
                        _result = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _result.setCode(_tmpCode);
                        _result.setLastPage(_cursor.getInt(_cursorIndexOfLastPage));
                        final String _tmpTeamName;
                        _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                        _result.setTeamName(_tmpTeamName);
                        final Long _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        _result.setJoinTime(_tmpJoinTime);
                        final String _tmpAvatarKey;
                        _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                        _result.setAvatarKey(_tmpAvatarKey);
                        final String _tmpAvatarDomain;
                        _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                        _result.setAvatarDomain(_tmpAvatarDomain);
                        _result.setTeamMsg(_cursor.getInt(_cursorIndexOfTeamMsg));
                        final String _tmpLatestIssueContent;
                        _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                        _result.setLatestIssueContent(_tmpLatestIssueContent);
                        _result.setTotalMember(_cursor.getInt(_cursorIndexOfTotalMember));
                        final Long _tmpLastCreateId;
                        if (_cursor.isNull(_cursorIndexOfLastCreateId)) {
                            _tmpLastCreateId = null;
                        } else {
                            _tmpLastCreateId = _cursor.getLong(_cursorIndexOfLastCreateId);
                        }
                        _result.setLastCreateId(_tmpLastCreateId);
                        final Long _tmpLatestIssueDate;
                        if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                            _tmpLatestIssueDate = null;
                        } else {
                            _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                        }
                        _result.setLatestIssueDate(_tmpLatestIssueDate);
                    } else {
                        // With no matching row, the LiveData carries null rather than an empty
                        // Teams, so observers must check for it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // compute may run many times over the LiveData's life with the same bound query, so
            // the pooled statement is handed back only when this object is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Synchronous form of getTeamLive: it runs on the caller's thread and returns the team or
     * null. The statement is released in finally right after the cursor closes, since nothing
     * reuses it.
     */
    @Override
    public Teams getTeam(final Long teamId, final String phone) {
        // Same SQL and mapping as getTeamLive. A change to the Teams columns has to be made here,
        // in getTeamLive and in both list readers below.
        final String _sql = "SELECT * FROM Teams WHERE teamId = ? AND phone = ? LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
            final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
            final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
            final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
            final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
            final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
            final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
            final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
            final int _cursorIndexOfLastCreateId = _cursor.getColumnIndexOrThrow("lastCreateId");
            final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
            final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
            final Teams _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _tmpTeamId = null;
                } else {
                    _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final int _tmpSubjectId;
                _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                final Long _tmpCurrentUserTeamMemberId;
                if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                    _tmpCurrentUserTeamMemberId = null;
                } else {
                    _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                }
                // Same six-value constructor as in getTeamLive, followed by setters for the other
                // eleven columns.
                _result = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                _result.setLastPage(_cursor.getInt(_cursorIndexOfLastPage));
                final String _tmpTeamName;
                _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                _result.setTeamName(_tmpTeamName);
                final Long _tmpJoinTime;
                if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                    _tmpJoinTime = null;
                } else {
                    _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                }
                _result.setJoinTime(_tmpJoinTime);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _result.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _result.setAvatarDomain(_tmpAvatarDomain);
                _result.setTeamMsg(_cursor.getInt(_cursorIndexOfTeamMsg));
                final String _tmpLatestIssueContent;
                _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                _result.setLatestIssueContent(_tmpLatestIssueContent);
                _result.setTotalMember(_cursor.getInt(_cursorIndexOfTotalMember));
                final Long _tmpLastCreateId;
                if (_cursor.isNull(_cursorIndexOfLastCreateId)) {
                    _tmpLastCreateId = null;
                } else {
                    _tmpLastCreateId = _cursor.getLong(_cursorIndexOfLastCreateId);
                }
                _result.setLastCreateId(_tmpLastCreateId);
                final Long _tmpLatestIssueDate;
                if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                    _tmpLatestIssueDate = null;
                } else {
                    _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                }
                _result.setLatestIssueDate(_tmpLatestIssueDate);
            } else {
                // An empty cursor gives null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor closes before the statement returns to the pool, and both happen even if
            // the mapping throws.
            _statement.release();
        }
    }

    /**
     * LiveData of every team stored for one phone, computed again whenever the Teams table
     * changes. The SQL has no ORDER BY, so the order of the list is whatever SQLite returns and is
     * not guaranteed.
     */
    @Override
    public LiveData<List<Teams>> getTeamsLive(final String phone) {
        final String _sql = "SELECT * FROM Teams WHERE phone = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        return new ComputableLiveData<List<Teams>>() {
            private Observer _observer;

            @Override
            protected List<Teams> compute() {
                if (_observer == null) {
                    _observer = new Observer("Teams") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
                    final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
                    final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
                    final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
                    final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
                    final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
                    final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
                    final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
                    final int _cursorIndexOfLastCreateId = _cursor.getColumnIndexOrThrow("lastCreateId");
                    final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
                    final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
                    // The list is presized to the cursor's row count. An empty result yields an
                    // empty list, never null.
                    final List<Teams> _result = new ArrayList<Teams>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop exits at once on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final Teams _item;
                        final Long _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                        }
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        final int _tmpSubjectId;
                        _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                        final Long _tmpCurrentUserTeamMemberId;
                        if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                            _tmpCurrentUserTeamMemberId = null;
                        } else {
                            _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                        }
                        _item = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        _item.setLastPage(_cursor.getInt(_cursorIndexOfLastPage));
                        final String _tmpTeamName;
                        _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                        _item.setTeamName(_tmpTeamName);
                        final Long _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                        }
                        _item.setJoinTime(_tmpJoinTime);
                        final String _tmpAvatarKey;
                        _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                        _item.setAvatarKey(_tmpAvatarKey);
                        final String _tmpAvatarDomain;
                        _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                        _item.setAvatarDomain(_tmpAvatarDomain);
                        _item.setTeamMsg(_cursor.getInt(_cursorIndexOfTeamMsg));
                        final String _tmpLatestIssueContent;
                        _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                        _item.setLatestIssueContent(_tmpLatestIssueContent);
                        _item.setTotalMember(_cursor.getInt(_cursorIndexOfTotalMember));
                        final Long _tmpLastCreateId;
                        if (_cursor.isNull(_cursorIndexOfLastCreateId)) {
                            _tmpLastCreateId = null;
                        } else {
                            _tmpLastCreateId = _cursor.getLong(_cursorIndexOfLastCreateId);
                        }
                        _item.setLastCreateId(_tmpLastCreateId);
                        final Long _tmpLatestIssueDate;
                        if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                            _tmpLatestIssueDate = null;
                        } else {
                            _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                        }
                        _item.setLatestIssueDate(_tmpLatestIssueDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Blocking form of getTeamsLive, with the same query and mapping. It returns a new list built
     * on the caller's thread.
     */
    @Override
    public List<Teams> getTeamsSync(final String phone) {
        final String _sql = "SELECT * FROM Teams WHERE phone = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
            final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
            final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
            final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
            final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
            final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
            final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
            final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
            final int _cursorIndexOfLastCreateId = _cursor.getColumnIndexOrThrow("lastCreateId");
            final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
            final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
            // The list is empty when the phone has no teams, or when phone is null, since
            // comparing with NULL matches no row.
            final List<Teams> _result = new ArrayList<Teams>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Teams _item;
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _tmpTeamId = null;
                } else {
                    _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final int _tmpSubjectId;
                _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                final Long _tmpCurrentUserTeamMemberId;
                if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                    _tmpCurrentUserTeamMemberId = null;
                } else {
                    _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                }
                _item = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                _item.setLastPage(_cursor.getInt(_cursorIndexOfLastPage));
                final String _tmpTeamName;
                _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                _item.setTeamName(_tmpTeamName);
                final Long _tmpJoinTime;
                if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                    _tmpJoinTime = null;
                } else {
                    _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                }
                _item.setJoinTime(_tmpJoinTime);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _item.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _item.setAvatarDomain(_tmpAvatarDomain);
                _item.setTeamMsg(_cursor.getInt(_cursorIndexOfTeamMsg));
                final String _tmpLatestIssueContent;
                _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                _item.setLatestIssueContent(_tmpLatestIssueContent);
                _item.setTotalMember(_cursor.getInt(_cursorIndexOfTotalMember));
                final Long _tmpLastCreateId;
                if (_cursor.isNull(_cursorIndexOfLastCreateId)) {
                    _tmpLastCreateId = null;
                } else {
                    _tmpLastCreateId = _cursor.getLong(_cursorIndexOfLastCreateId);
                }
                _item.setLastCreateId(_tmpLastCreateId);
                final Long _tmpLatestIssueDate;
                if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                    _tmpLatestIssueDate = null;
                } else {
                    _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                }
                _item.setLatestIssueDate(_tmpLatestIssueDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData of the contacts for one team, queried again whenever anything in Contacts is
     * written. With no ORDER BY, the order of the list is not fixed.
     */
    @Override
    public LiveData<List<Contacts>> getContacts(final Long teamId) {
        final String _sql = "SELECT * FROM Contacts WHERE teamId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        return new ComputableLiveData<List<Contacts>>() {
            private Observer _observer;

            @Override
            protected List<Contacts> compute() {
                if (_observer == null) {
                    _observer = new Observer("Contacts") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
                    final int _cursorIndexOfMemberName = _cursor.getColumnIndexOrThrow("memberName");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
                    final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
                    final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
                    final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
                    final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Contacts _item;
                        // Contacts is built with its no-argument constructor, and every column is
                        // applied through a setter.
                        _item = new Contacts();
                        final Long _tmpMemberId;
                        if (_cursor.isNull(_cursorIndexOfMemberId)) {
                            _tmpMemberId = null;
                        } else {
                            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
                        }
                        _item.setMemberId(_tmpMemberId);
                        final String _tmpMemberName;
                        _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
                        _item.setMemberName(_tmpMemberName);
                        final int _tmpRole;
                        // role is read with getInt and has no null path, matching the primitive
                        // bind in the insert adapter.
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        _item.setRole(_tmpRole);
                        final Long _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                        }
                        _item.setTeamId(_tmpTeamId);
                        final String _tmpAvatar;
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        _item.setAvatar(_tmpAvatar);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _item.setDomain(_tmpDomain);
                        final String _tmpFileKey;
                        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
                        _item.setFileKey(_tmpFileKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns the issues for one team and phone, newest issueId first because of ORDER BY issueId
     * DESC. For example, ids 12, 15 and 9 come back as 15, 12, 9.
     */
    @Override
    public List<Issues> getIssues(final Long teamId, final String phone) {
        final String _sql = "SELECT * FROM Issues WHERE teamId = ? AND phone = ? ORDER BY issueId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfIssueType = _cursor.getColumnIndexOrThrow("issueType");
            final int _cursorIndexOfIssueSubject = _cursor.getColumnIndexOrThrow("issueSubject");
            final int _cursorIndexOfIssueContent = _cursor.getColumnIndexOrThrow("issueContent");
            final int _cursorIndexOfIssueComment = _cursor.getColumnIndexOrThrow("issueComment");
            final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
            final int _cursorIndexOfIssueDeadline = _cursor.getColumnIndexOrThrow("issueDeadline");
            final int _cursorIndexOfIssueSubmit = _cursor.getColumnIndexOrThrow("issueSubmit");
            final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
            final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("viewCount");
            final int _cursorIndexOfIssueRead = _cursor.getColumnIndexOrThrow("issueRead");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfIsComment = _cursor.getColumnIndexOrThrow("isComment");
            final int _cursorIndexOfIsSubmit = _cursor.getColumnIndexOrThrow("isSubmit");
            final int _cursorIndexOfIssueStatus = _cursor.getColumnIndexOrThrow("issueStatus");
            final List<Issues> _result = new ArrayList<Issues>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Issues _item;
                final Long _tmpIssueId;
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
                }
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _tmpTeamId = null;
                } else {
                    _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final int _tmpIssueType;
                _tmpIssueType = _cursor.getInt(_cursorIndexOfIssueType);
                final String _tmpIssueContent;
                _tmpIssueContent = _cursor.getString(_cursorIndexOfIssueContent);
                final int _tmpIssueStatus;
                _tmpIssueStatus = _cursor.getInt(_cursorIndexOfIssueStatus);
                // The Issues constructor takes issueId, teamId, phone, issueType, issueContent and
                // issueStatus. issueStatus comes from the last column but is passed sixth, and
                // issueSubject is set afterwards even though it comes before issueContent in the
                // table.
                _item = new Issues(_tmpIssueId,_tmpTeamId,_tmpPhone,_tmpIssueType,_tmpIssueContent,_tmpIssueStatus);
                final String _tmpIssueSubject;
                _tmpIssueSubject = _cursor.getString(_cursorIndexOfIssueSubject);
                _item.setIssueSubject(_tmpIssueSubject);
                final String _tmpIssueComment;
                _tmpIssueComment = _cursor.getString(_cursorIndexOfIssueComment);
                _item.setIssueComment(_tmpIssueComment);
                final String _tmpProducerName;
                _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
                _item.setProducerName(_tmpProducerName);
                // issueDeadline is a primitive long and is read with no null check, unlike
                // createTime below.
                final long _tmpIssueDeadline;
                _tmpIssueDeadline = _cursor.getLong(_cursorIndexOfIssueDeadline);
                _item.setIssueDeadline(_tmpIssueDeadline);
                final String _tmpIssueSubmit;
                _tmpIssueSubmit = _cursor.getString(_cursorIndexOfIssueSubmit);
                _item.setIssueSubmit(_tmpIssueSubmit);
                final Long _tmpProducerId;
                if (_cursor.isNull(_cursorIndexOfProducerId)) {
                    _tmpProducerId = null;
                } else {
                    _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                }
                _item.setProducerId(_tmpProducerId);
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                _item.setViewCount(_tmpViewCount);
                final String _tmpIssueRead;
                _tmpIssueRead = _cursor.getString(_cursorIndexOfIssueRead);
                _item.setIssueRead(_tmpIssueRead);
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpIsComment;
                _tmpIsComment = _cursor.getInt(_cursorIndexOfIsComment);
                _item.setIsComment(_tmpIsComment);
                final int _tmpIsSubmit;
                _tmpIsSubmit = _cursor.getInt(_cursorIndexOfIsSubmit);
                _item.setIsSubmit(_tmpIsSubmit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all archives for a team and phone, newest createAt first, with no filter on formType
     * or upload state. SQLite sorts NULL below every other value, so rows with a null createAt
     * come last in this descending order.
     */
    @Override
    public List<Archive> getArchiveList(final Long teamId, final String phone) {
        final String _sql = "SELECT * FROM Archive WHERE teamId = ? AND phone = ? ORDER BY createAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
            final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
            final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
            final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
            final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
            final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Archive _item;
                _item = new Archive();
                // Archive exposes public fields, so values are assigned directly instead of
                // through setters.
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _item.teamId = null;
                } else {
                    _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.thumb = _cursor.getString(_cursorIndexOfThumb);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.ext = _cursor.getString(_cursorIndexOfExt);
                _item.creator = _cursor.getString(_cursorIndexOfCreator);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                }
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _item.createAt = null;
                } else {
                    _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                // Progress columns come back through getFloat, matching the float fields that were
                // written with bindDouble.
                _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                _item.formType = _cursor.getInt(_cursorIndexOfFormType);
                _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsStart);
                // Any nonzero stored value reads back as true, for example 1 or 2; only 0 reads as
                // false.
                _item.isStart = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns archives of one formType for a team and phone that are either not uploads, or
     * uploads whose progress has reached exactly 100. For formtype 2: formType 2 with isUpload 0
     * is kept, and formType 2 with isUpload 1 and uploadProgress 100 is kept. formType 2 with
     * isUpload 1 and uploadProgress 60 is left out.
     */
    @Override
    public List<Archive> getArchives(final Long teamId, final String phone, final int formtype) {
        final String _sql = "SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND ((formType = ? AND isUpload = 0) OR (isUpload =1 AND uploadProgress = 100 AND formType = ?)) ORDER BY createAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 3;
        // The same formtype fills both placeholder 3 and placeholder 4, one for each side of the
        // OR. The statement was acquired with 4 arguments to match.
        _statement.bindLong(_argIndex, formtype);
        _argIndex = 4;
        _statement.bindLong(_argIndex, formtype);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
            final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
            final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
            final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
            final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
            final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Archive _item;
                _item = new Archive();
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _item.teamId = null;
                } else {
                    _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.thumb = _cursor.getString(_cursorIndexOfThumb);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.ext = _cursor.getString(_cursorIndexOfExt);
                _item.creator = _cursor.getString(_cursorIndexOfCreator);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                }
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _item.createAt = null;
                } else {
                    _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                _item.formType = _cursor.getInt(_cursorIndexOfFormType);
                _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsStart);
                _item.isStart = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData form of getArchives with the same filter. It is computed again after any write to
     * the Archive table, so an upload whose progress reaches 100 appears in the list on the next
     * computation.
     */
    @Override
    public LiveData<List<Archive>> getArchivesLive(final Long teamId, final String phone,
            final int formType) {
        final String _sql = "SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND ((formType = ? AND isUpload = 0) OR (isUpload =1 AND uploadProgress = 100 AND formType = ?)) ORDER BY createAt DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, formType);
        _argIndex = 4;
        _statement.bindLong(_argIndex, formType);
        return new ComputableLiveData<List<Archive>>() {
            private Observer _observer;

            @Override
            protected List<Archive> compute() {
                if (_observer == null) {
                    _observer = new Observer("Archive") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered weakly like the other live readers. Every archive insert, update
                    // or delete triggers a new query, even one for another team.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
                    final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
                    final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
                    final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
                    final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
                    final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
                    final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
                    final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
                    final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
                    final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Archive _item;
                        _item = new Archive();
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _item.teamId = null;
                        } else {
                            _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                        }
                        _item.phone = _cursor.getString(_cursorIndexOfPhone);
                        _item.path = _cursor.getString(_cursorIndexOfPath);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.thumb = _cursor.getString(_cursorIndexOfThumb);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.ext = _cursor.getString(_cursorIndexOfExt);
                        _item.creator = _cursor.getString(_cursorIndexOfCreator);
                        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                            _item.creatorId = null;
                        } else {
                            _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                        }
                        _item.size = _cursor.getLong(_cursorIndexOfSize);
                        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                            _item.createAt = null;
                        } else {
                            _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                        }
                        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                        _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                        _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                        _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.id = null;
                        } else {
                            _item.id = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.formType = _cursor.getInt(_cursorIndexOfFormType);
                        _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsStart);
                        _item.isStart = _tmp != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns one archive picked by teamId, phone and fileKey, or null. LIMIT 0,1 caps the result
     * at one row.
     */
    @Override
    public Archive getArchive(final Long teamId, final String phone, final String fileKey) {
        final String _sql = "SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND fileKey = ? LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 3;
        if (fileKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileKey);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
            final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
            final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
            final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
            final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
            final Archive _result;
            // moveToFirst is false when nothing matches, which leaves _result null.
            if (_cursor.moveToFirst()) {
                _result = new Archive();
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _result.teamId = null;
                } else {
                    _result.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.path = _cursor.getString(_cursorIndexOfPath);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.thumb = _cursor.getString(_cursorIndexOfThumb);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.ext = _cursor.getString(_cursorIndexOfExt);
                _result.creator = _cursor.getString(_cursorIndexOfCreator);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _result.creatorId = null;
                } else {
                    _result.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                }
                _result.size = _cursor.getLong(_cursorIndexOfSize);
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _result.createAt = null;
                } else {
                    _result.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                _result.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                _result.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                _result.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                }
                _result.formType = _cursor.getInt(_cursorIndexOfFormType);
                _result.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsStart);
                _result.isStart = _tmp != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns archives of formType 1 that are still uploading: isUpload is 1 and uploadProgress is
     * below 100. It complements the finished-upload branch of getArchives for formType 1: a row at
     * 99.5 appears here, and at 100 it moves there.
     */
    @Override
    public List<Archive> getUploadingArchives(final Long teamId, final String phone) {
        final String _sql = "SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND formType = 1 AND isUpload = 1 AND uploadProgress<100 ORDER BY createAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
            final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
            final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
            final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
            final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
            final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
            final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
            final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Archive _item;
                _item = new Archive();
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _item.teamId = null;
                } else {
                    _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.thumb = _cursor.getString(_cursorIndexOfThumb);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.ext = _cursor.getString(_cursorIndexOfExt);
                _item.creator = _cursor.getString(_cursorIndexOfCreator);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                }
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _item.createAt = null;
                } else {
                    _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                _item.formType = _cursor.getInt(_cursorIndexOfFormType);
                _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsStart);
                _item.isStart = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all comments for one issue, in no guaranteed order. A null issueId gives an empty
     * list.
     */
    @Override
    public List<CommentBean> getComments(final Long issueId) {
        final String _sql = "SELECT * FROM CommentBean WHERE issueId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (issueId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, issueId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
            final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
            final int _cursorIndexOfConsumerId = _cursor.getColumnIndexOrThrow("consumerId");
            final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
            final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfConsumerName = _cursor.getColumnIndexOrThrow("consumerName");
            final List<CommentBean> _result = new ArrayList<CommentBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommentBean _item;
                // CommentBean is built empty and filled through setters. time is the only
                // primitive and has no null branch.
                _item = new CommentBean();
                final Long _tmpIssueId;
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
                }
                _item.setIssueId(_tmpIssueId);
                final Long _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
                }
                _item.setCommentId(_tmpCommentId);
                final Long _tmpConsumerId;
                if (_cursor.isNull(_cursorIndexOfConsumerId)) {
                    _tmpConsumerId = null;
                } else {
                    _tmpConsumerId = _cursor.getLong(_cursorIndexOfConsumerId);
                }
                _item.setConsumerId(_tmpConsumerId);
                final String _tmpProducerName;
                _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
                _item.setProducerName(_tmpProducerName);
                final Long _tmpProducerId;
                if (_cursor.isNull(_cursorIndexOfProducerId)) {
                    _tmpProducerId = null;
                } else {
                    _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                }
                _item.setProducerId(_tmpProducerId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpConsumerName;
                _tmpConsumerName = _cursor.getString(_cursorIndexOfConsumerName);
                _item.setConsumerName(_tmpConsumerName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one comment by issueId and commentId, the same pair the CommentBean update adapter
     * uses as its key, or null when it is absent.
     */
    @Override
    public CommentBean getComment(final Long issueId, final Long commentId) {
        final String _sql = "SELECT * FROM CommentBean WHERE issueId = ? AND commentId = ? LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (issueId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, issueId);
        }
        _argIndex = 2;
        if (commentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, commentId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
            final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
            final int _cursorIndexOfConsumerId = _cursor.getColumnIndexOrThrow("consumerId");
            final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
            final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfConsumerName = _cursor.getColumnIndexOrThrow("consumerName");
            final CommentBean _result;
            if (_cursor.moveToFirst()) {
                _result = new CommentBean();
                final Long _tmpIssueId;
                if (_cursor.isNull(_cursorIndexOfIssueId)) {
                    _tmpIssueId = null;
                } else {
                    _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
                }
                _result.setIssueId(_tmpIssueId);
                final Long _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
                }
                _result.setCommentId(_tmpCommentId);
                final Long _tmpConsumerId;
                if (_cursor.isNull(_cursorIndexOfConsumerId)) {
                    _tmpConsumerId = null;
                } else {
                    _tmpConsumerId = _cursor.getLong(_cursorIndexOfConsumerId);
                }
                _result.setConsumerId(_tmpConsumerId);
                final String _tmpProducerName;
                _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
                _result.setProducerName(_tmpProducerName);
                final Long _tmpProducerId;
                if (_cursor.isNull(_cursorIndexOfProducerId)) {
                    _tmpProducerId = null;
                } else {
                    _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                }
                _result.setProducerId(_tmpProducerId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final String _tmpConsumerName;
                _tmpConsumerName = _cursor.getString(_cursorIndexOfConsumerName);
                _result.setConsumerName(_tmpConsumerName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData of the letter records for one team and member, newest msgTime first. Any write to
     * LetterRecordBean triggers a new computation.
     */
    @Override
    public LiveData<List<LetterRecordBean>> getLetterRecordsLive(final Long teamId,
            final Long memberId) {
        final String _sql = "SELECT * FROM LetterRecordBean WHERE teamId = ? AND memberId = ? ORDER BY msgTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, memberId);
        }
        return new ComputableLiveData<List<LetterRecordBean>>() {
            private Observer _observer;

            @Override
            protected List<LetterRecordBean> compute() {
                if (_observer == null) {
                    _observer = new Observer("LetterRecordBean") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
                    final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
                    final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
                    final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
                    final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
                    final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
                    final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
                    final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
                    final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
                    final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
                    final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
                    final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
                    final int _cursorIndexOfMsgDuration = _cursor.getColumnIndexOrThrow("msgDuration");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final List<LetterRecordBean> _result = new ArrayList<LetterRecordBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LetterRecordBean _item;
                        // LetterRecordBean is built with its no-argument constructor. msgType,
                        // msgTime and msgDuration are primitives and take whatever value the
                        // column holds.
                        _item = new LetterRecordBean();
                        final Long _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                        }
                        _item.setTeamId(_tmpTeamId);
                        final Long _tmpMemberId;
                        if (_cursor.isNull(_cursorIndexOfMemberId)) {
                            _tmpMemberId = null;
                        } else {
                            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
                        }
                        _item.setMemberId(_tmpMemberId);
                        final Long _tmpProducerId;
                        if (_cursor.isNull(_cursorIndexOfProducerId)) {
                            _tmpProducerId = null;
                        } else {
                            _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                        }
                        _item.setProducerId(_tmpProducerId);
                        final String _tmpMsg;
                        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                        _item.setMsg(_tmpMsg);
                        final int _tmpMsgType;
                        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                        _item.setMsgType(_tmpMsgType);
                        final long _tmpMsgTime;
                        _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
                        _item.setMsgTime(_tmpMsgTime);
                        final String _tmpAvatarDomain;
                        _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                        _item.setAvatarDomain(_tmpAvatarDomain);
                        final String _tmpAvatarKey;
                        _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                        _item.setAvatarKey(_tmpAvatarKey);
                        final String _tmpAvatar;
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        _item.setAvatar(_tmpAvatar);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _item.setDomain(_tmpDomain);
                        final String _tmpExt;
                        _tmpExt = _cursor.getString(_cursorIndexOfExt);
                        _item.setExt(_tmpExt);
                        final String _tmpFileUrl;
                        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        _item.setFileUrl(_tmpFileUrl);
                        final int _tmpMsgDuration;
                        _tmpMsgDuration = _cursor.getInt(_cursorIndexOfMsgDuration);
                        _item.setMsgDuration(_tmpMsgDuration);
                        // size is kept as a String, matching the bindString used when it is
                        // written.
                        final String _tmpSize;
                        _tmpSize = _cursor.getString(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Looks up one record by teamId, memberId and msgTime, returning null if there is none.
     * msgTime arrives as a boxed Long, so a null argument binds NULL and matches nothing, while
     * the stored column is written from a primitive and is never NULL.
     */
    @Override
    public LetterRecordBean getLetterRecord(final Long teamId, final Long memberId,
            final Long msgTime) {
        final String _sql = "SELECT * FROM LetterRecordBean WHERE teamId = ? AND memberId = ? AND msgTime = ? LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (teamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, teamId);
        }
        _argIndex = 2;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, memberId);
        }
        _argIndex = 3;
        if (msgTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, msgTime);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
            final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
            final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
            final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
            final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
            final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
            final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
            final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
            final int _cursorIndexOfMsgDuration = _cursor.getColumnIndexOrThrow("msgDuration");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final LetterRecordBean _result;
            if (_cursor.moveToFirst()) {
                _result = new LetterRecordBean();
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                    _tmpTeamId = null;
                } else {
                    _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _result.setTeamId(_tmpTeamId);
                final Long _tmpMemberId;
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                    _tmpMemberId = null;
                } else {
                    _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
                }
                _result.setMemberId(_tmpMemberId);
                final Long _tmpProducerId;
                if (_cursor.isNull(_cursorIndexOfProducerId)) {
                    _tmpProducerId = null;
                } else {
                    _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                }
                _result.setProducerId(_tmpProducerId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                _result.setMsg(_tmpMsg);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _result.setMsgType(_tmpMsgType);
                final long _tmpMsgTime;
                _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
                _result.setMsgTime(_tmpMsgTime);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _result.setAvatarDomain(_tmpAvatarDomain);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _result.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                _result.setAvatar(_tmpAvatar);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _result.setFileName(_tmpFileName);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _result.setDomain(_tmpDomain);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                _result.setExt(_tmpExt);
                final String _tmpFileUrl;
                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                _result.setFileUrl(_tmpFileUrl);
                final int _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getInt(_cursorIndexOfMsgDuration);
                _result.setMsgDuration(_tmpMsgDuration);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData of every check rating for one issueSubmitId, computed again after any write to
     * CheckRating. With no ORDER BY, the order is not fixed.
     */
    @Override
    public LiveData<List<CheckRating>> getCheckRatingsLive(final Long issueSubmitId) {
        final String _sql = "SELECT * FROM CheckRating WHERE issueSubmitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (issueSubmitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, issueSubmitId);
        }
        return new ComputableLiveData<List<CheckRating>>() {
            private Observer _observer;

            @Override
            protected List<CheckRating> compute() {
                if (_observer == null) {
                    _observer = new Observer("CheckRating") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
                    final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
                    final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
                    final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
                    final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
                    final List<CheckRating> _result = new ArrayList<CheckRating>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CheckRating _item;
                        final Long _tmpIssueSubmitId;
                        if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
                            _tmpIssueSubmitId = null;
                        } else {
                            _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
                        }
                        final String _tmpStudentKey;
                        _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
                        final Long _tmpCreateAt;
                        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                            _tmpCreateAt = null;
                        } else {
                            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                        }
                        final String _tmpUploadKey;
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                        final String _tmpLocalPath;
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        // CheckRating has a five-argument constructor in table column order:
                        // issueSubmitId, studentKey, createAt, uploadKey, localPath. All values
                        // are read first, and then the object is built in one step.
                        _item = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Synchronous copy of getCheckRatingsLive. The statement is released as soon as the cursor is
     * closed.
     */
    @Override
    public List<CheckRating> getCheckRatings(final Long issueSubmitId) {
        final String _sql = "SELECT * FROM CheckRating WHERE issueSubmitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (issueSubmitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, issueSubmitId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
            final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final List<CheckRating> _result = new ArrayList<CheckRating>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CheckRating _item;
                final Long _tmpIssueSubmitId;
                if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
                    _tmpIssueSubmitId = null;
                } else {
                    _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
                }
                final String _tmpStudentKey;
                _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                final String _tmpUploadKey;
                _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _item = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rating for one issueSubmitId and studentKey, or null. The SQL has no LIMIT, so
     * if several rows match, only the first one the cursor yields is mapped and the rest are
     * ignored.
     */
    @Override
    public CheckRating getCheckRating(final Long issueSubmitId, final String studentKey) {
        final String _sql = "SELECT * FROM CheckRating WHERE issueSubmitId = ? AND studentKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (issueSubmitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, issueSubmitId);
        }
        _argIndex = 2;
        if (studentKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, studentKey);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
            final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final CheckRating _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpIssueSubmitId;
                if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
                    _tmpIssueSubmitId = null;
                } else {
                    _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
                }
                final String _tmpStudentKey;
                _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                final String _tmpUploadKey;
                _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
