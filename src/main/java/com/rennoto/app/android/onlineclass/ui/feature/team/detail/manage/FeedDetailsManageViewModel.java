/*
 * Holds the LiveData state of a team feed's manage screen. Each load or submit method posts a
 * request into a MutableLiveData, and switchMap turns it into a TeamRepository call whose result
 * the screen observes through the getters. One feedRequest drives six streams at once: detail,
 * comments, members, readers, receivers and submits with ratings. Submit entities, submit detail,
 * homework submission, rating saves and rating lists each have their own trigger. A null request
 * yields AbsentLiveData instead of a repository call, and since switchMap drops the previous
 * source, only the latest request's result reaches observers.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitDetail;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMemberCommonBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

public class FeedDetailsManageViewModel extends ViewModel {
    private final MutableLiveData<BaseRequestIssue> feedRequest;
    private final MutableLiveData<BaseRequestIssue> submitEntityRequest;
    private final MutableLiveData<BaseRequestIssue> submitDetailRequest;
    private final MutableLiveData<BaseRequestIssue> errorRequest;
    private final MutableLiveData<CheckRating> ratingRequest;
    /**
     * Carries a bare issue submit id rather than a request object; it feeds only the ratings
     * stream.
     */
    private final MutableLiveData<Long> submitIdRequest;
    private final LiveData<Resource<FeedDetailEntity>> feedDetail;
    private final LiveData<Resource<List<CommentBean>>> comments;
    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMembers;
    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMembersOfIssue;
    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMembersOfSubmit;
    private final LiveData<Resource<HomeworkSubmitEntity>> submitEntity;
    private final LiveData<Resource<HomeworkSubmitDetail>> submitDetail;
    private final LiveData<Resource<ErrorResponse>> errorResponse;
    private final LiveData<Resource<HomeworkSubmitEntity>> reviewedSubmit;
    private final LiveData<Resource<ErrorResponse>> ratingError;
    /**
     * Unlike the other streams, ratings arrive as a plain list without Resource status.
     */
    private final LiveData<List<CheckRating>> ratings;

    public FeedDetailsManageViewModel(TeamRepository teamRepository) {
        feedRequest = new MutableLiveData<>();
        submitEntityRequest = new MutableLiveData<>();
        submitDetailRequest = new MutableLiveData<>();
        errorRequest = new MutableLiveData<>();
        ratingRequest = new MutableLiveData<>();
        submitIdRequest = new MutableLiveData<>();
        // The mapping runs only while the resulting LiveData has an active observer, so a request
        // posted before observation begins is applied once the screen starts observing.
        feedDetail = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getFeedDetail(input);
        });

        comments = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getIssueComments(input);
        });

        teamMembers = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getIssueMembers(input);
        });

        teamMembersOfIssue = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getIssueReaders(input);
        });

        teamMembersOfSubmit = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getIssueReceivers(input);
        });

        submitEntity = Transformations.switchMap(submitEntityRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getHomeworkSubmits(input);
        });

        submitDetail = Transformations.switchMap(submitDetailRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getHomeworkSubmitDetail(input);
        });

        errorResponse = Transformations.switchMap(errorRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.submitHomework(input);
        });

        // Also keyed on feedRequest, so every loadFeedDetail call refetches the submits with
        // ratings along with the detail and member lists.
        reviewedSubmit = Transformations.switchMap(feedRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getHomeworkSubmitsWithRatings(input);
        });

        ratingError = Transformations.switchMap(ratingRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.saveRating(input);
        });

        ratings = Transformations.switchMap(submitIdRequest, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return teamRepository.getRatings(input);
        });
    }

    /**
     * Always asks for the first page of up to 100 entries. It sets a new request even when the ids
     * are unchanged, so each call re-runs all six feedRequest streams. Like every setValue here,
     * it must run on the main thread.
     */
    public void loadFeedDetail(Long teamId, Long issueId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        requestIssue.setPageNumber(1);
        requestIssue.setPageSize(100);
        feedRequest.setValue(requestIssue);
    }

    /**
     * Uses the same paging as loadFeedDetail but drives only the submit-entity stream.
     */
    public void loadSubmitEntity(Long teamId, Long issueId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        requestIssue.setPageNumber(1);
        requestIssue.setPageSize(100);
        submitEntityRequest.setValue(requestIssue);
    }

    /**
     * Sets no paging. For example, calling with team 1, issue 2 and submit 3 twice fetches once,
     * while switching to submit 4 fetches again.
     */
    public void loadSubmitDetail(Long teamId, Long issueId, Long issueSubmitId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        requestIssue.setSubmitId(issueSubmitId);
        // only reload when the request differs from the current one
        if (submitDetailRequest.getValue() == null || !(ObjectsUtil.equals(submitDetailRequest.getValue().getTeamId(), teamId) &&
                ObjectsUtil.equals(submitDetailRequest.getValue().getIssueId(), issueId) &&
                ObjectsUtil.equals(submitDetailRequest.getValue().getSubmitId(), issueSubmitId))) {
            submitDetailRequest.setValue(requestIssue);
        }
    }

    public LiveData<Resource<FeedDetailEntity>> getFeedDetail() {
        return feedDetail;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMembers() {
        return teamMembers;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMembersOfIssue() {
        return teamMembersOfIssue;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMembersOfSubmit() {
        return teamMembersOfSubmit;
    }

    public LiveData<Resource<HomeworkSubmitEntity>> getSubmitEntity() {
        return submitEntity;
    }

    public LiveData<Resource<HomeworkSubmitDetail>> getSubmitDetail() {
        return submitDetail;
    }

    /**
     * Posts a request whose stream calls submitHomework; the outcome comes back through
     * getErrorResponse.
     */
    public void loadErrorResponse(BaseRequestIssue requestIssue) {
        errorRequest.setValue(requestIssue);
    }

    public LiveData<Resource<ErrorResponse>> getErrorResponse() {
        return errorResponse;
    }

    public LiveData<Resource<HomeworkSubmitEntity>> getReviewedSubmit() {
        return reviewedSubmit;
    }

    /**
     * Every call triggers saveRating, even for a CheckRating equal to the previous one.
     */
    public void submitRating(CheckRating rating) {
        ratingRequest.setValue(rating);
    }

    public LiveData<Resource<ErrorResponse>> getRatingError() {
        return ratingError;
    }

    /**
     * A null id gives an absent result rather than a repository call.
     */
    public void loadRatings(Long issueSubmitId) {
        submitIdRequest.setValue(issueSubmitId);
    }

    public LiveData<List<CheckRating>> getRatings() {
        return ratings;
    }
}
