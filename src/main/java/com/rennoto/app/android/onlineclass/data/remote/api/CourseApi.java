/*
 * Declares the Retrofit endpoints for courses and study cards: the course list, course details,
 * catalogues, lesson resources, and activating or verifying a card. Every method is a form-encoded
 * POST that returns a Call, which the caller must execute or enqueue. Retrofit converts each
 * response body into the declared model type.
 */
package com.rennoto.app.android.onlineclass.data.remote.api;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseResourceDetail;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourse;
import com.rennoto.app.android.onlineclass.data.model.api.course.MyCourseSimple;
import com.rennoto.app.android.onlineclass.data.model.api.course.VerificationStudyCard;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseApi {
    @FormUrlEncoded
    @POST("/cloudWebV2/catalogueDetailV2")
    Call<CourseCatalogues> getCatalogues(@Field("courseId") Long courseId);

    /**
     * This path sits under /cloudWeb, while the neighbouring course endpoints use /cloudWebV2. A
     * resource is addressed by both lessonId and resourceId, and Retrofit leaves a null Long out
     * of the form instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("/cloudWeb/resourceDetailV2")
    Call<CourseResourceDetail> getResourceDetail(@Field("lessonId") Long lessonId, @Field("resourceId") Long resourceId);

    /**
     * 激活学习卡
     * @param cardId   学习卡id
     */
    @FormUrlEncoded
    @POST("/card/activateCardV2")
    Call<ErrorResponse> activateCard(@Field("cardId") Long cardId, @Field
            ("stemFrom") String stemFrom);

    @FormUrlEncoded
    @POST("/cloudWebV2/courseListV2")
    Call<List<MyCourseSimple>> getCourseList(@Field("stemFrom") String stemFrom);

    /**
     * 课程详情
     */
    @FormUrlEncoded
    @POST("/cloudWebV2/courseDetail")
    Call<MyCourse> getCourseDetail(@Field("stemFrom") String stemFrom, @Field("courseId") Long course_id);

    /**
     * The card number and password travel as form fields in the POST body, and the result is a
     * VerificationStudyCard model rather than an ErrorResponse.
     */
    @FormUrlEncoded
    @POST("/card/verificationCard")
    Call<VerificationStudyCard> verifyStudyCard(@Field("cardNo") String cardNo,@Field("password") String password);
}
