/*
 * A deprecated view model that turns each page request posted to pageRequest into a team list load
 * from TeamRepository through switchMap.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

import java.util.List;

@Deprecated
public class HomeViewModel extends ViewModel {

    //region Fields

    final MutableLiveData<BaseTeamPageEntity> pageRequest = new MutableLiveData<>();
    private final LiveData<Resource<List<Teams>>> teams;
    /**
     * Read inside the switchMap lambda, so getTeams gets the value held at the moment a request is
     * handled.
     */
    private boolean forceRefresh = false;
    //endregion

    public HomeViewModel(TeamRepository repository) {
        teams = Transformations.switchMap(pageRequest, request -> {
            // A null request yields an empty LiveData instead of a repository call.
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.getTeams(request, forceRefresh);
            }
        });
    }

}
