/*
 * Maps three request inputs to result LiveData with switchMap. Each setter stores a request in its
 * MutableLiveData. The matching result then switches to the TeamRepository call for that request,
 * or to AbsentLiveData when the request is null. A result only runs while it is observed, and each
 * new input drops the previous repository source, so only the latest request reports its progress.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.StudentSubmitIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

public class CommitFeedViewModel extends ViewModel {

    private final MutableLiveData<StudentSubmitIssueEntity> submitInput = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveInput = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> issueInput = new MutableLiveData<>();

    private final LiveData<Resource<ErrorResponse>> submitResult;
    private final LiveData<Resource<ErrorResponse>> archiveResult;
    private final LiveData<Resource<ErrorResponse>> issueResult;

    public CommitFeedViewModel(TeamRepository teamRepo) {

        // A null entity yields AbsentLiveData and no repository call. submitStudentIssue and
        // submitIssue pass null through unchanged, while saveArchive filters it out.
        submitResult = Transformations.switchMap(submitInput, entity -> {
            if (entity == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepo.submitStudentIssue(entity);
            }
        });

        archiveResult = Transformations.switchMap(archiveInput, archive -> {
            if (archive == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepo.saveArchive(archive);
            }
        });

        issueResult = Transformations.switchMap(issueInput, issue -> {
            if (issue == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepo.submitHomework(issue);
            }
        });
    }

    /**
     * 学生提交动态
     */

    public void submitStudentIssue(StudentSubmitIssueEntity entity) {
        // setValue has to be called on the main thread; a second call with a new entity replaces
        // the pending source for submitResult.
        submitInput.setValue(entity);
    }


    public LiveData<Resource<ErrorResponse>> getSubmitResult() {
        return submitResult;
    }


    /**
     * 保存档案附件到数据库
     */
    public void saveArchive(Archive archive) {
        if (archive != null) {
            archiveInput.setValue(archive);
        }
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }

    /**
     * 发布教师动态
     */
    public void submitIssue(BaseRequestIssue issue) {
        issueInput.setValue(issue);
    }

    public LiveData<Resource<ErrorResponse>> getIssueResult() {
        return issueResult;
    }

}
