/*
 * Holds the team screen's requests and results: fragments call load, send or refresh methods that
 * set a request LiveData, then observe the matching getter's Resource stream for loading, success
 * or error. The result streams are built once in the constructor and are lazy, so a repository
 * call runs only while its result has an active observer, and a request set earlier is delivered
 * once observation starts. Two pieces of state are shared: forceRefresh, which the teams lambda
 * reads, and feedId, which drives both the remote archive page and the downloaded archive list.
 * setValue always re-dispatches, even with an equal value, and the refresh methods rely on that.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.IssueByTypeEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamNewMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

/**
 * Each request field feeds one result LiveData through switchMap; posting a new value to a request field
 * re-runs the matching repository call, and a null request yields AbsentLiveData instead of
 * calling the repository.
 */
public class TeamViewModel extends ViewModel {

    /**
     * Last requested page; updatePage compares against it with ObjectsUtil.equals, and refreshPage
     * sets it again unchanged.
     */
    private final MutableLiveData<BaseTeamPageEntity> pageEntity = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> sendIssue = new MutableLiveData<>();
    // 撤消留言
    private final MutableLiveData<BaseRequestIssue> revokeIssue = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> removeIssue = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> issueByType = new MutableLiveData<>();
    /**
     * One team id here feeds two results: feedListResult asks getArchives for page 1, and
     * feedResult asks getDownloadedArchives, so each loadFeed or refreshFeed starts both calls
     * when both are observed.
     */
    private final MutableLiveData<Long> feedId = new MutableLiveData<>();
    // 下载
    private final MutableLiveData<Archive> archiveDownload = new MutableLiveData<>();
    // 移除
    private final MutableLiveData<Archive> archiveRemove = new MutableLiveData<>();
    // 课程档案重命名
    private final MutableLiveData<Archive> archiveRename = new MutableLiveData<>();
    // 课程档案移动
    private final MutableLiveData<Archive> archiveMove = new MutableLiveData<>();
    private final MutableLiveData<List<Archive>> archiveList = new MutableLiveData<>();
    // 获取班级所有课程档案
    private final MutableLiveData<BaseRequestIssue> teamArchiveRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveShare = new MutableLiveData<>();
    // 班级认证
    private final MutableLiveData<AuthBean> authRequest = new MutableLiveData<>();

    // 获取班级未读留言通告数
    private final MutableLiveData<Long> newMsgNumRequest = new MutableLiveData<>();
    // 获取班级未读动态数
    private final MutableLiveData<Long> newFeedNumRequest = new MutableLiveData<>();

    private final LiveData<Resource<List<Teams>>> teamsResult;
    private final LiveData<Resource<ErrorResponse>> issueResult;
    // 撤消留言
    private final LiveData<Resource<ErrorResponse>> revokeResult;
    private final LiveData<Resource<Teams>> teamResult;
    // 按类别获取
    private final LiveData<Resource<IssueByTypeEntity>> issueByTypeResult;
    // 教学动态分页获取
    private final LiveData<Resource<List<Archive>>> feedListResult;
    // 下载
    private final LiveData<Resource<Archive>> archiveDownloadResult;
    // 移除
    private final LiveData<Resource<ErrorResponse>> archiveRemoveResult;
    // 认证结果
    private final LiveData<Resource<ErrorResponse>> authResult;

    // 未读通告数
    private final LiveData<Resource<TeamNewMsgEntity>> newMsgNumResult;
    // 获取班级未读动态数
    private final LiveData<Resource<TeamNewMsgEntity>> newFeedNumResult;

    //下载到本地动态列表
    private final LiveData<Resource<List<Archive>>> feedResult;
    //本地档案保存
    private final LiveData<Resource<ErrorResponse>> archiveListResult;
    // 课程档案重命名结果
    private final LiveData<Resource<ErrorResponse>> archiveRenameResult;
    // 课程档案移动结果
    private final LiveData<Resource<ErrorResponse>> archiveMoveResult;
    private final LiveData<Resource<List<Archive>>> teamArchivesResult;
    // 课程档案分享
    private final LiveData<Resource<ErrorResponse>> archiveShareResult;

    // 上层传递是否强制刷新列表
    private boolean forceRefresh = false;

