/*
 * Declares the Retrofit endpoints for team communication: joining and quitting teams, member
 * lists, published issues with their comments and submissions, private messages, new-message
 * notices, read marking and team files. Every method is a POST. Most send form fields, while
 * releaseIssue and submitIssue send a whole request object as the body. Methods typed
 * LiveData<ApiResponse<...>> hand back an observable result and need a call adapter producing that
 * type on the Retrofit instance. Call methods must be executed or enqueued by the caller.
 */
package com.rennoto.app.android.onlineclass.data.remote.api;

import android.arch.lifecycle.LiveData;

import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitDetail;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitEntity;
import com.rennoto.app.android.onlineclass.data.model.api.IssueByTypeEntity;
import com.rennoto.app.android.onlineclass.data.model.api.JoinTeamEntity;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListEntity;
import com.rennoto.app.android.onlineclass.data.model.api.LetterRecordEntity;
import com.rennoto.app.android.onlineclass.data.model.api.MemberCommnetMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.SendCommentResponse;
import com.rennoto.app.android.onlineclass.data.model.api.TeamArchiveEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMemberCommonBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMembersEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamNewMsgEntity;
import com.rennoto.app.android.onlineclass.data.model.api.TeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.UploadFileToken;
import com.rennoto.app.android.onlineclass.data.model.api.request.SendTeamIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.StudentSubmitIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both return styles appear side by side. privateMsgRecordList is declared twice, as a Call and as
 * LiveData, so a caller picks the variant that matches how it consumes the result. Retrofit omits
 * a form field whose value is null. For example, commentIssue(5L, 9L, null, "hi") sends teamId=5,
 * issueId=9 and content=hi with no commentId at all. The int fields such as pageSize, pageNumber,
 * type and msgDuration cannot be null, so they are always present.
 */
public interface TeamApi {

    /**
     * 加入团队邀请
     *
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/addInTeam")
    LiveData<ApiResponse<JoinTeamEntity>> joinTeam(@Field("teamId") Long teamId, @Field("subjectId") Integer subjectId);

    /**
     * 获取团队成员
     *
     * @param keyWords 关键字
     */
    @FormUrlEncoded
    @POST("/communication/teamMembers")
    LiveData<ApiResponse<TeamMembersEntity>> getTeamMembers(@Field("teamId") Long teamId, @Field("keyWords") String
            keyWords);

    /**
     * 获取团队列表
     */
    @FormUrlEncoded
    @POST("/communication/teamPageList")
    LiveData<ApiResponse<TeamPageEntity>> getTeamPage(@Field("pageSize") int pageSize, @Field("pageNumber") int
            pageNumber);

