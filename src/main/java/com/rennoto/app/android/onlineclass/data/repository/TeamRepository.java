/*
 * Serves the app's team features by combining a remote TeamApi, a local TeamDao and the
 * OnlineClassDb behind it, and hands every result to callers as LiveData, mostly wrapped in
 * Resource. Cached data (members, joined teams, issues, private letters, team files) goes through
 * anonymous NetworkBoundResource subclasses, whose saveCallResult hooks reconcile server rows with
 * stored rows while loadFromDb supplies the local view. One-shot requests run a blocking Retrofit
 * call on the network executor and post loading, then success or error, with any thrown exception
 * mapped to code 500501. Purely local archive and rating work runs on the disk executor. Local
 * rows are keyed by team id together with the signed-in user's name from the auth cache, so most
 * methods need someone signed in.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitDetail;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitEntity;
import com.rennoto.app.android.onlineclass.data.model.api.IssueByTypeEntity;
import com.rennoto.app.android.onlineclass.data.model.api.JoinTeamEntity;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListEntity;
import com.rennoto.app.android.onlineclass.data.model.api.LetterRecordEntity;
import com.rennoto.app.android.onlineclass.data.model.api.MemberCommnetMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.SendCommentResponse;
import com.rennoto.app.android.onlineclass.data.model.api.TeamArchiveBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamArchiveEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMemberCommonBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMembersEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamNewMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.SendTeamIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.StudentSubmitIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.model.db.Issues;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.RateLimiter;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Each public method builds a fresh LiveData, so callers must keep and observe the instance
 * returned to them. The only state carried across calls is the rate limiter, plus whatever the
 * caches and the database hold.
 */
public class TeamRepository {

  /**
   * Supplies the networkIO and diskIO executors that the one-shot methods hand their blocking
   * network and DAO work to.
   */
  private final AppExecutors executors;
  final CacheUtils docCache;
  /**
   * Opened from the auth cache file; currentUser() is its only reader in this class.
   */
  final CacheUtils authCache;
  /**
   * Used for explicit begin, setTransactionSuccessful and endTransaction brackets. In
   * syncLetterRecords it also reaches the DAO through teamDao() instead of the dao field.
   */
  private final OnlineClassDb database;
  TeamDao dao;
  TeamApi api;
  /**
   * Keyed by the signed-in user's name and built with a one-minute window. getTeams consults it in
   * shouldFetch and calls reset for the same key in onFetchFailed.
   */
  private RateLimiter<String> shouldFetchLimiter = new RateLimiter<>(1, TimeUnit.MINUTES);

  /**
   * Both caches come from CacheUtils here rather than being passed in, so every method reads
   * whatever the auth cache file holds at the moment it runs.
   */
  public TeamRepository(AppExecutors executors,
                        TeamDao dao,
                        TeamApi api,
                        OnlineClassDb database) {
    this.executors = executors;
    this.dao = dao;
    this.api = api;
    docCache = CacheUtils.getInstance(CacheUtils.getDocCacheFile());
    authCache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
    this.database = database;
  }

  /**
   * The signed-in user, read from the auth cache on each use: the repository lives as long as the
   * app, across sign-outs and sign-ins. Null with no one signed in.
   */
  private User currentUser() {
    return authCache.getParcelable("PREF_USER", User.CREATOR);
  }

  /**
   * Observes the stored contacts of one team and fetches the member list when nothing is stored or
   * forceRefresh is set. The local query is keyed by team id alone, while phone is only passed to
   * the API call.
   */
  public LiveData<Resource<List<Contacts>>> getTeamMembers(final Long teamId, final String phone,
                                                           final boolean forceRefresh) {
    return new NetworkBoundResource<List<Contacts>, TeamMembersEntity>(executors) {
      @Override
      protected TeamMembersEntity processResponse(ApiResponse<TeamMembersEntity> response) {
        // Unwraps the body so that saveCallResult receives the TeamMembersEntity itself.
        return response.body;
      }

      @NonNull @Override protected LiveData<List<Contacts>> loadFromDb() {
        return dao.getContacts(teamId);
      }

      @Override protected boolean shouldFetch(@Nullable List<Contacts> data) {
        // An empty list counts as missing, so a team with no stored contacts triggers a fetch even
        // without forceRefresh.
        return (data == null || data.size() == 0 || forceRefresh);
      }

      @NonNull @Override protected LiveData<ApiResponse<TeamMembersEntity>> createCall() {
        return api.getTeamMembers(teamId, phone);
      }

      @Override protected void saveCallResult(@NonNull TeamMembersEntity item) {
        if (item != null) {
          List<Contacts> members = new ArrayList<>();
          Contacts contact;
          // Teachers are added before students. 1 is passed to the Contacts constructor for every
          // teacher entry and 2 for every student entry, and each contact is tagged with this
          // teamId. Both lists must be non-null, since a for-each over null throws.
          List<TeamMemberCommonBean> teachers = item.getTeacherMembers();
          List<TeamMemberCommonBean> students = item.getStudentMembers();
          for (TeamMemberCommonBean bean : teachers) {
            // The constructor call carries only member id, name, the role number and team id; the
            // avatar, domain and file key are set on the object afterwards.
            contact = new Contacts(bean.getMemberId(), bean.getMemberName(), 1, teamId);
            contact.setAvatar(bean.getAvatar());
            contact.setDomain(bean.getAvatarDomain());
            contact.setFileKey(bean.getAvatarKey());
            Timber.d("-----***** teacher:%s ", contact.toString());
            members.add(contact);
          }
          for (TeamMemberCommonBean bean : students) {
            contact = new Contacts(bean.getMemberId(), bean.getMemberName(), 2, teamId);
            contact.setAvatar(bean.getAvatar());
            contact.setDomain(bean.getAvatarDomain());
            contact.setFileKey(bean.getAvatarKey());
            Timber.d(contact.toString());
            members.add(contact);
          }
          // Nothing is inserted when both lists are empty. Contacts already stored for members
          // missing from the response are left in place, because this hook only inserts.
          if (members != null && members.size() > 0) {
            dao.insertContacts(members);
          }
        }
      }
    }.asLiveData();
  }

