/*
 * Shows a team's contacts from ContactsViewModel in a list, with a letter slider for jumping and
 * pull-to-refresh, and can let the user pick contacts to pass on. Setup order matters:
 * onCreateView makes the binding, then onActivityCreated reads the arguments, builds the toolbar
 * and adapter that depend on them, and only then observes contacts, whose callback uses the
 * adapter. In selection mode each pick or unpick copies the adapter's selection into
 * selectedContacts. Confirming pops this fragment and opens either a chat (post type 900, first
 * contact only) or the feed post screen with the whole list. navigator and viewModelFactory are
 * package fields that must be assigned before onActivityCreated.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ContactsFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.LetterSliderBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级通讯录
 */
public class ContactsFragment extends Fragment
        implements AppScope {

    Navigator navigator;

    AutoClearedValue<ContactsFragmentBinding> binding;
    private LinearLayoutManager layoutManager;
    private BundleArguments bundleArguments;
    private AutoClearedValue<ContactsMultiAdapter> adapterRef;
    private ContactsViewModel viewModel;
    private ArrayList<String> selectedNames = new ArrayList<>();
    private boolean showSelect = false;
    /**
     * Replaced wholesale by the adapter's list on each select or deselect; read by
     * confirmSelection and by the back button.
     */
    private ArrayList<Contacts> selectedContacts = new ArrayList<>();
    /**
     * 0 means no target screen and 900 means chat; any other value is passed to showFeedPost.
     */
    private int postType = 0;
    private boolean multiSelect = false;

    /**
     * Built at field initialisation with this fragment, and shared by the layout inflation and the
     * adapter.
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    ViewModelProvider.Factory viewModelFactory;

    /**
     * The bundle keys written here are the ones onActivityCreated reads, so both places must
     * change together.
     */
    public static ContactsFragment newInstance(BundleArguments bundleArguments, boolean showSelect, int postType, boolean multiSelect) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", bundleArguments);
        arguments.putBoolean("contacts_is_show_select", showSelect);
        arguments.putInt("post_type", postType);
        arguments.putBoolean("contacts_is_multi_select", multiSelect);

        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactsFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.contacts_fragment, container, false, dataBindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the fields keep their defaults: no selection mode, single select, post
        // type 0 and no team context.
        if (getArguments() != null) {
            bundleArguments = getArguments().getParcelable("team_context");
            showSelect = getArguments().getBoolean("contacts_is_show_select");
            postType = (int) getArguments().get("post_type");
            multiSelect = getArguments().getBoolean("contacts_is_multi_select");
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel.class);

        // Both need showSelect, multiSelect and bundleArguments from above, and the adapter must
        // exist before observeContacts delivers data into it.
        setupToolbar();
        setupRecyclerView();

        // Keeps the empty view hidden until a successful load decides whether any contacts exist.
        binding.get().setShowEmpty(false);

        observeContacts();

        // 动态搜索拼音定位
        binding.get().letterSlider.setOnTouchListener(new LetterSliderBar.OnLetterTouchListener() {
            @Override
            public void onLetterTouched(char s) {
                Timber.d(" SliderBar 返回字母--- %s, %s", s, String.valueOf(s));
                // Scrolls so the position returned for the touched letter sits at the top, with
                // offset 0.
                layoutManager.scrollToPositionWithOffset(adapterRef.get().findPositionByLetter(String.valueOf(s)), 0);
            }
        });

        //  SwipeRefreshLayout 添加下拉刷新监听器
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Timber.d("------setOnRefreshListener");
                // Passes the team id with true; the spinner this swipe starts is stopped by
                // observeContacts once a status other than LOADING arrives.
                viewModel.setMemberSelected(bundleArguments.getTeamId(), true);
            }
        });
    }

    private void setupToolbar() {

        MenuItem2 item2 = new MenuItem2(getString(R.string.team_contacts_title), true);

        if (showSelect) {
            // The tag is set, and the action-text listener below is attached, only in selection
            // mode.
            item2.setTag("确定");
        }

        binding.get().setItem(item2);

        // 返回
        binding.get().toolbar.backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Timber.d("----- 点击返回");
                        getFragmentManager().popBackStack();

                        // Post type 0 means no post screen to return to, and 900 goes through
                        // showChat only after a confirmed selection, so backing out
                        // never opens it.
                        if (postType != 0 && postType != 900) {
                            // Passes whatever is currently selected, possibly an empty list, on to
                            // the post screen.
                            navigator.showFeedPost(bundleArguments, selectedContacts, postType);
                        }
                    }
                });

        // 确定
        if (showSelect) {
            binding.get().toolbar.actionText.setOnClickListener(v -> {

                Timber.d("确定返回数据给前页");
                confirmSelection();

            });
        }
    }

    private void observeContacts() {
        if (bundleArguments != null) {
            // Calls deselectMember for the team before observing getContacts; with no
            // bundleArguments nothing is observed and the list stays empty.
            viewModel.deselectMember(bundleArguments.getTeamId());
            viewModel.getContacts().observe(this, listResource -> {

                binding.get().setResource(listResource);

                // The refresh spinner mirrors the resource: on while LOADING, off for success or
                // error.
                if (listResource.status == Status.LOADING) {
                    binding.get().refreshLayout.setRefreshing(true);
                } else {
                    binding.get().refreshLayout.setRefreshing(false);
                }

                // Error results or null data leave the current list as it is; a successful empty
                // list shows the empty view through showContacts.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Timber.d(" ,teamId: %s, size:%s", bundleArguments.getTeamId(), listResource.data.size());
                    showContacts(listResource.data);
                }
            });
        }
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        binding.get().contactList.setLayoutManager(layoutManager);
        binding.get().contactList.addItemDecoration(new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        ContactsMultiAdapter adapter = new ContactsMultiAdapter(dataBindingComponent, showSelect, multiSelect, selectionListener);
        if (bundleArguments != null) {
            // A team role of exactly 2 sets the adapter to teachers only; any other role passes
            // false.
            adapter.setTeachersOnly(bundleArguments.getTeamRole() == 2);
        }
        binding.get().contactList.setAdapter(adapter);
        adapterRef = new AutoClearedValue<>(this, adapter);
    }

    private void showContacts(List<Contacts> items) {
        if (items == null || items.size() == 0) {
            binding.get().setShowEmpty(true);
        } else {
            binding.get().setShowEmpty(false);
            updateAdapter(items);
        }

    }

    private void updateAdapter(List<Contacts> contacts) {
        // Order matters: setContacts is called before the adapter's items field is read for
        // submitList.
        adapterRef.get().setContacts(contacts);
        adapterRef.get().submitList(adapterRef.get().items);
    }

    // 选中
    private ContactsMultiAdapter.SelectionListener selectionListener = new ContactsMultiAdapter.SelectionListener() {
        @Override
        public void onContactSelected(Contacts contact) {
            // In single-select mode a pick confirms at once, so one tap both selects and
            // navigates.
            selectedContacts = adapterRef.get().getSelectedContacts();
            Timber.d("------ 选中:%s ,size: %s", contact.toString(), selectedContacts.size());
            if (!multiSelect) {
                confirmSelection();
            }
        }

        @Override
        public void onContactDeselected(Contacts contact) {
            Timber.d("------ 取消选中:%s", contact.toString());
            // Deselecting only refreshes the copy; it never confirms.
            selectedContacts = adapterRef.get().getSelectedContacts();
        }
    };

    private void confirmSelection() {
        // With nothing selected, a toast is shown and the fragment stays; otherwise this fragment
        // is popped before navigating.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            getFragmentManager().popBackStack();
            if (postType == 900) {
                // For chat only the first selected contact is used; for example, with three
                // picked, the other two are dropped. The member name and id are written into
                // bundleArguments itself before it goes to showChat.
                bundleArguments.setMemberName(selectedContacts.get(0).getMemberName());
                bundleArguments.setMemberId(selectedContacts.get(0).getMemberId());
                navigator.showChat(bundleArguments);
            } else {
                navigator.showFeedPost(bundleArguments, selectedContacts, postType);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.contacts_no_select_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
