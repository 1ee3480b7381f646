package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.l;
import android.arch.lifecycle.r;
import android.arch.lifecycle.s;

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
 * Each request field feeds one result LiveData through r.a; posting a new value to a request field
 * re-runs the matching repository call, and a null request yields AbsentLiveData instead of
 * calling the repository.
 */
public class TeamViewModel extends s {

    private final l<BaseTeamPageEntity> pageEntity = new l<>();
    private final l<BaseRequestIssue> sendIssue = new l<>();
    // 撤消留言
    private final l<BaseRequestIssue> revokeIssue = new l<>();
    private final l<BaseRequestIssue> removeIssue = new l<>();
    private final l<BaseRequestIssue> issueByType = new l<>();
    private final l<Long> feedId = new l<>();
    // 下载
    private final l<Archive> archiveDownload = new l<>();
    // 移除
    private final l<Archive> archiveRemove = new l<>();
    // 课程档案重命名
    private final l<Archive> archiveRename = new l<>();
    // 课程档案移动
    private final l<Archive> archiveMove = new l<>();
    private final l<List<Archive>> archiveList = new l<>();
    // 获取班级所有课程档案
    private final l<BaseRequestIssue> teamArchiveRequest = new l<>();
    private final l<Archive> archiveShare = new l<>();
    // 班级认证
    private final l<AuthBean> authRequest = new l<>();

    // 获取班级未读留言通告数
    private final l<Long> newMsgNumRequest = new l<>();
    // 获取班级未读动态数
    private final l<Long> newFeedNumRequest = new l<>();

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

    public TeamViewModel(TeamRepository repository) {
        // forceRefresh is read when the switch fires, not when the mapping is built, so it must be
        // set before pageEntity changes.
        teamsResult = r.a(pageEntity, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeams(input, forceRefresh)
        );

        issueResult = r.a(sendIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.updateTeamNickname(input)
        );

        // 撤消留言
        revokeResult = r.a(revokeIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.dismissTeam(input)
        );

        // The request built by removeIssue only supplies its team id here; the rest of the
        // BaseRequestIssue is ignored.
        teamResult = r.a(removeIssue, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeam(input.getTeamId())
        );

        // 按类别获取
        issueByTypeResult = r.a(issueByType, input -> input == null
                ? AbsentLiveData.create()
                : repository.getIssueTypes(input)
        );

        // 教学动态分页获取
        feedListResult = r.a(feedId, input -> input == null
                ? AbsentLiveData.create()
                : repository.getArchives(input, 1)
        );

        // 教学档案下载
        archiveDownloadResult = r.a(archiveDownload, input -> input == null
                ? AbsentLiveData.create()
                : repository.getArchive(input.teamId, input.fileKey)
        );

        // 教学档案移除
        archiveRemoveResult = r.a(archiveRemove, input -> input == null
                ? AbsentLiveData.create()
                : repository.saveArchive(input)
        );

        authResult = r.a(authRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.authorize(input)
        );

        // 获取班级未读通告
        newMsgNumResult = r.a(newMsgNumRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.syncTeamLink(input));

        // 获取班级未读动态
        newFeedNumResult = r.a(newFeedNumRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.syncTeamMessage(input));
        // 获取本地已下载动态列表
        feedResult = r.a(feedId, input -> input == null
                ? AbsentLiveData.create()
                : repository.getDownloadedArchives(input)
        );
        archiveListResult = r.a(archiveList, input -> input == null
                ? AbsentLiveData.create()
                : repository.saveArchives(input)
        );

        // 教学档案重命名
        archiveRenameResult = r.a(archiveRename, input -> input == null
                ? AbsentLiveData.create()
                : repository.deleteLocalArchive(input)
        );
        // 教学档案移动
        archiveMoveResult = r.a(archiveMove, input -> input == null
                ? AbsentLiveData.create()
                : repository.deleteArchiveAndDownload(input)
        );

        teamArchivesResult = r.a(teamArchiveRequest, input -> input == null
                ? AbsentLiveData.create()
                : repository.getTeamArchives(input)
        );
        archiveShareResult = r.a(archiveShare, input -> input == null
                ? AbsentLiveData.create()
                : repository.deleteArchive(input)
        );
    }


    /**
     * An equal page entity is ignored entirely, including its forceRefresh flag; use refreshPage
     * to reload the same page.
     */
    public void updatePage(BaseTeamPageEntity pageEntity, boolean forceRefresh) {
        if (!ObjectsUtil.equals(this.pageEntity.b(), pageEntity)) {
            // Set before posting the value because the switch reads forceRefresh synchronously on
            // dispatch.
            this.forceRefresh = forceRefresh;
            this.pageEntity.b(pageEntity);
        }
    }

