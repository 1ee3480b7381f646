/*
 * Turns member selection changes into team-member queries. Each value pushed into selectionTrigger
 * makes switchMap drop the previous query and call the repository with the first entry's member id
 * and selected flag; getContacts exposes the result, and a null trigger value yields an absent
 * LiveData.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.util.SparseArray;

import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

import java.util.List;

public class ContactsViewModel extends ViewModel {
    /**
     * Setting it uses setValue, so it must be called on the main thread.
     */
    final MutableLiveData<SparseArray<Boolean>> selectionTrigger = new MutableLiveData<>();

    SparseArray<Boolean> selection = new SparseArray<>();
    private final LiveData<Resource<List<Contacts>>> contactsResult;

    public ContactsViewModel(TeamRepository repository) {
        contactsResult = Transformations.switchMap(selectionTrigger, selected -> {
            if (selected == null) {
                return AbsentLiveData.create();
            }
            return repository.getTeamMembers(
                    (long) selected.keyAt(0), null, selected.valueAt(0)
            );
        });
    }

    /**
     * Leaves the other entries in selection untouched and posts a fresh one-entry array, so the
     * query gets this member with false.
     */
    public void deselectMember(Long contact) {
        selection.put(contact.intValue(), false);
        SparseArray<Boolean> single = new SparseArray<>();
        single.put(contact.intValue(), false);
        selectionTrigger.setValue(single);
    }

    /**
     * Reuses the shared array after clearing it, so selection holds only this member; LiveData
     * still dispatches when the same instance is set again.
     */
    public void setMemberSelected(Long contact, boolean isSelected) {

        if (selection != null) {
            selection.clear();
        }
        selection.put(contact.intValue(), isSelected);
        selectionTrigger.setValue(selection);
    }

    public LiveData<Resource<List<Contacts>>> getContacts() {
        return contactsResult;
    }
}
