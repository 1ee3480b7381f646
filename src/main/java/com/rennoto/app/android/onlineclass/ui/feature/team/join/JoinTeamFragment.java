/*
 * Runs the join-class screen: the user types a class code, the fragment asks JoinTeamViewModel to
 * look it up, and a valid code turns on the send button. When the lookup reports position 1, it
 * also turns on a subject spinner. The lookup result is kept in teamId, position and
 * selectedSubjectId, and the send button passes teamId and selectedSubjectId to setJoinRequest.
 * The observers on the team lookup and the join result are attached late: the first on the first
 * code long enough, the second on the first send. A successful join pops this screen and opens the
 * feed through Navigator with the returned team id, nickname and position.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.join;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import javax.inject.Inject;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamJoinFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.vo.JxEditText;

import java.util.ArrayList;

/**
 * <p>
 *     加入班级
 */

public class JoinTeamFragment  extends Fragment implements AppScope {
    /**
     * Set from outside, for example by JoinTeamFragmentInjector.injectNavigator; it is used only
     * when a join result arrives, to call showFeed or showHome.
     */
    @Inject
    Navigator navigator;
    /**
     * Must be set before onActivityCreated, which hands it to ViewModelProviders to build or reuse
     * the fragment-scoped JoinTeamViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private JoinTeamViewModel viewModel;

    private LoadingDialog loadingDialog;
    private MessageToast messageToast;

    /**
     * Holds the binding inflated in onCreateView; every view access in this class goes through
     * bindingHolder.get().
     */
    @SuppressWarnings("all")
    AutoClearedValue<TeamJoinFragmentBinding> bindingHolder;
    /**
     * Subjects in spinner order, so index i here is spinner row i, which subjectSelectedListener
     * relies on. It is created at the end of onActivityCreated, before observeSubjects can first
     * run from a team lookup result.
     */
    @SuppressWarnings("all")
    AutoClearedValue<ArrayList<Subject>> subjectsHolder;
    @SuppressWarnings("all")
    AutoClearedValue<ArrayAdapter<String>> subjectAdapterHolder;

    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    JxEditText teamCodeInput;

