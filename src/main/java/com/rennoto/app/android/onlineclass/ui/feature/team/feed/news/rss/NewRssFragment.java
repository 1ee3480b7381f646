/*
 * Shows one tab's list of team messages through NewRssViewModel: rssType 0 loads member messages,
 * and any other value loads issues with their comments. In onActivityCreated the fragment reads
 * its type and a BundleArguments team context from its arguments, then builds the list and the
 * swipe refresh, starts the first load and observes the ViewModel's LiveData. Comment rows are
 * converted into NewMemberMsgBean so that one NewRssAdapter serves both modes. Tapping a row
 * writes its issue id into the shared BundleArguments. The fragment then either signals and pops
 * back (type 1) or pops and opens a screen chosen by the team role.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsRssNewFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.MemberCommnetMsgBean;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgBean;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class NewRssFragment extends Fragment implements AppScope {

    /**
     * Set by NewRssFragmentInjector and must be in place before onActivityCreated runs setupList.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator navigator;

    /**
     * Created at field initialisation with this fragment and used for every inflate here: the
     * fragment layout and, through the adapter, each row.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * Both the binding and the adapter are reached through get() in later callbacks, so they must
     * be set in onCreateView and setupList first.
     */
    AutoClearedValue<FeedNewsRssNewFragmentBinding> binding;
    AutoClearedValue<NewRssAdapter> adapterHolder;

    private NewRssViewModel viewModel;
    private BundleArguments arguments;
    /**
     * 0 selects the member-message list; every other value selects the issue and comment list.
     */
    private int rssType = 0;

    /**
     * RssFragment creates one instance per tab and passes the tab index as rssType.
     */
    public static NewRssFragment newInstance(BundleArguments bundle, int rssType) {

        Bundle args = new Bundle();
        args.putInt("arg_new_rss_type", rssType);
        args.putParcelable("team_context", bundle);

        NewRssFragment fragment = new NewRssFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedNewsRssNewFragmentBinding mBinding = DataBindingUtil.inflate(inflater,
                R.layout.feed_news_rss_new_fragment, container, false, bindingComponent);
        binding = new AutoClearedValue<>(this, mBinding);
        return mBinding.getRoot();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, rssType stays 0 and arguments stays null, so observeData skips the
        // initial load. The refresh and click handlers still need arguments to be set.
        if (getArguments() != null) {
            rssType = getArguments().getInt("arg_new_rss_type");
            arguments = getArguments().getParcelable("team_context");
        }
        // setupList must run first, because it creates viewModel and adapterHolder, which
        // observeData and its observers use.
        setupList();
        observeData();
    }

    private void setupList() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewRssViewModel.class);
        // The team context object is changed in place to hold the tapped issue id, so the
        // navigation calls below receive that id through the same instance.
        NewRssAdapter adapter = new NewRssAdapter(bindingComponent, (NewMemberMsgBean item) -> {
            Timber.d("--- %s", item.toString());

            arguments.setIssueId(item.getIssueId());
            // On the comment tab, a tap requests the comment-list status (observed as
            // getCommentError), posts the issue id on LiveEventBus under key 0, and pops back to
            // the feed_news_rss/ entry.
            if (rssType == 1) {
                viewModel.loadCommentList(arguments.getTeamId());
                LiveEventBus.post(0,item.getIssueId());
                navigator.popBackStackTo("feed_news_rss/");

            } else {
                // Other tabs pop this screen immediately. They then open the feed details when the
                // team role is 2 and homework management otherwise, passing the issue type.
                getFragmentManager().popBackStackImmediate();
                if (arguments.getTeamRole() == 2) {
                    navigator.showFeedDetails(arguments, item.getIssueType());

                } else {
                    navigator.showHomeWorkManage(arguments, item.getIssueType());
                }
            }

        });
        adapterHolder = new AutoClearedValue<>(this, adapter);
        binding.get().recyclerView.setAdapter(adapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Divider lines are inset 70dp from the left, converted to pixels by SizeUtils.
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70f));
        binding.get().recyclerView.addItemDecoration(itemDecoration);
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same load that observeData starts, chosen by rssType.
                if (rssType == 0) {
                    viewModel.loadMembers(arguments.getTeamId());
                } else {
                    viewModel.loadIssue(arguments.getTeamId());
                }
            }
        });

    }

    private void observeData() {
        // Both list observers are registered whatever rssType is, but only the chosen mode's load
        // is triggered. Within this fragment, only one of the two lists receives data.
        if (viewModel != null) {

            if (arguments != null) {
                Timber.d(arguments.toString());
                if (rssType == 0) {
                    viewModel.loadMembers(arguments.getTeamId());
                } else {
                    viewModel.loadIssue(arguments.getTeamId());
                }

            }

            viewModel.getNewMembers().observe(this, listResource -> {

                // The spinner shows only while the status is LOADING; both SUCCESS and ERROR turn
                // it off.
                binding.get().refreshLayout.setRefreshing(listResource.status == Status.LOADING);
                if (listResource.status == Status.SUCCESS) {

                    // A SUCCESS with data submits its rows and sets hasData to false. A SUCCESS
                    // with null data clears the list, sets hasData to true and pops this fragment
                    // off the back stack.
                    if (listResource != null && listResource.data != null) {
                        adapterHolder.get().submitList(listResource.data.getRows());
                        binding.get().setHasData(false);
                    } else {
                        binding.get().setHasData(true);
                        adapterHolder.get().submitList(Collections.emptyList());

                        getFragmentManager().popBackStackImmediate();
                    }

                } else if (listResource.status == Status.ERROR) {
                    // An error keeps the current list and shows a toast only when the message is
                    // non-empty.
                    if (ObjectsUtil.isNotEmpty(listResource.message)) {
                        Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                    }
                }

            });

            viewModel.getComments().observe(this, listResource -> {

                binding.get().refreshLayout.setRefreshing(listResource.status == Status.LOADING);
                if (listResource.status == Status.SUCCESS) {

                    if (listResource != null && listResource.data != null) {
                        // Each MemberCommnetMsgBean is copied field by field into a
                        // NewMemberMsgBean so that the shared adapter can render it.
                        List<MemberCommnetMsgBean> rows = listResource.data.getRows();

                        List<NewMemberMsgBean> newRows = new ArrayList<>();

                        for (MemberCommnetMsgBean rowBean : rows) {
                            NewMemberMsgBean bean = new NewMemberMsgBean();
                            bean.setIssueContent(rowBean.getIssueContent());
                            bean.setIssueType(rowBean.getIssueType());
                            bean.setIssueId(rowBean.getIssueId());
                            bean.setIssueContent(rowBean.getIssueContent());
                            bean.setProducerId(rowBean.getProducerId());
                            bean.setProducerName(rowBean.getProducerName());


                            // tipInfo joins the content of every non-null comment, each followed
                            // by a space; for example, comments "a", null and "b" give "a b ".
                            StringBuilder contBuilder = new StringBuilder();
                            for (MemberCommnetMsgBean.CommentListBean commentBean : rowBean.getCommentList()) {

                                if (commentBean.getContent() != null) {
                                    contBuilder.append(commentBean.getContent() + " ");

                                }
                            }
                            bean.setTipInfo(contBuilder.toString());
                            bean.setIssueSubject(rowBean.getIssueSubject());
                            newRows.add(bean);
                        }

                        adapterHolder.get().submitList(newRows);
                        binding.get().setHasData(false);
                    } else {
                        adapterHolder.get().submitList(Collections.emptyList());
                        binding.get().setHasData(true);

                        getFragmentManager().popBackStackImmediate();
                    }

                } else if (listResource.status == Status.ERROR) {
                    if (ObjectsUtil.isNotEmpty(listResource.message)) {
                        Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                    }

                }

            });

            // Observing getCommentError keeps its switchMap subscribed, so loadCommentList
            // actually reaches the repository; the result itself is not used.
            viewModel.getCommentError().observe(this, errorResponse -> {

                if (errorResponse.status == Status.ERROR) {

                }

            });
        }
    }
}