    /**
     * Each result stream is a switchMap over one request field and is built only once, here; a
     * switchMap result follows only the LiveData of the latest request, so a newer request stops
     * the older call's later emissions from being forwarded.
     */
    public TeamViewModel(TeamRepository repository) {
        // forceRefresh is read when the lambda runs, not when it is built, so callers set it
        // before setting pageEntity; nothing here resets it after a load, so a flag set by
        // refreshPage stays true until updatePage changes the page with false.
        teamsResult = Transformations.switchMap(pageEntity, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeams(input, forceRefresh)
        );

        // Each request built by sendMessage, holding the team id and message text, is passed to
        // updateTeamNickname, and its outcome appears on issueResult.
        issueResult = Transformations.switchMap(sendIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.updateTeamNickname(input)
        );

        // 撤消留言
        revokeResult = Transformations.switchMap(revokeIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.dismissTeam(input)
        );

        // Only input.getTeamId() reaches getTeam, so that field alone of the request built by
        // removeIssue decides which team is loaded into teamResult.
        teamResult = Transformations.switchMap(removeIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeam(input.getTeamId())
        );

        // 按类别获取
        issueByTypeResult = Transformations.switchMap(issueByType, input -> input == null
                ? AbsentLiveData.create()
                : repository.getIssueTypes(input)
        );

        // 教学动态分页获取
        feedListResult = Transformations.switchMap(feedId, input -> input == null
                ? AbsentLiveData.create()
                : repository.getArchives(input, 1)
        );

        // 教学档案下载
        archiveDownloadResult = Transformations.switchMap(archiveDownload, input -> input == null
                ? AbsentLiveData.create()
                : repository.getArchive(input.teamId, input.fileKey)
        );

        // 教学档案移除
        archiveRemoveResult = Transformations.switchMap(archiveRemove, input -> input == null
                ? AbsentLiveData.create()
                : repository.saveArchive(input)
        );

        authResult = Transformations.switchMap(authRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.authorize(input)
        );

        // 获取班级未读通告
        newMsgNumResult = Transformations.switchMap(newMsgNumRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.syncTeamLink(input));

        // 获取班级未读动态
        newFeedNumResult = Transformations.switchMap(newFeedNumRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.syncTeamMessage(input));
        // 获取本地已下载动态列表
        feedResult = Transformations.switchMap(feedId, input -> input == null
                ? AbsentLiveData.create()
                : repository.getDownloadedArchives(input)
        );
        // An empty list is not null, so it still reaches saveArchives.
        archiveListResult = Transformations.switchMap(archiveList, input -> input == null
                ? AbsentLiveData.create()
                : repository.saveArchives(input)
        );

        // 教学档案重命名
        archiveRenameResult = Transformations.switchMap(archiveRename, input -> input == null
                ? AbsentLiveData.create()
                : repository.deleteLocalArchive(input)
        );
        // 教学档案移动
        archiveMoveResult = Transformations.switchMap(archiveMove, input -> input == null
                ? AbsentLiveData.create()
                : repository.deleteArchiveAndDownload(input)
        );

        // Runs getTeamArchives with the page-1, size-100 request built in loadTeamArchives, or
        // with that same object again on refreshTeamArchives.
        teamArchivesResult = Transformations.switchMap(teamArchiveRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeamArchives(input)
        );
        // The Archive from shareArchive goes to uploadArchive, and its outcome is exposed by
        // getArchiveShareResult.
        archiveShareResult = Transformations.switchMap(archiveShare, input -> input == null
                ? AbsentLiveData.create()
                : repository.uploadArchive(input)
        );
    }


    /**
     * Does nothing when the new entity equals the current one, and that includes the flag:
     * updatePage(p, false) followed by updatePage(p, true) with an equal p loads once and never
     * forces. The flag is assigned before setValue because setValue dispatches at once to an
     * active switchMap, whose lambda reads forceRefresh.
     */
    public void updatePage(BaseTeamPageEntity pageEntity, boolean forceRefresh) {
        if (!ObjectsUtil.equals(this.pageEntity.getValue(), pageEntity)) {
            this.forceRefresh = forceRefresh;
            this.pageEntity.setValue(pageEntity);
        }
    }

    public LiveData<Resource<List<Teams>>> getTeamsResult() {
        return teamsResult;
    }

    /**
     * With no current page only the flag changes, and the next updatePage with a different entity
     * overwrites it with its own argument.
     */
    public void refreshPage() {
        forceRefresh = true;
        if (pageEntity.getValue() != null) {
            // Set the value to the same one to trigger a refresh
            pageEntity.setValue(pageEntity.getValue());
        }
    }

    /**
     * 发送班级留言
     */
    public void sendMessage(Long teamId, String comment) {
        // Each call sets a new request object, and setValue dispatches even for equal values, so
        // sending the same text twice makes two repository calls.
        BaseRequestIssue entity = new BaseRequestIssue(teamId);
        entity.setContent(comment);
        sendIssue.setValue(entity);
    }

    public LiveData<Resource<ErrorResponse>> getIssueResult() {
        return issueResult;
    }

    /**
     * 撤消留言
     */
    public void revokeIssue(Long issueId) {
        // The issue id goes through the same one-argument constructor that sendMessage uses for
        // the team id, and the request goes to dismissTeam.
        BaseRequestIssue entity = new BaseRequestIssue(issueId);
        revokeIssue.setValue(entity);
    }

    public LiveData<Resource<ErrorResponse>> getRevokeResult() {
        return revokeResult;
    }