    public LiveData<Resource<List<Teams>>> getTeamsResult() {
        return teamsResult;
    }

    public void refreshPage() {
        // Stays true after this call, so later page changes through updatePage reuse the flag they
        // pass in, but anything else reading it in between sees true.
        forceRefresh = true;
        if (pageEntity.b() != null) {
            // Set the value to the same one to trigger a refresh
            pageEntity.b(pageEntity.b());
        }
    }

    /**
     * 发送班级留言
     */
    public void sendMessage(Long teamId, String comment) {
        // BaseRequestIssue is constructed from the team id here, while revokeIssue and removeIssue
        // pass an issue id to the same constructor.
        BaseRequestIssue entity = new BaseRequestIssue(teamId);
        entity.setContent(comment);
        sendIssue.b(entity);
    }

    public LiveData<Resource<ErrorResponse>> getIssueResult() {
        return issueResult;
    }

    /**
     * 撤消留言
     */
    public void revokeIssue(Long issueId) {
        BaseRequestIssue entity = new BaseRequestIssue(issueId);
        revokeIssue.b(entity);
    }

    public LiveData<Resource<ErrorResponse>> getRevokeResult() {
        return revokeResult;
    }

    public void removeIssue(Long issueId) {
        BaseRequestIssue entity = new BaseRequestIssue(issueId);
        removeIssue.b(entity);
    }

    public LiveData<Resource<Teams>> getTeamResult() {
        return teamResult;
    }


    public void loadIssuesByType(Long teamId, int type) {
        BaseRequestIssue entity = new BaseRequestIssue(teamId);
        entity.setMsgType(type);
        // Fixed at 20 items on page 1; refreshIssuesByType reposts this same request, so it also
        // reloads only page 1.
        entity.setPageSize(20);
        entity.setPageNumber(1);
        issueByType.b(entity);
    }

    public void refreshIssuesByType() {
        // Nothing happens if loadIssuesByType was never called.
        if (issueByType.b() != null) {
            // Set the value to the same one to trigger a refresh
            issueByType.b(issueByType.b());
        }
    }

    public LiveData<Resource<IssueByTypeEntity>> getIssueByTypeResult() {
        return issueByTypeResult;
    }

    public void loadFeed(Long teamId) {
        feedId.b(teamId);
    }

    public void refreshFeed() {
        // Unlike the other refresh methods there is no null check; reposting null makes both feed
        // results emit absent data.
        feedId.b(feedId.b());
    }


    public void downloadArchive(Archive entity) {
        archiveDownload.b(entity);
    }

    public LiveData<Resource<Archive>> getArchiveDownloadResult() {
        return archiveDownloadResult;
    }

    public void removeArchive(Archive entity) {
        // Null is dropped here, so the absent branch of archiveRemoveResult is only reached before
        // any removal.
        if (entity != null) {
            archiveRemove.b(entity);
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
        archiveList.b(list);
    }

    public void shareArchive(Archive archive) {
        archiveShare.b(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveShareResult() {
        return archiveShareResult;
    }

    public void renameArchive(Archive archive) {
        archiveRename.b(archive);
    }

    /**
     * 获取档案列表保存结果
     */
    public LiveData<Resource<ErrorResponse>> getArchiveListResult() {
        return archiveListResult;
    }

    public void moveArchive(Archive archive) {
        archiveMove.b(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveRenameResult() {
        return archiveRenameResult;
    }

    /**
     * 获取班级所有课程档案
     */
    public void loadTeamArchives(Long teamId) {
        BaseRequestIssue entity = new BaseRequestIssue();
        entity.setTeamId(teamId);
        entity.setPageNumber(1);
        // Loads at most 100 archives from page 1; more than that are not fetched.
        entity.setPageSize(100);
        teamArchiveRequest.b(entity);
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
        if (teamArchiveRequest.b() != null) {
            // Set the value to the same one to trigger a refresh
            teamArchiveRequest.b(teamArchiveRequest.b());
        }
    }

    /**
     * 班级认证
     */
    public void authenticate(AuthBean entity) {
        authRequest.b(entity);
    }

    public LiveData<Resource<ErrorResponse>> getAuthResult() {
        return authResult;
    }

    /**
     * 获取班级未读留言数
     */
    public void loadNewMsgNum(Long teamId) {
        newMsgNumRequest.b(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewMsgNumResult() {
        return newMsgNumResult;
    }

    /**
     * 获取班级未读动态数
     */
    public void loadNewFeedNum(Long teamId) {
        b.a.a_2.a("------ get new feed num :%s", teamId);
        newFeedNumRequest.b(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewFeedNumResult() {
        return newFeedNumResult;
    }
}
