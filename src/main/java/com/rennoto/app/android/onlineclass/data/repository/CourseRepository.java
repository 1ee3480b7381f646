/*
 * Fetches course lists, catalogues, resource details and study-card activation from the remote
 * course API, and reports each outcome as a Resource through LiveData. Every public method posts a
 * loading state at once, runs its blocking calls on the network executor, and then posts a success
 * or an error. Exceptions are caught and turned into an error with code 500501. The course list
 * takes one list request followed by one detail request per entry, and login chains a card
 * verification with an activation call.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseResourceDetail;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourseSimple;
import com.rennoto.app.android.onlineclass.data.model.api.course.VerificationStudyCard;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestCourse;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CourseRepository {
    private final AppExecutors appExecutors;
    private final OnlineClassDb database;
    /**
     * User restored from the auth cache at construction; it stays null when authCache is null.
     */
    private User currentUser;

    TeamDao localDao;

    CourseApi apiService;

    /**
     * Both caches are obtained from CacheUtils for fixed files; authCache may be null, which the
     * constructor checks before reading.
     */
    final CacheUtils docCache;
    final CacheUtils authCache;


    public CourseRepository(AppExecutors appExecutors, OnlineClassDb database, TeamDao localDao, CourseApi apiService) {
        this.appExecutors = appExecutors;
        this.database = database;
        this.localDao = localDao;
        this.apiService = apiService;
        docCache = CacheUtils.getInstance(CacheUtils.getDocCacheFile());
        authCache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
        // The saved user is read under the key PREF_USER using User's Parcelable creator.
        if (authCache != null)
            currentUser = authCache.getParcelable("PREF_USER", User.CREATOR);
    }

    /**
     * Posts loading(null) at once; postValue can be called from any thread, and observers receive
     * the value on a later main-thread pass.
     */
    public LiveData<Resource<List<MyCourse>>> loadMyCourses(BaseRequestCourse reqObject) {
        final MutableLiveData<Resource<List<MyCourse>>> result = new MutableLiveData<>();
        result.postValue((Resource.loading(null)));
        appExecutors.networkIO().execute(() -> {
            try {
                // The list call and every detail call run one after another on the network thread,
                // so N entries cost N+1 requests; for example, 3 courses mean 4 round trips before
                // any result is posted.
                Response<List<MyCourseSimple>> telResponse = apiService.getCourseList(reqObject.getStemFrom()).execute();
                ApiResponse<List<MyCourseSimple>> apiResponse = new ApiResponse<>(telResponse);
                if (apiResponse.isSuccessful()) {
                    // A null or empty list still counts as success and is posted with null data
                    // rather than an empty list.
                    if (apiResponse.body != null && apiResponse.body.size() > 0) {
                        List<MyCourse> courses = new ArrayList<>();
                        for (MyCourseSimple vo : apiResponse.body) {
                            MyCourse course = fetchCourse(reqObject.getStemFrom(), vo.getId());
                            // Courses whose detail request failed are skipped, so a list of 5 with
                            // 2 failures posts 3 courses.
                            if (course != null) {
                                courses.add(course);
                            }
                        }
                        // If every detail request fails, an error is posted instead of a list.
                        if (courses != null && courses.size() > 0) {
                            result.postValue((Resource.success(courses)));
                        } else {
                            result.postValue((Resource.error("Course details unavailable", null, 500501)));
                        }
                    } else {
                        result.postValue((Resource.success(null)));
                    }
                } else {
                    // A failed list response passes the server's message and code through from
                    // ApiResponse.
                    result.postValue((Resource.error(apiResponse.message, null, apiResponse.code)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown in the task, whether from the network or from reading
                // reqObject, becomes error code 500501 with the exception's message.
                result.postValue((Resource.error(e.getLocalizedMessage(), null, 500501)));
            }

        });
        return result;
    }

    // Returns null when the detail request fails.
    private MyCourse fetchCourse(String stemFrom, Long courseId){
        MyCourse course = null;
        try {
            Response<MyCourse> telResponse = apiService.getCourseDetail(stemFrom, courseId).execute();
            // body() is taken without checking the status; Retrofit leaves it null for an
            // unsuccessful reply, so that case also yields null.
            course = telResponse.body();
        } catch (Exception e){
            e.printStackTrace();
        }
        return course;
    }

    /**
     * Unlike the course list, an unsuccessful response posts its body along with the error, and a
     * successful one with no body posts success(null).
     */
    public LiveData<Resource<CourseCatalogues>> loadCourseCatalogues(BaseRequestCourse reqObject) {
        final MutableLiveData<Resource<CourseCatalogues>> result = new MutableLiveData<>();
        result.postValue((Resource.loading(null)));
        appExecutors.networkIO().execute(() -> {
            try {
                Response<CourseCatalogues> telResponse = apiService.getCatalogues(reqObject.getCourseId()).execute();
                ApiResponse<CourseCatalogues> apiResponse = new ApiResponse<>(telResponse);
                if (apiResponse.isSuccessful()) {
                    result.postValue((Resource.success(apiResponse.body)));
                } else {
                    result.postValue((Resource.error(apiResponse.message, apiResponse.body, apiResponse.code)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.postValue((Resource.error(e.getLocalizedMessage(), null, 500501)));
            }
        });
        return result;
    }


    public LiveData<Resource<CourseResourceDetail>> loadCourseResourceDetail(BaseRequestCourse reqObject) {
        final MutableLiveData<Resource<CourseResourceDetail>> result = new MutableLiveData<>();
        result.postValue((Resource.loading(null)));
        appExecutors.networkIO().execute(() -> {
            try {
                // The lesson id and resource id from the request object together select the
                // resource.
                Response<CourseResourceDetail> telResponse = apiService.getResourceDetail(reqObject.getLessonId(),reqObject.getResourceId()).execute();
                ApiResponse<CourseResourceDetail> apiResponse = new ApiResponse<>(telResponse);
                if (apiResponse.isSuccessful()) {
                    result.postValue((Resource.success(apiResponse.body)));
                } else {
                    result.postValue((Resource.error(apiResponse.message, apiResponse.body, apiResponse.code)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.postValue((Resource.error(e.getLocalizedMessage(), null, 500501)));
            }
        });
        return result;
    }

    /**
     * Sign-in takes two steps: the phone and password verify a study card, and only if that
     * succeeds is the card's id activated for the request's stemFrom. The activation reply is the
     * final result.
     */
    public LiveData<Resource<ErrorResponse>> login(final AuthBean signupBean) {
        final MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.networkIO().execute(() -> {
            try {
                Response<VerificationStudyCard> telResponse = apiService.verifyStudyCard(signupBean.getPhone(), signupBean.getPassword()).execute();
                ApiResponse<VerificationStudyCard> vscResponse = new ApiResponse<>(telResponse);
                if (vscResponse.isSuccessful()) {
                    // A successful verification is used as if it always carries a body; a null
                    // body throws here and is reported through the catch as code 500501.
                    VerificationStudyCard vsc = (VerificationStudyCard) vscResponse.body;
                    Response<ErrorResponse> activateResponse = apiService.activateCard(vsc.getId(), signupBean.getStemFrom()).execute();
                    ApiResponse<ErrorResponse> tResponse = new ApiResponse<>(activateResponse);
                    if (tResponse.isSuccessful()) {
                        result.postValue((Resource.success(tResponse.body)));
                    } else {
                        result.postValue((Resource.error(tResponse.message, tResponse.body, tResponse.code)));
                    }
                } else {
                    // A failed verification posts an error with no body and skips activation
                    // entirely.
                    result.postValue(Resource.error(vscResponse.message, null, vscResponse.code));
                }
            } catch (Exception e) {
                // Unlike the other methods, no stack trace is printed here; only the message
                // reaches the caller.
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }
}
