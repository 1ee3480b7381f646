/*
 * Builds and manages the SQLite store behind OnlineClassDb. createOpenHelper wraps a
 * RoomOpenHelper delegate and hands that callback to the configured helper factory; the delegate's
 * createAllTables, dropAllTables and validateMigration hold the same twelve table definitions in
 * three forms. When the database opens, onOpen stores it in the inherited mDatabase field and
 * starts the invalidation tracker, whose table list from createInvalidationTracker names those
 * same tables. clearAllTables empties every table inside one transaction and then checkpoints and
 * vacuums the file. appDao and teamDao each build their DAO lazily on first call, passing this
 * database in, and return that one instance afterwards.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation for OnlineClassDb with twelve tables at schema version 46. Any
 * change to an entity's columns or keys must be made in the CREATE statement, in the matching
 * check in validateMigration, and in the identity hash together, or opening an existing database will fail.
 */
public class OnlineClassDb_Impl extends OnlineClassDb {
  /**
   * Cached AppDao handed out by appDao(); null until the first call. It is volatile so that the
   * unsynchronized read at the top of appDao sees a fully constructed instance written by another
   * thread under the lock.
   */
  private volatile AppDao teamDao;

  /**
   * Cached TeamDao handed out by teamDao(), created as an OnlineClassDao on first call; volatile
   * for the same double-checked read as the field above.
   */
  private volatile TeamDao contactDao;

