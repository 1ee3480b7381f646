/*
 * Lists a team's letters with pull-to-refresh, an empty-state item and a button to start a new
 * letter. It reads the team context from the arguments, wires the list and its hooks, loads page 1
 * through LetterViewModel, and renders each Resource it gets back. Tapping a row copies the
 * contact's id and name into the team context and opens the chat. A listener on event 2005 reloads
 * the list when a push message carries this team's id. It is registered on activity creation and
 * on each resume, and removed on pause and destroy.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.LetterFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.vo.CommonRvItem;

import java.util.Collections;

import timber.log.Timber;

public class LetterFragment extends Fragment implements AppScope {

    /**
     * Assigned by LetterFragmentInjector before onActivityCreated, which uses it for row taps and
     * the add button.
     */
    Navigator navigator;

    ViewModelProvider.Factory viewModelFactory;

    AutoClearedValue<LetterFragmentBinding> bindingHolder;

    AutoClearedValue<LetterAdapter> adapterHolder;

    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    /**
     * Obtained in setupList with a provider scoped to this fragment; observeData and the push
     * listener both depend on it.
     */
    private LetterViewModel viewModel;

    private BundleArguments arguments;

    public LetterFragment() {
    }

    /**
     * Only the team context is packed, under "team_context".
     */
    public static LetterFragment newInstance(BundleArguments arguments) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        LetterFragment fragment = new LetterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LetterFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.letter_fragment, container, false, dataBindingComponent);
        this.bindingHolder = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the context stays null, so observeData skips the load while setupList
        // still builds the list.
        if (getArguments() != null) {
            arguments = getArguments().getParcelable("team_context");
        }

        // setupList must run first because it creates viewModel, which observeData and the push
        // listener call.
        setupList();

        observeData();

        // Registered here and again in onResume; onPause removes key 2005, so the onResume call
        // attaches it again after each pause.
        registerPushListener();
    }

    @Override
    public void onResume() {
        registerPushListener();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removal is by event key 2005, not by this fragment's observer.
        LiveEventBus.remove(2005);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LiveEventBus.remove(2005);
        super.onDestroy();
    }

    private void setupList() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LetterViewModel.class);

        // The contact's id and name are written into the shared BundleArguments before showChat,
        // so the chat screen receives them through the same object.
        LetterAdapter adapter = new LetterAdapter(dataBindingComponent, bean -> {
            Timber.d(bean.toString());
            arguments.setMemberId(bean.getContactId());
            arguments.setMemberName(bean.getContactName());

            navigator.showChat(arguments);
        });

        adapterHolder = new AutoClearedValue<>(this, adapter);
        this.bindingHolder.get().letterList.setAdapter(adapter);

        LeftPaddingDividerItemDecoration decoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(65.0F));
        bindingHolder.get().letterList.addItemDecoration(decoration);

        // The add button opens team contacts with the same context; the flag and number arguments
        // are passed through unchanged.
        bindingHolder.get().addLetterButton.setOnClickListener(e -> {
            navigator.showTeamContacts(arguments, true, 900, false);
        });

        // The spinner starts on before any data arrives, and the observer turns it off at the
        // first status that is not LOADING.
        bindingHolder.get().swipeRefresh.setRefreshing(true);
        bindingHolder.get().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the swipe and the binding listener call reloadLetters, which re-emits the
                // last load request; if loadLetters never ran, that request is null and nothing is
                // loaded.
                bindingHolder.get().swipeRefresh.setRefreshing(true);
                viewModel.reloadLetters();
            }
        });

        bindingHolder.get().setListener(() -> {
            viewModel.reloadLetters();
        });

        // Builds the empty-state item once, with a message, an icon and the checked flag; the
        // layout binding decides when to show it.
        CommonRvItem item = new CommonRvItem(getString(R.string.msg_data_is_empty));
        item.setResId(R.drawable.ic_empty_letter);
        item.setChecked(true);
        this.bindingHolder.get().setItem(item);
    }

    private void observeData() {
        if (arguments == null) {
            return;
        }

        viewModel.loadLetters(arguments.getTeamId());

        viewModel.observeLetters().observe(this, (resource) -> {

            bindingHolder.get().setResource(resource);

            // The spinner is cleared for both SUCCESS and ERROR, but rows are updated only on
            // SUCCESS.
            if (resource.status != Status.LOADING) {
                this.bindingHolder.get().swipeRefresh.setRefreshing(false);
            }

            if (resource.status == Status.SUCCESS) {
                if (resource.data != null) {
                    // setLoading gets true when the total is 0, and the rows are submitted either
                    // way.
                    this.bindingHolder.get().setLoading(resource.data.getTotals() == 0);
                    this.adapterHolder.get().submitList(resource.data.getRows());
                    // Applies the flag and resource changes now instead of at the next frame.
                    bindingHolder.get().executePendingBindings();
                } else {
                    // Null data clears any rows shown from an earlier load.
                    this.adapterHolder.get().submitList(Collections.emptyList());
                    this.bindingHolder.get().setLoading(true);
                }
            }
        });
    }

    // event 2005 carries push messages; reload the letters when one targets this team
    private void registerPushListener() {
        // The payload is checked with instanceof, so other payloads on event 2005 are ignored, and
        // only a bean whose id equals this team's id causes a reload.
        LiveEventBus.observe(2005, this, value -> {
            if (value instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean bean = (AliPushMessageBusinessBean) value;
                if (bean != null && bean.getId().equals(arguments.getTeamId())) {
                    Timber.d("------------------- ali push message and retryLetter");
                    viewModel.reloadLetters();
                }
            }
        });
    }
}