    /**
     * 获取发布列表
     *
     * @param teamId     团队id
     */
    @FormUrlEncoded
    @POST("/communication/issuePageList")
    LiveData<ApiResponse<TeamIssuePageEntity>> getIssuePage(@Field("teamId") Long teamId, @Field("pageSize") int
            pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 获取发布列表
     *
     * @param teamId     团队
     */
    @FormUrlEncoded
    @POST("/communication/issueTypePageList")
    Call<IssueByTypeEntity> getIssueTypePage(@Field("teamId") Long teamId, @Field("type") int type, @Field("pageSize") int
            pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 发布详情
     */
    @FormUrlEncoded
    @POST("/communication/issueDetail")
    Call<FeedDetailEntity> getIssueDetail(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * 发布上传文件获取Token
     */
    @POST("/app/fileUploadToken")
    Call<UploadFileToken> getFileUploadToken();

    /**
     * 获取当前最新动态
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsg")
    Call<TeamNewMsgEntity> getTeamNewMsg(@Field("teamId") Long teamId);

    /**
     * 查看发布详情学生提交列表
     */
    @FormUrlEncoded
    @POST("/communication/issueSubmitList")
    Call<HomeworkSubmitEntity> getIssueSubmitList(@Field("teamId") Long teamId, @Field("issueId") Long issueId, @Field
            ("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 发起私信
     */
    @FormUrlEncoded
    @POST("/communication/sendPrivateMsg")
    Call<ErrorResponse> sendPrivateMsg(@Field("teamId") Long teamId, @Field("memberId") Long
            teacherId, @Field("msgType") int msgType, @Field("msgContent") String msgContent, @Field("msgDuration") int
            msgDuration);

    /**
     * 发布
     */
    @POST("/communication/releaseIssue")
    Call<ErrorResponse> releaseIssue(@Body SendTeamIssueEntity sendTeamIssueEntity);

    /**
     * 回复发布
     * @param commentId 回复评论的id
     */
    @FormUrlEncoded
    @POST("/communication/commentIssue")
    Call<SendCommentResponse> commentIssue(@Field("teamId") Long teamId, @Field("issueId") Long issueId, @Field("commentId") Long commentId, @Field("content") String content);

    @POST("/communication/submitIssue")
    Call<ErrorResponse> submitIssue(@Body StudentSubmitIssueEntity submit);

    /**
     * 批改作业批注&通知阅读
     *
     * @param content      内容
     */
    @FormUrlEncoded
    @POST("/communication/readIssue")
    Call<ErrorResponse> readIssue(@Field("teamId") Long teamId, @Field("submitId") Long submitId, @Field(
            "content") String content, @Field("annexs") String fileTokenDto);

    /**
     * 上报用户信息 platform deviceId
     */
    @FormUrlEncoded
    @POST("/communication/reportedInfo")
    Call<ErrorResponse> reportInfo(@Field("platform") String platformType, @Field("deviceId") String deviceId);

    /**
     * 新消息提醒
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynamic")
    Call<TeamNewMsgEntity> getTeamNewMsgDynamic(@Field("teamId") Long teamId);

    /**
     * 新消息提醒（评论列表）
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgComment")
    Call<TeamNewMsgEntity> getTeamNewMsgComment(@Field("teamId") Long teamId);

    /**
     * 拉取私信的消息记录
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgPrivate")
    Call<TeamNewMsgEntity> getTeamNewMsgPrivate(@Field("teamId") Long teamId);

    /**
     * This returns the same TeamNewMsgEntity type as the dynamic-only, comment-only and
     * private-message variants above. The type alone therefore does not tell a caller which kind
     * of notices were fetched; only the endpoint called does.
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynAndComm")
    Call<TeamNewMsgEntity> getTeamNewMsgDynAndComm(@Field("teamId") Long teamId);

    /**
     * 团队成员消息列表
     */
    @FormUrlEncoded
    @POST("/communication/memberMsgList")
    Call<NewMemberMsgEntity> getMemberMsgs(@Field("teamId") Long teamId, @Field
            ("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 团队评论人员列表
     */
    @FormUrlEncoded
    @POST("/communication/memberCommnetMsgList")
    Call<MemberCommnetMsgEntity> getMemberCommentMsgs(@Field("teamId") Long teamId, @Field
            ("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 通知/总结/点名提交记录
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/issueSubmitMembers")
    Call<List<TeamMemberCommonBean>> getIssueSubmitMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * 查看未提交人员
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/issueUnSubmitMembers")
    Call<List<TeamMemberCommonBean>> getIssueUnSubmitMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);


    /**
     * 查看通知当前查看人员列表
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/issueViewMembers")
    Call<List<TeamMemberCommonBean>> getIssueViewMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);


    /**
     * 查看私信记录
     */
    @FormUrlEncoded
    @POST("/communication/privateMsgRecordList")
    Call<LetterRecordEntity> getPrivateMsgRecords(@Field("teamId") Long teamId, @Field
            ("memberId") Long memberId, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 查看私信记录
     */
    @FormUrlEncoded
    @POST("/communication/privateMsgRecordList")
    LiveData<ApiResponse<LetterRecordEntity>> getPrivateMsgRecordsLive(@Field("teamId") Long teamId, @Field
            ("memberId") Long memberId, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 修改团队昵称
     * @param teamId 团队ID
     * @param nickName 团队昵称
     */
    @FormUrlEncoded
    @POST("/communication/editMemberInfo")
    Call<ErrorResponse> editMemberInfo(@Field("teamId") Long teamId,@Field("nickName")String nickName);

    /**
     * 退出团队
     */
    @FormUrlEncoded
    @POST("/communication/quitTeam")
    Call<ErrorResponse> quitTeam(@Field("teamId") Long teamId);

    /**
     * 消息列表全部已读
     *
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynamicWtithRead")
    Call<ErrorResponse> getTeamNewMsgDynamicWithRead(@Field("teamId") Long teamId);

    /**
     * 评阅列表全部已读
     *
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgCommentWithRead")
    Call<ErrorResponse> getTeamNewMsgCommentWithRead(@Field("teamId") Long teamId);

    /**
     * 团队最新私信列表
     */
    @FormUrlEncoded
    @POST("/communication/privateMsgPageList")
    Call<LetterListEntity> getPrivateMsgPage(@Field("teamId") Long teamId, @Field
            ("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 团队文件上传
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/uploadTeamFile")
    Call<ErrorResponse> uploadTeamFile(@Field("teamId") Long teamId, @Field("fileKey") String
            fileKey);


    /**
     * 团队文件接口
     * @param teamId 团队ID
     */
    @FormUrlEncoded
    @POST("/communication/getFileTeamList")
    LiveData<ApiResponse<TeamArchiveEntity>> getTeamFiles(@Field("teamId") Long teamId, @Field(
            "fileType") String fileType, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 删除团队文件
     */
    @FormUrlEncoded
    @POST("/communication/deleteTeamfile")
    Call<ErrorResponse> deleteTeamFile(@Field("teamId") Long teamId, @Field("id") Long id);

    /**
     * 提交记录详情
     */
    @FormUrlEncoded
    @POST("/communication/submitDetail")
    Call<HomeworkSubmitDetail> getSubmitDetail(@Field("teamId") Long teamId,
                                                @Field("submitId") Long submitId);


    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("/communication/issueCommentList")
    Call<List<CommentBean>> getIssueComments(@Field("teamId")Long teamId,  @Field("issueId")Long issueId);

    /**
     * Only teamId is sent, so the server decides whose member record comes back. The response is
     * mapped onto the Teams model from the db package and wrapped in ApiResponse for observation.
     */
    @FormUrlEncoded
    @POST("/communication/memberInfo")
    LiveData<ApiResponse<Teams>> getMemberInfo(@Field("teamId") Long teamId);

}
