/*
 * Holds four request-to-result pipelines for the course screens: the course list, the catalogue of
 * one course, a resource detail and login. Each request method sets a MutableLiveData, and
 * Transformations.switchMap turns that value into the LiveData returned by the matching
 * CourseRepository call, dropping the previous source each time a new value arrives. The switchMap
 * functions run only while the result LiveData has an active observer, so a request set before
 * observing is picked up once observation starts. A null request maps to AbsentLiveData.create()
 * instead of a repository call.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseResourceDetail;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestCourse;
import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;

import java.util.List;

public class CourseViewModel extends ViewModel {

    /**
     * These request holders must have setValue called on the main thread, as MutableLiveData
     * requires.
     */
    private final MutableLiveData<BaseRequestCourse> courseListRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestCourse> catalogueRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestCourse> resourceDetailRequest = new MutableLiveData<>();
    private final MutableLiveData<AuthBean> loginRequest = new MutableLiveData<>();

    private final LiveData<Resource<List<MyCourse>>> courseList;
    private final LiveData<Resource<CourseCatalogues>> catalogues;
    private final LiveData<Resource<CourseResourceDetail>> resourceDetail;
    private final LiveData<Resource<ErrorResponse>> loginResult;
    private boolean hasLoaded = false;

    public CourseViewModel(CourseRepository repository) {
        // Runs once for each new request value. For example, requestCourseList followed by
        // reloadCourseList calls loadMyCourses twice with the same request object.
        this.courseList = Transformations.switchMap(this.courseListRequest, (BaseRequestCourse courseRequest) -> {
            if (courseRequest == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadMyCourses(courseRequest);
            }
        });

        this.catalogues = Transformations.switchMap(this.catalogueRequest, (BaseRequestCourse request) -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadCourseCatalogues(request);
            }
        });

        this.resourceDetail = Transformations.switchMap(this.resourceDetailRequest, (BaseRequestCourse request) -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadCourseResourceDetail(request);
            }
        });


        this.loginResult = Transformations.switchMap(this.loginRequest, (AuthBean bean) -> {
            if (bean == null) {
                return AbsentLiveData.create();
            } else {
                return repository.login(bean);
            }
        });
    }

    public void requestCourseList() {
        // The course list request carries only the literal source tag "jx_online".
        BaseRequestCourse request = new BaseRequestCourse("jx_online");
        courseListRequest.setValue(request);

    }

    public LiveData<Resource<List<MyCourse>>> getCourseList() {
        return this.courseList;
    }

    public void reloadCourseList() {
        // Setting the current value again still notifies observers, so switchMap repeats the
        // repository call. If nothing was requested yet, the value is null and the result becomes
        // the absent LiveData.
        courseListRequest.setValue(courseListRequest.getValue());
    }

    public void requestCatalogues(Long courseId) {
        // Only the course id is set on an otherwise default request.
        BaseRequestCourse course = new BaseRequestCourse();
        course.setCourseId(courseId);
        catalogueRequest.setValue(course);
    }

    public LiveData<Resource<CourseCatalogues>> getCatalogues() {
        return this.catalogues;
    }

    public void reloadCatalogues() {
        catalogueRequest.setValue(catalogueRequest.getValue());
    }


    public void requestResourceDetail(BaseRequestCourse course) {
        // The caller's object is passed through as it is; null yields the absent LiveData.
        resourceDetailRequest.setValue(course);
    }

    public LiveData<Resource<CourseResourceDetail>> getResourceDetail() {
        return this.resourceDetail;
    }



    public void login(String uname, String psw) {
        // The login body is made of the phone, the password and the same source tag as the course
        // list request. Each call triggers a new repository login.
        AuthBean request = new AuthBean();
        request.setPhone(uname);
        request.setPassword(psw);
        request.setStemFrom("jx_online");

        loginRequest.setValue(request);
    }

    public LiveData<Resource<ErrorResponse>> getLoginResult() {
        return this.loginResult;
    }
}
