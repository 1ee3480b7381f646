package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.persistence.a.b_2;
import android.arch.persistence.a.c;
import android.arch.persistence.room.b.a_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.g;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation for OnlineClassDb with twelve tables at schema version 46. Any
 * change to an entity's columns or keys must be made in the CREATE statement, in the matching
 * check in e, and in the identity hash together, or opening an existing database will fail.
 */
public class OnlineClassDb_Impl extends OnlineClassDb {
  /**
   * The field names do not match their types: teamDao holds the AppDao and contactDao holds the
   * TeamDao. Both are volatile so the double-checked lazy init in appDao() and teamDao() publishes
   * a fully built instance to other threads.
   */
  private volatile AppDao teamDao;

  private volatile TeamDao contactDao;

  @Override
  protected c b(android.arch.persistence.room.a_2 configuration) {
    // 46 is the schema version. Raising it without a matching migration makes the helper take the
    // migration path, and if that path does not run the drop callback the validation in e throws.
    final g _openCallback = new g(configuration, new g.a_2(46) {
      @Override
      public void b(b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `User` (`userName` TEXT NOT NULL, `password` TEXT, `role` INTEGER NOT NULL, `avatarUrl` TEXT, `nickName` TEXT, `token` TEXT, `platform` TEXT, `stemFrom` TEXT, `clientId` TEXT, `deviceId` TEXT, PRIMARY KEY(`userName`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Subject` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The composite key is declared as (phone, teamId). The validation below checks key
        // position, with phone at 1 and teamId at 2, so swapping the order here without changing
        // it there breaks the open.
        _db.c("CREATE TABLE IF NOT EXISTS `Teams` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `role` INTEGER NOT NULL, `nickname` TEXT, `subjectId` INTEGER NOT NULL, `code` TEXT, `lastPage` INTEGER NOT NULL, `teamName` TEXT, `joinTime` INTEGER, `avatarKey` TEXT, `avatarDomain` TEXT, `teamMsg` INTEGER NOT NULL, `latestIssueContent` TEXT, `totalMember` INTEGER NOT NULL, `lastCreateId` INTEGER, `latestIssueDate` INTEGER, `currentUserTeamMemberId` INTEGER, PRIMARY KEY(`phone`, `teamId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Contacts` (`memberId` INTEGER NOT NULL, `memberName` TEXT, `role` INTEGER NOT NULL, `teamId` INTEGER, `avatar` TEXT, `domain` TEXT, `fileKey` TEXT, PRIMARY KEY(`memberId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Issues` (`issueId` INTEGER NOT NULL, `teamId` INTEGER, `phone` TEXT, `issueType` INTEGER NOT NULL, `issueSubject` TEXT, `issueContent` TEXT, `issueComment` TEXT, `producerName` TEXT, `issueDeadline` INTEGER NOT NULL, `issueSubmit` TEXT, `producerId` INTEGER, `viewCount` INTEGER NOT NULL, `issueRead` TEXT, `createTime` INTEGER, `isComment` INTEGER NOT NULL, `isSubmit` INTEGER NOT NULL, `issueStatus` INTEGER NOT NULL, PRIMARY KEY(`issueId`))");
        // Archive rows are unique per (phone, teamId, fileKey). fileKey is NOT NULL because it is
        // part of the key.
        _db.c("CREATE TABLE IF NOT EXISTS `Archive` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `path` TEXT, `name` TEXT, `thumb` TEXT, `type` INTEGER NOT NULL, `ext` TEXT, `creator` TEXT, `creatorId` INTEGER, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `createAt` INTEGER, `uploadProgress` REAL NOT NULL, `downloadProgress` REAL NOT NULL, `fileDomain` TEXT, `fileKey` TEXT NOT NULL, `id` INTEGER, `formType` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL, `isStart` INTEGER NOT NULL, PRIMARY KEY(`phone`, `teamId`, `fileKey`))");
        _db.c("CREATE TABLE IF NOT EXISTS `CommentBean` (`issueId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `consumerId` INTEGER, `producerName` TEXT, `producerId` INTEGER, `time` INTEGER NOT NULL, `content` TEXT, `consumerName` TEXT, PRIMARY KEY(`issueId`, `commentId`))");
        // Messages are keyed on five columns including msgType and msgTime. Two rows differing
        // only in msg text at the same time and type count as the same record.
        _db.c("CREATE TABLE IF NOT EXISTS `LetterRecordBean` (`teamId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `producerId` INTEGER NOT NULL, `msg` TEXT, `msgType` INTEGER NOT NULL, `msgTime` INTEGER NOT NULL, `avatarDomain` TEXT, `avatarKey` TEXT, `avatar` TEXT, `fileName` TEXT, `domain` TEXT, `ext` TEXT, `fileUrl` TEXT, `msgDuration` INTEGER NOT NULL, `size` TEXT, PRIMARY KEY(`teamId`, `memberId`, `producerId`, `msgType`, `msgTime`))");
        _db.c("CREATE TABLE IF NOT EXISTS `CheckRating` (`issueSubmitId` INTEGER NOT NULL, `studentKey` TEXT NOT NULL, `createAt` INTEGER, `uploadKey` TEXT, `localPath` TEXT, PRIMARY KEY(`issueSubmitId`, `studentKey`))");
        _db.c("CREATE TABLE IF NOT EXISTS `ChunkUpload` (`chunkKey` TEXT NOT NULL, `chunkData` BLOB, `createAt` INTEGER, PRIMARY KEY(`chunkKey`))");
        _db.c("CREATE TABLE IF NOT EXISTS `JxCourse` (`phone` TEXT NOT NULL, `courseId` INTEGER NOT NULL, `thumb` TEXT, `name` TEXT, `createAt` INTEGER, `lastStudyAt` INTEGER, `progress` INTEGER, `lastLessonId` INTEGER, `lstResourceId` INTEGER, PRIMARY KEY(`phone`, `courseId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `JxLesson` (`catalogueId` INTEGER NOT NULL, `parentCatalogueId` INTEGER, `name` TEXT, `lessonId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lockContent` TEXT, `isLock` INTEGER NOT NULL, `resourceId` INTEGER NOT NULL, `ext` TEXT, `mimeType` TEXT, `key` TEXT, `domain` TEXT, `size` INTEGER, `duration` INTEGER, `studyDuration` INTEGER, PRIMARY KEY(`catalogueId`, `resourceId`))");
        // The master table stores one row with id 42 holding the identity hash. Each open compares
        // that hash with the one passed to the helper to detect a schema that changed without a
        // version bump.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42 if this runs again. The hash string
        // must match the first hash passed to the helper below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"72bf57c2f7003b4b83040e5c0773ec21\")");
      }

      @Override
      public void a(b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `User`");
        _db.c("DROP TABLE IF EXISTS `Subject`");
        _db.c("DROP TABLE IF EXISTS `Teams`");
        _db.c("DROP TABLE IF EXISTS `Contacts`");
        _db.c("DROP TABLE IF EXISTS `Issues`");
        _db.c("DROP TABLE IF EXISTS `Archive`");
        _db.c("DROP TABLE IF EXISTS `CommentBean`");
        _db.c("DROP TABLE IF EXISTS `LetterRecordBean`");
        _db.c("DROP TABLE IF EXISTS `CheckRating`");
        _db.c("DROP TABLE IF EXISTS `ChunkUpload`");
        _db.c("DROP TABLE IF EXISTS `JxCourse`");
        _db.c("DROP TABLE IF EXISTS `JxLesson`");
      }

      @Override
      protected void d(b_2 _db) {
        if (OnlineClassDb_Impl.this.c_3 != null) {
          for (int _i = 0, _size = OnlineClassDb_Impl.this.c_3.size(); _i < _size; _i++) {
            OnlineClassDb_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(b_2 _db) {
        OnlineClassDb_Impl.this.a = _db;
        OnlineClassDb_Impl.this.a(_db);
        if (OnlineClassDb_Impl.this.c_3 != null) {
          // The size is read once before the loop, so callbacks added during notification are not
          // called this time.
          for (int _i = 0, _size = OnlineClassDb_Impl.this.c_3.size(); _i < _size; _i++) {
            OnlineClassDb_Impl.this.c_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(b_2 _db) {
        final HashMap<String, a_2.a_3> _columnsUser = new HashMap<String, a_2.a_3>(10);
        // The last argument is the column's 1-based position in the primary key, and 0 means the
        // column is not part of the key. For User, userName is the only key column, so it gets 1.
        _columnsUser.put("userName", new a_2.a_3("userName", "TEXT", true, 1));
        _columnsUser.put("password", new a_2.a_3("password", "TEXT", false, 0));
        _columnsUser.put("role", new a_2.a_3("role", "INTEGER", true, 0));
        _columnsUser.put("avatarUrl", new a_2.a_3("avatarUrl", "TEXT", false, 0));
        _columnsUser.put("nickName", new a_2.a_3("nickName", "TEXT", false, 0));
        _columnsUser.put("token", new a_2.a_3("token", "TEXT", false, 0));
        _columnsUser.put("platform", new a_2.a_3("platform", "TEXT", false, 0));
        _columnsUser.put("stemFrom", new a_2.a_3("stemFrom", "TEXT", false, 0));
        _columnsUser.put("clientId", new a_2.a_3("clientId", "TEXT", false, 0));
        _columnsUser.put("deviceId", new a_2.a_3("deviceId", "TEXT", false, 0));
        final HashSet<a_2.b_2> _foreignKeysUser = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesUser = new HashSet<a_2.d>(0);
        final a_2 _infoUser = new a_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table description from the open database and compares it with the
        // expected one. A table that is missing on disk will not equal the expected info and
        // triggers the exception.
        final a_2 _existingUser = a_2.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.rennoto.app.android.onlineclass.data.model.db.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, a_2.a_3> _columnsSubject = new HashMap<String, a_2.a_3>(2);
        _columnsSubject.put("id", new a_2.a_3("id", "INTEGER", true, 1));
        _columnsSubject.put("name", new a_2.a_3("name", "TEXT", true, 0));
        final HashSet<a_2.b_2> _foreignKeysSubject = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesSubject = new HashSet<a_2.d>(0);
        final a_2 _infoSubject = new a_2("Subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final a_2 _existingSubject = a_2.a(_db, "Subject");
        if (! _infoSubject.equals(_existingSubject)) {
          throw new IllegalStateException("Migration didn't properly handle Subject(com.rennoto.app.android.onlineclass.data.model.db.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        final HashMap<String, a_2.a_3> _columnsTeams = new HashMap<String, a_2.a_3>(17);
        // teamId is position 2 and phone position 1, matching PRIMARY KEY(`phone`, `teamId`)
        // above. The map's insertion order does not matter, only these numbers do.
        _columnsTeams.put("teamId", new a_2.a_3("teamId", "INTEGER", true, 2));
        _columnsTeams.put("phone", new a_2.a_3("phone", "TEXT", true, 1));
        _columnsTeams.put("role", new a_2.a_3("role", "INTEGER", true, 0));
        _columnsTeams.put("nickname", new a_2.a_3("nickname", "TEXT", false, 0));
        _columnsTeams.put("subjectId", new a_2.a_3("subjectId", "INTEGER", true, 0));
        _columnsTeams.put("code", new a_2.a_3("code", "TEXT", false, 0));
        _columnsTeams.put("lastPage", new a_2.a_3("lastPage", "INTEGER", true, 0));
        _columnsTeams.put("teamName", new a_2.a_3("teamName", "TEXT", false, 0));
        _columnsTeams.put("joinTime", new a_2.a_3("joinTime", "INTEGER", false, 0));
        _columnsTeams.put("avatarKey", new a_2.a_3("avatarKey", "TEXT", false, 0));
        _columnsTeams.put("avatarDomain", new a_2.a_3("avatarDomain", "TEXT", false, 0));
        _columnsTeams.put("teamMsg", new a_2.a_3("teamMsg", "INTEGER", true, 0));
        _columnsTeams.put("latestIssueContent", new a_2.a_3("latestIssueContent", "TEXT", false, 0));
        _columnsTeams.put("totalMember", new a_2.a_3("totalMember", "INTEGER", true, 0));
        _columnsTeams.put("lastCreateId", new a_2.a_3("lastCreateId", "INTEGER", false, 0));
        _columnsTeams.put("latestIssueDate", new a_2.a_3("latestIssueDate", "INTEGER", false, 0));
        _columnsTeams.put("currentUserTeamMemberId", new a_2.a_3("currentUserTeamMemberId", "INTEGER", false, 0));
        final HashSet<a_2.b_2> _foreignKeysTeams = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesTeams = new HashSet<a_2.d>(0);
        final a_2 _infoTeams = new a_2("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final a_2 _existingTeams = a_2.a(_db, "Teams");
        if (! _infoTeams.equals(_existingTeams)) {
          throw new IllegalStateException("Migration didn't properly handle Teams(com.rennoto.app.android.onlineclass.data.model.db.Teams).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        final HashMap<String, a_2.a_3> _columnsContacts = new HashMap<String, a_2.a_3>(7);
        _columnsContacts.put("memberId", new a_2.a_3("memberId", "INTEGER", true, 1));
        _columnsContacts.put("memberName", new a_2.a_3("memberName", "TEXT", false, 0));
        _columnsContacts.put("role", new a_2.a_3("role", "INTEGER", true, 0));
        _columnsContacts.put("teamId", new a_2.a_3("teamId", "INTEGER", false, 0));
        _columnsContacts.put("avatar", new a_2.a_3("avatar", "TEXT", false, 0));
        _columnsContacts.put("domain", new a_2.a_3("domain", "TEXT", false, 0));
        _columnsContacts.put("fileKey", new a_2.a_3("fileKey", "TEXT", false, 0));
        final HashSet<a_2.b_2> _foreignKeysContacts = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesContacts = new HashSet<a_2.d>(0);
        final a_2 _infoContacts = new a_2("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final a_2 _existingContacts = a_2.a(_db, "Contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle Contacts(com.rennoto.app.android.onlineclass.data.model.db.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        final HashMap<String, a_2.a_3> _columnsIssues = new HashMap<String, a_2.a_3>(17);
        _columnsIssues.put("issueId", new a_2.a_3("issueId", "INTEGER", true, 1));
        _columnsIssues.put("teamId", new a_2.a_3("teamId", "INTEGER", false, 0));
        _columnsIssues.put("phone", new a_2.a_3("phone", "TEXT", false, 0));
        _columnsIssues.put("issueType", new a_2.a_3("issueType", "INTEGER", true, 0));
        _columnsIssues.put("issueSubject", new a_2.a_3("issueSubject", "TEXT", false, 0));
        _columnsIssues.put("issueContent", new a_2.a_3("issueContent", "TEXT", false, 0));
        _columnsIssues.put("issueComment", new a_2.a_3("issueComment", "TEXT", false, 0));
        _columnsIssues.put("producerName", new a_2.a_3("producerName", "TEXT", false, 0));
        _columnsIssues.put("issueDeadline", new a_2.a_3("issueDeadline", "INTEGER", true, 0));
        _columnsIssues.put("issueSubmit", new a_2.a_3("issueSubmit", "TEXT", false, 0));
        _columnsIssues.put("producerId", new a_2.a_3("producerId", "INTEGER", false, 0));
        _columnsIssues.put("viewCount", new a_2.a_3("viewCount", "INTEGER", true, 0));
        _columnsIssues.put("issueRead", new a_2.a_3("issueRead", "TEXT", false, 0));
        _columnsIssues.put("createTime", new a_2.a_3("createTime", "INTEGER", false, 0));
        _columnsIssues.put("isComment", new a_2.a_3("isComment", "INTEGER", true, 0));
        _columnsIssues.put("isSubmit", new a_2.a_3("isSubmit", "INTEGER", true, 0));
        _columnsIssues.put("issueStatus", new a_2.a_3("issueStatus", "INTEGER", true, 0));
        final HashSet<a_2.b_2> _foreignKeysIssues = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesIssues = new HashSet<a_2.d>(0);
        final a_2 _infoIssues = new a_2("Issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
        final a_2 _existingIssues = a_2.a(_db, "Issues");
        if (! _infoIssues.equals(_existingIssues)) {
          throw new IllegalStateException("Migration didn't properly handle Issues(com.rennoto.app.android.onlineclass.data.model.db.Issues).\n"
                  + " Expected:\n" + _infoIssues + "\n"
                  + " Found:\n" + _existingIssues);
        }
        final HashMap<String, a_2.a_3> _columnsArchive = new HashMap<String, a_2.a_3>(20);
        // Positions 1 to 3 map to phone, teamId and fileKey, as in the Archive CREATE statement.
        _columnsArchive.put("teamId", new a_2.a_3("teamId", "INTEGER", true, 2));
        _columnsArchive.put("phone", new a_2.a_3("phone", "TEXT", true, 1));
        _columnsArchive.put("path", new a_2.a_3("path", "TEXT", false, 0));
        _columnsArchive.put("name", new a_2.a_3("name", "TEXT", false, 0));
        _columnsArchive.put("thumb", new a_2.a_3("thumb", "TEXT", false, 0));
        _columnsArchive.put("type", new a_2.a_3("type", "INTEGER", true, 0));
        _columnsArchive.put("ext", new a_2.a_3("ext", "TEXT", false, 0));
        _columnsArchive.put("creator", new a_2.a_3("creator", "TEXT", false, 0));
        _columnsArchive.put("creatorId", new a_2.a_3("creatorId", "INTEGER", false, 0));
        _columnsArchive.put("size", new a_2.a_3("size", "INTEGER", true, 0));
        _columnsArchive.put("duration", new a_2.a_3("duration", "INTEGER", true, 0));
        _columnsArchive.put("createAt", new a_2.a_3("createAt", "INTEGER", false, 0));
        // REAL NOT NULL here must match the CREATE statement, because the comparison includes both
        // the type string and the not-null flag.
        _columnsArchive.put("uploadProgress", new a_2.a_3("uploadProgress", "REAL", true, 0));
        _columnsArchive.put("downloadProgress", new a_2.a_3("downloadProgress", "REAL", true, 0));
        _columnsArchive.put("fileDomain", new a_2.a_3("fileDomain", "TEXT", false, 0));
        _columnsArchive.put("fileKey", new a_2.a_3("fileKey", "TEXT", true, 3));
        _columnsArchive.put("id", new a_2.a_3("id", "INTEGER", false, 0));
        _columnsArchive.put("formType", new a_2.a_3("formType", "INTEGER", true, 0));
        _columnsArchive.put("isUpload", new a_2.a_3("isUpload", "INTEGER", true, 0));
        _columnsArchive.put("isStart", new a_2.a_3("isStart", "INTEGER", true, 0));
        final HashSet<a_2.b_2> _foreignKeysArchive = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesArchive = new HashSet<a_2.d>(0);
        final a_2 _infoArchive = new a_2("Archive", _columnsArchive, _foreignKeysArchive, _indicesArchive);
        final a_2 _existingArchive = a_2.a(_db, "Archive");
        if (! _infoArchive.equals(_existingArchive)) {
          throw new IllegalStateException("Migration didn't properly handle Archive(com.rennoto.app.android.onlineclass.data.model.db.Archive).\n"
                  + " Expected:\n" + _infoArchive + "\n"
                  + " Found:\n" + _existingArchive);
        }
        final HashMap<String, a_2.a_3> _columnsCommentBean = new HashMap<String, a_2.a_3>(8);
        _columnsCommentBean.put("issueId", new a_2.a_3("issueId", "INTEGER", true, 1));
        _columnsCommentBean.put("commentId", new a_2.a_3("commentId", "INTEGER", true, 2));
        _columnsCommentBean.put("consumerId", new a_2.a_3("consumerId", "INTEGER", false, 0));
        _columnsCommentBean.put("producerName", new a_2.a_3("producerName", "TEXT", false, 0));
        _columnsCommentBean.put("producerId", new a_2.a_3("producerId", "INTEGER", false, 0));
        _columnsCommentBean.put("time", new a_2.a_3("time", "INTEGER", true, 0));
        _columnsCommentBean.put("content", new a_2.a_3("content", "TEXT", false, 0));
        _columnsCommentBean.put("consumerName", new a_2.a_3("consumerName", "TEXT", false, 0));
        final HashSet<a_2.b_2> _foreignKeysCommentBean = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesCommentBean = new HashSet<a_2.d>(0);
        final a_2 _infoCommentBean = new a_2("CommentBean", _columnsCommentBean, _foreignKeysCommentBean, _indicesCommentBean);
        final a_2 _existingCommentBean = a_2.a(_db, "CommentBean");
        if (! _infoCommentBean.equals(_existingCommentBean)) {
          throw new IllegalStateException("Migration didn't properly handle CommentBean(com.rennoto.app.android.onlineclass.data.model.db.CommentBean).\n"
                  + " Expected:\n" + _infoCommentBean + "\n"
                  + " Found:\n" + _existingCommentBean);
        }
        final HashMap<String, a_2.a_3> _columnsLetterRecordBean = new HashMap<String, a_2.a_3>(15);
        // The five key positions follow the PRIMARY KEY order: teamId 1, memberId 2, producerId 3,
        // msgType 4, msgTime 5.
        _columnsLetterRecordBean.put("teamId", new a_2.a_3("teamId", "INTEGER", true, 1));
        _columnsLetterRecordBean.put("memberId", new a_2.a_3("memberId", "INTEGER", true, 2));
        _columnsLetterRecordBean.put("producerId", new a_2.a_3("producerId", "INTEGER", true, 3));
        _columnsLetterRecordBean.put("msg", new a_2.a_3("msg", "TEXT", false, 0));
        _columnsLetterRecordBean.put("msgType", new a_2.a_3("msgType", "INTEGER", true, 4));
        _columnsLetterRecordBean.put("msgTime", new a_2.a_3("msgTime", "INTEGER", true, 5));
        _columnsLetterRecordBean.put("avatarDomain", new a_2.a_3("avatarDomain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatarKey", new a_2.a_3("avatarKey", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatar", new a_2.a_3("avatar", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileName", new a_2.a_3("fileName", "TEXT", false, 0));
        _columnsLetterRecordBean.put("domain", new a_2.a_3("domain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("ext", new a_2.a_3("ext", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileUrl", new a_2.a_3("fileUrl", "TEXT", false, 0));
        _columnsLetterRecordBean.put("msgDuration", new a_2.a_3("msgDuration", "INTEGER", true, 0));
        // size is TEXT in this table but INTEGER in Archive and JxLesson. Each check must use its
        // own table's type.
        _columnsLetterRecordBean.put("size", new a_2.a_3("size", "TEXT", false, 0));
        final HashSet<a_2.b_2> _foreignKeysLetterRecordBean = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesLetterRecordBean = new HashSet<a_2.d>(0);
        final a_2 _infoLetterRecordBean = new a_2("LetterRecordBean", _columnsLetterRecordBean, _foreignKeysLetterRecordBean, _indicesLetterRecordBean);
        final a_2 _existingLetterRecordBean = a_2.a(_db, "LetterRecordBean");
        if (! _infoLetterRecordBean.equals(_existingLetterRecordBean)) {
          throw new IllegalStateException("Migration didn't properly handle LetterRecordBean(com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean).\n"
                  + " Expected:\n" + _infoLetterRecordBean + "\n"
                  + " Found:\n" + _existingLetterRecordBean);
        }
        final HashMap<String, a_2.a_3> _columnsCheckRating = new HashMap<String, a_2.a_3>(5);
        _columnsCheckRating.put("issueSubmitId", new a_2.a_3("issueSubmitId", "INTEGER", true, 1));
        _columnsCheckRating.put("studentKey", new a_2.a_3("studentKey", "TEXT", true, 2));
        _columnsCheckRating.put("createAt", new a_2.a_3("createAt", "INTEGER", false, 0));
        _columnsCheckRating.put("uploadKey", new a_2.a_3("uploadKey", "TEXT", false, 0));
        _columnsCheckRating.put("localPath", new a_2.a_3("localPath", "TEXT", false, 0));
        final HashSet<a_2.b_2> _foreignKeysCheckRating = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesCheckRating = new HashSet<a_2.d>(0);
        final a_2 _infoCheckRating = new a_2("CheckRating", _columnsCheckRating, _foreignKeysCheckRating, _indicesCheckRating);
        final a_2 _existingCheckRating = a_2.a(_db, "CheckRating");
        if (! _infoCheckRating.equals(_existingCheckRating)) {
          throw new IllegalStateException("Migration didn't properly handle CheckRating(com.rennoto.app.android.onlineclass.data.model.db.CheckRating).\n"
                  + " Expected:\n" + _infoCheckRating + "\n"
                  + " Found:\n" + _existingCheckRating);
        }
        final HashMap<String, a_2.a_3> _columnsChunkUpload = new HashMap<String, a_2.a_3>(3);
        _columnsChunkUpload.put("chunkKey", new a_2.a_3("chunkKey", "TEXT", true, 1));
        _columnsChunkUpload.put("chunkData", new a_2.a_3("chunkData", "BLOB", false, 0));
        _columnsChunkUpload.put("createAt", new a_2.a_3("createAt", "INTEGER", false, 0));
        final HashSet<a_2.b_2> _foreignKeysChunkUpload = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesChunkUpload = new HashSet<a_2.d>(0);
        final a_2 _infoChunkUpload = new a_2("ChunkUpload", _columnsChunkUpload, _foreignKeysChunkUpload, _indicesChunkUpload);
        final a_2 _existingChunkUpload = a_2.a(_db, "ChunkUpload");
        if (! _infoChunkUpload.equals(_existingChunkUpload)) {
          throw new IllegalStateException("Migration didn't properly handle ChunkUpload(com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload).\n"
                  + " Expected:\n" + _infoChunkUpload + "\n"
                  + " Found:\n" + _existingChunkUpload);
        }
        final HashMap<String, a_2.a_3> _columnsJxCourse = new HashMap<String, a_2.a_3>(9);
        _columnsJxCourse.put("phone", new a_2.a_3("phone", "TEXT", true, 1));
        _columnsJxCourse.put("courseId", new a_2.a_3("courseId", "INTEGER", true, 2));
        _columnsJxCourse.put("thumb", new a_2.a_3("thumb", "TEXT", false, 0));
        _columnsJxCourse.put("name", new a_2.a_3("name", "TEXT", false, 0));
        _columnsJxCourse.put("createAt", new a_2.a_3("createAt", "INTEGER", false, 0));
        _columnsJxCourse.put("lastStudyAt", new a_2.a_3("lastStudyAt", "INTEGER", false, 0));
        _columnsJxCourse.put("progress", new a_2.a_3("progress", "INTEGER", false, 0));
        _columnsJxCourse.put("lastLessonId", new a_2.a_3("lastLessonId", "INTEGER", false, 0));
        // The column name lstResourceId must stay exactly as spelled in the CREATE statement, or
        // the comparison fails.
        _columnsJxCourse.put("lstResourceId", new a_2.a_3("lstResourceId", "INTEGER", false, 0));
        final HashSet<a_2.b_2> _foreignKeysJxCourse = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesJxCourse = new HashSet<a_2.d>(0);
        final a_2 _infoJxCourse = new a_2("JxCourse", _columnsJxCourse, _foreignKeysJxCourse, _indicesJxCourse);
        final a_2 _existingJxCourse = a_2.a(_db, "JxCourse");
        if (! _infoJxCourse.equals(_existingJxCourse)) {
          throw new IllegalStateException("Migration didn't properly handle JxCourse(com.rennoto.app.android.onlineclass.data.model.db.JxCourse).\n"
                  + " Expected:\n" + _infoJxCourse + "\n"
                  + " Found:\n" + _existingJxCourse);
        }
        final HashMap<String, a_2.a_3> _columnsJxLesson = new HashMap<String, a_2.a_3>(15);
        _columnsJxLesson.put("catalogueId", new a_2.a_3("catalogueId", "INTEGER", true, 1));
        _columnsJxLesson.put("parentCatalogueId", new a_2.a_3("parentCatalogueId", "INTEGER", false, 0));
        _columnsJxLesson.put("name", new a_2.a_3("name", "TEXT", false, 0));
        _columnsJxLesson.put("lessonId", new a_2.a_3("lessonId", "INTEGER", true, 0));
        _columnsJxLesson.put("courseId", new a_2.a_3("courseId", "INTEGER", true, 0));
        _columnsJxLesson.put("lockContent", new a_2.a_3("lockContent", "TEXT", false, 0));
        _columnsJxLesson.put("isLock", new a_2.a_3("isLock", "INTEGER", true, 0));
        // resourceId is key position 2 after catalogueId. lessonId and courseId are NOT NULL but
        // are not part of the key.
        _columnsJxLesson.put("resourceId", new a_2.a_3("resourceId", "INTEGER", true, 2));
        _columnsJxLesson.put("ext", new a_2.a_3("ext", "TEXT", false, 0));
        _columnsJxLesson.put("mimeType", new a_2.a_3("mimeType", "TEXT", false, 0));
        _columnsJxLesson.put("key", new a_2.a_3("key", "TEXT", false, 0));
        _columnsJxLesson.put("domain", new a_2.a_3("domain", "TEXT", false, 0));
        _columnsJxLesson.put("size", new a_2.a_3("size", "INTEGER", false, 0));
        _columnsJxLesson.put("duration", new a_2.a_3("duration", "INTEGER", false, 0));
        _columnsJxLesson.put("studyDuration", new a_2.a_3("studyDuration", "INTEGER", false, 0));
        final HashSet<a_2.b_2> _foreignKeysJxLesson = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesJxLesson = new HashSet<a_2.d>(0);
        final a_2 _infoJxLesson = new a_2("JxLesson", _columnsJxLesson, _foreignKeysJxLesson, _indicesJxLesson);
        final a_2 _existingJxLesson = a_2.a(_db, "JxLesson");
        if (! _infoJxLesson.equals(_existingJxLesson)) {
          throw new IllegalStateException("Migration didn't properly handle JxLesson(com.rennoto.app.android.onlineclass.data.model.db.JxLesson).\n"
                  + " Expected:\n" + _infoJxLesson + "\n"
                  + " Found:\n" + _existingJxLesson);
        }
      }
    }, "72bf57c2f7003b4b83040e5c0773ec21", "2a075dbcbf93e12abc9c4ae032b25c3b");
    // Builds the SQLite configuration from the configuration's b and c values and this callback,
    // then asks the configured factory for a helper.
    final c.b_2 _sqliteConfig = c.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d c() {
    return new d(this, "User","Subject","Teams","Contacts","Issues","Archive","CommentBean","LetterRecordBean","CheckRating","ChunkUpload","JxCourse","JxLesson");
  }

  @Override
  public AppDao appDao() {
    if (teamDao != null) {
      return teamDao;
    } else {
      synchronized(this) {
        if(teamDao == null) {
          teamDao = new AppDaoImpl(this);
        }
        return teamDao;
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new OnlineClassDao(this);
        }
        return contactDao;
      }
    }
  }
}