  /**
   * Sends a join request for teamId with the given position each time it is observed. The returned
   * membership is stored as a Teams row for the signed-in user, and that stored row is surfaced as
   * a JoinTeamEntity.
   */
  public LiveData<Resource<JoinTeamEntity>> joinTeam(final Long teamId, final Integer position) {
    return new NetworkBoundResource<JoinTeamEntity, JoinTeamEntity>(executors) {
      @Override protected boolean shouldFetch(@Nullable JoinTeamEntity data) {
        Log.d("join", "shouldFetch: ");
        // Always true, so every call reaches the join endpoint even when a local team row already
        // exists.
        return true;
      }

      // currentUser() is dereferenced inside this loader without a null check, so this path needs
      // a signed-in user.
      @NonNull @Override protected LiveData<JoinTeamEntity> loadFromDb() {
        Log.d("join", "loadFromDb: ");

        // The mapping function yields an absent value while no local team row exists. Otherwise it
        // yields a one-off LiveData holding an entity built from the stored team id, role, member
        // id and nickname.
        return Transformations.switchMap(
          dao.getTeamLive(teamId, currentUser().getUserName()),
          team -> {
            if (team == null) {
              return AbsentLiveData.create();
            } else {
              // switchMap drops the previous inner LiveData on each new team row, so every change
              // to the stored row yields one freshly built entity. postValue delivers it on a
              // later main-thread pass.
              MutableLiveData<JoinTeamEntity> data = new MutableLiveData<>();
              JoinTeamEntity entity = new JoinTeamEntity();
              if (team != null) {
                entity.setTeamId(team.getTeamId());
                entity.setPosition(team.getRole());
                entity.setUserId(team.getCurrentUserTeamMemberId());
                entity.setNickName(team.getNickname());
              }

              data.postValue(entity);
              return data;
            }
          });
      }

      @NonNull @Override protected LiveData<ApiResponse<JoinTeamEntity>> createCall() {
        Log.d("join", "createCall: --------->");
        return api.joinTeam(teamId, position);
      }

      @Override protected void saveCallResult(@NonNull JoinTeamEntity item) {
        Log.d("ss", "saveCall, item: " + item.toString());
        if (item != null) {
          // When signed out, the phone falls back to an empty string, so the row is still written,
          // keyed by an empty phone instead of a user name.
          String phone = currentUser() != null ? currentUser().getUserName() : "";
          Teams team = new Teams(item.getTeamId(), phone,
            item.getPosition(), item.getNickName(), item.getSubject(), item.getUserId());
          Timber.d("---- join team : %s", team.toString());
          // beginTransaction() comes before the try and endTransaction() sits in the finally, so endTransaction() runs even when the insert
          // throws. setTransactionSuccessful() is reached only after the insert succeeds.
          database.beginTransaction();
          try {
            dao.insertTeam(team);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        }
      }
    }.asLiveData();
  }

  /**
   * Shows the signed-in user's teams from the local table. It refreshes the page given by
   * pageEntity's size and number when the cache is missing, the per-user limiter allows it, or
   * forceRefresh is set. saveCallResult deletes, updates and inserts local rows so the table
   * follows the server.
   */
  public LiveData<Resource<List<Teams>>> getTeams(final BaseTeamPageEntity pageEntity,
                                                  final boolean forceRefresh) {
    return new NetworkBoundResource<List<Teams>, TeamPageEntity>(executors) {

      @Override protected boolean shouldFetch(@Nullable List<Teams> data) {
        // Because || short-circuits, the limiter is asked only when data is non-null, and
        // forceRefresh matters only when the limiter declines. Asking the limiter dereferences
        // currentUser().
        return (data == null ||
          shouldFetchLimiter.shouldFetch(currentUser().getUserName()) ||
          forceRefresh);
      }

      @NonNull @Override protected LiveData<List<Teams>> loadFromDb() {
        // Signed out yields an absent source instead of a query, so no stored teams are shown
        // without a user.
        if (currentUser() == null) {
          return AbsentLiveData.create();
        } else {
          Timber.d("---------- findTeamsByPhone %s", currentUser().getUserName());
          return dao.getTeamsLive(currentUser().getUserName());
        }
      }

      @NonNull @Override protected LiveData<ApiResponse<TeamPageEntity>> createCall() {
        // Only page size and number go to the server; the local teams query shown to callers is
        // not limited to that page.
        return api.getTeamPage(pageEntity.getPageSize(), pageEntity.getPageNumber());
      }

      @Override protected void saveCallResult(@NonNull TeamPageEntity item) {
        List<Teams> teams = new ArrayList<>();
        if (currentUser() != null) {

          // Every team stored for this user whose id is absent from the returned rows is deleted,
          // but only when the rows hold all of the user's teams, so teams on other pages stay.
          List<Teams> teamsDB = dao.getTeamsSync(currentUser().getUserName());
          for (Teams t : teamsDB) {
            // isExist stays true while no returned row has this team id. True here therefore means
            // the local team is absent from the response.
            boolean isExist = true;
            for (Teams teamsLocal : item.getRows()) {
              if (ObjectsUtil.equals(t.getTeamId(), teamsLocal.getTeamId())) {
                isExist = false;
              }
            }
            // Example: totals is 4 and the response holds 4 rows with ids 1 to 4. A stored team 9
            // keeps isExist true and is deleted. If the response held only 2 of the 4, the size
            // check fails and team 9 stays.
            if (isExist && item.getRows().size() >= item.getTotals()) {
              // 删除本地存在，但服务端没有的班组。
              dao.deleteTeam(t);
            }
          }

          // Each returned row is stamped with the user's name before the lookup, so anything
          // inserted afterwards lands under the same key the queries use.
          for (Teams team : item.getRows()) {
            team.setPhone(currentUser().getUserName());
            Timber.d("---- teamId:%s, phone:%s", team.getTeamId(), currentUser().getUserName());
            Teams tmp = dao.getTeam(team.getTeamId(), currentUser().getUserName());
            // An existing row is updated field by field rather than replaced. Fields this refresh
            // does not copy, such as nickname, join time and avatar set by getTeam, keep their
            // stored values.
            if (tmp != null) {
              tmp.setTeamName(team.getTeamName());
              tmp.setTeamMsg(team.getTeamMsg());
              tmp.setLatestIssueContent(team.getLatestIssueContent());
              tmp.setTotalMember(team.getTotalMember());
              tmp.setLastCreateId(team.getLastCreateId());
              // A null member id in the row leaves the stored one in place. Every other copied
              // field, role included, is overwritten even when the incoming value is null.
              if (team.getCurrentUserTeamMemberId() != null) {
                tmp.setCurrentUserTeamMemberId(team.getCurrentUserTeamMemberId());
              }
              tmp.setRole(team.getRole());
              dao.updateTeam(tmp);
              Timber.d("---- update team : %s", tmp.toString());
            } else {
              Timber.d("=-=-=- insert team: %s", team.toString());
              teams.add(team);
            }
          }
        }

        if (teams != null && teams.size() > 0) {
          dao.insertTeams(item.getRows());
        }
      }

      @Override
      protected void onFetchFailed() {
        // Runs on a failed fetch and calls reset with the same user-name key that shouldFetch
        // used. Like shouldFetch, it needs a signed-in user.
        shouldFetchLimiter.reset(currentUser().getUserName());
      }
    }.asLiveData();
  }

  /**
   * Shows the stored team row for this user and always asks the member-info endpoint for fresh
   * details. The details are merged only into an existing row; a team with no stored row is not
   * created here.
   */
  public LiveData<Resource<Teams>> getTeam(final Long teamId) {
    return new NetworkBoundResource<Teams, Teams>(executors) {

      @Override protected boolean shouldFetch(@Nullable Teams data) {
        return true;
      }

      @NonNull @Override protected LiveData<Teams> loadFromDb() {
        return dao.getTeamLive(teamId, currentUser().getUserName());
      }

      @NonNull @Override protected LiveData<ApiResponse<Teams>> createCall() {
        return api.getMemberInfo(teamId);
      }

      @Override protected void saveCallResult(@NonNull Teams item) {
        if (item != null) {
          database.beginTransaction();
          try {
            // The lookup and the update run inside one transaction, so the update is applied to
            // the row as it was read.
            Teams oldTeam = dao.getTeam(teamId, currentUser().getUserName());
            if (oldTeam != null) {
              oldTeam.setTeamName(item.getTeamName());
              oldTeam.setJoinTime(item.getJoinTime());
              oldTeam.setAvatarKey(item.getAvatarKey());
              oldTeam.setAvatarDomain(item.getAvatarDomain());
              oldTeam.setNickname(item.getNickname());
              oldTeam.setRole(item.getRole());
              oldTeam.setTotalMember(item.getTotalMember());
              oldTeam.setCurrentUserTeamMemberId(item.getLastCreateId());
              dao.updateTeam(oldTeam);
              // setTransactionSuccessful() is called only inside the branch where a row was updated. When the team is
              // missing, only endTransaction() runs.
              database.setTransactionSuccessful();
              Timber.d("---- TeamMemberInfo update team : %s", oldTeam.toString());
            }
          } finally {
            database.endTransaction();
          }
        }
      }
    }.asLiveData();
  }

  /**
   * Shows the locally stored issues of pageEntity's team for this user, each with its stored
   * comments. It always fetches the requested page to add new issues and comments.
   */
  public LiveData<Resource<List<TeamIssuePageBean>>> getTeamIssues(
    final BaseTeamPageEntity pageEntity) {
    return new NetworkBoundResource<List<TeamIssuePageBean>, TeamIssuePageEntity>(executors) {

      @Override protected boolean shouldFetch(@Nullable List<TeamIssuePageBean> data) {
        return true;
      }

      @NonNull @Override protected LiveData<List<TeamIssuePageBean>> loadFromDb() {
        // Unlike the DAO-backed loaders, this list is built by hand on the disk executor. The
        // returned LiveData receives one value and does not follow later database changes.
        MutableLiveData<List<TeamIssuePageBean>> data = new MutableLiveData<>();
        executors.diskIO().execute(() -> {
          List<Issues> tmp = dao.getIssues(pageEntity.getTeamId(), currentUser().getUserName());
          if (tmp != null && tmp.size() > 0) {
            List<TeamIssuePageBean> ls = new ArrayList<>();
            for (Issues item : tmp) {
              TeamIssuePageBean entity = new TeamIssuePageBean();
              entity = entity.convertIssuesToTeamIssuePage(item);
              // Comments are read with one extra query per issue and attached only when at least
              // one exists. Otherwise the bean keeps whatever convertIssuesToTeamIssuePage set.
              List<CommentBean> comments = dao.getComments(item.getIssueId());
              if (comments != null && comments.size() > 0) {
                entity.setCommentList(comments);
              }
              ls.add(entity);
            }
            data.postValue(ls);
            Log.d("load db", " TeamIssuePageBean loadFromDb: " + tmp.size());
          } else {
            // Posts null rather than an empty list when nothing is stored, which the base class
            // sees as missing data.
            data.postValue(null);
          }
        });

        return data;
      }

      @NonNull @Override protected LiveData<ApiResponse<TeamIssuePageEntity>> createCall() {
        return api.getIssuePage(pageEntity.getTeamId(), pageEntity.getPageSize(),
          pageEntity.getPageNumber());
      }

      @Override protected void saveCallResult(@NonNull TeamIssuePageEntity item) {
        if (item != null) {
          List<TeamIssuePageBean> rows = item.getRows();
          // An empty or missing row list returns before the transaction starts, so nothing is
          // written.
          if (rows == null || rows.size() <= 0) {
            return;
          }

          database.beginTransaction();
          try {
            List<Issues> issues = new ArrayList<>();
            for (TeamIssuePageBean bean : rows) {

              issues.add(bean.convertToIssues(pageEntity.getTeamId(), currentUser().getUserName()));
              // comments
              if (bean.getCommentList() != null && bean.getCommentList().size() > 0) {
                List<CommentBean> comments = new ArrayList<>();
                for (CommentBean comment : bean.getCommentList()) {
                  // A comment already stored under its issue id and comment id is left unchanged.
                  // Only unseen comments are inserted, so edits made later on the server to a
                  // stored comment are not applied here.
                  CommentBean tmpComment = dao.getComment(comment.getIssueId(),
                    comment.getCommentId());
                  if (tmpComment != null) {
                    Timber.d("----- update _ CommentBean tmpComment: %s", tmpComment.toString());
                  } else {
                    // The issue id is set from the enclosing bean only for new comments. The
                    // lookup above used the comment's own issue id.
                    comment.setIssueId(bean.getIssueId());
                    comments.add(comment);
                    Timber.d("----- insert CommentBean: %s", comment.toString());
                  }
                }

                if (comments != null && comments.size() > 0) {
                  dao.insertComments(comments);
                }
              }
            }

            Log.d("--", "Issues saveCallResult: beginTransaction save: " + rows.size());
            // Issues are inserted after their comments within the same begin/end transaction bracket.
            dao.insertIssues(issues);
            database.setTransactionSuccessful();
          } catch (Exception e) {
            // Any exception in the loop or the inserts is caught and printed.
            // setTransactionSuccessful is then skipped, so endTransaction discards the whole
            // batch, and no exception leaves this hook.
            e.printStackTrace();
          } finally {
            database.endTransaction();
          }
        }
      }
    }.asLiveData();
  }

  /**
   * Posts a new team issue and reports the server's reply. This method shows the flow the one-shot
   * methods share. Loading is posted at once, and the call runs blocking through execute() on the
   * network executor. A successful ApiResponse posts success with its body, an unsuccessful one
   * posts error with its message, body and code, and a thrown exception posts error with code
   * 500501 and no data.
   */
  public LiveData<Resource<ErrorResponse>> sendTeamIssue(SendTeamIssueEntity entity) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    // postValue hands the value to the main thread later. If success is posted before that
    // happens, LiveData delivers only the latest value, so an observer may never see loading.
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        // The raw Response is wrapped in ApiResponse, which supplies isSuccessful, body, message
        // and code for the branches below.
        Response res = api.releaseIssue(entity).execute();
        ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        // IOException and other exceptions end the same way; this branch only adds a printed stack
        // trace.
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Fetches the team's new-message summary. On success it also writes the body's total message
   * count into the stored team row for this user.
   */
  public LiveData<Resource<TeamNewMsgEntity>> syncTeamMessage(final Long teamId) {
    final MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getTeamNewMsg(teamId).execute();
        ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<TeamNewMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          // The disk write is queued and success is posted right after without waiting. An
          // observer reacting to success may still read the old teamMsg from the database.
          executors.diskIO().execute(() -> {
            try {
              // Any failure of this write, including a signed-out user, is swallowed by the empty
              // catch and never reaches the result.
              Teams old = dao.getTeam(teamId, currentUser().getUserName());
              if (old != null) {
                old.setTeamMsg(apiResponse.body.getTotalMsg());
              }
              dao.updateTeam(old);
            } catch (Exception e) {
            }
          });

          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Same flow as syncTeamMessage, but calls getTeamNewMsgDynamic and writes nothing locally; the
   * body is only posted.
   */
  public LiveData<Resource<TeamNewMsgEntity>> syncTeamNotice(final Long teamId) {
    final MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getTeamNewMsgDynamic(teamId).execute();
        ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<TeamNewMsgEntity>(res);
        if (apiResponse.isSuccessful()) {

          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Calls getTeamNewMsgDynAndComm and posts its body as is; no local state changes.
   */
  public LiveData<Resource<TeamNewMsgEntity>> syncTeamAnnouncement(final Long teamId) {
    final MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getTeamNewMsgDynAndComm(teamId).execute();
        ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<TeamNewMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Calls getTeamNewMsgComment for the team and posts the body without touching the database.
   */
  public LiveData<Resource<TeamNewMsgEntity>> syncTeamFile(final Long teamId) {
    final MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getTeamNewMsgComment(teamId).execute();
        ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<TeamNewMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Calls getTeamNewMsgPrivate for the team and posts the body without touching the database.
   */
  public LiveData<Resource<TeamNewMsgEntity>> syncTeamLink(final Long teamId) {
    final MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getTeamNewMsgPrivate(teamId).execute();
        ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<TeamNewMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Pages through new-member messages of pageEntity's team using its page size and number; nothing
   * is cached.
   */
  public LiveData<Resource<NewMemberMsgEntity>> getNewMembers(
    final BaseTeamPageEntity pageEntity) {
    final MutableLiveData<Resource<NewMemberMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getMemberMsgs(pageEntity.getTeamId(), pageEntity.getPageSize(),
          pageEntity.getPageNumber()).execute();
        ApiResponse<NewMemberMsgEntity> apiResponse = new ApiResponse<NewMemberMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Pages comment messages of a team. Only team id, page size and page number are read from the
   * request.
   */
  public LiveData<Resource<MemberCommnetMsgEntity>> getMemberCommentMessages(
    final BaseRequestIssue teamRequestEntity) {
    final MutableLiveData<Resource<MemberCommnetMsgEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getMemberCommentMsgs(teamRequestEntity.getTeamId(),
          teamRequestEntity.getPageSize(), teamRequestEntity.getPageNumber()).execute();
        ApiResponse<MemberCommnetMsgEntity> apiResponse =
          new ApiResponse<MemberCommnetMsgEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Loads one issue's detail by team id and issue id, with no local caching.
   */
  public LiveData<Resource<FeedDetailEntity>> getFeedDetail(
    final BaseRequestIssue teamRequestEntity) {
    final MutableLiveData<Resource<FeedDetailEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getIssueDetail(teamRequestEntity.getTeamId(),
          teamRequestEntity.getIssueId()).execute();
        ApiResponse<FeedDetailEntity> apiResponse = new ApiResponse<FeedDetailEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Submits a student's answer entity through submitIssue and reports the server's ErrorResponse;
   * the stored issue rows are not touched.
   */
  public LiveData<Resource<ErrorResponse>> submitStudentIssue(StudentSubmitIssueEntity entity) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.submitIssue(entity).execute();
        ApiResponse<ErrorResponse> apiResponse = new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {

        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Reads the comment list of one issue straight from the server. Unlike the comments saved in
   * getTeamIssues, these are not stored.
   */
  public LiveData<Resource<List<CommentBean>>> getIssueComments(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<List<CommentBean>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getIssueComments(teamResponseEntity.getTeamId(),
          teamResponseEntity.getIssueId()).execute();
        ApiResponse<List<CommentBean>> apiResponse = new ApiResponse<List<CommentBean>>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {

        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Fetches the member list returned by getIssueViewMembers for one issue of a team.
   */
  public LiveData<Resource<List<TeamMemberCommonBean>>> getIssueMembers(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getIssueViewMembers(teamResponseEntity.getTeamId(),
          teamResponseEntity.getIssueId()).execute();
        ApiResponse<List<TeamMemberCommonBean>> apiResponse =
          new ApiResponse<List<TeamMemberCommonBean>>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {

        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Fetches the member list returned by getIssueSubmitMembers for one issue; the result type
   * matches getIssueMembers.
   */
  public LiveData<Resource<List<TeamMemberCommonBean>>> getIssueReaders(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getIssueSubmitMembers(teamResponseEntity.getTeamId(),
          teamResponseEntity.getIssueId()).execute();
        ApiResponse<List<TeamMemberCommonBean>> apiResponse =
          new ApiResponse<List<TeamMemberCommonBean>>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {

        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Fetches the member list returned by getIssueUnSubmitMembers for one issue.
   */
  public LiveData<Resource<List<TeamMemberCommonBean>>> getIssueReceivers(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getIssueUnSubmitMembers(teamResponseEntity.getTeamId(),
          teamResponseEntity.getIssueId()).execute();
        ApiResponse<List<TeamMemberCommonBean>> apiResponse =
          new ApiResponse<List<TeamMemberCommonBean>>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {

        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Sends a comment with the request's team id, issue id, comment id and content. The reply is
   * returned, not stored, so the comment reaches the local table only through a later
   * getTeamIssues fetch.
   */
  public LiveData<Resource<SendCommentResponse>> sendComment(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<SendCommentResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res =
          api.commentIssue(teamResponseEntity.getTeamId(), teamResponseEntity.getIssueId(),
            teamResponseEntity.getCommentId(), teamResponseEntity.getContent()).execute();
        ApiResponse<SendCommentResponse> apiResponse =
          new ApiResponse<SendCommentResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Sends a record for a homework submission through readIssue. If the local CheckRating rows show
   * this submission was already stamped, it reports success without sending any request.
   */
  public LiveData<Resource<ErrorResponse>> submitHomework(final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Boolean isBusy = false;
        // indexOf("1") == 0 means the annex string starts with "1"; other strings skip the rating
        // check entirely. A null annex string throws here and ends as error 500501.
        if (teamResponseEntity.getAnnexs().indexOf("1") == 0) {
          List<CheckRating> ratings =
            dao.getCheckRatings(teamResponseEntity.getSubmitId());
          // Example: two ratings with createAt 0 are both stamped with the current time and the
          // request is sent. Calling again finds nonzero createAt, sets isBusy and skips the
          // request. A mix of stamped and unstamped rows stamps the unstamped ones and also skips
          // it.
          if (ratings != null) {
            for (int i = 0; i < ratings.size(); i++) {
              if (ratings.get(i).createAt != 0) {
                isBusy = true;
              } else {
                ratings.get(i).createAt = System.currentTimeMillis();
                try {
                  // A failed update is ignored. The stamp may then be missing from the database
                  // while the request still goes out.
                  dao.updateCheckRating(ratings.get(i));
                } catch (Exception e) {
                }
              }
            }
          }
        }

        if (!isBusy) {
          Response res = api.readIssue(teamResponseEntity.getTeamId(), teamResponseEntity.getSubmitId(),
            teamResponseEntity.getContent(), teamResponseEntity.getAnnexs()).execute();
          ApiResponse<ErrorResponse> apiResponse = new ApiResponse<ErrorResponse>(res);
          if (apiResponse.isSuccessful()) {
            result.postValue(Resource.success(apiResponse.body));
          } else {
            result.postValue(
              Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
          }
        } else {
          // The skip path builds a success body with code 200 and an empty message, so status
          // alone does not tell it apart from a real server reply.
          result.postValue(
            Resource.success(new ErrorResponse(200, "")));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Pages the submissions of one issue without local rating data. getHomeworkSubmitsWithRatings
   * makes the same call and annotates the rows.
   */
  public LiveData<Resource<HomeworkSubmitEntity>> getHomeworkSubmits(

    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<HomeworkSubmitEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res =
          api.getIssueSubmitList(teamResponseEntity.getTeamId(), teamResponseEntity.getIssueId(),
            teamResponseEntity.getPageSize(), teamResponseEntity.getPageNumber()).execute();
        ApiResponse<HomeworkSubmitEntity> apiResponse =
          new ApiResponse<HomeworkSubmitEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Loads one submission's detail by team id and submit id.
   */
  public LiveData<Resource<HomeworkSubmitDetail>> getHomeworkSubmitDetail(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<HomeworkSubmitDetail>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.getSubmitDetail(teamResponseEntity.getTeamId(),
          teamResponseEntity.getSubmitId()).execute();
        ApiResponse<HomeworkSubmitDetail> apiResponse =
          new ApiResponse<HomeworkSubmitDetail>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Pages the team's private letter list using the request's page size and number; nothing is
   * cached.
   */
  public LiveData<Resource<LetterListEntity>> getLetters(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<LetterListEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {

      try {
        Response res = api.getPrivateMsgPage(teamResponseEntity.getTeamId(),
          teamResponseEntity.getPageSize(), teamResponseEntity.getPageNumber()).execute();
        ApiResponse<LetterListEntity> apiResponse =
          new ApiResponse<LetterListEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Calls the same endpoint as syncLetterRecords but only posts the page, without storing it.
   */
  @Deprecated
  public LiveData<Resource<LetterRecordEntity>> getLetterRecords(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<LetterRecordEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {

      try {
        Response res = api.getPrivateMsgRecords(teamResponseEntity.getTeamId(),
          teamResponseEntity.getMemberId(), teamResponseEntity.getPageSize(),
          teamResponseEntity.getPageNumber()).execute();
        ApiResponse<LetterRecordEntity> apiResponse =
          new ApiResponse<LetterRecordEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Downloads one page of private records for the request's team and member id and stores the
   * records not yet saved. It posts an ErrorResponse it builds itself instead of the records; the
   * stored rows are what getLetterRecordsPage's DAO query reads.
   */
  public LiveData<Resource<ErrorResponse>> syncLetterRecords(
    final BaseRequestIssue request) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      // Built before the call so the success path and the empty-rows path can both fill it in and
      // post it.
      ErrorResponse errorResponse = new ErrorResponse();
      try {
        Response res = api.getPrivateMsgRecords(request.getTeamId(),
          request.getMemberId(), request.getPageSize(),
          request.getPageNumber()).execute();
        ApiResponse<LetterRecordEntity> apiResponse =
          new ApiResponse<LetterRecordEntity>(res);
        if (apiResponse.isSuccessful()) {
          errorResponse.setErrcode(200);
          errorResponse.setMessage("");
          // A successful reply whose rows are null is reported as an error, carrying the message
          // "- no data -" and the reply's code.
          if (((LetterRecordEntity) res.body()).getRows() != null) {
            LetterRecordBean old;
            List<LetterRecordBean> list = new ArrayList<>();
            for (LetterRecordBean record : apiResponse.body.getRows()) {
              // A record counts as new when no stored row matches team id, member id and its
              // message time, so message time identifies a record within that pair.
              old = dao.getLetterRecord(request.getTeamId(), request.getMemberId(),
                Long.valueOf(record.getMsgTime()));
              if (old == null) {
                record.setMemberId(request.getMemberId());
                record.setTeamId(request.getTeamId());
                Timber.d("=-=-=- insert LetterRecordBean: %s", record.toString());
                // contains relies on LetterRecordBean.equals to drop duplicates within the same
                // page.
                if (!list.contains(record)) {
                  list.add(record);
                }
              }
            }

            // Insert failures stay inside this try. They are printed, the transaction ends without
            // being marked successful, and the success post below still runs.
            try {
              database.beginTransaction();
              database.teamDao().insertLetterRecords(list);
              database.setTransactionSuccessful();
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              database.endTransaction();
            }

            result.postValue(Resource.success(errorResponse));
          } else {
            errorResponse.setErrcode(apiResponse.code);
            errorResponse.setMessage("- no data -");
            result.postValue(
              Resource.error(apiResponse.message, errorResponse, apiResponse.code));
          }
        } else {
          errorResponse.setErrcode(apiResponse.code);
          errorResponse.setMessage(apiResponse.message);
          result.postValue(
            Resource.error(apiResponse.message,
              errorResponse,
              apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Observes the stored records for the team and member and fetches a page only when the query
   * emits null. Fetched rows are tagged with both ids and inserted as they come, without the
   * per-record lookup that syncLetterRecords performs.
   */
  public LiveData<Resource<List<LetterRecordBean>>> getLetterRecordsPage(
    final BaseRequestIssue request) {
    return new NetworkBoundResource<List<LetterRecordBean>, LetterRecordEntity>(executors) {

      // Only null triggers a fetch, so any list the query emits, even an empty one, is shown
      // without a network call.
      @Override protected boolean shouldFetch(@Nullable List<LetterRecordBean> data) {
        return data == null;
      }

      @NonNull @Override protected LiveData<List<LetterRecordBean>> loadFromDb() {
        return dao.getLetterRecordsLive(request.getTeamId(), request.getMemberId());
      }

      @NonNull @Override protected LiveData<ApiResponse<LetterRecordEntity>> createCall() {
        return api.getPrivateMsgRecordsLive(request.getTeamId(), request.getMemberId(),
          request.getPageSize(),
          request.getPageNumber());
      }

      @Override protected void saveCallResult(@NonNull LetterRecordEntity item) {
        if (item != null && item.getRows() != null) {
          for (LetterRecordBean record : item.getRows()) {
            record.setTeamId(request.getTeamId());
            record.setMemberId(request.getMemberId());
            Timber.d(":------ insert db:%s", record.toString());
          }
          dao.insertLetterRecords(item.getRows());
        }
      }
    }.asLiveData();
  }

  /**
   * Sends a private message of the request's msgType, with content and duration, to the given
   * member of a team; nothing is written locally.
   */
  public LiveData<Resource<ErrorResponse>> sendVoiceMessage(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.sendPrivateMsg(teamResponseEntity.getTeamId(),
          teamResponseEntity.getMemberId(), teamResponseEntity.getMsgType(),
          teamResponseEntity.getContent(), teamResponseEntity.getDuration()).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Changes the user's nickname in a team on the server, then copies the new content into the
   * stored team row's nickname.
   */
  public LiveData<Resource<ErrorResponse>> updateTeamNickname(
    final BaseRequestIssue request) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.editMemberInfo(request.getTeamId(),
          request.getContent()).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
          // The local nickname is updated on the disk executor after success is already posted.
          // Without a local team row nothing is written and setTransactionSuccessful() is skipped.
          executors.diskIO().execute(() -> {
            database.beginTransaction();
            try {
              // This read dereferences currentUser(). If that throws, the catch prints it and the
              // success already posted stands.
              Teams old = dao.getTeam(request.getTeamId(), currentUser().getUserName());
              if (old != null) {
                Log.d("--", " update team nickname:"
                  + request.getContent()
                  + " beginTransaction save: "
                  + old.toString());
                old.setNickname(request.getContent());
                dao.updateTeam(old);
                database.setTransactionSuccessful();
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              database.endTransaction();
            }
          });
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * @param status 0 : 班级动态， 1：文件夹
   */
  public LiveData<Resource<ErrorResponse>> setTeamStatus(final Long teamId,
                                                         final int status) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = null;
        // status 0 selects getTeamNewMsgDynamicWithRead and status 1 selects
        // getTeamNewMsgCommentWithRead; the two ifs test the same value independently.
        if (status == 0) {
          res = api.getTeamNewMsgDynamicWithRead(teamId)
            .execute();
        }
        if (status == 1) {
          res = api.getTeamNewMsgCommentWithRead(teamId)
            .execute();
        }
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Leaves the team on the server through quitTeam, then removes the team's issues, archives and
   * row for this user from the database.
   */
  public LiveData<Resource<ErrorResponse>> dismissTeam(final BaseRequestIssue request) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.quitTeam(request.getTeamId()).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          executors.diskIO().execute(() -> {
            database.beginTransaction();
            try {
              Teams old = dao.getTeam(request.getTeamId(), currentUser().getUserName());
              // With no stored team row nothing is deleted, including any issues or archives
              // stored for that team.
              if (old != null) {
                Log.d("--", " del team team Id:"
                  + request.getTeamId()
                  + " beginTransaction save: "
                  + old.toString());

                // Issues and archives of the team are deleted before the team row itself. All
                // three deletes are scoped to the current user's phone.
                dao.deleteIssuesByTeam(request.getTeamId(), currentUser().getUserName());
                dao.deleteArchivesByTeam(request.getTeamId(), currentUser().getUserName());
                dao.deleteTeamById(request.getTeamId(), currentUser().getUserName());
                // Marked successful only after all three deletes, so a failure in any of them
                // rolls back the others.
                database.setTransactionSuccessful();
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              database.endTransaction();
            }
          });
          // The cleanup is queued on the disk executor and success is posted without waiting for
          // it. A team list read right after success may still contain the team.
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Pages the team's issues filtered by the request's msgType, using its page size and number.
   */
  public LiveData<Resource<IssueByTypeEntity>> getIssueTypes(
    final BaseRequestIssue request) {
    final MutableLiveData<Resource<IssueByTypeEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {

      try {
        Response res = api.getIssueTypePage(request.getTeamId(),
          request.getMsgType(), request.getPageSize(), request.getPageNumber()).execute();
        ApiResponse<IssueByTypeEntity> apiResponse =
          new ApiResponse<IssueByTypeEntity>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (IOException e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Inserts or updates one archive on the disk executor inside a single transaction, keyed by team
   * id, phone and file key. An existing row is merged field by field, so a partial Archive can
   * update progress or metadata without wiping what is stored.
   */
  public LiveData<Resource<ErrorResponse>> saveArchive(Archive archive) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {
      try {
        database.beginTransaction();
        Archive old;
        // A blank phone on the archive falls back to the signed-in user's name, and that resolved
        // phone is used for both lookup and storage.
        String phone = ObjectsUtil.isEmpty(archive.phone) ? currentUser().getUserName() : archive.phone;
        if (archive != null) {
          old = dao.getArchive(archive.teamId,
            phone, archive.fileKey);
          if (old != null) {
            // createAt takes the incoming value when set and otherwise the current time, so every
            // merge refreshes it unless the caller supplies one.
            old.createAt
              = archive.createAt == null ? System.currentTimeMillis() : archive.createAt;
            old.phone = phone;
            // Reference fields follow one rule: a null incoming value keeps the stored one. The
            // progress fields keep the stored value unless the incoming one is above zero. For
            // example, a stored downloadProgress of 40 stays 40 for an incoming 0 and becomes 70
            // for an incoming 70.
            old.creator = archive.creator == null ? old.creator : archive.creator;
            old.creatorId = archive.creatorId == null ? old.creatorId : archive.creatorId;
            old.downloadProgress = archive.downloadProgress > 0
              ? archive.downloadProgress : old.downloadProgress;
            // duration, size and formType are always overwritten by the incoming values.
            old.duration = archive.duration;
            old.ext = archive.ext == null ? old.ext : archive.ext;
            old.fileDomain = archive.fileDomain == null ? old.fileDomain : archive.fileDomain;
            old.fileKey = archive.fileKey == null ? old.fileKey : archive.fileKey;
            old.name = archive.name == null ? old.name : archive.name;
            old.path = archive.path == null ? old.path : archive.path;
            old.size = archive.size;
            old.thumb = archive.thumb == null ? old.thumb : archive.thumb;
            old.uploadProgress = archive.uploadProgress > 0
              ? archive.uploadProgress : old.uploadProgress;
            old.formType = archive.formType;
            // isStart and isUpload are sticky: once isStart is true or isUpload is 1, an incoming
            // value cannot clear them.
            old.isStart = old.isStart ? old.isStart : archive.isStart;
            old.isUpload = old.isUpload == 1 ? old.isUpload : archive.isUpload;
            dao.updateArchive(old);
          } else {
            // A new row gets the resolved phone and a fresh createAt, replacing any createAt the
            // caller set.
            archive.phone = phone;
            archive.createAt = System.currentTimeMillis();
            dao.insertArchive(archive);
          }
          database.setTransactionSuccessful();
          // Success carries an ErrorResponse built with 0 and null, not a server body.
          result.postValue(Resource.success(new ErrorResponse(0, null)));
        }
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } finally {
        database.endTransaction();
      }
    });

    return result;
  }

  /**
   * Inserts the list in one begin/end transaction bracket. createAt is reset to now on every entry, and an empty
   * phone is filled from the current user when one exists.
   */
  public LiveData<Resource<ErrorResponse>> saveArchives(List<Archive> archives) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    try {
      executors.diskIO().execute(() -> {

        try {
          database.beginTransaction();
          // With a null list, nothing is posted after loading, and the transaction is opened and
          // closed with no writes.
          if (archives != null) {
            for (int i = 0; i < archives.size(); i++) {
              // A blank phone stays blank when signed out, because the fallback runs only with a
              // current user.
              if (ObjectsUtil.isEmpty(archives.get(i).phone)) {
                if (currentUser() != null)
                  archives.get(i).phone = currentUser().getUserName();
              }
              archives.get(i).createAt = System.currentTimeMillis();
            }

            dao.insertArchiveList(archives);
            database.setTransactionSuccessful();
            result.postValue(Resource.success(null));
          }
        } catch (Exception e) {
          e.printStackTrace();
          result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
        } finally {
          database.endTransaction();
        }
      });
    } catch (Exception e) {
      // Covers only an exception thrown while handing the task to the executor. Failures inside
      // the task are posted by the inner catch.
      result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
    }

    return result;
  }

  /**
   * Reads the user's archives of a team filtered by isUpload, once; the result does not follow
   * later changes. A signed-out user throws inside the try and ends as error 500501.
   */
  public LiveData<Resource<List<Archive>>> getArchives(Long teamId, int isUpload) {
    MutableLiveData<Resource<List<Archive>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {

      try {
        result.postValue(
          Resource.success(dao.getArchives(teamId, currentUser().getUserName(),
            isUpload)));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Runs the DAO's getUploadingArchives query for this team and user, once, with the same error
   * mapping as getArchives.
   */
  public LiveData<Resource<List<Archive>>> getDownloadedArchives(Long teamId) {
    MutableLiveData<Resource<List<Archive>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {

      try {
        result.postValue(
          Resource.success(dao.getUploadingArchives(teamId, currentUser().getUserName())));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Looks up one archive by team id, current user and file key; whatever the DAO returns is posted
   * as success.
   */
  public LiveData<Resource<Archive>> getArchive(Long teamId, String fileKey) {
    MutableLiveData<Resource<Archive>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {

      try {
        result.postValue(
          Resource.success(dao.getArchive(teamId, currentUser().getUserName(), fileKey)));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Deletes the row matching the given archive and appends the DAO's returned count to the success
   * message. A count of 0 still posts success.
   */
  public LiveData<Resource<ErrorResponse>> deleteLocalArchive(Archive archive) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {

      try {
        int needNotifyCount = dao.deleteArchive(archive);
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.setErrcode(0);
        errorResponse.setMessage("删除成功：" + needNotifyCount);
        result.postValue(Resource.success(errorResponse));
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Registers the archive's file key with the team on the server, then stores the archive locally
   * through saveArchive.
   */
  public LiveData<Resource<ErrorResponse>> uploadArchive(Archive archive) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.uploadTeamFile(archive.teamId,
          archive.fileKey).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          // saveArchive queues its own disk task and returns a LiveData nobody observes here.
          // Success below is posted before the local save has run and regardless of how it ends.
          saveArchive(archive);
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Deletes a team file on the server by archive id, then removes the local row. The server code
   * 407110 is handled as a separate case.
   */
  public LiveData<Resource<ErrorResponse>> deleteArchiveAndDownload(Archive archive) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res = api.deleteTeamFile(archive.teamId,
          archive.id).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          // deleteLocalArchive is queued on the disk executor and its LiveData is not observed, so
          // a failed local delete does not change the success posted here.
          deleteLocalArchive(archive);
          result.postValue(Resource.success(apiResponse.body));
        } else {
          // the file is gone on the server; still remove the local download
          if (apiResponse.code == 407110) {
            // This DAO lookup runs on the network executor. When it finds a row, success with code
            // 200 is posted and the stored row, not the passed archive, is deleted; without a row
            // the server's error is posted.
            Archive old = dao.getArchive(archive.teamId,
              currentUser().getUserName(), archive.fileKey);
            if (old != null) {
              ErrorResponse errorResponse2 = new ErrorResponse();
              errorResponse2.setErrcode(200);
              errorResponse2.setMessage("删除下载文件成功");
              result.postValue(Resource.success(errorResponse2));
              deleteLocalArchive(old);
              return;
            }
          }

          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * Observes the stored team files for this user, passing 1 as the query's last argument, and
   * always fetches the requested page. saveCallResult refreshes matching rows, saves new rows as
   * download entries and drops unlisted rows that were never downloaded.
   */
  public LiveData<Resource<List<Archive>>> getTeamArchives(
    final BaseRequestIssue request) {
    return new NetworkBoundResource<List<Archive>, TeamArchiveEntity>(executors) {

      @Override protected boolean shouldFetch(@Nullable List<Archive> data) {
        return true;
      }

      @NonNull @Override protected LiveData<List<Archive>> loadFromDb() {
        return dao.getArchivesLive(request.getTeamId(), currentUser().getUserName(), 1);
      }

      @NonNull @Override protected LiveData<ApiResponse<TeamArchiveEntity>> createCall() {
        return api.getTeamFiles(request.getTeamId(), (String) null, request.getPageSize(),
          request.getPageNumber());
      }

      @Override protected void saveCallResult(@NonNull TeamArchiveEntity item) {
        // A reply whose totals is zero skips everything, so an empty server list never clears
        // local rows.
        if (item != null && item.getTotals() > 0) {

          Archive a;
          TeamArchiveBean bean;
          List<Archive> archives = new ArrayList<>();
          // The local list is read before the loop updates anything, so the cleanup below compares
          // the rows as they were before this fetch.
          List<Archive> oldArchives = dao.getArchiveList(request.getTeamId(),
            currentUser().getUserName());
          for (int i = 0; i < item.getRows().size(); i++) {
            a = new Archive();
            bean = item.getRows().get(i);
            if (bean != null) {
              // Existing rows are matched by team id, user and file key. Matched rows are
              // refreshed in their own begin/end transaction bracket each, while unmatched rows are collected
              // and saved later as new download entries with formType 1 and isUpload 0.
              Archive old = dao.getArchive(bean.getTeamId(), currentUser().getUserName(),
                bean.getFileKey());
              if (old == null) {
                // File names pass through QiniuTools.convertHexToString on both the insert path
                // and the update path.
                a.name = QiniuTools.convertHexToString(bean.getFileName());
                a.size = bean.getFileSize();
                a.creator = bean.getNickName();
                a.creatorId = bean.getMemberId();
                a.teamId = bean.getTeamId();
                a.fileKey = bean.getFileKey();
                a.id = bean.getId();
                a.phone = currentUser().getUserName();
                a.fileDomain = bean.getAvatarDomain();
                a.ext = bean.getFileType();
                // New entries start with formType 1 and isUpload 0, unlike uploads, which arrive
                // through saveArchive with the caller's values.
                a.formType = 1;
                a.isUpload = 0;
                archives.add(a);
              } else {
                old.fileDomain = bean.getAvatarDomain();
                old.creator = bean.getNickName();
                old.creatorId = bean.getMemberId();
                old.id = bean.getId();
                old.name = QiniuTools.convertHexToString(bean.getFileName());
                old.size = bean.getFileSize();
                // Each matched row is written in its own short transaction, so an update that
                // throws is printed and the loop moves on to the next row.
                try {
                  database.beginTransaction();
                  dao.updateArchive(old);
                  database.setTransactionSuccessful();
                } catch (Exception e) {
                  e.printStackTrace();
                } finally {
                  database.endTransaction();
                }
              }
            }
          }

          if (oldArchives != null && oldArchives.size() > 0) {
            boolean isExist;
            Archive temp;
            for (int i = 0; i < oldArchives.size(); i++) {
              temp = oldArchives.get(i);
              isExist = true;
              for (int j = 0; j < item.getRows().size(); j++) {
                // A local row counts as still listed only when team id, file key and file domain
                // all match a returned row; a changed domain alone makes it unlisted.
                if (ObjectsUtil.equals(temp.teamId, item.getRows().get(j).getTeamId())
                  && ObjectsUtil.equals(temp.fileKey, item.getRows().get(j).getFileKey())
                  && ObjectsUtil.equals(temp.fileDomain, item.getRows().get(j).getAvatarDomain())
                  ) {
                  isExist = false;
                  break;
                }
              }

              // drop local entries the server no longer lists, unless they were downloaded
              if (isExist && ObjectsUtil.isEmpty(temp.path)) {
                // Example: an unlisted row with an empty path and downloadProgress 30 is deleted.
                // With downloadProgress 100 it is kept, and any row that has a path is kept.
                if ((100 - temp.downloadProgress) != 0) {
                  dao.deleteArchive(temp);
                }
              }
            }
          }

          // New rows go through saveArchives, which queues its own transaction and stamps
          // createAt. They reach the table after this hook returns.
          if (archives != null && archives.size() > 0)
            saveArchives(archives);
        }
      }
    }.asLiveData();
  }

  /**
   * Reports the platform and device id from the AuthBean through reportInfo; nothing is stored
   * locally.
   */
  public LiveData<Resource<ErrorResponse>> authorize(AuthBean entity) {
    final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res =
          api.reportInfo(entity.getPlatform(),
            entity.getDeviceId()).execute();
        ApiResponse<ErrorResponse> apiResponse =
          new ApiResponse<ErrorResponse>(res);
        if (apiResponse.isSuccessful()) {
          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }

  /**
   * success is posted before setTransactionSuccessful() is reached, so an observer may see success for a write whose
   * closing step has not run yet. A null rating posts nothing after loading.
   */
  public LiveData<Resource<ErrorResponse>> saveRating(CheckRating checkRating) {
    MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.diskIO().execute(() -> {

      try {
        database.beginTransaction();
        if (checkRating != null) {
          // The insert, the success post and the commit run in one disk task; an insert failure
          // posts error instead.
          dao.insertCheckRating(checkRating);
          result.postValue(Resource.success(null));
          database.setTransactionSuccessful();
        }
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      } finally {
        database.endTransaction();
      }
    });

    return result;
  }

  public LiveData<List<CheckRating>> getRatings(Long submitId) {
    // Returns the DAO's LiveData directly, without an executor or a Resource wrapper, so observers
    // get whatever the query emits.
    return dao.getCheckRatingsLive(submitId);
  }

  /**
   * Makes the same request as getHomeworkSubmits, but annotates each returned submission from
   * local CheckRating rows before success is posted. Its content text is overwritten with a rating
   * count, and when it has an attachment list its read flag is set.
   */
  public LiveData<Resource<HomeworkSubmitEntity>> getHomeworkSubmitsWithRatings(
    final BaseRequestIssue teamResponseEntity) {
    final MutableLiveData<Resource<HomeworkSubmitEntity>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    executors.networkIO().execute(() -> {
      try {
        Response res =
          api.getIssueSubmitList(teamResponseEntity.getTeamId(), teamResponseEntity.getIssueId(),
            teamResponseEntity.getPageSize(), teamResponseEntity.getPageNumber()).execute();
        ApiResponse<HomeworkSubmitEntity> apiResponse =
          new ApiResponse<HomeworkSubmitEntity>(res);
        if (apiResponse.isSuccessful()) {

          if (apiResponse.body.getRows() != null) {
            for (int i = 0; i < apiResponse.body.getRows().size(); i++) {
              HomeworkSubmitBean bean = apiResponse.body.getRows().get(i);
              if (bean != null) {
                List<CheckRating> checkRatings = dao.getCheckRatings(bean.getIssueSubmitId());
                // Every stored rating for the submission is counted, whichever attachment it
                // belongs to.
                int totalRatingCount = checkRatings == null ? 0 : checkRatings.size();

                String rationText = "";
                if (bean.getSubmitAnnex() != null) {
                  int attachmentCount = 0;
                  for (int j = 0; j < bean.getSubmitAnnex().size(); j++) {
                    AttachmentBean att = bean.getSubmitAnnex().get(j);
                    if (att != null) {
                      // Only attachments whose fileType equals the string "101102" are counted and
                      // matched against ratings by submission id and file key. A null fileType
                      // throws and turns the whole result into error 500501.
                      if (att.getFileType().equals(String.valueOf(101102))) {
                        attachmentCount++;

                        CheckRating rating = dao.getCheckRating(bean.getIssueSubmitId(), att.getFileKey());
                        // A matched attachment is flagged as rated and its file path set to the
                        // rating's localPath; unmatched ones keep what the server sent.
                        if (rating != null) {
                          att.setRating(true);
                          att.setFilePath(rating.localPath);
                        }
                      }
                    }
                  }

                  // Example: 2 stored ratings and 3 qualifying attachments give "2/3" and isRead
                  // false, while 3 and 3 give "3/3" and isRead true. With no qualifying
                  // attachments and no ratings the text is "0/0" and isRead is true.
                  rationText = totalRatingCount + "/" + attachmentCount;

                  if (totalRatingCount == attachmentCount) {
                    bean.setIsRead(true);
                  } else {
                    bean.setIsRead(false);
                  }

                } else {
                  // Without an attachment list the text is just the rating count, such as "0", and
                  // isRead keeps the value the server sent.
                  rationText = totalRatingCount + "";
                }

                // The server's content field is replaced by this text in the body that gets
                // posted.
                bean.setContent(rationText);
              }
            }
          }

          result.postValue(Resource.success(apiResponse.body));
        } else {
          result.postValue(
            Resource.error(apiResponse.message, apiResponse.body, apiResponse.code));
        }
      } catch (Exception e) {
        e.printStackTrace();
        result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
      }
    });

    return result;
  }
}
