/*
 * Turns submitted post entities and archives into TeamRepository calls and exposes each call's
 * progress as LiveData of Resource<ErrorResponse>. Each input has its own MutableLiveData, and
 * Transformations.switchMap starts a new repository request whenever that input is set, dropping
 * the stream of the previous request. Results flow only while the matching getter's LiveData is
 * observed.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.create;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.request.SendTeamIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

public class PostViewModel extends ViewModel {

    private final MutableLiveData<SendTeamIssueEntity> entityInput = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveInput = new MutableLiveData<>();

    private final LiveData<Resource<ErrorResponse>> entityResult;
    private final LiveData<Resource<ErrorResponse>> archiveResult;

    public PostViewModel(TeamRepository teamRepository) {
        // A null input yields AbsentLiveData instead of a repository call, so submitEntity(null)
        // switches the result away from the previous request.
        entityResult = Transformations.switchMap(entityInput, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.sendTeamIssue(input);
            }
        });
        archiveResult = Transformations.switchMap(archiveInput, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.saveArchive(input);
            }
        });
    }

    public void submitEntity(SendTeamIssueEntity entity) {
        // setValue must run on the main thread; submitting the same entity again starts another
        // repository call.
        entityInput.setValue(entity);
    }

    public LiveData<Resource<ErrorResponse>> getEntityResult() {
        return entityResult;
    }

    public void submitArchive(Archive archive) {
        // Unlike submitEntity, null is ignored here, so the archive result is never switched to
        // AbsentLiveData.
        if (archive != null) {
            archiveInput.setValue(archive);
        }
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }
}
