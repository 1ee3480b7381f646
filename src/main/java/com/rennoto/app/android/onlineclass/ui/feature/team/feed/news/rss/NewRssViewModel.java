/*
 * Turns load calls into repository requests. Each public load method writes a request value into a
 * trigger MutableLiveData, and a Transformations.switchMap maps that trigger to the repository's
 * LiveData of Resource, which observers read through the getters. A null trigger value maps to
 * AbsentLiveData instead of a request. Because switchMap follows only the newest source, a new
 * load replaces the previous result stream. teamMsgTrigger feeds two streams, so one loadTeamNew
 * call starts both the notice sync and the file sync.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.MemberCommnetMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamNewMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

public class NewRssViewModel extends ViewModel {


    /**
     * The triggers are written with setValue, so the load methods must be called on the main
     * thread.
     */
    private final MutableLiveData<BaseTeamPageEntity> teamPageTrigger = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> issueTrigger = new MutableLiveData<>();
    private final MutableLiveData<Long> teamMsgTrigger = new MutableLiveData<>();
    private final MutableLiveData<Long> feedListTrigger = new MutableLiveData<>();
    private final MutableLiveData<Long> commentListTrigger = new MutableLiveData<>();

    private final LiveData<Resource<NewMemberMsgEntity>> newMembersMsg;
    private final LiveData<Resource<MemberCommnetMsgEntity>> commentsMsg;

    private final LiveData<Resource<TeamNewMsgEntity>> teamNewTotal;
    private final LiveData<Resource<TeamNewMsgEntity>> teamNewSummary;

    private final LiveData<Resource<ErrorResponse>> feedErrorResponse;
    private final LiveData<Resource<ErrorResponse>> commentErrorResponse;


    public NewRssViewModel(TeamRepository teamRepository) {


        // switchMap subscribes to its source only while the resulting LiveData has an active
        // observer. A load made before anyone observes reaches the repository only once an
        // observer attaches.
        newMembersMsg = Transformations.switchMap(teamPageTrigger, (teamBean -> {

            if (teamBean == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.getNewMembers(teamBean);
            }

        }));
        commentsMsg = Transformations.switchMap(issueTrigger, (issueBean -> {

            if (issueBean == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.getMemberCommentMessages(issueBean);
            }

        }));

        // Shares its trigger with teamNewSummary below: the same team id calls syncTeamNotice here
        // and syncTeamFile there.
        teamNewTotal = Transformations.switchMap(teamMsgTrigger, (teamId -> {

            if (teamId == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.syncTeamNotice(teamId);
            }

        }));


        teamNewSummary = Transformations.switchMap(teamMsgTrigger, (teamId -> {

            if (teamId == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.syncTeamFile(teamId);
            }

        }));

        feedErrorResponse = Transformations.switchMap(feedListTrigger, (teamId -> {

            if (teamId == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.setTeamStatus(teamId, 0);
            }

        }));

        // Status request with flag 1, started by loadCommentList.
        commentErrorResponse = Transformations.switchMap(commentListTrigger, (teamId -> {

            if (teamId == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.setTeamStatus(teamId, 1);
            }

        }));

    }

    /**
     * Every call builds a new request object, and setValue emits each time, so repeating a load
     * for the same team id requests again.
     */
    public void loadMembers(Long teamId) {
        // The request is built from the fixed values 20 and 1 plus the team id.
        BaseTeamPageEntity baseIssueEntity = new BaseTeamPageEntity(20, 1, teamId);
        teamPageTrigger.setValue(baseIssueEntity);
    }

    public LiveData<Resource<NewMemberMsgEntity>> getNewMembers() {
        return newMembersMsg;
    }

    public void loadIssue(Long teamId) {

        BaseRequestIssue issue = new BaseRequestIssue(teamId);
        issueTrigger.setValue(issue);
    }

    public LiveData<Resource<MemberCommnetMsgEntity>> getComments() {
        return commentsMsg;
    }

    /**
     * Feeds both teamNewTotal and teamNewSummary at once.
     */
    public void loadTeamNew(Long teamId) {
        teamMsgTrigger.setValue(teamId);
    }


    public LiveData<Resource<TeamNewMsgEntity>> getTeamNewTotal() {
        return teamNewTotal;
    }

    public LiveData<Resource<TeamNewMsgEntity>> getTeamNewSummary() {
        return teamNewSummary;
    }


    public void loadCommentList(Long teamId) {
        commentListTrigger.setValue(teamId);
    }
    public LiveData<Resource<ErrorResponse>> getCommentError() {
        return commentErrorResponse;
    }
}
