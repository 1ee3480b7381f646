/*
 * Holds the join screen's three request streams: the subject list, the team-code lookup and the
 * join. Each setter writes a MutableLiveData input, and Transformations.switchMap turns each new
 * non-null input into the matching repository call. The exposed LiveData therefore follows the
 * latest input. The setters drop values equal to the current one, so repeated text changes or taps
 * do not fetch again.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.join;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.data.model.api.JoinTeamEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamRetBean;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

public class JoinTeamViewModel extends ViewModel {

    /**
     * Used for the subject list and team-code lookups; joinRepository is used only for the join.
     */
    UserRepository teamRepository;
    TeamRepository joinRepository;

    private final LiveData<Resource<List<Subject>>> subjects;
    private final LiveData<Resource<TeamRetBean>> teamInfo;
    private final LiveData<Resource<JoinTeamEntity>> joinResult;

    /**
     * Switch inputs for the three streams; a null value maps to AbsentLiveData instead of a
     * repository call.
     */
    final MutableLiveData<String> subjectInput = new MutableLiveData<>();
    final MutableLiveData<String> teamCodeInput = new MutableLiveData<>();
    final MutableLiveData<JoinRequest> joinRequest = new MutableLiveData<>();

    public JoinTeamViewModel(UserRepository teamRepository, TeamRepository joinRepository) {
        this.joinRepository = joinRepository;
        this.teamRepository = teamRepository;

        // The input text is not passed on: any non-null value fetches the same subject list.
        subjects = Transformations.switchMap(subjectInput,
                input -> input == null ?  AbsentLiveData.create() : teamRepository.getSubjects());

        teamInfo = Transformations.switchMap(teamCodeInput,
                input -> input == null ? AbsentLiveData.create() : teamRepository.getTeamInfo(input));

        // A subjectId of 0 is sent as a null Integer, and other ids are narrowed to int. Example:
        // JoinRequest(12, 0) calls joinTeam(12, null), and JoinRequest(12, 3) calls joinTeam(12,
        // 3).
        joinResult = Transformations.switchMap(joinRequest,
                request -> request == null ? AbsentLiveData.create() :
                                request.subjectId == 0
                                ? joinRepository.joinTeam(request.teamId,(Integer) null)
                                :joinRepository.joinTeam(request.teamId,request.subjectId.intValue()));

    }

    public void setSubjectInput(String startSubjectInput) {
        Timber.d("----> setStartSubjectInput " + startSubjectInput);
        // An equal value is dropped, so setting "1" again does not start a second fetch.
        if (!ObjectsUtil.equals(subjectInput.getValue(), startSubjectInput)) {
            subjectInput.setValue(startSubjectInput);
        }
    }

    public void setTeamCodeInput(String teamCodeInput) {
        // Only a changed code starts another lookup.
        if (!ObjectsUtil.equals(this.teamCodeInput.getValue(), teamCodeInput)) {
            this.teamCodeInput.setValue(teamCodeInput);
        }
    }

    /**
     * A request equal to the current one is ignored unless that one failed, so a retry with the
     * same team and subject joins again.
     */
    public void setJoinRequest(Long teamId,Long subjectId) {
        // Nulls become 0 inside JoinRequest, so (teamId, null) and (teamId, 0) count as the same
        // request.
        JoinRequest requestData = new JoinRequest(teamId,subjectId);
        if (!ObjectsUtil.equals(joinRequest.getValue(), requestData)
                || (joinResult.getValue() != null && joinResult.getValue().status == Status.ERROR)) {
            joinRequest.setValue(requestData);
        }
    }

    public LiveData<Resource<List<Subject>>> getSubjects() {
        return subjects;
    }

    public LiveData<Resource<TeamRetBean>> getTeamInfo() {
        return teamInfo;
    }

    /**
     * The same instance lasts for the view model's life, which lets the fragment test hasObservers
     * to attach its observer only once.
     */
    public LiveData<Resource<JoinTeamEntity>> getJoinResult() {
        return joinResult;
    }

    /**
     * Value pair used as the join input; setJoinRequest compares requests by both ids.
     */
    static class JoinRequest {
        public final Long teamId ;
        public final Long subjectId;

        JoinRequest(Long teamId, Long subjectId) {
            // Null ids become 0, so both fields are non-null after construction.
            this.teamId = teamId == null ? 0 : teamId;
            this.subjectId = subjectId == null ? 0 : subjectId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            JoinRequest that = (JoinRequest) o;

            if (teamId != null ? !teamId.equals(that.teamId) : that.teamId != null) return false;
            return subjectId != null ? subjectId.equals(that.subjectId) : that.subjectId == null;
        }
    }
}