    public void removeIssue(Long issueId) {
        // Builds its request the same way as revokeIssue, but feeds teamResult.
        BaseRequestIssue entity = new BaseRequestIssue(issueId);
        removeIssue.setValue(entity);
    }

    public LiveData<Resource<Teams>> getTeamResult() {
        return teamResult;
    }


    /**
     * Always asks for the first page, with 20 items of the given type; calling it again with equal
     * arguments still reloads, since a fresh object is set.
     */
    public void loadIssuesByType(Long teamId, int type) {
        BaseRequestIssue entity = new BaseRequestIssue(teamId);
        entity.setMsgType(type);
        entity.setPageSize(20);
        entity.setPageNumber(1);
        issueByType.setValue(entity);
    }

    /**
     * No-op until loadIssuesByType has set a request.
     */
    public void refreshIssuesByType() {
        if (issueByType.getValue() != null) {
            // Set the value to the same one to trigger a refresh
            issueByType.setValue(issueByType.getValue());
        }
    }

    public LiveData<Resource<IssueByTypeEntity>> getIssueByTypeResult() {
        return issueByTypeResult;
    }

    public void loadFeed(Long teamId) {
        feedId.setValue(teamId);
    }

    /**
     * Sets the value again even when it is null, which switches both feed results to
     * AbsentLiveData instead of calling the repository.
     */
    public void refreshFeed() {
        feedId.setValue(feedId.getValue());
    }


    public void downloadArchive(Archive entity) {
        // getArchive receives only the Archive's teamId and fileKey fields.
        archiveDownload.setValue(entity);
    }

    public LiveData<Resource<Archive>> getArchiveDownloadResult() {
        return archiveDownloadResult;
    }

    public void removeArchive(Archive entity) {
        // Because of the null check, this path never switches archiveRemoveResult to
        // AbsentLiveData; the repository call used is saveArchive.
        if (entity != null) {
            archiveRemove.setValue(entity);
        }
    }

    public LiveData<Resource<ErrorResponse>> getArchiveRemoveResult() {
        return archiveRemoveResult;
    }

    public LiveData<Resource<List<Archive>>> getFeedResult() {
        return feedResult;
    }

    /**
     * 档案列表保存
     */
    public void saveArchiveList(List<Archive> list) {
        archiveList.setValue(list);
    }

    public void shareArchive(Archive archive) {
        archiveShare.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveShareResult() {
        return archiveShareResult;
    }

    public void renameArchive(Archive archive) {
        // The Archive is handed to deleteLocalArchive, and its outcome appears on
        // getArchiveRenameResult.
        archiveRename.setValue(archive);
    }

    /**
     * 获取档案列表保存结果
     */
    public LiveData<Resource<ErrorResponse>> getArchiveListResult() {
        return archiveListResult;
    }

    public void moveArchive(Archive archive) {
        // The Archive is handed to deleteArchiveAndDownload, and its outcome appears on
        // getArchiveMoveResult.
        archiveMove.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveRenameResult() {
        return archiveRenameResult;
    }

    /**
     * 获取班级所有课程档案
     */
    public void loadTeamArchives(Long teamId) {
        // Uses the no-argument constructor and sets the team id explicitly, asking for page 1 with
        // up to 100 archives.
        BaseRequestIssue entity = new BaseRequestIssue();
        entity.setTeamId(teamId);
        entity.setPageNumber(1);
        entity.setPageSize(100);
        teamArchiveRequest.setValue(entity);
    }

    /**
     * 获取档案移动结果
     */
    public LiveData<Resource<ErrorResponse>> getArchiveMoveResult() {
        return archiveMoveResult;
    }

    /**
     * 获取现在所有的课程档案
     */
    public LiveData<Resource<List<Archive>>> getTeamArchivesResult() {
        return teamArchivesResult;
    }

    public void refreshTeamArchives() {
        // No-op until loadTeamArchives has set a request.
        if (teamArchiveRequest.getValue() != null) {
            // Set the value to the same one to trigger a refresh
            teamArchiveRequest.setValue(teamArchiveRequest.getValue());
        }
    }

    /**
     * 班级认证
     */
    public void authenticate(AuthBean entity) {
        authRequest.setValue(entity);
    }

    public LiveData<Resource<ErrorResponse>> getAuthResult() {
        return authResult;
    }

    /**
     * 获取班级未读留言数
     */
    public void loadNewMsgNum(Long teamId) {
        // The team id goes to syncTeamLink, and the count arrives on getNewMsgNumResult.
        newMsgNumRequest.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewMsgNumResult() {
        return newMsgNumResult;
    }

    /**
     * 获取班级未读动态数
     */
    public void loadNewFeedNum(Long teamId) {
        timber.log.Timber.d("------ get new feed num :%s", teamId);
        // The team id goes to syncTeamMessage, and the count arrives on getNewFeedNumResult.
        newFeedNumRequest.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewFeedNumResult() {
        return newFeedNumResult;
    }
}