  /**
   * Called by the Room runtime while the database object is being initialised. The returned helper
   * does not open the file itself, so none of the delegate methods below run until a readable or
   * writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 46 is the schema version. Raising it without a matching migration makes the helper take the
    // migration path, and if that path does not run the drop callback the validation in validateMigration throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(46) {
      // Runs on a brand-new database file. Each statement uses IF NOT EXISTS, so a table that
      // already exists is left as it is rather than raising an error. Each column list here must
      // agree column for column with the TableInfo built for the same table in validateMigration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // NOT NULL appears only on the columns whose TableInfo.Column has notNull true; here that
        // is userName and role, with userName as the single-column key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userName` TEXT NOT NULL, `password` TEXT, `role` INTEGER NOT NULL, `avatarUrl` TEXT, `nickName` TEXT, `token` TEXT, `platform` TEXT, `stemFrom` TEXT, `clientId` TEXT, `deviceId` TEXT, PRIMARY KEY(`userName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Subject` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key: the PRIMARY KEY list order (phone, then teamId) is what validateMigration
        // records as key positions 1 and 2, even though teamId is declared first among the
        // columns. One teamId can therefore appear once per phone value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Teams` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `role` INTEGER NOT NULL, `nickname` TEXT, `subjectId` INTEGER NOT NULL, `code` TEXT, `lastPage` INTEGER NOT NULL, `teamName` TEXT, `joinTime` INTEGER, `avatarKey` TEXT, `avatarDomain` TEXT, `teamMsg` INTEGER NOT NULL, `latestIssueContent` TEXT, `totalMember` INTEGER NOT NULL, `lastCreateId` INTEGER, `latestIssueDate` INTEGER, `currentUserTeamMemberId` INTEGER, PRIMARY KEY(`phone`, `teamId`))");
        // Contacts is keyed by memberId alone, so a member has one row whatever its teamId, and
        // teamId here is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`memberId` INTEGER NOT NULL, `memberName` TEXT, `role` INTEGER NOT NULL, `teamId` INTEGER, `avatar` TEXT, `domain` TEXT, `fileKey` TEXT, PRIMARY KEY(`memberId`))");
        // Issues is keyed by issueId alone; teamId and phone are nullable ordinary columns here,
        // unlike in Teams and Archive, where they form part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Issues` (`issueId` INTEGER NOT NULL, `teamId` INTEGER, `phone` TEXT, `issueType` INTEGER NOT NULL, `issueSubject` TEXT, `issueContent` TEXT, `issueComment` TEXT, `producerName` TEXT, `issueDeadline` INTEGER NOT NULL, `issueSubmit` TEXT, `producerId` INTEGER, `viewCount` INTEGER NOT NULL, `issueRead` TEXT, `createTime` INTEGER, `isComment` INTEGER NOT NULL, `isSubmit` INTEGER NOT NULL, `issueStatus` INTEGER NOT NULL, PRIMARY KEY(`issueId`))");
        // Three-part key: a row is unique per phone, teamId and fileKey together, which
        // validateMigration checks as key positions 1, 2 and 3. uploadProgress and
        // downloadProgress are the only REAL columns in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Archive` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `path` TEXT, `name` TEXT, `thumb` TEXT, `type` INTEGER NOT NULL, `ext` TEXT, `creator` TEXT, `creatorId` INTEGER, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `createAt` INTEGER, `uploadProgress` REAL NOT NULL, `downloadProgress` REAL NOT NULL, `fileDomain` TEXT, `fileKey` TEXT NOT NULL, `id` INTEGER, `formType` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL, `isStart` INTEGER NOT NULL, PRIMARY KEY(`phone`, `teamId`, `fileKey`))");
        // Comments are unique per issueId and commentId pair, so the same commentId may repeat
        // under different issues.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentBean` (`issueId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `consumerId` INTEGER, `producerName` TEXT, `producerId` INTEGER, `time` INTEGER NOT NULL, `content` TEXT, `consumerName` TEXT, PRIMARY KEY(`issueId`, `commentId`))");
        // Five-column key: two messages are separate rows if any one of teamId, memberId,
        // producerId, msgType or msgTime differs. Inserting the same five values again collides on
        // the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LetterRecordBean` (`teamId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `producerId` INTEGER NOT NULL, `msg` TEXT, `msgType` INTEGER NOT NULL, `msgTime` INTEGER NOT NULL, `avatarDomain` TEXT, `avatarKey` TEXT, `avatar` TEXT, `fileName` TEXT, `domain` TEXT, `ext` TEXT, `fileUrl` TEXT, `msgDuration` INTEGER NOT NULL, `size` TEXT, PRIMARY KEY(`teamId`, `memberId`, `producerId`, `msgType`, `msgTime`))");
        // CheckRating rows are unique per issueSubmitId and studentKey, both NOT NULL; the other
        // three columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CheckRating` (`issueSubmitId` INTEGER NOT NULL, `studentKey` TEXT NOT NULL, `createAt` INTEGER, `uploadKey` TEXT, `localPath` TEXT, PRIMARY KEY(`issueSubmitId`, `studentKey`))");
        // chunkData is the only BLOB column. Every column here except the chunkKey key is
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChunkUpload` (`chunkKey` TEXT NOT NULL, `chunkData` BLOB, `createAt` INTEGER, PRIMARY KEY(`chunkKey`))");
        // JxCourse rows are unique per phone and courseId; all progress-related columns are
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JxCourse` (`phone` TEXT NOT NULL, `courseId` INTEGER NOT NULL, `thumb` TEXT, `name` TEXT, `createAt` INTEGER, `lastStudyAt` INTEGER, `progress` INTEGER, `lastLessonId` INTEGER, `lstResourceId` INTEGER, PRIMARY KEY(`phone`, `courseId`))");
        // lessonId and courseId are NOT NULL but sit outside the key, so uniqueness rests only on
        // catalogueId plus resourceId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JxLesson` (`catalogueId` INTEGER NOT NULL, `parentCatalogueId` INTEGER, `name` TEXT, `lessonId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lockContent` TEXT, `isLock` INTEGER NOT NULL, `resourceId` INTEGER NOT NULL, `ext` TEXT, `mimeType` TEXT, `key` TEXT, `domain` TEXT, `size` INTEGER, `duration` INTEGER, `studyDuration` INTEGER, PRIMARY KEY(`catalogueId`, `resourceId`))");
        // Room's bookkeeping table is created alongside the entity tables. It is not among the
        // tables this class drops, clears or tracks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the single fixed row Room reads back on later opens.
        // The value must equal the first hash string passed to the RoomOpenHelper constructor
        // below, or a later open fails Room's integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"72bf57c2f7003b4b83040e5c0773ec21\")");
      }

      // Drops the twelve entity tables; Room uses this when it recreates the schema instead of
      // migrating it. Drop order is free because no table declares a foreign key, as the empty
      // foreign-key sets in validateMigration show. room_master_table is kept.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Subject`");
        _db.execSQL("DROP TABLE IF EXISTS `Teams`");
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `Issues`");
        _db.execSQL("DROP TABLE IF EXISTS `Archive`");
        _db.execSQL("DROP TABLE IF EXISTS `CommentBean`");
        _db.execSQL("DROP TABLE IF EXISTS `LetterRecordBean`");
        _db.execSQL("DROP TABLE IF EXISTS `CheckRating`");
        _db.execSQL("DROP TABLE IF EXISTS `ChunkUpload`");
        _db.execSQL("DROP TABLE IF EXISTS `JxCourse`");
        _db.execSQL("DROP TABLE IF EXISTS `JxLesson`");
      }

      // Forwards creation to each callback registered on the database, in list order. A null list
      // means no callbacks were added, and the step is skipped.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (OnlineClassDb_Impl.this.mCallbacks != null) {
          // The count is taken once before iterating, and each callback receives the same freshly
          // created database.
          for (int _i = 0, _size = OnlineClassDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            OnlineClassDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, whether it was just created, migrated or already current.
      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // Recorded before the next two steps so this handle is already set when the tracker is
        // initialised and the callbacks run.
        OnlineClassDb_Impl.this.mDatabase = _db;
        // Prepares change tracking on this connection for the twelve tables named in
        // createInvalidationTracker.
        OnlineClassDb_Impl.this.internalInitInvalidationTracker(_db);
        // User callbacks run only after the tracker is ready, in registration order.
        if (OnlineClassDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = OnlineClassDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            OnlineClassDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration to confirm that the migrated schema matches what the entities
      // expect. For each table it builds the expected TableInfo and compares it with the live
      // table read from disk. It stops at the first mismatch with an IllegalStateException that
      // prints both. Tables are checked in the same order they are created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, ten for User; each later table sizes its map
        // the same way.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, SQL type, not-null flag and primary key position. The
        // position is 0 for a non-key column, otherwise the 1-based place in the PRIMARY KEY list;
        // userName is the sole key column, so it gets 1.
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUser.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("platform", new TableInfo.Column("platform", "TEXT", false, 0));
        _columnsUser.put("stemFrom", new TableInfo.Column("stemFrom", "TEXT", false, 0));
        _columnsUser.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0));
        _columnsUser.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        // Empty sets mean the expected table has no foreign keys and no indices; a migration that
        // adds either to User would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        // The expected description of User, built from the maps above. The name given must equal
        // the table name in the CREATE statement.
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table as it currently exists in the migrated database.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any difference in the columns or keys makes the two unequal, and the open fails.
        if (! _infoUser.equals(_existingUser)) {
          // The message names the entity class and prints both the expected and the found
          // description, which shows which column a migration got wrong.
          throw new IllegalStateException("Migration didn't properly handle User(com.rennoto.app.android.onlineclass.data.model.db.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Subject has two columns: id as the sole key at position 1, and a non-null name.
        final HashMap<String, TableInfo.Column> _columnsSubject = new HashMap<String, TableInfo.Column>(2);
        _columnsSubject.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSubject.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubject = new TableInfo("Subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final TableInfo _existingSubject = TableInfo.read(_db, "Subject");
        if (! _infoSubject.equals(_existingSubject)) {
          throw new IllegalStateException("Migration didn't properly handle Subject(com.rennoto.app.android.onlineclass.data.model.db.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        final HashMap<String, TableInfo.Column> _columnsTeams = new HashMap<String, TableInfo.Column>(17);
        // teamId is key position 2 and phone position 1, mirroring PRIMARY KEY(`phone`, `teamId`).
        // Swapping these numbers would expect a key order different from the one the CREATE
        // statement produces.
        _columnsTeams.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 2));
        _columnsTeams.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsTeams.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsTeams.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsTeams.put("subjectId", new TableInfo.Column("subjectId", "INTEGER", true, 0));
        _columnsTeams.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTeams.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", true, 0));
        _columnsTeams.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
        _columnsTeams.put("joinTime", new TableInfo.Column("joinTime", "INTEGER", false, 0));
        _columnsTeams.put("avatarKey", new TableInfo.Column("avatarKey", "TEXT", false, 0));
        _columnsTeams.put("avatarDomain", new TableInfo.Column("avatarDomain", "TEXT", false, 0));
        _columnsTeams.put("teamMsg", new TableInfo.Column("teamMsg", "INTEGER", true, 0));
        _columnsTeams.put("latestIssueContent", new TableInfo.Column("latestIssueContent", "TEXT", false, 0));
        _columnsTeams.put("totalMember", new TableInfo.Column("totalMember", "INTEGER", true, 0));
        _columnsTeams.put("lastCreateId", new TableInfo.Column("lastCreateId", "INTEGER", false, 0));
        _columnsTeams.put("latestIssueDate", new TableInfo.Column("latestIssueDate", "INTEGER", false, 0));
        _columnsTeams.put("currentUserTeamMemberId", new TableInfo.Column("currentUserTeamMemberId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeams = new TableInfo("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final TableInfo _existingTeams = TableInfo.read(_db, "Teams");
        if (! _infoTeams.equals(_existingTeams)) {
          throw new IllegalStateException("Migration didn't properly handle Teams(com.rennoto.app.android.onlineclass.data.model.db.Teams).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        // Contacts has seven columns; only memberId carries a key position, and only memberId and
        // role are non-null.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(7);
        _columnsContacts.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 1));
        _columnsContacts.put("memberName", new TableInfo.Column("memberName", "TEXT", false, 0));
        _columnsContacts.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsContacts.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0));
        _columnsContacts.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsContacts.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsContacts.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle Contacts(com.rennoto.app.android.onlineclass.data.model.db.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Issues has seventeen columns with issueId as the only key column. The nullable teamId
        // and phone carry notNull false here to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsIssues = new HashMap<String, TableInfo.Column>(17);
        _columnsIssues.put("issueId", new TableInfo.Column("issueId", "INTEGER", true, 1));
        _columnsIssues.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0));
        _columnsIssues.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsIssues.put("issueType", new TableInfo.Column("issueType", "INTEGER", true, 0));
        _columnsIssues.put("issueSubject", new TableInfo.Column("issueSubject", "TEXT", false, 0));
        _columnsIssues.put("issueContent", new TableInfo.Column("issueContent", "TEXT", false, 0));
        _columnsIssues.put("issueComment", new TableInfo.Column("issueComment", "TEXT", false, 0));
        _columnsIssues.put("producerName", new TableInfo.Column("producerName", "TEXT", false, 0));
        _columnsIssues.put("issueDeadline", new TableInfo.Column("issueDeadline", "INTEGER", true, 0));
        _columnsIssues.put("issueSubmit", new TableInfo.Column("issueSubmit", "TEXT", false, 0));
        _columnsIssues.put("producerId", new TableInfo.Column("producerId", "INTEGER", false, 0));
        _columnsIssues.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0));
        _columnsIssues.put("issueRead", new TableInfo.Column("issueRead", "TEXT", false, 0));
        _columnsIssues.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsIssues.put("isComment", new TableInfo.Column("isComment", "INTEGER", true, 0));
        _columnsIssues.put("isSubmit", new TableInfo.Column("isSubmit", "INTEGER", true, 0));
        _columnsIssues.put("issueStatus", new TableInfo.Column("issueStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIssues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIssues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIssues = new TableInfo("Issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
        final TableInfo _existingIssues = TableInfo.read(_db, "Issues");
        if (! _infoIssues.equals(_existingIssues)) {
          throw new IllegalStateException("Migration didn't properly handle Issues(com.rennoto.app.android.onlineclass.data.model.db.Issues).\n"
                  + " Expected:\n" + _infoIssues + "\n"
                  + " Found:\n" + _existingIssues);
        }
        final HashMap<String, TableInfo.Column> _columnsArchive = new HashMap<String, TableInfo.Column>(20);
        // Worked example: PRIMARY KEY(`phone`, `teamId`, `fileKey`) gives phone 1, teamId 2 and
        // fileKey 3, the numbers used in this block.
        _columnsArchive.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 2));
        _columnsArchive.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsArchive.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsArchive.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsArchive.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsArchive.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsArchive.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsArchive.put("creator", new TableInfo.Column("creator", "TEXT", false, 0));
        _columnsArchive.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", false, 0));
        _columnsArchive.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsArchive.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsArchive.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        // REAL with notNull true, matching uploadProgress REAL NOT NULL in the CREATE statement;
        // downloadProgress on the next line follows the same rule.
        _columnsArchive.put("uploadProgress", new TableInfo.Column("uploadProgress", "REAL", true, 0));
        _columnsArchive.put("downloadProgress", new TableInfo.Column("downloadProgress", "REAL", true, 0));
        _columnsArchive.put("fileDomain", new TableInfo.Column("fileDomain", "TEXT", false, 0));
        // fileKey is both NOT NULL and the third key column, although it is declared sixteenth
        // among the columns.
        _columnsArchive.put("fileKey", new TableInfo.Column("fileKey", "TEXT", true, 3));
        _columnsArchive.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsArchive.put("formType", new TableInfo.Column("formType", "INTEGER", true, 0));
        _columnsArchive.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0));
        _columnsArchive.put("isStart", new TableInfo.Column("isStart", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArchive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArchive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArchive = new TableInfo("Archive", _columnsArchive, _foreignKeysArchive, _indicesArchive);
        final TableInfo _existingArchive = TableInfo.read(_db, "Archive");
        if (! _infoArchive.equals(_existingArchive)) {
          throw new IllegalStateException("Migration didn't properly handle Archive(com.rennoto.app.android.onlineclass.data.model.db.Archive).\n"
                  + " Expected:\n" + _infoArchive + "\n"
                  + " Found:\n" + _existingArchive);
        }
        // CommentBean's key runs issueId 1 then commentId 2; time is the only other non-null
        // column.
        final HashMap<String, TableInfo.Column> _columnsCommentBean = new HashMap<String, TableInfo.Column>(8);
        _columnsCommentBean.put("issueId", new TableInfo.Column("issueId", "INTEGER", true, 1));
        _columnsCommentBean.put("commentId", new TableInfo.Column("commentId", "INTEGER", true, 2));
        _columnsCommentBean.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", false, 0));
        _columnsCommentBean.put("producerName", new TableInfo.Column("producerName", "TEXT", false, 0));
        _columnsCommentBean.put("producerId", new TableInfo.Column("producerId", "INTEGER", false, 0));
        _columnsCommentBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsCommentBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCommentBean.put("consumerName", new TableInfo.Column("consumerName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentBean = new TableInfo("CommentBean", _columnsCommentBean, _foreignKeysCommentBean, _indicesCommentBean);
        final TableInfo _existingCommentBean = TableInfo.read(_db, "CommentBean");
        if (! _infoCommentBean.equals(_existingCommentBean)) {
          throw new IllegalStateException("Migration didn't properly handle CommentBean(com.rennoto.app.android.onlineclass.data.model.db.CommentBean).\n"
                  + " Expected:\n" + _infoCommentBean + "\n"
                  + " Found:\n" + _existingCommentBean);
        }
        // LetterRecordBean's five key columns take positions 1 to 5 in the order of its PRIMARY
        // KEY list: teamId, memberId, producerId, msgType, msgTime.
        final HashMap<String, TableInfo.Column> _columnsLetterRecordBean = new HashMap<String, TableInfo.Column>(15);
        _columnsLetterRecordBean.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 1));
        _columnsLetterRecordBean.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 2));
        _columnsLetterRecordBean.put("producerId", new TableInfo.Column("producerId", "INTEGER", true, 3));
        _columnsLetterRecordBean.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        // msgType is key position 4 even though two ordinary columns sit between it and
        // producerId; positions follow the key list, not the column order.
        _columnsLetterRecordBean.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 4));
        _columnsLetterRecordBean.put("msgTime", new TableInfo.Column("msgTime", "INTEGER", true, 5));
        _columnsLetterRecordBean.put("avatarDomain", new TableInfo.Column("avatarDomain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatarKey", new TableInfo.Column("avatarKey", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsLetterRecordBean.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0));
        _columnsLetterRecordBean.put("msgDuration", new TableInfo.Column("msgDuration", "INTEGER", true, 0));
        _columnsLetterRecordBean.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLetterRecordBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLetterRecordBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLetterRecordBean = new TableInfo("LetterRecordBean", _columnsLetterRecordBean, _foreignKeysLetterRecordBean, _indicesLetterRecordBean);
        final TableInfo _existingLetterRecordBean = TableInfo.read(_db, "LetterRecordBean");
        if (! _infoLetterRecordBean.equals(_existingLetterRecordBean)) {
          throw new IllegalStateException("Migration didn't properly handle LetterRecordBean(com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean).\n"
                  + " Expected:\n" + _infoLetterRecordBean + "\n"
                  + " Found:\n" + _existingLetterRecordBean);
        }
        // CheckRating expects issueSubmitId at key position 1 and studentKey at 2, both non-null.
        final HashMap<String, TableInfo.Column> _columnsCheckRating = new HashMap<String, TableInfo.Column>(5);
        _columnsCheckRating.put("issueSubmitId", new TableInfo.Column("issueSubmitId", "INTEGER", true, 1));
        _columnsCheckRating.put("studentKey", new TableInfo.Column("studentKey", "TEXT", true, 2));
        _columnsCheckRating.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        _columnsCheckRating.put("uploadKey", new TableInfo.Column("uploadKey", "TEXT", false, 0));
        _columnsCheckRating.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckRating = new TableInfo("CheckRating", _columnsCheckRating, _foreignKeysCheckRating, _indicesCheckRating);
        final TableInfo _existingCheckRating = TableInfo.read(_db, "CheckRating");
        if (! _infoCheckRating.equals(_existingCheckRating)) {
          throw new IllegalStateException("Migration didn't properly handle CheckRating(com.rennoto.app.android.onlineclass.data.model.db.CheckRating).\n"
                  + " Expected:\n" + _infoCheckRating + "\n"
                  + " Found:\n" + _existingCheckRating);
        }
        final HashMap<String, TableInfo.Column> _columnsChunkUpload = new HashMap<String, TableInfo.Column>(3);
        _columnsChunkUpload.put("chunkKey", new TableInfo.Column("chunkKey", "TEXT", true, 1));
        // BLOB with notNull false, so a row may hold a chunk key with no data.
        _columnsChunkUpload.put("chunkData", new TableInfo.Column("chunkData", "BLOB", false, 0));
        _columnsChunkUpload.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChunkUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChunkUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChunkUpload = new TableInfo("ChunkUpload", _columnsChunkUpload, _foreignKeysChunkUpload, _indicesChunkUpload);
        final TableInfo _existingChunkUpload = TableInfo.read(_db, "ChunkUpload");
        if (! _infoChunkUpload.equals(_existingChunkUpload)) {
          throw new IllegalStateException("Migration didn't properly handle ChunkUpload(com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload).\n"
                  + " Expected:\n" + _infoChunkUpload + "\n"
                  + " Found:\n" + _existingChunkUpload);
        }
        // JxCourse expects phone at key position 1 and courseId at 2; the remaining seven columns
        // are nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsJxCourse = new HashMap<String, TableInfo.Column>(9);
        _columnsJxCourse.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsJxCourse.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 2));
        _columnsJxCourse.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsJxCourse.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsJxCourse.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        _columnsJxCourse.put("lastStudyAt", new TableInfo.Column("lastStudyAt", "INTEGER", false, 0));
        _columnsJxCourse.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0));
        _columnsJxCourse.put("lastLessonId", new TableInfo.Column("lastLessonId", "INTEGER", false, 0));
        _columnsJxCourse.put("lstResourceId", new TableInfo.Column("lstResourceId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJxCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJxCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJxCourse = new TableInfo("JxCourse", _columnsJxCourse, _foreignKeysJxCourse, _indicesJxCourse);
        final TableInfo _existingJxCourse = TableInfo.read(_db, "JxCourse");
        if (! _infoJxCourse.equals(_existingJxCourse)) {
          throw new IllegalStateException("Migration didn't properly handle JxCourse(com.rennoto.app.android.onlineclass.data.model.db.JxCourse).\n"
                  + " Expected:\n" + _infoJxCourse + "\n"
                  + " Found:\n" + _existingJxCourse);
        }
        final HashMap<String, TableInfo.Column> _columnsJxLesson = new HashMap<String, TableInfo.Column>(15);
        _columnsJxLesson.put("catalogueId", new TableInfo.Column("catalogueId", "INTEGER", true, 1));
        _columnsJxLesson.put("parentCatalogueId", new TableInfo.Column("parentCatalogueId", "INTEGER", false, 0));
        _columnsJxLesson.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsJxLesson.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 0));
        _columnsJxLesson.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0));
        _columnsJxLesson.put("lockContent", new TableInfo.Column("lockContent", "TEXT", false, 0));
        _columnsJxLesson.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0));
        // resourceId is key position 2 although it is the eighth column declared. lessonId and
        // courseId above are non-null but have position 0, so they are not part of the key.
        _columnsJxLesson.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 2));
        _columnsJxLesson.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsJxLesson.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0));
        _columnsJxLesson.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsJxLesson.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsJxLesson.put("size", new TableInfo.Column("size", "INTEGER", false, 0));
        _columnsJxLesson.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsJxLesson.put("studyDuration", new TableInfo.Column("studyDuration", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJxLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJxLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJxLesson = new TableInfo("JxLesson", _columnsJxLesson, _foreignKeysJxLesson, _indicesJxLesson);
        final TableInfo _existingJxLesson = TableInfo.read(_db, "JxLesson");
        if (! _infoJxLesson.equals(_existingJxLesson)) {
          throw new IllegalStateException("Migration didn't properly handle JxLesson(com.rennoto.app.android.onlineclass.data.model.db.JxLesson).\n"
                  + " Expected:\n" + _infoJxLesson + "\n"
                  + " Found:\n" + _existingJxLesson);
        }
      }
    }, "72bf57c2f7003b4b83040e5c0773ec21", "2a075dbcbf93e12abc9c4ae032b25c3b");
    // Builds the SQLite configuration from the configuration's context and name and this callback,
    // then asks the configured factory for a helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whichever factory the configuration carries, so this class does not
    // choose the SQLite implementation itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from the twelve entity tables but keeps the tables themselves and
   * room_master_table. The deletes share one transaction, so either all tables are emptied or a
   * failing statement rolls every delete back.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through RoomDatabase rather than directly on _db, so that ending
      // it lets the invalidation tracker report the cleared tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Subject`");
      _db.execSQL("DELETE FROM `Teams`");
      _db.execSQL("DELETE FROM `Contacts`");
      _db.execSQL("DELETE FROM `Issues`");
      _db.execSQL("DELETE FROM `Archive`");
      _db.execSQL("DELETE FROM `CommentBean`");
      _db.execSQL("DELETE FROM `LetterRecordBean`");
      _db.execSQL("DELETE FROM `CheckRating`");
      _db.execSQL("DELETE FROM `ChunkUpload`");
      _db.execSQL("DELETE FROM `JxCourse`");
      _db.execSQL("DELETE FROM `JxLesson`");
      // Marks success only after all twelve deletes. If any one throws, this is skipped, and
      // endTransaction rolls back the deletes already made.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both the success and the failure path. The steps after it
      // therefore run even after a failed delete, before the exception continues upward.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted pages reach the main database file. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the connection is still in
      // one, for example when this call was nested in an outer transaction. Otherwise VACUUM
      // rebuilds the file and releases the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables whose writes the tracker reports to observers. A table created above but left
   * out here would never notify its observers, and each name must match its CREATE statement
   * exactly.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Twelve names, in the same order as the CREATE and DROP statements.
    return new InvalidationTracker(this, "User","Subject","Teams","Contacts","Issues","Archive","CommentBean","LetterRecordBean","CheckRating","ChunkUpload","JxCourse","JxLesson");
  }

  /**
   * Double-checked lazy creation: the fast path returns the cached DAO without locking, and only
   * callers arriving before it exists take the lock on this database.
   */
  @Override
  public AppDao appDao() {
    if (teamDao != null) {
      return teamDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without this, two instances could be built.
        if(teamDao == null) {
          // Constructed with this database as its only argument.
          teamDao = new AppDaoImpl(this);
        }
        return teamDao;
      }
    }
  }

  /**
   * Same pattern as appDao, caching in the contactDao field; the object returned is an
   * OnlineClassDao.
   */
  @Override
  public TeamDao teamDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      // Locks on this database instance, the same monitor appDao uses, so first-time creation of
      // one DAO briefly blocks first-time creation of the other.
      synchronized(this) {
        // The second check inside the lock keeps this to one OnlineClassDao per database, even
        // under concurrent first calls.
        if(contactDao == null) {
          contactDao = new OnlineClassDao(this);
        }
        return contactDao;
      }
    }
  }
}
