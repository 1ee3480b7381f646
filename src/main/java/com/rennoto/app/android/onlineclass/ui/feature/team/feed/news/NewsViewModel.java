/*
 * Holds feed state for NewsFragment as LiveData pipelines, each built with switchMap over a query
 * holder: setting a query swaps in a repository LiveData, and setting null yields an absent one.
 * The feed query drives both the issue list and the team info, so one queryTeamFeed call loads
 * both; separate holders drive the new-message count and comment sending. Re-posting a holder's
 * current value re-runs its query, which is how refresh and reloadNewMsg work.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.rennoto.app.android.onlineclass.data.model.api.SendCommentResponse;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamNewMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.loading.LoadState;
import com.rennoto.app.android.onlineclass.data.transfer.loading.PageLoader;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

public class NewsViewModel extends ViewModel {

    /**
     * Adds nothing to PageLoader beyond binding it to TeamRepository; its load state is what
     * getFeedStatus exposes.
     */
    static class FeedLoader extends PageLoader<TeamRepository> {
        private int pageNumber = 0;

        public FeedLoader(TeamRepository feedRepository) {
            super(feedRepository);
        }
    }

    // Feed数据加载
    private final FeedLoader feedLoader;
    private final LiveData<Resource<List<TeamIssuePageBean>>> feedData;
    private final MutableLiveData<BaseTeamPageEntity> feedQuery = new MutableLiveData<>();

    private final LiveData<Resource<TeamNewMsgEntity>> newMsgData;
    private final MutableLiveData<Long> newMsgQuery = new MutableLiveData<>();

    // 评论回复
    private final LiveData<Resource<SendCommentResponse>> sendCommentData;
    private final MutableLiveData<BaseRequestIssue> commentRequest = new MutableLiveData<>();

    private final LiveData<Resource<Teams>> teamData;

    public NewsViewModel(TeamRepository feedRepository) {
        feedLoader = new FeedLoader(feedRepository);

        // Each new feed query replaces the previous repository source, so only the latest query's
        // results reach observers.
        feedData = Transformations.switchMap(feedQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return feedRepository.getTeamIssues(input);
            }
        });
        newMsgData = Transformations.switchMap(newMsgQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return feedRepository.syncTeamAnnouncement(input);
            }
        });

        sendCommentData = Transformations.switchMap(commentRequest, message -> {
            if (message == null) {
                return AbsentLiveData.create();
            } else {
                return feedRepository.sendComment(message);
            }
        });

        // Shares feedQuery with feedData, so every feed query or refresh also re-fetches the team
        // by the query's team id.
        teamData = Transformations.switchMap(feedQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return feedRepository.getTeam(input.getTeamId());
            }
        });
    }

    /**
     * Starts true, so the first queryTeamFeed always issues a query; refresh(true) keeps it true.
     */
    private boolean needRefresh = true;

    /**
     * Must follow queryTeamFeed, since it edits the current query in place: the page number goes
     * back to 1 and the same object is posted again to re-run both feed and team queries.
     */
    public void refresh(boolean isLocalLoading) {
        needRefresh = isLocalLoading;
        feedLoader.reset();
        BaseTeamPageEntity old = feedQuery.getValue();
        old.setPageNumber(1);
        feedQuery.setValue(feedQuery.getValue());
    }

    /**
     * 直接拉取新消息
     */
    public void requestNewMsgCount(Long teamId) {
        timber.log.Timber.d("------ get new feed num :%s", teamId);
        newMsgQuery.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewMsgData() {
        return newMsgData;
    }

    /**
     * 拉取新消息
     */
    public void reloadNewMsg() {
        // Posts the current team id again to repeat the count request; before requestNewMsgCount
        // the value is null and the source is absent.
        newMsgQuery.setValue(newMsgQuery.getValue());
    }

    /**
     * 发送回复
     *
     * @param message
     */
    public void sendComment(BaseRequestIssue message) {
        // Each call starts a new send through switchMap; a null message gives an absent result.
        commentRequest.setValue(message);
    }

    /**
     * 发送回复 返回
     */
    public LiveData<Resource<SendCommentResponse>> getSendCommentData() {
        return sendCommentData;
    }

    public LiveData<Resource<Teams>> getTeamData() {
        return teamData;
    }

    /**
     * 查询feed 主题
     */
    public void queryTeamFeed(@NonNull Long teamId) {
        // A new page-1 query for teamId is built when needRefresh is set, no query exists yet, the
        // team differs or the current page is not 1; otherwise the existing query stays and
        // nothing reloads.
        if (feedQuery == null || needRefresh || feedQuery.getValue() == null || !ObjectsUtil.equals(teamId, feedQuery.getValue().getTeamId()) || !ObjectsUtil.equals(1, feedQuery.getValue().getPageNumber())) {
            BaseTeamPageEntity newFeedQuery = new BaseTeamPageEntity(20, 1, teamId);
            timber.log.Timber.d(" setTeamFeedQuery string: %s", newFeedQuery.toString());
            feedLoader.reset();
            feedQuery.setValue(newFeedQuery);
        }
    }

    public LiveData<Resource<List<TeamIssuePageBean>>> getFeedData() {
        return feedData;
    }

    @VisibleForTesting
    public LiveData<LoadState> getFeedStatus() {
        return feedLoader.getLoadState();
    }

}
