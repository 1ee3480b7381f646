/*
 * Turns UI requests into repository LiveData results. Each public action sets a trigger
 * MutableLiveData, and Transformations.switchMap maps that trigger's value to a repository call,
 * or to AbsentLiveData when the value is null. The letter list, sending and archiving each have
 * their own trigger. recordsTrigger feeds three results, so one records request starts
 * getLetterRecords, syncLetterRecords and getLetterRecordsPage for whichever of them are being
 * observed. Reload and paging re-emit the stored request, so they depend on an earlier load, and
 * because setValue is used, every action must be called on the main thread.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListEntity;
import com.rennoto.app.android.onlineclass.data.model.api.LetterRecordEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

import java.util.List;

public class LetterViewModel extends ViewModel {

    private final LiveData<Resource<LetterListEntity>> letterListResult;

    private final LiveData<Resource<LetterRecordEntity>> letterRecordResult;

    private final LiveData<Resource<ErrorResponse>> sendResult;

    private final LiveData<Resource<ErrorResponse>> memberInfoResult;

    private final LiveData<Resource<List<LetterRecordBean>>> recordsResult;

    private final LiveData<Resource<ErrorResponse>> archiveResult;

    /**
     * Each trigger keeps its last value, which the reload and paging methods read back and set
     * again.
     */
    private final MutableLiveData<BaseRequestIssue> loadTrigger = new MutableLiveData<>();

    private final MutableLiveData<BaseRequestIssue> recordsTrigger = new MutableLiveData<>();

    private final MutableLiveData<BaseRequestIssue> sendTrigger = new MutableLiveData<>();

    private final MutableLiveData<Archive> archiveTrigger = new MutableLiveData<>();

    TeamRepository repository;

    public LetterViewModel(TeamRepository param) {
        this.repository = param;

        // switchMap stops listening to the previous repository LiveData when the trigger changes,
        // so only the newest request delivers, and it runs only while the result has an active
        // observer.
        letterListResult = Transformations.switchMap(loadTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }

            return repository.getLetters(request);
        });

        letterRecordResult = Transformations.switchMap(recordsTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }

            return repository.getLetterRecords(request);
        });

        sendResult = Transformations.switchMap(sendTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }

            return repository.sendVoiceMessage(request);
        });

        // Shares recordsTrigger with letterRecordResult and recordsResult, so every records
        // request also calls syncLetterRecords whenever this result is observed.
        memberInfoResult = Transformations.switchMap(recordsTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }

            return repository.syncLetterRecords(request);
        });

        recordsResult = Transformations.switchMap(recordsTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }

            return repository.getLetterRecordsPage(request);
        });

        archiveResult = Transformations.switchMap(archiveTrigger, archive -> {
            if (archive == null) {
                return AbsentLiveData.create();
            }

            return repository.saveArchive(archive);
        });
    }

    /**
     * Always asks for page 1 with 20 items per page.
     */
    public void loadLetters(Long teamId) {
        BaseRequestIssue param = new BaseRequestIssue(teamId);
        param.setPageSize(20);
        param.setPageNumber(1);
        loadTrigger.setValue(param);
    }

    /**
     * Adds the member id, and setting recordsTrigger reruns all three records mappings.
     */
    public void loadRecords(Long teamId, Long memberId) {
        BaseRequestIssue param = new BaseRequestIssue(teamId);
        param.setPageSize(20);
        param.setPageNumber(1);
        param.setMemberId(memberId);
        recordsTrigger.setValue(param);
    }

    /**
     * setValue notifies even when the value is unchanged, so the same request goes to getLetters
     * again; a null value maps to AbsentLiveData.
     */
    public void reloadLetters() {
        loadTrigger.setValue(loadTrigger.getValue());
    }

    public LiveData<Resource<LetterListEntity>> observeLetters() {
        return letterListResult;
    }

    /**
     * Changes the stored request in place, keeping its team and member but resetting the page to
     * 1.
     */
    public void refreshRecords() {
        BaseRequestIssue request = recordsTrigger.getValue();
        if (request == null) {
            request = new BaseRequestIssue();
        }

        request.setPageNumber(1);
        recordsTrigger.setValue(request);
    }

    /**
     * The stored request's page goes up by one, for example from 1 to 2. With no stored request, a
     * new one is set to 1 and then raised, so it also asks for page 2.
     */
    public void loadNextPage() {
        BaseRequestIssue request = recordsTrigger.getValue();
        if (request == null) {
            request = new BaseRequestIssue();
            request.setPageNumber(1);
        }
        request.setPageNumber(request.getPageNumber() + 1);
        recordsTrigger.setValue(request);
    }

    /**
     * Builds a fresh request each call, so no field from an earlier send carries over.
     */
    public void sendMessage(Long teamId, Long memberId, int msgType, String content, int duration) {
        BaseRequestIssue form = new BaseRequestIssue(teamId);
        form.setMemberId(memberId);
        form.setMsgType(msgType);
        form.setContent(content);
        form.setDuration(duration);

        sendTrigger.setValue(form);
    }

    public LiveData<Resource<ErrorResponse>> getSendResult() {
        return sendResult;
    }

    public LiveData<Resource<ErrorResponse>> getMemberInfoResult() {
        return memberInfoResult;
    }

    public LiveData<Resource<List<LetterRecordBean>>> getRecordsResult() {
        return recordsResult;
    }

    /**
     * A null model maps to AbsentLiveData rather than a repository call.
     */
    public void archive(Archive model) {
        archiveTrigger.setValue(model);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }
}
