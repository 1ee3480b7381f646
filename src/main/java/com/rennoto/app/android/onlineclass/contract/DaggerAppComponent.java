/*
 * Wires the app's object graph through Provider fields. The application-level part builds the
 * executors, database, DAOs, API clients and three repositories, each wrapped in DoubleCheck so it
 * is created once. It also builds a map from ViewModel class to provider, which one shared
 * MapViewModelFactory serves to the screens. Activities are injected through a map keyed by
 * activity class. MainActivity's own subcomponent holds a 35-entry map from fragment class to
 * builder provider, so each fragment injection makes a fresh builder, seeds it with the fragment
 * and builds a small subcomponent that sets that screen's Navigator, factory, executors or
 * repository. Callers must use builder(), pass the Application, build, and then call inject on the
 * app, because the activity injector reaches the app only in that call.
 */
package com.rennoto.app.android.onlineclass.contract;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import com.rennoto.app.android.onlineclass.AppInjector;
import com.rennoto.app.android.onlineclass.OnlineClassApp;
import com.rennoto.app.android.onlineclass.contract.module.ArchiveDetailFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ArchiveFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ArchiveUploadListFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.CardFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ChangePasswordFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ChatFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.CommitFeedFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ContactsFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.EditFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.EzDropDownListModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedDetailFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedDetailsFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedDetailsManageFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedOtherDetailsFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.FeedOtherListFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ForgotFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.HomeFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.JoinTeamFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.LetterFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.LoginFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.MainActivityModule;
import com.rennoto.app.android.onlineclass.contract.module.MeFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.MyCourseCatalogueActivityModule;
import com.rennoto.app.android.onlineclass.contract.module.MyCourseCatalogueFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.MyCourseListFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.NewRssFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.NewsFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.PostFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.RegInputFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.RegisterFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.RssFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.ScoreFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.SettingsFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.TeamEmptyFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.TeamFragmentModule;
import com.rennoto.app.android.onlineclass.contract.module.WelcomeFragmentModule;
import com.rennoto.app.android.onlineclass.viewmodel.MapViewModelFactory;
import com.rennoto.app.android.onlineclass.viewmodel.MapViewModelFactoryProvider;
import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.MainActivityInjector;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.auth.forgot.ForgotFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.forgot.ForgotFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegInputFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegInputFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegisterFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegisterFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.course.active.CardFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.active.CardFragmentSetters;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueActivity;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueActivitySetters;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.CatalogueFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.CourseViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.CourseViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.me.ChangePasswordFragment;
import com.rennoto.app.android.onlineclass.ui.feature.me.ChangePasswordFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.me.MeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.me.MeFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamEmptyFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamEmptyFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsViewModel_Factory;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailsFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating.ScoreFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating.ScoreFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveDetailFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveUploadListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveUploadListFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostViewModel_Factory;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.NewRssFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.NewRssFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.NewRssViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.NewRssViewModel_Factory;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.RssFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.RssFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherDetailsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterViewModel;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterViewModelFactory;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.feature.welcome.WelcomeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.welcome.WelcomeFragmentInjector;
import com.rennoto.app.android.onlineclass.ui.widget.ezddl.EzDropDownList;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. Its fields are the application-wide providers, assigned once in initialize. The
 * activity-level and fragment-level inner classes read them later through DaggerAppComponent.this,
 * so every screen shares the same singletons.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each get() returns a new MainActivitySubcomponentBuilder, so each MainActivity instance is
     * injected through its own freshly built subcomponent. This provider is the value registered
     * for MainActivity in activityInjectorMap.
     */
    private Provider<MainActivityModule.Subcomponent.Builder> mainActivityBuilder;

    /**
     * Counterpart of mainActivityBuilder for MyCourseCatalogueActivity. It is also unscoped, so a
     * new builder is produced per activity injection.
     */
    private Provider<MyCourseCatalogueActivityModule.Subcomponent.Builder>
    myCourseCatalogueBuilder;

    /**
     * Single shared AppExecutors: DoubleCheck builds it on the first get() and returns that same
     * object afterwards. It is passed into all three repositories and into several fragments,
     * under setter names such as setListener, setCallbacks, injectUploader or injectCommonHelper.
     */
    private Provider<AppExecutors> sessionProvider;

    /**
     * Holds the Application given to AppComponentBuilder. It feeds the database factory and
     * AuthViewModel.
     */
    private Provider<Application> application;

    /**
     * One OnlineClassDb per component. Both DAOs, the TeamRepository and the CourseRepository all
     * draw from this same instance.
     */
    private Provider<OnlineClassDb> database;

    /**
     * Single AppDao built on the shared database. It backs the UserRepository and is also injected
     * straight into ArchiveUploadListFragment.
     */
    private Provider<AppDao> dbHelperProvider;

    /**
     * Single UserApi that depends only on appModule. The UserRepository is its only consumer in
     * this component.
     */
    private Provider<UserApi> networkClient;

    /**
     * Single UserRepository combining the executors, AppDao and UserApi. Besides backing
     * AuthViewModel, RegViewModel and JoinTeamViewModel, it is handed directly to MainActivity,
     * ChangePasswordFragment, MeFragment and TeamFragment, so all of them see the same object.
     */
    private Provider<UserRepository> repositoryProvider;

    /**
     * Not wrapped in DoubleCheck, so this component adds no caching: each request gets whatever
     * the factory's get() returns. The same holds for every ViewModel provider field below.
     */
    private Provider<AuthViewModel> authViewModel;

    private Provider<RegViewModel> regViewModel;

    /**
     * Single TeamDao on the shared database. Both TeamRepository and CourseRepository take it.
     */
    private Provider<TeamDao> localCache;

    /**
     * Single TeamApi that depends only on appModule. Only the TeamRepository consumes it.
     */
    private Provider<TeamApi> apiClient;

    /**
     * Single TeamRepository. It is the only dependency of most ViewModel providers below and the
     * second argument to JoinTeamViewModel.
     */
    private Provider<TeamRepository> dataRepository;

    /**
     * The one ViewModel provider fed by two repositories, the UserRepository and the
     * TeamRepository.
     */
    private Provider<JoinTeamViewModel> joinTeamViewModel;

    private Provider<ContactsViewModel> contactsViewModel;

    private Provider<HomeViewModel> homeViewModel;

    private Provider<NewsViewModel> newsViewModel;

    private Provider<PostViewModel> postViewModel;

    private Provider<LetterViewModel> letterViewModel;

    private Provider<NewRssViewModel> newRssViewModel;

    private Provider<FeedDetailsManageViewModel> feedDetailsManageViewModel;

    private Provider<CommitFeedViewModel> commitFeedViewModel;

    private Provider<TeamViewModel> teamViewModel;

    /**
     * Single CourseApi that depends only on appModule. Only the CourseRepository uses it.
     */
    private Provider<CourseApi> apiService;

    /**
     * Single CourseRepository. It shares the executors, TeamDao and database with the
     * TeamRepository but reads from CourseApi. CourseViewModel is its only consumer.
     */
    private Provider<CourseRepository> userRepository;

    /**
     * The only ViewModel provider backed by the CourseRepository.
     */
    private Provider<CourseViewModel> courseViewModel;

    /**
     * Map from ViewModel class to its provider, with 13 entries. In this component it is the only
     * input to MapViewModelFactoryProvider, so a new ViewModel has to be added both as a field and
     * as an entry here.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactories;

    /**
     * The single MapViewModelFactory handed to MyCourseCatalogueActivity and to most fragment
     * subcomponents. DoubleCheck keeps it single, so all screens share one factory over the same
     * class-to-provider map.
     */
    private Provider<MapViewModelFactory> viewModelFactory;

    /**
     * Private, so a component can only come from AppComponentBuilder.build(), which has already
     * checked that the Application is set.
     */
    private DaggerAppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Entry point: call application(...) on the result, then build(), then inject(app).
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Builds a two-entry map from activity class to a provider of that activity's injector
     * factory. The raw (Provider) casts are needed because Java generics are invariant: a provider
     * typed to a specific Subcomponent.Builder is not a Provider of AndroidInjector.Factory<?
     * extends Activity>.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    activityInjectorMap() {
        // The 2 is the expected size and matches the two puts. Only MainActivity and
        // MyCourseCatalogueActivity can be dispatched.
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2)
                .put(MainActivity.class, (Provider) mainActivityBuilder)
                .put(MyCourseCatalogueActivity.class, (Provider) myCourseCatalogueBuilder)
                .build();
    }

    /**
     * Creates a new DispatchingAndroidInjector over a freshly built map on each call; injectApp
     * calls it once per app injection. The dispatcher finds an activity's entry by its runtime
     * class, so that exact class must be a key in the map.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * Assigns every root provider. Order matters because each factory call receives the current
     * value of the fields it depends on. A field must therefore be assigned before any line that
     * passes it; moving the repositoryProvider assignment above sessionProvider, for example,
     * would hand DataRepositoryFactory a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // A plain anonymous provider, not a cached one: each get() yields a new builder, because
        // each builder carries the one activity seeded into it.
        this.mainActivityBuilder =
                new Provider<MainActivityModule.Subcomponent.Builder>() {
                    @Override
                    public MainActivityModule.Subcomponent.Builder get() {
                        return new MainActivitySubcomponentBuilder();
                    }
                };
        // Reads no fields when created, so its place in the order does not matter. It only
        // allocates a builder when dispatch asks for one.
        this.myCourseCatalogueBuilder =
                new Provider<MyCourseCatalogueActivityModule.Subcomponent.Builder>() {
                    @Override
                    public MyCourseCatalogueActivityModule.Subcomponent.Builder get() {
                        return new MyCourseCatalogueSubcomponentBuilder();
                    }
                };
        // Assigned first among the services because all three repository factories below read this
        // field.
        this.sessionProvider =
                DoubleCheck.provider(
                        SupportFactory.create(builder.appModule));
        // InstanceFactory returns the given Application on every get(). No DoubleCheck is needed
        // because the object already exists.
        this.application = InstanceFactory.create(builder.application);
        // Needs this.application, so it must follow the assignment above. Each DAO provider that
        // follows reads this field in turn.
        this.database =
                DoubleCheck.provider(
                        DatabaseFactory.create(builder.appModule, this.application));
        // Reads this.database, which is why the database provider is assigned first.
        this.dbHelperProvider =
                DoubleCheck.provider(
                        AccountDaoFactory.create(builder.appModule, this.database));
        // Depends on appModule alone. It only has to come before the UserRepository, which
        // consumes it.
        this.networkClient =
                DoubleCheck.provider(AuthApiFactory.create(builder.appModule));
        // Takes appModule, then the executors, AppDao and UserApi. All three providers are already
        // set at this point.
        this.repositoryProvider =
                DoubleCheck.provider(
                        DataRepositoryFactory.create(
                                builder.appModule,
                                this.sessionProvider,
                                this.dbHelperProvider,
                                this.networkClient));
        // AuthViewModel receives both the shared UserRepository and the Application.
        this.authViewModel =
                AuthViewModelFactory.create(this.repositoryProvider, this.application);
        // RegViewModel needs only the UserRepository.
        this.regViewModel = RegViewModelFactory.create(this.repositoryProvider);
        // The second DAO, on the same database. It is assigned before the TeamRepository because
        // that repository reads it.
        this.localCache =
                DoubleCheck.provider(
                        CacheDaoFactory.create(builder.appModule, this.database));
        // Depends on appModule only and feeds the TeamRepository below.
        this.apiClient =
                DoubleCheck.provider(
                        UserApiFactory.create(builder.appModule));
        // The TeamRepository takes the executors, TeamDao, TeamApi and the database itself, in
        // that order. All four are assigned above.
        this.dataRepository =
                DoubleCheck.provider(
                        UserRepositoryFactory.create(
                                builder.appModule,
                                this.sessionProvider,
                                this.localCache,
                                this.apiClient,
                                this.database));
        // The UserRepository goes first and the TeamRepository second. Both must already be
        // assigned.
        this.joinTeamViewModel =
                JoinTeamViewModelFactory.create(this.repositoryProvider, this.dataRepository);
        // From here to teamViewModel, every ViewModel provider depends on the TeamRepository
        // alone. The factory entry points differ in name, such as create and createFactory, but
        // each takes only that repository.
        this.contactsViewModel = ContactsViewModel_Factory.create(this.dataRepository);
        this.homeViewModel = HomeViewModelFactory.create(this.dataRepository);
        this.newsViewModel = NewsViewModelFactory.createFactory(this.dataRepository);
        this.postViewModel = PostViewModel_Factory.create(this.dataRepository);
        this.letterViewModel = LetterViewModelFactory.create(this.dataRepository);
        this.newRssViewModel = NewRssViewModel_Factory.create(this.dataRepository);
        this.feedDetailsManageViewModel =
                FeedDetailsManageViewModelFactory.create(this.dataRepository);
        this.commitFeedViewModel = CommitFeedViewModelFactory.create(this.dataRepository);
        this.teamViewModel = TeamViewModelFactory.create(this.dataRepository);
        // The third API client. Like the others it depends only on appModule.
        this.apiService = DoubleCheck.provider(ConfigApiFactory.create(builder.appModule));
        // The CourseRepository reuses the executors, TeamDao and database shared with the
        // TeamRepository, but its remote source is CourseApi.
        this.userRepository =
                DoubleCheck.provider(
                        MainRepositoryFactory.create(
                                builder.appModule,
                                this.sessionProvider,
                                this.localCache,
                                this.apiService,
                                this.database));
        // Built through CourseViewModelFactory.of with the CourseRepository, so it must follow the
        // assignment above.
        this.courseViewModel = CourseViewModelFactory.of(this.userRepository);
        // Thirteen class-to-provider entries; the 13 passed to builder is the expected size and
        // matches the puts below. Each put uses a provider field assigned earlier in this method,
        // so the map must be built after all of them.
        this.viewModelFactories =
                MapProviderFactory.<Class<? extends android.arch.lifecycle.ViewModel>,
                        android.arch.lifecycle.ViewModel>builder(13)
                        .put(AuthViewModel.class, (Provider) this.authViewModel)
                        .put(com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegViewModel.class, (Provider) this.regViewModel)
                        .put(com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamViewModel.class, (Provider) this.joinTeamViewModel)
                        .put(ContactsViewModel.class, (Provider) this.contactsViewModel)
                        .put(HomeViewModel.class, (Provider) this.homeViewModel)
                        .put(NewsViewModel.class, (Provider) this.newsViewModel)
                        .put(PostViewModel.class, (Provider) this.postViewModel)
                        .put(LetterViewModel.class, (Provider) this.letterViewModel)
                        .put(NewRssViewModel.class, (Provider) this.newRssViewModel)
                        .put(FeedDetailsManageViewModel.class, (Provider) this.feedDetailsManageViewModel)
                        .put(CommitFeedViewModel.class, (Provider) this.commitFeedViewModel)
                        .put(TeamViewModel.class, (Provider) this.teamViewModel)
                        .put(CourseViewModel.class, (Provider) this.courseViewModel)
                        .build();
        // Depends on the finished map, so it is assigned last.
        this.viewModelFactory =
                DoubleCheck.provider(MapViewModelFactoryProvider.create(this.viewModelFactories));
    }

    /**
     * Must be called on the application after build(). Until then the app holds no activity
     * injector from this component.
     */
    @Override
    public void inject(OnlineClassApp app) {
        injectApp(app);
    }

    /**
     * Hands the app a new dispatching activity injector and returns the same instance.
     */
    private OnlineClassApp injectApp(OnlineClassApp instance) {
        AppInjector.setActivityInjector(instance, this.activityInjector());
        return instance;
    }

    /**
     * The builder that myCourseCatalogueBuilder returns. seedInstance stores the activity, and
     * build refuses to run without it.
     */
    private final class MyCourseCatalogueSubcomponentBuilder
            extends MyCourseCatalogueActivityModule.Subcomponent.Builder {
        /**
         * Kept only for the null check in build. The subcomponent built from this builder never
         * reads it.
         */
        private MyCourseCatalogueActivity activity;

        @Override
        public MyCourseCatalogueActivityModule.Subcomponent build() {
            // getCanonicalName gives the fully qualified class name, so the message names the
            // activity class plus "must be set". This happens when build() runs on a builder that
            // was never seeded.
            if (activity == null) {
                throw new IllegalStateException(MyCourseCatalogueActivity.class.getCanonicalName() + " must be set");
            }
            return new MyCourseCatalogueSubcomponent(this);
        }

        @Override
        public void seedInstance(MyCourseCatalogueActivity instance) {
            // checkNotNull makes a null activity fail here with a NullPointerException, rather
            // than later in build.
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Holds no state of its own. Its constructor ignores the builder, and everything it sets comes
     * from root fields.
     */
    private final class MyCourseCatalogueSubcomponent
            implements MyCourseCatalogueActivityModule.Subcomponent {
        private MyCourseCatalogueSubcomponent(MyCourseCatalogueSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MyCourseCatalogueActivity instance) {
            injectMembers(instance);
        }

        private MyCourseCatalogueActivity injectMembers(MyCourseCatalogueActivity instance) {
            // The activity's only injected member is the shared MapViewModelFactory. Unlike
            // MainActivity, it receives no fragment dispatcher from this component.
            MyCourseCatalogueActivitySetters.injectViewModelFactory(
                    instance, DaggerAppComponent.this.viewModelFactory.get());
            return instance;
        }
    }

    /**
     * Builder for MainActivity. Unlike the catalogue builder, the activity seeded here is read by
     * the subcomponent, which keeps it for every Navigator it creates.
     */
    private final class MainActivitySubcomponentBuilder
            extends MainActivityModule.Subcomponent.Builder {
        private MainActivity activity;

        @Override
        public MainActivityModule.Subcomponent build() {
            // Rejects a build before seeding, so that MainActivitySubcomponent never stores a null
            // activity for its Navigators.
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponent(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            // A null activity throws right here, so build only ever passes on a non-null one.
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Per-MainActivity graph. It owns one builder provider per fragment type and the activity
     * reference used to create Navigators, and it reaches shared services through
     * DaggerAppComponent.this.
     */
    private final class MainActivitySubcomponent implements MainActivityModule.Subcomponent {

        /**
         * Each of the following provider fields yields a new builder of the matching inner class
         * on every get(), so every fragment injection builds its own subcomponent. All of them
         * appear as values in the fragment map below.
         */
        private Provider<WelcomeFragmentModule.Subcomponent.Builder> welcomeBuilder;

        private Provider<HomeFragmentModule.Subcomponent.Builder> homeBuilder;

        private Provider<LoginFragmentModule.Subcomponent.Builder> loginBuilder;

        private Provider<PostFragmentModule.Subcomponent.Builder> postBuilder;

        private Provider<RegisterFragmentModule.Subcomponent.Builder> registerBuilder;

        private Provider<RegInputFragmentModule.Subcomponent.Builder> regInputBuilder;

        private Provider<ForgotFragmentModule.Subcomponent.Builder> forgotBuilder;

        private Provider<TeamFragmentModule.Subcomponent.Builder> teamBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.TeamEmptyFragmentModule.Subcomponent.Builder>
                teamEmptyBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.JoinTeamFragmentModule.Subcomponent.Builder>
                joinTeamBuilder;

        private Provider<SettingsFragmentModule.Subcomponent.Builder> settingsBuilder;

        private Provider<EditFragmentModule.Subcomponent.Builder> editBuilder;

        private Provider<FeedFragmentModule.Subcomponent.Builder> feedBuilder;

        private Provider<NewsFragmentModule.Subcomponent.Builder> newsBuilder;

        private Provider<ContactsFragmentModule.Subcomponent.Builder> contactsBuilder;

        private Provider<LetterFragmentModule.Subcomponent.Builder> letterBuilder;

        private Provider<ChatFragmentModule.Subcomponent.Builder> chatBuilder;

        private Provider<EzDropDownListModule.Subcomponent.Builder> ezDropDownBuilder;

        private Provider<MeFragmentModule.Subcomponent.Builder> meBuilder;

        private Provider<ChangePasswordFragmentModule.Subcomponent.Builder> changePasswordBuilder;

        private Provider<RssFragmentModule.Subcomponent.Builder> rssBuilder;

        private Provider<NewRssFragmentModule.Subcomponent.Builder> newRssBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.FeedOtherListFragmentModule.Subcomponent.Builder>
                feedOtherListBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.FeedOtherDetailsFragmentModule.Subcomponent.Builder>
                feedOtherDetailsBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.FeedDetailsManageFragmentModule.Subcomponent.Builder>
                feedDetailsManageBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.FeedDetailsFragmentModule.Subcomponent.Builder>
                feedDetailsBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.FeedDetailFragmentModule.Subcomponent.Builder>
                feedDetailBuilder;

        private Provider<ScoreFragmentModule.Subcomponent.Builder> scoreBuilder;

        private Provider<CommitFeedFragmentModule.Subcomponent.Builder> commitFeedBuilder;

        private Provider<ArchiveFragmentModule.Subcomponent.Builder> archiveBuilder;

        private Provider<ArchiveDetailFragmentModule.Subcomponent.Builder> archiveDetailBuilder;

        private Provider<ArchiveUploadListFragmentModule.Subcomponent.Builder>
                archiveUploadListBuilder;

        private Provider<MyCourseListFragmentModule.Subcomponent.Builder> myCourseListBuilder;

        private Provider<MyCourseCatalogueFragmentModule.Subcomponent.Builder> myCourseCatalogueFragmentBuilder;

        private Provider<com.rennoto.app.android.onlineclass.contract.module.CardFragmentModule.Subcomponent.Builder> cardBuilder;

        /**
         * The MainActivity seeded through the builder. Every Navigator created in this
         * subcomponent, for the activity and for its fragments, wraps this one object.
         */
        private MainActivity mainActivity;

        /**
         * Runs initialize, which also copies the activity out of the builder.
         */
        private MainActivitySubcomponent(MainActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Creates the 35 fragment builder providers and stores the activity. The providers only
         * allocate builders when they are called, so their order among themselves does not matter.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final MainActivitySubcomponentBuilder builder) {
            // The provider pattern here repeats for every fragment type: no caching, and one new
            // builder per get().
            this.welcomeBuilder =
                    new Provider<WelcomeFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public WelcomeFragmentModule.Subcomponent.Builder get() {
                            return new WelcomeSubcomponentBuilder();
                        }
                    };
            this.homeBuilder =
                    new Provider<HomeFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public HomeFragmentModule.Subcomponent.Builder get() {
                            return new HomeSubcomponentBuilder();
                        }
                    };
            this.loginBuilder =
                    new Provider<LoginFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public LoginFragmentModule.Subcomponent.Builder get() {
                            return new LoginSubcomponentBuilder();
                        }
                    };
            this.postBuilder =
                    new Provider<PostFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public PostFragmentModule.Subcomponent.Builder get() {
                            return new PostSubcomponentBuilder();
                        }
                    };
            this.registerBuilder =
                    new Provider<RegisterFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public RegisterFragmentModule.Subcomponent.Builder get() {
                            return new RegisterSubcomponentBuilder();
                        }
                    };
            this.regInputBuilder =
                    new Provider<RegInputFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public RegInputFragmentModule.Subcomponent.Builder get() {
                            return new RegInputSubcomponentBuilder();
                        }
                    };
            this.forgotBuilder =
                    new Provider<ForgotFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ForgotFragmentModule.Subcomponent.Builder get() {
                            return new ForgotSubcomponentBuilder();
                        }
                    };
            this.teamBuilder =
                    new Provider<TeamFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public TeamFragmentModule.Subcomponent.Builder get() {
                            return new TeamFragmentSubcomponentBuilder();
                        }
                    };
            this.teamEmptyBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .TeamEmptyFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .TeamEmptyFragmentModule.Subcomponent.Builder get() {
                            return new TeamEmptySubcomponentBuilder();
                        }
                    };
            this.joinTeamBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .JoinTeamFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .JoinTeamFragmentModule.Subcomponent.Builder get() {
                            return new JoinTeamSubcomponentBuilder();
                        }
                    };
            this.settingsBuilder =
                    new Provider<SettingsFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public SettingsFragmentModule.Subcomponent.Builder get() {
                            return new SettingsSubcomponentBuilder();
                        }
                    };
            this.editBuilder =
                    new Provider<EditFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public EditFragmentModule.Subcomponent.Builder get() {
                            return new EditSubcomponentBuilder();
                        }
                    };
            this.feedBuilder =
                    new Provider<FeedFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public FeedFragmentModule.Subcomponent.Builder get() {
                            return new FeedFragmentSubcomponentBuilder();
                        }
                    };
            this.newsBuilder =
                    new Provider<NewsFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public NewsFragmentModule.Subcomponent.Builder get() {
                            return new NewsSubcomponentBuilder();
                        }
                    };
            this.contactsBuilder =
                    new Provider<ContactsFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ContactsFragmentModule.Subcomponent.Builder get() {
                            return new ContactsSubcomponentBuilder();
                        }
                    };
            this.letterBuilder =
                    new Provider<LetterFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public LetterFragmentModule.Subcomponent.Builder get() {
                            return new LetterSubcomponentBuilder();
                        }
                    };
            this.chatBuilder =
                    new Provider<ChatFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ChatFragmentModule.Subcomponent.Builder get() {
                            return new ChatSubcomponentBuilder();
                        }
                    };
            this.ezDropDownBuilder =
                    new Provider<EzDropDownListModule.Subcomponent.Builder>() {
                        @Override
                        public EzDropDownListModule.Subcomponent.Builder get() {
                            return new EzDropDownListSubcomponentBuilder();
                        }
                    };
            this.meBuilder =
                    new Provider<MeFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public MeFragmentModule.Subcomponent.Builder get() {
                            return new MeSubcomponentBuilder();
                        }
                    };
            this.changePasswordBuilder =
                    new Provider<ChangePasswordFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ChangePasswordFragmentModule.Subcomponent.Builder get() {
                            return new ChangePasswordSubcomponentBuilder();
                        }
                    };
            this.rssBuilder =
                    new Provider<RssFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public RssFragmentModule.Subcomponent.Builder get() {
                            return new RssSubcomponentBuilder();
                        }
                    };
            this.newRssBuilder =
                    new Provider<NewRssFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public NewRssFragmentModule.Subcomponent.Builder get() {
                            return new NewRssSubcomponentBuilder();
                        }
                    };
            this.feedOtherListBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .FeedOtherListFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .FeedOtherListFragmentModule.Subcomponent.Builder get() {
                            return new FeedOtherListSubcomponentBuilder();
                        }
                    };
            this.feedOtherDetailsBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .FeedOtherDetailsFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .FeedOtherDetailsFragmentModule.Subcomponent.Builder get() {
                            return new FeedOtherDetailsSubcomponentBuilder();
                        }
                    };
            this.feedDetailsManageBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .FeedDetailsManageFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .FeedDetailsManageFragmentModule.Subcomponent.Builder get() {
                            return new FeedDetailsManageSubcomponentBuilder();
                        }
                    };
            this.feedDetailsBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .FeedDetailsFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .FeedDetailsFragmentModule.Subcomponent.Builder get() {
                            return new FeedDetailsSubcomponentBuilder();
                        }
                    };
            this.feedDetailBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .FeedDetailFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .FeedDetailFragmentModule.Subcomponent.Builder get() {
                            return new FeedDetailSubcomponentBuilder();
                        }
                    };
            this.scoreBuilder =
                    new Provider<ScoreFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ScoreFragmentModule.Subcomponent.Builder get() {
                            return new ScoreSubcomponentBuilder();
                        }
                    };
            this.commitFeedBuilder =
                    new Provider<CommitFeedFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public CommitFeedFragmentModule.Subcomponent.Builder get() {
                            return new CommitFeedSubcomponentBuilder();
                        }
                    };
            this.archiveBuilder =
                    new Provider<ArchiveFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ArchiveFragmentModule.Subcomponent.Builder get() {
                            return new ArchiveSubcomponentBuilder();
                        }
                    };
            this.archiveDetailBuilder =
                    new Provider<ArchiveDetailFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ArchiveDetailFragmentModule.Subcomponent.Builder get() {
                            return new ArchiveDetailSubcomponentBuilder();
                        }
                    };
            this.archiveUploadListBuilder =
                    new Provider<ArchiveUploadListFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public ArchiveUploadListFragmentModule.Subcomponent.Builder get() {
                            return new ArchiveUploadListSubcomponentBuilder();
                        }
                    };
            this.myCourseListBuilder =
                    new Provider<MyCourseListFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public MyCourseListFragmentModule.Subcomponent.Builder get() {
                            return new MyCourseListSubcomponentBuilder();
                        }
                    };
            this.myCourseCatalogueFragmentBuilder =
                    new Provider<MyCourseCatalogueFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public MyCourseCatalogueFragmentModule.Subcomponent.Builder get() {
                            return new MyCourseCatalogueFragmentSubcomponentBuilder();
                        }
                    };
            this.cardBuilder =
                    new Provider<
                            com.rennoto.app.android.onlineclass
                                    .contract.module
                                    .CardFragmentModule.Subcomponent.Builder>() {
                        @Override
                        public com.rennoto.app.android.onlineclass
                                .contract.module
                                .CardFragmentModule.Subcomponent.Builder get() {
                            return new CardSubcomponentBuilder();
                        }
                    };
            // Copied last. The builder's build() has already guaranteed that it is non-null.
            this.mainActivity = builder.activity;
        }

        /**
         * Called through the activity dispatcher once build() has produced this subcomponent.
         */
        @Override
        public void inject(MainActivity activity) {
            injectMembers(activity);
        }

        /**
         * Creates a new Navigator on each call, so MainActivity and each fragment get separate
         * Navigator objects that all wrap the same activity.
         */
        private Navigator createNavigator() {
            return new Navigator(mainActivity);
        }

        /**
         * Maps fragment class to builder provider, with 35 entries, one per provider field above.
         * The raw casts bridge each builder provider to the map's factory type, as in
         * activityInjectorMap.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        mapOfClassOfAndProviderOfFactoryOf() {
            // The 35 is the expected size and matches the puts. A fragment class left out of this
            // map has no factory for dispatch to find.
            return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(35)
                    .put(WelcomeFragment.class, (Provider) welcomeBuilder)
                    .put(com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment.class, (Provider) homeBuilder)
                    .put(LoginFragment.class, (Provider) loginBuilder)
                    .put(PostFragment.class, (Provider) postBuilder)
                    .put(com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegisterFragment.class, (Provider) registerBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegInputFragment.class,
                            (Provider) regInputBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.auth.forgot.ForgotFragment.class, (Provider) forgotBuilder)
                    .put(TeamFragment.class, (Provider) teamBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.TeamEmptyFragment.class,
                            (Provider) teamEmptyBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragment.class,
                            (Provider) joinTeamBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragment.class,
                            (Provider) settingsBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragment.class, (Provider) editBuilder)
                    .put(FeedFragment.class, (Provider) feedBuilder)
                    .put(NewsFragment.class, (Provider) newsBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment.class, (Provider) contactsBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragment.class, (Provider) letterBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragment.class,
                            (Provider) chatBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.widget.ezddl.EzDropDownList.class,
                            (Provider) ezDropDownBuilder)
                    .put(MeFragment.class, (Provider) meBuilder)
                    .put(ChangePasswordFragment.class, (Provider) changePasswordBuilder)
                    .put(RssFragment.class, (Provider) rssBuilder)
                    .put(NewRssFragment.class, (Provider) newRssBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment.class,
                            (Provider) feedOtherListBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherDetailsFragment.class,
                            (Provider) feedOtherDetailsBuilder)
                    .put(
                            FeedDetailsManageFragment.class,
                            (Provider) feedDetailsManageBuilder)
                    .put(FeedDetailsFragment.class, (Provider) feedDetailsBuilder)
                    .put(FeedDetailFragment.class, (Provider) feedDetailBuilder)
                    .put(ScoreFragment.class, (Provider) scoreBuilder)
                    .put(CommitFeedFragment.class, (Provider) commitFeedBuilder)
                    .put(ArchiveFragment.class, (Provider) archiveBuilder)
                    .put(ArchiveDetailFragment.class, (Provider) archiveDetailBuilder)
                    .put(ArchiveUploadListFragment.class, (Provider) archiveUploadListBuilder)
                    .put(
                            com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragment.class, (Provider) myCourseListBuilder)
                    .put(
                            MyCourseCatalogueFragment.class,
                            (Provider) myCourseCatalogueFragmentBuilder)
                    .put(CardFragment.class, (Provider) cardBuilder)
                    .build();
        }

        /**
         * Built fresh from the map on each call. MainActivity receives the one created during its
         * own injection, so its fragments resolve through this subcomponent and its activity.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Gives MainActivity three things: the fragment dispatcher for its fragments, its own
         * Navigator, and the shared UserRepository.
         */
        private MainActivity injectMembers(MainActivity instance) {
            MainActivityInjector.setAndroidInjector(instance, fragmentInjector());
            MainActivityInjector.setNavigationHelper(instance, createNavigator());
            // The same singleton UserRepository that AuthViewModel and several fragments receive.
            MainActivityInjector.setAccountManager(instance, DaggerAppComponent.this.repositoryProvider.get());
            return instance;
        }

        /**
         * The builder feedDetailsBuilder returns for FeedDetailsFragment. The seeded fragment is
         * used only to gate build.
         */
        private final class FeedDetailsSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .FeedDetailsFragmentModule.Subcomponent.Builder {
            private FeedDetailsFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .FeedDetailsFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    // Reached only when build() runs before seedInstance. The message names
                    // FeedDetailsFragment by its fully qualified name.
                    throw new IllegalStateException(com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailsFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedDetailsSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedDetailsFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless; its constructor ignores the builder. All members come from root fields and
         * from createNavigator.
         */
        private final class FeedDetailsSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.FeedDetailsFragmentModule.Subcomponent {
            private FeedDetailsSubcomponent(FeedDetailsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailsFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * FeedDetailsFragment receives the shared AppExecutors through setListener, a new
             * Navigator, and the shared ViewModel factory.
             */
            private FeedDetailsFragment injectMembers(FeedDetailsFragment fragment) {
                FeedDetailsFragmentInjector.setListener(fragment, DaggerAppComponent.this.sessionProvider.get());
                FeedDetailsFragmentInjector.setNavigator(fragment, createNavigator());
                FeedDetailsFragmentInjector.setViewModelFactory(fragment,
                        DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for FeedDetailsManageFragment, returned by feedDetailsManageBuilder and
         * keyed by that class in the fragment map.
         */
        private final class FeedDetailsManageSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .FeedDetailsManageFragmentModule.Subcomponent.Builder {
            private FeedDetailsManageFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .FeedDetailsManageFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(FeedDetailsManageFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedDetailsManageSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedDetailsManageFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Like FeedDetailsSubcomponent, it reads only root singletons and createNavigator.
         */
        private final class FeedDetailsManageSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.FeedDetailsManageFragmentModule.Subcomponent {
            private FeedDetailsManageSubcomponent(FeedDetailsManageSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailsManageFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets a new Navigator, then the singleton AppExecutors and the singleton ViewModel
             * factory. The two root objects are the same ones every other fragment receives.
             */
            private FeedDetailsManageFragment injectMembers(FeedDetailsManageFragment fragment) {
                FeedDetailsManageFragmentInjector.injectNavigator(fragment, createNavigator());
                FeedDetailsManageFragmentInjector.injectAppExecutors(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                FeedDetailsManageFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for FeedOtherDetailsFragment, keyed by that class in the fragment map. It
         * enforces the same seed-before-build rule as the others.
         */
        private final class FeedOtherDetailsSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .FeedOtherDetailsFragmentModule.Subcomponent.Builder {
            private FeedOtherDetailsFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .FeedOtherDetailsFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherDetailsFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedOtherDetailsSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedOtherDetailsFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class FeedOtherDetailsSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.FeedOtherDetailsFragmentModule.Subcomponent {
            private FeedOtherDetailsSubcomponent(FeedOtherDetailsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedOtherDetailsFragment fragment) {
            }
        }

        /**
         * The builder for FeedOtherListFragment. Its build() throws IllegalStateException when no
         * fragment was seeded.
         */
        private final class FeedOtherListSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .FeedOtherListFragmentModule.Subcomponent.Builder {
            private FeedOtherListFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .FeedOtherListFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedOtherListSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedOtherListFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless, with a two-member injection that needs no executors or repository.
         */
        private final class FeedOtherListSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.FeedOtherListFragmentModule.Subcomponent {
            private FeedOtherListSubcomponent(FeedOtherListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedOtherListFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared ViewModel factory before a new Navigator.
             */
            private FeedOtherListFragment injectMembers(FeedOtherListFragment fragment) {
                FeedOtherListFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                FeedOtherListFragmentInjector.setNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder that newRssBuilder returns for NewRssFragment.
         */
        private final class NewRssSubcomponentBuilder
                extends NewRssFragmentModule.Subcomponent.Builder {
            private NewRssFragment fragment;

            @Override
            public NewRssFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(NewRssFragment.class.getCanonicalName() + " must be set");
                }
                return new NewRssSubcomponent(this);
            }

            @Override
            public void seedInstance(NewRssFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless. NewRssViewModel, which this screen can reach through the shared factory, is
         * backed by the TeamRepository.
         */
        private final class NewRssSubcomponent
                implements NewRssFragmentModule.Subcomponent {
            private NewRssSubcomponent(NewRssSubcomponentBuilder builder) {
            }

            @Override
            public void inject(NewRssFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Only the Navigator and the shared factory; the repositories are reached through the
             * view models.
             */
            private NewRssFragment injectMembers(NewRssFragment fragment) {
                NewRssFragmentInjector.injectNavigator(fragment, createNavigator());
                NewRssFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for RssFragment. It is separate from NewRssFragment's builder because each
         * fragment class has its own map key.
         */
        private final class RssSubcomponentBuilder
                extends RssFragmentModule.Subcomponent.Builder {
            private RssFragment fragment;

            @Override
            public RssFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(RssFragment.class.getCanonicalName() + " must be set");
                }
                return new RssSubcomponent(this);
            }

            @Override
            public void seedInstance(RssFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for RssFragment.
         */
        private final class RssSubcomponent implements RssFragmentModule.Subcomponent {
            private RssSubcomponent(RssSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RssFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Same two members as NewRssFragment: a new Navigator and the shared factory.
             */
            private RssFragment injectMembers(RssFragment fragment) {
                RssFragmentInjector.injectNavigator(fragment, createNavigator());
                RssFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for ChangePasswordFragment. Its seed check mirrors the other fragment
         * builders.
         */
        private final class ChangePasswordSubcomponentBuilder
                extends ChangePasswordFragmentModule.Subcomponent.Builder {
            private ChangePasswordFragment fragment;

            @Override
            public ChangePasswordFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            ChangePasswordFragment.class.getCanonicalName() + " must be set");
                }
                return new ChangePasswordSubcomponent(this);
            }

            @Override
            public void seedInstance(ChangePasswordFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent that also reaches the root UserRepository.
         */
        private final class ChangePasswordSubcomponent
                implements ChangePasswordFragmentModule.Subcomponent {
            private ChangePasswordSubcomponent(ChangePasswordSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ChangePasswordFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Along with the Navigator and factory, the fragment receives the singleton
             * UserRepository through injectAuthRepository, the same object MainActivity holds.
             */
            private ChangePasswordFragment injectMembers(ChangePasswordFragment fragment) {
                ChangePasswordFragmentInjector.injectNavigator(fragment, createNavigator());
                ChangePasswordFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ChangePasswordFragmentInjector.injectAuthRepository(
                        fragment, DaggerAppComponent.this.repositoryProvider.get());
                return fragment;
            }
        }

        /**
         * The builder for MeFragment.
         */
        private final class MeSubcomponentBuilder
                extends MeFragmentModule.Subcomponent.Builder {
            private MeFragment fragment;

            @Override
            public MeFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(MeFragment.class.getCanonicalName() + " must be set");
                }
                return new MeSubcomponent(this);
            }

            @Override
            public void seedInstance(MeFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for MeFragment.
         */
        private final class MeSubcomponent
                implements MeFragmentModule.Subcomponent {
            private MeSubcomponent(MeSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MeFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * MeFragment gets four members, more than any other fragment in this map: a new
             * Navigator, the singleton UserRepository, the shared factory and the shared
             * AppExecutors.
             */
            private MeFragment injectMembers(MeFragment fragment) {
                MeFragmentInjector.injectNavigator(fragment, createNavigator());
                MeFragmentInjector.injectUserRepository(
                        fragment, DaggerAppComponent.this.repositoryProvider.get());
                MeFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                MeFragmentInjector.injectAppExecutors(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                return fragment;
            }
        }

        /**
         * The builder keyed by EzDropDownList in the fragment map. It holds the seeded list only
         * for the null check.
         */
        private final class EzDropDownListSubcomponentBuilder
                extends EzDropDownListModule.Subcomponent.Builder {
            private EzDropDownList list;

            @Override
            public EzDropDownListModule.Subcomponent build() {
                if (list == null) {
                    throw new IllegalStateException(EzDropDownList.class.getCanonicalName() + " must be set");
                }
                return new EzDropDownListSubcomponent(this);
            }

            @Override
            public void seedInstance(EzDropDownList instance) {
                this.list = Preconditions.checkNotNull(instance);
            }
        }

        private final class EzDropDownListSubcomponent
                implements EzDropDownListModule.Subcomponent {
            private EzDropDownListSubcomponent(EzDropDownListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EzDropDownList list) {
            }
        }

        /**
         * The builder for ChatFragment.
         */
        private final class ChatSubcomponentBuilder
                extends ChatFragmentModule.Subcomponent.Builder {
            private ChatFragment fragment;

            @Override
            public ChatFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
                }
                return new ChatSubcomponent(this);
            }

            @Override
            public void seedInstance(ChatFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for ChatFragment.
         */
        private final class ChatSubcomponent
                implements ChatFragmentModule.Subcomponent {
            private ChatSubcomponent(ChatSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ChatFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * ChatFragment gets the Navigator through setListener and the shared AppExecutors
             * through setCallbacks, plus the shared factory.
             */
            private ChatFragment injectMembers(ChatFragment fragment) {
                ChatFragmentInjector.setListener(fragment, createNavigator());
                ChatFragmentInjector.setCallbacks(fragment, DaggerAppComponent.this.sessionProvider.get());
                ChatFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for LetterFragment.
         */
        private final class LetterSubcomponentBuilder
                extends LetterFragmentModule.Subcomponent.Builder {
            private LetterFragment fragment;

            @Override
            public LetterFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(LetterFragment.class.getCanonicalName() + " must be set");
                }
                return new LetterSubcomponent(this);
            }

            @Override
            public void seedInstance(LetterFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless. LetterViewModel, available through the shared factory, is backed by the
         * TeamRepository.
         */
        private final class LetterSubcomponent
                implements LetterFragmentModule.Subcomponent {
            private LetterSubcomponent(LetterSubcomponentBuilder builder) {
            }

            @Override
            public void inject(LetterFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets a new Navigator, then the shared factory.
             */
            private LetterFragment injectMembers(LetterFragment fragment) {
                LetterFragmentInjector.setNavigator(fragment, createNavigator());
                LetterFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for HomeFragment.
         */
        private final class HomeSubcomponentBuilder
                extends HomeFragmentModule.Subcomponent.Builder {
            private HomeFragment fragment;

            @Override
            public HomeFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeSubcomponent(this);
            }

            @Override
            public void seedInstance(HomeFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent. HomeViewModel, available through the factory, is one of the
         * providers fed by the TeamRepository.
         */
        private final class HomeSubcomponent implements HomeFragmentModule.Subcomponent {
            private HomeSubcomponent(HomeSubcomponentBuilder builder) {
            }

            @Override
            public void inject(HomeFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Two members: a new Navigator and the shared factory.
             */
            private HomeFragment injectMembers(HomeFragment fragment) {
                HomeFragmentInjector.injectNavigator(fragment, createNavigator());
                HomeFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for ScoreFragment. The subcomponent it builds is declared further down, but
         * the order of inner classes has no effect.
         */
        private final class ScoreSubcomponentBuilder
                extends ScoreFragmentModule.Subcomponent.Builder {
            private ScoreFragment fragment;

            @Override
            public ScoreFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ScoreFragment.class.getCanonicalName() + " must be set");
                }
                return new ScoreSubcomponent(this);
            }

            @Override
            public void seedInstance(ScoreFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * The builder for MyCourseListFragment.
         */
        private final class MyCourseListSubcomponentBuilder
                extends MyCourseListFragmentModule.Subcomponent.Builder {
            private MyCourseListFragment fragment;

            @Override
            public MyCourseListFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(MyCourseListFragment.class.getCanonicalName() + " must be set");
                }
                return new MyCourseListSubcomponent(this);
            }

            @Override
            public void seedInstance(MyCourseListFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless. CourseViewModel, the only view model fed by the CourseRepository, is
         * reachable through the shared factory.
         */
        private final class MyCourseListSubcomponent
                implements MyCourseListFragmentModule.Subcomponent {
            private MyCourseListSubcomponent(MyCourseListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MyCourseListFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared factory and then a new Navigator.
             */
            private MyCourseListFragment injectMembers(MyCourseListFragment fragment) {
                MyCourseListFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                MyCourseListFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for CardFragment, returned by cardBuilder.
         */
        private final class CardSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .CardFragmentModule.Subcomponent.Builder {
            private CardFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .CardFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(CardFragment.class.getCanonicalName() + " must be set");
                }
                return new CardSubcomponent(this);
            }

            @Override
            public void seedInstance(CardFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for CardFragment.
         */
        private final class CardSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.CardFragmentModule.Subcomponent {
            private CardSubcomponent(CardSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CardFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * CardFragmentSetters receives the shared factory and a new Navigator, the latter
             * through injectCommonHandler.
             */
            private CardFragment injectMembers(CardFragment fragment) {
                CardFragmentSetters.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactory.get());
                CardFragmentSetters.injectCommonHandler(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for ArchiveFragment.
         */
        private final class ArchiveSubcomponentBuilder
                extends ArchiveFragmentModule.Subcomponent.Builder {
            private ArchiveFragment fragment;

            @Override
            public ArchiveFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            ArchiveFragment.class.getCanonicalName() + " must be set");
                }
                return new ArchiveSubcomponent(this);
            }

            @Override
            public void seedInstance(ArchiveFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for ArchiveFragment.
         */
        private final class ArchiveSubcomponent
                implements ArchiveFragmentModule.Subcomponent {
            private ArchiveSubcomponent(ArchiveSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * The shared factory first, then a new Navigator.
             */
            private ArchiveFragment injectMembers(ArchiveFragment fragment) {
                ArchiveFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ArchiveFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for ArchiveDetailFragment.
         */
        private final class ArchiveDetailSubcomponentBuilder
                extends ArchiveDetailFragmentModule.Subcomponent.Builder {
            private ArchiveDetailFragment fragment;

            @Override
            public ArchiveDetailFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            ArchiveDetailFragment.class.getCanonicalName() + " must be set");
                }
                return new ArchiveDetailSubcomponent(this);
            }

            @Override
            public void seedInstance(ArchiveDetailFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for ArchiveDetailFragment.
         */
        private final class ArchiveDetailSubcomponent
                implements ArchiveDetailFragmentModule.Subcomponent {
            private ArchiveDetailSubcomponent(ArchiveDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveDetailFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Same pair as ArchiveFragment: the shared factory and a new Navigator.
             */
            private ArchiveDetailFragment injectMembers(ArchiveDetailFragment fragment) {
                ArchiveDetailFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ArchiveDetailFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for TeamEmptyFragment.
         */
        private final class TeamEmptySubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .TeamEmptyFragmentModule.Subcomponent.Builder {
            private TeamEmptyFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .TeamEmptyFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            TeamEmptyFragment.class.getCanonicalName() + " must be set");
                }
                return new TeamEmptySubcomponent(this);
            }

            @Override
            public void seedInstance(TeamEmptyFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent with the smallest injection in the map.
         */
        private final class TeamEmptySubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.TeamEmptyFragmentModule.Subcomponent {
            private TeamEmptySubcomponent(TeamEmptySubcomponentBuilder builder) {
            }

            @Override
            public void inject(TeamEmptyFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Only a Navigator is set. This fragment receives no ViewModel factory from this
             * component.
             */
            private TeamEmptyFragment injectMembers(TeamEmptyFragment fragment) {
                TeamEmptyFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for LoginFragment.
         */
        private final class LoginSubcomponentBuilder
                extends LoginFragmentModule.Subcomponent.Builder {
            private LoginFragment fragment;

            @Override
            public LoginFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
                }
                return new LoginSubcomponent(this);
            }

            @Override
            public void seedInstance(LoginFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for LoginFragment.
         */
        private final class LoginSubcomponent implements LoginFragmentModule.Subcomponent {
            private LoginSubcomponent(LoginSubcomponentBuilder builder) {
            }

            @Override
            public void inject(LoginFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * LoginFragment gets the shared factory, whose map includes AuthViewModel backed by
             * the UserRepository, plus a new Navigator.
             */
            private LoginFragment injectMembers(LoginFragment fragment) {
                LoginFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                LoginFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for ContactsFragment.
         */
        private final class ContactsSubcomponentBuilder
                extends ContactsFragmentModule.Subcomponent.Builder {
            private ContactsFragment fragment;

            @Override
            public ContactsFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ContactsFragment.class.getCanonicalName() + " must be set");
                }
                return new ContactsSubcomponent(this);
            }

            @Override
            public void seedInstance(ContactsFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for ContactsFragment.
         */
        private final class ContactsSubcomponent
                implements ContactsFragmentModule.Subcomponent {
            private ContactsSubcomponent(ContactsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ContactsFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * The shared factory, whose ContactsViewModel entry is fed by the TeamRepository, and
             * a new Navigator.
             */
            private ContactsFragment injectMembers(ContactsFragment fragment) {
                ContactsFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ContactsFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for MyCourseCatalogueFragment. It is registered in MainActivity's fragment
         * map, not under MyCourseCatalogueActivity.
         */
        private final class MyCourseCatalogueFragmentSubcomponentBuilder
                extends MyCourseCatalogueFragmentModule.Subcomponent.Builder {
            private MyCourseCatalogueFragment fragment;

            @Override
            public MyCourseCatalogueFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            MyCourseCatalogueFragment.class.getCanonicalName() + " must be set");
                }
                return new MyCourseCatalogueFragmentSubcomponent(this);
            }

            @Override
            public void seedInstance(MyCourseCatalogueFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for MyCourseCatalogueFragment.
         */
        private final class MyCourseCatalogueFragmentSubcomponent
                implements MyCourseCatalogueFragmentModule.Subcomponent {
            private MyCourseCatalogueFragmentSubcomponent(
                    MyCourseCatalogueFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MyCourseCatalogueFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared factory, a new Navigator that wraps MainActivity, and the shared
             * AppExecutors through injectCommonHelper.
             */
            private MyCourseCatalogueFragment injectMembers(MyCourseCatalogueFragment fragment) {
                CatalogueFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                CatalogueFragmentInjector.injectNavigator(fragment, createNavigator());
                CatalogueFragmentInjector.injectCommonHelper(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                return fragment;
            }
        }

        /**
         * ScoreFragment's subcomponent, built by ScoreSubcomponentBuilder. It keeps nothing from
         * the builder.
         */
        private final class ScoreSubcomponent
                implements ScoreFragmentModule.Subcomponent {
            private ScoreSubcomponent(ScoreSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ScoreFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * ScoreFragment gets the Navigator through setFragmentListener and the AppExecutors
             * through setFragmentSupport, then the shared factory.
             */
            private ScoreFragment injectMembers(ScoreFragment fragment) {
                ScoreFragmentInjector.setFragmentListener(fragment, createNavigator());
                ScoreFragmentInjector.setFragmentSupport(fragment, DaggerAppComponent.this.sessionProvider.get());
                ScoreFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for WelcomeFragment.
         */
        private final class WelcomeSubcomponentBuilder
                extends WelcomeFragmentModule.Subcomponent.Builder {
            private WelcomeFragment fragment;

            @Override
            public WelcomeFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WelcomeFragment.class.getCanonicalName() + " must be set");
                }
                return new WelcomeSubcomponent(this);
            }

            @Override
            public void seedInstance(WelcomeFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for WelcomeFragment.
         */
        private final class WelcomeSubcomponent implements WelcomeFragmentModule.Subcomponent {
            private WelcomeSubcomponent(WelcomeSubcomponentBuilder builder) {
            }

            @Override
            public void inject(WelcomeFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Only a Navigator. Like TeamEmptyFragment and RegisterFragment, this screen gets no
             * factory from this component.
             */
            private WelcomeFragment injectMembers(WelcomeFragment fragment) {
                WelcomeFragmentInjector.setNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for CommitFeedFragment.
         */
        private final class CommitFeedSubcomponentBuilder
                extends CommitFeedFragmentModule.Subcomponent.Builder {
            private CommitFeedFragment fragment;

            @Override
            public CommitFeedFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(CommitFeedFragment.class.getCanonicalName() + " must be set");
                }
                return new CommitFeedSubcomponent(this);
            }

            @Override
            public void seedInstance(CommitFeedFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for CommitFeedFragment.
         */
        private final class CommitFeedSubcomponent
                implements CommitFeedFragmentModule.Subcomponent {
            private CommitFeedSubcomponent(CommitFeedSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CommitFeedFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the Navigator through injectCommonCallback, then the shared factory, then the
             * shared AppExecutors through injectUploader.
             */
            private CommitFeedFragment injectMembers(CommitFeedFragment fragment) {
                CommitFeedFragmentInjector.injectCommonCallback(fragment, createNavigator());
                CommitFeedFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                CommitFeedFragmentInjector.injectUploader(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                return fragment;
            }
        }

        /**
         * The builder for RegisterFragment.
         */
        private final class RegisterSubcomponentBuilder
                extends RegisterFragmentModule.Subcomponent.Builder {
            private RegisterFragment fragment;

            @Override
            public RegisterFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(RegisterFragment.class.getCanonicalName() + " must be set");
                }
                return new RegisterSubcomponent(this);
            }

            @Override
            public void seedInstance(RegisterFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for RegisterFragment.
         */
        private final class RegisterSubcomponent
                implements RegisterFragmentModule.Subcomponent {
            private RegisterSubcomponent(RegisterSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RegisterFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Only a Navigator. RegViewModel sits in the factory map but is not wired to this
             * fragment here.
             */
            private RegisterFragment injectMembers(RegisterFragment fragment) {
                RegisterFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for NewsFragment.
         */
        private final class NewsSubcomponentBuilder
                extends NewsFragmentModule.Subcomponent.Builder {
            private NewsFragment fragment;

            @Override
            public NewsFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(NewsFragment.class.getCanonicalName() + " must be set");
                }
                return new NewsSubcomponent(this);
            }

            @Override
            public void seedInstance(NewsFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for NewsFragment.
         */
        private final class NewsSubcomponent implements NewsFragmentModule.Subcomponent {
            private NewsSubcomponent(NewsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(NewsFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared factory, then a new Navigator through injectFeedActions.
             */
            private NewsFragment injectMembers(NewsFragment fragment) {
                NewsFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                NewsFragmentInjector.injectFeedActions(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for FeedDetailFragment. It is distinct from FeedDetailsFragment's builder
         * and has its own map key.
         */
        private final class FeedDetailSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .FeedDetailFragmentModule.Subcomponent.Builder {
            private FeedDetailFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .FeedDetailFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            FeedDetailFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedDetailSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedDetailFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for FeedDetailFragment.
         */
        private final class FeedDetailSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.FeedDetailFragmentModule.Subcomponent {
            private FeedDetailSubcomponent(FeedDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Same three members and order as FeedDetailsFragment: the AppExecutors through
             * setListener, a Navigator, and the shared factory.
             */
            private FeedDetailFragment injectMembers(FeedDetailFragment fragment) {
                FeedDetailFragmentInjector.setListener(fragment, DaggerAppComponent.this.sessionProvider.get());
                FeedDetailFragmentInjector.setNavigator(fragment, createNavigator());
                FeedDetailFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for FeedFragment.
         */
        private final class FeedFragmentSubcomponentBuilder
                extends FeedFragmentModule.Subcomponent.Builder {
            private FeedFragment fragment;

            @Override
            public FeedFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(FeedFragment.class.getCanonicalName() + " must be set");
                }
                return new FeedFragmentSubcomponent(this);
            }

            @Override
            public void seedInstance(FeedFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for FeedFragment.
         */
        private final class FeedFragmentSubcomponent
                implements FeedFragmentModule.Subcomponent {
            private FeedFragmentSubcomponent(FeedFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared factory and then a new Navigator.
             */
            private FeedFragment injectMembers(FeedFragment fragment) {
                FeedFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                FeedFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for RegInputFragment.
         */
        private final class RegInputSubcomponentBuilder
                extends RegInputFragmentModule.Subcomponent.Builder {
            private RegInputFragment fragment;

            @Override
            public RegInputFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(RegInputFragment.class.getCanonicalName() + " must be set");
                }
                return new RegInputSubcomponent(this);
            }

            @Override
            public void seedInstance(RegInputFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for RegInputFragment.
         */
        private final class RegInputSubcomponent
                implements RegInputFragmentModule.Subcomponent {
            private RegInputSubcomponent(RegInputSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RegInputFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * RegInputFragment gets the shared factory, whose map holds RegViewModel over the
             * UserRepository, plus a Navigator.
             */
            private RegInputFragment injectMembers(RegInputFragment fragment) {
                RegInputFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                RegInputFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for SettingsFragment.
         */
        private final class SettingsSubcomponentBuilder
                extends SettingsFragmentModule.Subcomponent.Builder {
            private SettingsFragment fragment;

            @Override
            public SettingsFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
                }
                return new SettingsSubcomponent(this);
            }

            @Override
            public void seedInstance(SettingsFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for SettingsFragment.
         */
        private final class SettingsSubcomponent
                implements SettingsFragmentModule.Subcomponent {
            private SettingsSubcomponent(SettingsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(SettingsFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the Navigator through setListener, then the shared factory.
             */
            private SettingsFragment injectMembers(SettingsFragment fragment) {
                SettingsFragmentInjector.setListener(fragment, createNavigator());
                SettingsFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for ArchiveUploadListFragment.
         */
        private final class ArchiveUploadListSubcomponentBuilder
                extends ArchiveUploadListFragmentModule.Subcomponent.Builder {
            private ArchiveUploadListFragment fragment;

            @Override
            public ArchiveUploadListFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            ArchiveUploadListFragment.class.getCanonicalName() + " must be set");
                }
                return new ArchiveUploadListSubcomponent(this);
            }

            @Override
            public void seedInstance(ArchiveUploadListFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent and the only one that reaches a DAO directly.
         */
        private final class ArchiveUploadListSubcomponent
                implements ArchiveUploadListFragmentModule.Subcomponent {
            private ArchiveUploadListSubcomponent(ArchiveUploadListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveUploadListFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * ArchiveUploadListFragment receives the singleton AppDao, the same one the
             * UserRepository uses, along with the shared factory and the AppExecutors.
             */
            private ArchiveUploadListFragment injectMembers(ArchiveUploadListFragment fragment) {
                ArchiveUploadListFragmentInjector.injectAppDao(fragment, DaggerAppComponent.this.dbHelperProvider.get());
                ArchiveUploadListFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ArchiveUploadListFragmentInjector.injectAppExecutors(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                return fragment;
            }
        }

        /**
         * The builder for ForgotFragment.
         */
        private final class ForgotSubcomponentBuilder
                extends ForgotFragmentModule.Subcomponent.Builder {
            private ForgotFragment fragment;

            @Override
            public ForgotFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ForgotFragment.class.getCanonicalName() + " must be set");
                }
                return new ForgotSubcomponent(this);
            }

            @Override
            public void seedInstance(ForgotFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for ForgotFragment.
         */
        private final class ForgotSubcomponent
                implements ForgotFragmentModule.Subcomponent {
            private ForgotSubcomponent(ForgotSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ForgotFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the shared factory and then a new Navigator.
             */
            private ForgotFragment injectMembers(ForgotFragment fragment) {
                ForgotFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                ForgotFragmentInjector.injectNavigator(fragment, createNavigator());
                return fragment;
            }
        }

        /**
         * The builder for TeamFragment.
         */
        private final class TeamFragmentSubcomponentBuilder
                extends TeamFragmentModule.Subcomponent.Builder {
            private TeamFragment fragment;

            @Override
            public TeamFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(TeamFragment.class.getCanonicalName() + " must be set");
                }
                return new TeamFragmentSubcomponent(this);
            }

            @Override
            public void seedInstance(TeamFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for TeamFragment.
         */
        private final class TeamFragmentSubcomponent
                implements TeamFragmentModule.Subcomponent {
            private TeamFragmentSubcomponent(TeamFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TeamFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the Navigator through injectAppSettings, then the shared factory and the
             * singleton UserRepository through injectRepository.
             */
            private TeamFragment injectMembers(TeamFragment fragment) {
                TeamFragmentInjector.injectAppSettings(fragment, createNavigator());
                TeamFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                TeamFragmentInjector.injectRepository(
                        fragment, DaggerAppComponent.this.repositoryProvider.get());
                return fragment;
            }
        }

        /**
         * The builder for JoinTeamFragment.
         */
        private final class JoinTeamSubcomponentBuilder
                extends com.rennoto.app.android.onlineclass
                .contract.module
                .JoinTeamFragmentModule.Subcomponent.Builder {
            private JoinTeamFragment fragment;

            @Override
            public com.rennoto.app.android.onlineclass
                    .contract.module
                    .JoinTeamFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            JoinTeamFragment.class.getCanonicalName() + " must be set");
                }
                return new JoinTeamSubcomponent(this);
            }

            @Override
            public void seedInstance(JoinTeamFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent. JoinTeamViewModel, reachable through the factory, combines the
         * UserRepository and the TeamRepository.
         */
        private final class JoinTeamSubcomponent
                implements com.rennoto.app.android.onlineclass.contract.module.JoinTeamFragmentModule.Subcomponent {
            private JoinTeamSubcomponent(JoinTeamSubcomponentBuilder builder) {
            }

            @Override
            public void inject(JoinTeamFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets a new Navigator, then the shared factory.
             */
            private JoinTeamFragment injectMembers(JoinTeamFragment fragment) {
                JoinTeamFragmentInjector.injectNavigator(fragment, createNavigator());
                JoinTeamFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for EditFragment.
         */
        private final class EditSubcomponentBuilder
                extends EditFragmentModule.Subcomponent.Builder {
            private EditFragment fragment;

            @Override
            public EditFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(EditFragment.class.getCanonicalName() + " must be set");
                }
                return new EditSubcomponent(this);
            }

            @Override
            public void seedInstance(EditFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for EditFragment.
         */
        private final class EditSubcomponent implements EditFragmentModule.Subcomponent {
            private EditSubcomponent(EditSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EditFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Two members: a Navigator and the shared factory.
             */
            private EditFragment injectMembers(EditFragment fragment) {
                EditFragmentInjector.setNavigator(fragment, createNavigator());
                EditFragmentInjector.setViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * The builder for PostFragment.
         */
        private final class PostSubcomponentBuilder
                extends PostFragmentModule.Subcomponent.Builder {
            private PostFragment fragment;

            @Override
            public PostFragmentModule.Subcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(PostFragment.class.getCanonicalName() + " must be set");
                }
                return new PostSubcomponent(this);
            }

            @Override
            public void seedInstance(PostFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent for PostFragment.
         */
        private final class PostSubcomponent implements PostFragmentModule.Subcomponent {
            private PostSubcomponent(PostSubcomponentBuilder builder) {
            }

            @Override
            public void inject(PostFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Sets the Navigator through injectAdapter, then the shared factory, then the
             * AppExecutors through injectCallback.
             */
            private PostFragment injectMembers(PostFragment fragment) {
                PostFragmentInjector.injectAdapter(fragment, createNavigator());
                PostFragmentInjector.injectViewModelFactory(
                        fragment, DaggerAppComponent.this.viewModelFactory.get());
                PostFragmentInjector.injectCallback(
                        fragment, DaggerAppComponent.this.sessionProvider.get());
                return fragment;
            }
        }
    }

    /**
     * Collects the inputs for the root component. The Application is required; appModule has no
     * setter and is created on demand in build.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Stays null until build, which creates a default AppModule. Every root factory in
         * initialize reads this field.
         */
        private AppModule appModule;

        private Application application;

        @Override
        public AppComponent.Builder application(Application application) {
            // A null Application fails right here with a NullPointerException from checkNotNull,
            // so build never sees a null set through this method.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Since appModule has no setter, this branch runs on every build and supplies a new
            // AppModule.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // Checked after appModule is filled in. Calling build() without application(...)
            // throws IllegalStateException naming the Application class.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
