/*
 * Opens each app screen by creating its fragment and swapping it into the activity's frame
 * container, using the support FragmentManager taken from MainActivity at construction. Every show
 * method runs the same transaction: replace in the container, push a back-stack entry named with a
 * slash-ended key, then commit while allowing state loss. The pop methods unwind those entries,
 * either all of them or down to one named key, so screens are entered by show calls and left by
 * pops or back presses.
 */
package com.rennoto.app.android.onlineclass.ui.common;

import android.support.v4.app.FragmentManager;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.forgot.ForgotFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegInputFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.active.CardFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.me.ChangePasswordFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating.ScoreFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveUploadListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.RssFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragment;
import com.rennoto.app.android.onlineclass.ui.feature.welcome.WelcomeFragment;

import java.util.ArrayList;

/**
 * 描述：用于管理 Fragment 的导航
 */
public class Navigator {
    /**
     * Taken once from the activity; every transaction and pop goes through it, and
     * getFragmentManager hands the same instance to callers.
     */
    private final FragmentManager fragmentManager;
    private final int containerId;

    public Navigator(MainActivity activity) {
        // Every replace targets this view id, so the activity's layout must contain a container
        // with it before any show method runs.
        containerId = R.id.frame_container;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * 显示欢迎界面
     */
    public void showWelcome() {
        WelcomeFragment fragment = new WelcomeFragment();
        // Unlike the other screens, this fragment is added without a tag, so findFragmentByTag
        // cannot locate it; its back-stack name still lets popBackStackTo("welcome/") unwind to
        // it.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack("welcome/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示主页
     */
    public void showHome() {
        HomeFragment fragment = new HomeFragment();
        // The same key serves as fragment tag and back-stack name. Replace removes the fragment
        // shown now, and the back-stack entry lets a back press restore it;
        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // change can be lost if that state is later restored.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "home/")
                .addToBackStack("home/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示注册界面
     */
    public void showRegister() {
        // Each call pushes a fresh entry even if this screen is already on top, so two calls leave
        // two "register/" entries on the stack.
        RegInputFragment fragment = new RegInputFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "register/")
                .addToBackStack("register/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示忘记密码
     */
    public void showForgot() {
        ForgotFragment fragment = new ForgotFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "forgot/")
                .addToBackStack("forgot/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示登录界面
     */
    public void showLogin() {
        LoginFragment fragment = new LoginFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "login/")
                .addToBackStack("login/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示登录界面, 并自动进入 AutoLogin
     *
     * @param isAuto 是否自动登录
     */
    public void showAutoLogin(Boolean isAuto) {
        // isAuto is boxed, so booleanValue throws NullPointerException when it is null, before any
        // transaction starts.
        LoginFragment fragment = LoginFragment.newInstance(isAuto.booleanValue());
        // Uses the key "login_auto/" rather than "login/", so popBackStackTo("login/") does not
        // stop at a screen opened here.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "login_auto/")
                .addToBackStack("login_auto/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示加入班级界面
     */
    public void showJoinTeam() {
        JoinTeamFragment fragment = new JoinTeamFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_join/")
                .addToBackStack("team_join/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示动信息列表
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showFeed(BundleArguments ctx, ArrayList<BundleArguments> tabs) {
        // ctx and tabs go straight to the fragment factory; Navigator does not check them, so any
        // null handling rests with FeedFragment.newInstance.
        FeedFragment fragment = FeedFragment.newInstance(ctx, tabs);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed/")
                .addToBackStack("feed/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示动态信息的发送界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showFeedPost(BundleArguments ctx, ArrayList<Contacts> selectedList, int tabId) {
        // All three arguments pass untouched to PostFragment.newInstance; Navigator keeps no
        // reference to them after the call.
        PostFragment fragment = PostFragment.newInstance(ctx, selectedList, tabId);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed_post/")
                .addToBackStack("feed_post/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示作业手动提交界面
     *
     * @param ctx 显示提交作业, 数据内容
     */
    public void showFeedCommit(BundleArguments ctx, int submitTypeSingleton) {
        // submitTypeSingleton is forwarded as is; the values it may take are decided by
        // CommitFeedFragment.
        CommitFeedFragment fragment = CommitFeedFragment.newInstance(ctx, submitTypeSingleton);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed_commit/")
                .addToBackStack("feed_commit/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示班级通讯录界面
     *
     * @param ctx           显示班级信息, 数据内容
     * @param maxSelectSize 多选的个数限制信息
     */
    public void showTeamContacts(BundleArguments ctx, boolean showFan, int maxSelectSize, boolean showGroup) {
        // The two flags and the selection limit are only forwarded; Navigator applies no range
        // check to maxSelectSize.
        ContactsFragment fragment = ContactsFragment.newInstance(ctx, showFan, maxSelectSize, showGroup);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_contacts/")
                .addToBackStack("team_contacts/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示班级私信界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showChat(BundleArguments ctx) {
        // The tag differs from the method name; pop back to this screen with
        // "personal_letter_chat/".
        ChatFragment fragment = ChatFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "personal_letter_chat/")
                .addToBackStack("personal_letter_chat/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示班级 RSS 界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showRss(BundleArguments ctx) {
        RssFragment fragment = RssFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed_news_rss/")
                .addToBackStack("feed_news_rss/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示班级其他信息列表界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showFeedOtherList(BundleArguments ctx, int feedType) {
        // feedType is forwarded as is; every call adds a new "feed_other_list/" entry, whatever
        // type was shown before.
        FeedOtherListFragment fragment = FeedOtherListFragment.newInstance(ctx, feedType);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed_other_list/")
                .addToBackStack("feed_other_list/")
                .commitAllowingStateLoss();
    }

    public void showHomeWorkManage(BundleArguments ctx, int pos) {
        // Forwards ctx and pos to FeedDetailsManageFragment.newInstance and pushes the
        // "home_work_manage/" entry.
        FeedDetailsManageFragment fragment = FeedDetailsManageFragment.newInstance(ctx, pos);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "home_work_manage/")
                .addToBackStack("home_work_manage/")
                .commitAllowingStateLoss();
    }

    public void showHomeWorkRating(BundleArguments ctx) {
        // Pushes the "home_work_detail_rating/" entry; that key does not match the method name,
        // which matters when popping to it.
        ScoreFragment fragment = ScoreFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "home_work_detail_rating/")
                .addToBackStack("home_work_detail_rating/")
                .commitAllowingStateLoss();
    }

    public void showFeedDetails(BundleArguments data, int feedType) {
        // Forwards data and feedType unchanged; a later popBackStackTo("feed_details/") removes
        // this screen and everything opened above it.
        FeedDetailFragment fragment = FeedDetailFragment.newInstance(data, feedType);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "feed_details/")
                .addToBackStack("feed_details/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示班级设置界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showTeamSettings(BundleArguments ctx) {
        SettingsFragment fragment = SettingsFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_settings/")
                .addToBackStack("team_settings/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示修改昵称界面
     *
     * @param ctx 显示班级信息, 数据内容
     */
    public void showEditNickname(BundleArguments ctx) {
        EditFragment fragment = EditFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_edit_nickname/")
                .addToBackStack("team_edit_nickname/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示资料, 详细信息
     *
     * @param ctx      资料, 详细信息
     * @param filePath 文件路径
     */
    public void showArchiveDetail(BundleArguments ctx, String filePath) {
        // filePath goes to the fragment factory unchecked; Navigator neither reads nor validates
        // the path.
        ArchiveDetailFragment fragment = ArchiveDetailFragment.newInstance(ctx, filePath);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_archive_detail/")
                .addToBackStack("team_archive_detail/")
                .commitAllowingStateLoss();
    }

    /**
     * 显示文件上传下载列表
     *
     * @param ctx 包含班级信息文件列表文件夹信息等数据
     */
    public void showArchiveUploadList(BundleArguments ctx) {
        ArchiveUploadListFragment fragment = ArchiveUploadListFragment.newInstance(ctx);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "team_archive_upload_list/")
                .addToBackStack("team_archive_upload_list/")
                .commitAllowingStateLoss();
    }

    public void showActiveCard() {
        // Built with its no-argument constructor, so nothing is passed to this screen through
        // Navigator.
        CardFragment fragment = new CardFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "my_course_active_card/")
                .addToBackStack("my_course_active_card/")
                .commitAllowingStateLoss();
    }

    public void showChangePassword(String account) {
        // account is forwarded to ChangePasswordFragment.newInstance unchanged.
        ChangePasswordFragment fragment = ChangePasswordFragment.newInstance(account);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "me_change_password/")
                .addToBackStack("me_change_password/")
                .commitAllowingStateLoss();
    }

    /**
     * Pop back to the first fragment
     */
    public void popAllBackStack() {
        // The count is read once before popping. Each pass removes exactly one entry, so with
        // three entries the loop pops three times and leaves zero, restoring whatever the
        // container held before the first stacked transaction; since showWelcome also stacks its
        // entry, even the welcome screen is removed.
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            // The immediate form runs synchronously, so the stack has already shrunk by one before
            // the next iteration.
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Pop back to a tag.
     *
     * @param tag tag name
     */
    public void popBackStackTo(String tag) {
        // Pops down to the most recent entry named tag and, because of POP_BACK_STACK_INCLUSIVE,
        // that entry as well; for example, with home/, feed/ and feed_details/ stacked, passing
        // "feed/" leaves only home/. An unknown tag pops nothing, and the boolean result is
        // ignored.
        fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
