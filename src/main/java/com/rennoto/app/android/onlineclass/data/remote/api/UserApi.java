/*
 * Declares the Retrofit endpoints for accounts: SMS codes, registration, login, token refresh,
 * password changes, personal info, the subject list and team-code verification. Login,
 * registration and refresh each return a Token model, yes-or-no checks return RetBooleanBean, and
 * most writes return ErrorResponse.
 */
package com.rennoto.app.android.onlineclass.data.remote.api;

import android.arch.lifecycle.LiveData;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.RetBooleanBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamRetBean;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.api.auth.UserInfo;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @Headers("base_url:https://api.onlineclass.example/")
    @POST("/auth/refreshToken")
    Call<Token> refreshToken(@Field("origin_token") String originToken, @Field("refresh_token") String refreshToke);

    @FormUrlEncoded
    @POST("/app/verificationSMSCode")
    Call<RetBooleanBean> verifySmsCode(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("stemFrom") String stemFrom);

    /**
     * 登录身份验证
     */
    @FormUrlEncoded
    @POST("/app/authorize")
    Call<Token> authorize(@Field("account") String account, @Field("password") String password, @Field("platform") String phoneSystemType, @Field("stemFrom") String stemFrom, @Field("deviceId") String deviceId);

    /**
     * The autoCheck argument is sent under the field name action. The result arrives as LiveData,
     * unlike verifySmsCode, which returns a Call.
     */
    @FormUrlEncoded
    @POST("/app/sendAppRegisterSMS")
    LiveData<ApiResponse<RetBooleanBean>> sendRegisterSms(@Field("phone") String phoneNumber, @Field("stemFrom") String stemFrom, @Field("action") String autoCheck);

    @POST("/app/subjectInfo")
    LiveData<ApiResponse<List<Subject>>> getSubjects();

    /**
     * 注册身份验证
     */
    @FormUrlEncoded
    @POST("/app/register")
    Call<Token> register(@Field("phone") String phone, @Field("password") String password, @Field("stemFrom") String stemFrom, @Field("platform") String platform, @Field("deviceId") String deviceId);

    @POST("/communication/personalInfo")
    LiveData<ApiResponse<UserInfo>> getPersonalInfo();

    @FormUrlEncoded
    @POST("/communication/editPersonalInfo")
    Call<ErrorResponse> updatePersonalInfo(@Field("fileKey") String fileKey);

    @FormUrlEncoded
    @POST("/app/confirmRegister")
    Call<ErrorResponse> confirmRegister(@Field("trueName") String trueName, @Field("stemFrom") String stemFrom);

    /**
     * 验证当前手机号是否已被注册
     */
    @FormUrlEncoded
    @POST("/app/isExistPhone")
    Call<RetBooleanBean> isPhoneExist(@Field("phone") String phone, @Field("stemFrom") String stemFrom);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/app/changePassword")
    Call<ErrorResponse> changePassword(@Field("phone") String phone, @Field("password") String new_password, @Field("stemFrom") String stemFrom);

    /**
     * This sends the same three fields as changePassword, but to the authV2 path, and its Java
     * parameter order is phone, stemFrom, password. Because both of the last two are Strings,
     * mixing up the two methods' orders still compiles and sends the values under the wrong
     * fields.
     */
    @FormUrlEncoded
    @POST("/authV2/changePassword")
    Call<ErrorResponse> changePasswordV2(@Field("phone") String phone, @Field("stemFrom") String stemFrom, @Field("password") String password);

    /**
     * 团队邀请码验证
     */
    @FormUrlEncoded
    @POST("/app/verificationTeamCode")
    Call<TeamRetBean> verifyTeamCode(@Field("teamCode") String teamCode);
}