    /**
     * Subject sent with the join, where 0 means no subject and becomes a null subject in
     * JoinTeamViewModel. It is set by the spinner listener and reset to 0 when a lookup reports a
     * position other than 1.
     */
    Long selectedSubjectId = 0L;
    /**
     * Team id from the last successful lookup of an existing code; it stays 0 until then.
     */
    Long teamId = 0L;
    int position = 0;
    /**
     * Guards observeTeamCode so the teamInfo observer and its first loading dialog are attached
     * once per fragment instance.
     */
    boolean teamCodeObserved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // view itself.
        TeamJoinFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.team_join_fragment,
                container, false, dataBindingComponent);
        bindingHolder = new AutoClearedValue<>(this,binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both widgets need the context that is available here; loadingDialog is released in
        // onDestroy.
        loadingDialog = new LoadingDialog(getContext());
        messageToast = new MessageToast(getContext());

        //JoinTeamViewModel
        viewModel = ViewModelProviders.of(JoinTeamFragment.this,viewModelFactory).get(JoinTeamViewModel.class);

        MenuItem2 itemPT = new MenuItem2(getResources().getString(R.string.team_join_title),true);
        bindingHolder.get().setTeamViewModel(itemPT);

        // The text watcher checks this hint before it sends any lookup.
        teamCodeInput = new JxEditText(getResources().getString(R.string.hint_input_class_code));
        teamCodeInput.setMaxLength(10);
        bindingHolder.get().setEditText(teamCodeInput);


        // The subject area and the send button stay off until observeTeamCode confirms that the
        // code exists.
        bindingHolder.get().setEnabled(false);
        bindingHolder.get().sendButton.setSelected(false);
        bindingHolder.get().sendButton.setEnabled(false);

        bindingHolder.get().setTextWatcher(
                new JxEditText.TextChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Lookups are sent only while the input has a non-empty hint.
                        if (ObjectsUtil.isNotEmpty(teamCodeInput.getHint())) {
                            Timber.d("----- > click mJxEditTeamCode txt: %s ,s:%s,count:%s",teamCodeInput.getHint(),s.toString(),count);
                            // A lookup is sent only once the code is longer than 5 characters, so
                            // at most 10 characters are allowed. The view model skips repeated
                            // codes, and the result observer is added only once.
                            if (s.length() > 5) {
                                viewModel.setTeamCodeInput(s.toString());
                                if (!teamCodeObserved) {
                                    teamCodeObserved = true;
                                    observeTeamCode();
                                }
                            }
                        }
                    }
                }
        );

        bindingHolder.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Clickable is turned off before the request so repeated taps do nothing until an observer
        // turns it back on.
        bindingHolder.get().sendButton.setOnClickListener(v -> {
            // 下一步 -> 加入班级
            bindingHolder.get().sendButton.setClickable(false);
            viewModel.setJoinRequest(teamId,selectedSubjectId);

            // getJoinResult always returns the same LiveData, so the observer is attached on the
            // first send and later sends reuse it.
            if (!viewModel.getJoinResult().hasObservers()) observeJoinResult();

        });



        // This only stores the subject request: switchMap output stays inactive until it is
        // observed, so the fetch starts when observeSubjects attaches. The view model only checks
        // that the value is non-null.
        viewModel.setSubjectInput("1");
        subjectsHolder = new AutoClearedValue<>(this,new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        // Releases the dialog created in onActivityCreated.
        loadingDialog.release();
        super.onDestroy();
    }

    //配置 专业选择
    private AdapterView.OnItemSelectedListener subjectSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinner rows match subjectsHolder indexes because setupSubjectSpinner builds the
            // names in list order. Example: row 2 stores the id of subjectsHolder element 2.
            selectedSubjectId = (long) subjectsHolder.get().get(position).getId();
            Timber.d(" subject val: %s, l: %s",position,id);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Builds a new adapter from the current subject names and attaches it together with the
     * selection listener; it runs after each non-empty subject result.
     */
    private void setupSubjectSpinner() {
        String[] subjects = new String[subjectsHolder.get().size()];
        for (int i = 0; i < subjectsHolder.get().size(); i++) {
            subjects[i] = subjectsHolder.get().get(i).getName();
        }

        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(getContext(),
                R.layout.team_join_subject_item,
                subjects);
        subjectAdapter.setDropDownViewResource(R.layout.team_join_subject_dropdown_item);
        subjectAdapterHolder = new AutoClearedValue<>(this, subjectAdapter);
        bindingHolder.get().spinner.setAdapter(subjectAdapterHolder.get());
        bindingHolder.get().spinner.setOnItemSelectedListener(subjectSelectedListener);
    }

    /**
      * 加载专业
      *
    */
    private void observeSubjects() {
        // Missing or empty data leaves the earlier list and spinner as they were; a non-empty list
        // replaces the contents of subjectsHolder before the spinner is rebuilt.
        viewModel.getSubjects().observe(this,listResource -> {
            if (listResource != null && listResource.data != null) {
                Timber.d("---> get subject size:"+listResource.data.size());
                if (listResource.data.size() > 0) {
                    subjectsHolder.get().clear();
                    subjectsHolder.get().addAll(listResource.data);
                    setupSubjectSpinner();
                }
            }
        });
    }

    private void observeTeamCode() {
        // Shown at once because setTeamCodeInput has already been called before this observer
        // exists.
        loadingDialog.showLoading();
        viewModel.getTeamInfo().observe(this,teamRet -> {
           // Any status other than LOADING ends the wait, errors included.
           if (teamRet.status == Status.LOADING) {
               loadingDialog.showLoading();
           } else {
               loadingDialog.hideLoading();
               if (teamRet.status == Status.SUCCESS){
                   // 验证输入班级码是否存在
                   if (teamRet.data.isIsExist()){

                       bindingHolder.get().sendButton.setSelected(true);
                       bindingHolder.get().sendButton.setEnabled(true);

                       position = teamRet.data.getPosition();
                       // A position of 1 turns on the subject choice. Any other value joins
                       // without a subject, and selectedSubjectId is reset to 0.
                       if (teamRet.data.getPosition() == 1){ // 专业选择 激活
                           bindingHolder.get().setEnabled(true);
                           observeSubjects();
                       } else {
                           bindingHolder.get().setEnabled(false);
                           selectedSubjectId = 0L;
                       }

                       // Stored last, so the next send uses the team from this lookup.
                       teamId = teamRet.data.getTeamId();

                   } else {
                       // A code reported as not existing turns sending off again, even if an
                       // earlier code had turned it on.
                       bindingHolder.get().sendButton.setSelected(false);
                       bindingHolder.get().sendButton.setEnabled(false);
                       //提示 班级码 无效
                       messageToast.setMessage(getString(R.string.err_join_team_code_is_not_matching))
                               .showToast();
                   }
               }
               // Runs after every finished lookup, whatever its status, and undoes the
               // setClickable(false) from a send.
               bindingHolder.get().sendButton.setClickable(true);
           }
        });
    }

    // 加入班级
    private void observeJoinResult(){
        // Shown at once because setJoinRequest was called just before this observer is attached.
        loadingDialog.showLoading();
        viewModel.getJoinResult().observe(this,teamRet -> {
            if ( teamRet.status== Status.LOADING){
                loadingDialog.showLoading();
            } else {
                loadingDialog.hideLoading();
                // Any status that is neither LOADING nor ERROR is treated as success and reads
                // teamRet.data.
                if ( teamRet.status != Status.ERROR) {
                    BundleArguments bundleArguments = new BundleArguments(
                            teamRet.data.getTeamId(),
                            teamRet.data.getNickName(),
                            teamRet.data.getPosition()
                    );
                    // The pop runs at once, so this screen is off the back stack before Navigator
                    // shows the feed.
                    getFragmentManager().popBackStackImmediate();
                    navigator.showFeed(bundleArguments,(ArrayList) null);
                } else {
                    // For this server code the user is also sent to the home screen.
                    if ( teamRet.code == 500102){
                        messageToast.setMessage(teamRet.message).showToast();
                        navigator.showHome();
                    }
                    messageToast.setMessage(teamRet.message).showToast();
                    // Lets the user retry; setJoinRequest takes the same request again because the
                    // last result was an error.
                    bindingHolder.get().sendButton.setClickable(true);
                }
            }
        });
    }
}
