/*
 * Retrofit declarations of the backend endpoints, built through RDClient.getService. Each method
 * returns a Call that callers enqueue, usually with a RequestCallBack. Most calls send
 * form-encoded fields and expect an HttpResult envelope, whose code 200 RequestCallBack treats as
 * success. getVideosByHomePage instead returns its bean without that envelope, and report sends a
 * Gson-converted body. Ids, paging and flags mostly travel as strings, with sortType and isFirst
 * as ints. Video types use "10" for a home video and "20" for a small video.
 */
package com.mg.xyvideo.network.api;

import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.phonecall.utils.statistics.BuryingPointSub;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.model.DataWithPageNo;
import com.mg.xyvideo.module.home.data.VideoGatherVoBean;
import com.mg.xyvideo.module.home.data.VideoHomeListBean;
import com.mg.xyvideo.module.home.data.VideoListBean;
import com.mg.xyvideo.module.home.data.VideoListBeanThree;
import com.mg.xyvideo.module.home.data.VideoListBeanTwo;
import com.mg.xyvideo.module.login.UserInfo;
import com.mg.xyvideo.module.main.data.UpdateRec;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's backend.
 */
public interface CommonService {

    /** The next small videos, leaving out those in the watch history. */
    @FormUrlEncoded
    @POST("video/smallVideoList")
    Call<HttpResult<VideoListBeanTwo>> getSmallVideoList(@Field("userId") String userId,
                                                         @Field("positionName") String positionName,
                                                         @Field("resCategory") String resCategory,
                                                         @Field("version") String version,
                                                         @Field("history") String history,
                                                         @Field("deviceId") String deviceId);

    /** Type: 10 collect, 20 like, 30 watch, 40 uncollect, 50 unlike, 60 dislike, 70 report. */
    @FormUrlEncoded
    @POST("video/updateCount")
    Call<HttpResult<String>> updateCount(@Field("userId") String userId,
                                         @Field("videoId") String videoId,
                                         @Field("videoType") String videoType,
                                         @Field("type") String type);

    /** A video's comments; sort type 10 oldest first, 20 newest first, 30 most liked first. */
    @FormUrlEncoded
    @POST("comment/queryVideoReply")
    Call<HttpResult<DataWithPageNo<List<Comment>>>> queryVideoReply(@Field("pageNo") String pageNo,
                                                                    @Field("pageSize") String pageSize,
                                                                    @Field("videoId") String videoId,
                                                                    @Field("videoType") String videoType,
                                                                    @Field("level") String level,
                                                                    @Field("state") String state,
                                                                    @Field("user") String user,
                                                                    @Field("sortType") int sortType);

    /** The replies in a comment's thread. */
    @FormUrlEncoded
    @POST("comment/querySecComment")
    Call<HttpResult<DataWithPageNo<List<Comment>>>> querySecComment(@Field("pageNo") String pageNo,
                                                                    @Field("pageSize") String pageSize,
                                                                    @Field("level") String level,
                                                                    @Field("pcommentId") String pcommentId,
                                                                    @Field("state") String state,
                                                                    @Field("uid") String uid);

    /**
     * Posts a comment directly on a video. InputDialog sends level "1", parentId "0", an empty
     * toNickname and toUid, and the logged-in user's id and name as fromUid and fromNickname. It
     * sends videoType "10" or "20" and does not read the String data of the answer.
     */
    @FormUrlEncoded
    @POST("comment/addFirstCommentReply")
    Call<HttpResult<String>> addFirstCommentReply(@Field("level") String level,
                                                  @Field("parentId") String parentId,
                                                  @Field("content") String content,
                                                  @Field("toNickname") String toNickname,
                                                  @Field("toUid") String toUid,
                                                  @Field("fromUid") String fromUid,
                                                  @Field("fromNickname") String fromNickname,
                                                  @Field("videoId") String videoId,
                                                  @Field("videoType") String videoType);

    /**
     * Takes the same fields as addFirstCommentReply plus pcommentId, the thread id that
     * querySecComment also takes. A reply can therefore name both the thread and the comment it
     * answers through parentId, toUid and toNickname.
     */
    @FormUrlEncoded
    @POST("comment/addCommentReply")
    Call<HttpResult<String>> addCommentReply(@Field("level") String level,
                                             @Field("parentId") String parentId,
                                             @Field("content") String content,
                                             @Field("toNickname") String toNickname,
                                             @Field("toUid") String toUid,
                                             @Field("fromUid") String fromUid,
                                             @Field("fromNickname") String fromNickname,
                                             @Field("pcommentId") String pcommentId,
                                             @Field("videoId") String videoId,
                                             @Field("videoType") String videoType);

    /**
     * This call and delCommentsGiveUp post the same userId and commentId pair, one to
     * comment/giveUp and the other to comment/delGiveUp. A toggle therefore calls one or the other
     * with identical arguments.
     */
    @FormUrlEncoded
    @POST("comment/giveUp")
    Call<HttpResult<String>> giveUpComments(@Field("userId") String userId, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("comment/delGiveUp")
    Call<HttpResult<String>> delCommentsGiveUp(@Field("userId") String userId, @Field("commentId") String commentId);

    /**
     * A plain GET with no parameters. Its data is an UpdateRec holding the version name, the APK
     * address, the change notes and forceUpdate, where 20 marks a forced update.
     */
    @GET("app/checkUpdate")
    Call<HttpResult<UpdateRec>> checkUpdate();

    /** Videos related to a home video, a page at a time, with its gather. */
    @FormUrlEncoded
    @POST("video/firstVideoDetailList")
    Call<HttpResult<VideoListBeanThree>> getFirstVideoDetailListThree(@Field("videoId") String videoId,
                                                                      @Field("catId") String catId,
                                                                      @Field("userId") String userId,
                                                                      @Field("type") String type,
                                                                      @Field("pageNo") String pageNo,
                                                                      @Field("isFirst") int isFirst,
                                                                      @Field("positionName") String positionName,
                                                                      @Field("resCategory") String resCategory,
                                                                      @Field("version") String version,
                                                                      @Field("deviceId") String deviceId);

    /**
     * Sends the same positionName, resCategory, version and deviceId fields as getSmallVideoList
     * and getFirstVideoDetailListThree. It adds the category, the video type, the type, limit as a
     * string and gatherId, and returns a VideoListBean.
     */
    @FormUrlEncoded
    @POST("video/randomVideos")
    Call<HttpResult<VideoListBean>> getRandomVideosAndAdvert(@Field("catId") String catId,
                                                            @Field("videoType") String videoType,
                                                            @Field("type") String type,
                                                            @Field("positionName") String positionName,
                                                            @Field("resCategory") String resCategory,
                                                            @Field("limit") String limit,
                                                            @Field("version") String version,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("gatherId") String gatherId);

    /** A gather's videos before (step "right") or after (step "left") the given one. */
    @FormUrlEncoded
    @POST("video/videosByHomePage")
    Call<VideoHomeListBean> getVideosByHomePage(@FieldMap Map<String, String> params);

    /**
     * Only the gather's id is sent, and the answer's data is the VideoGatherVoBean that describes
     * that gather.
     */
    @FormUrlEncoded
    @POST("gather/videos")
    Call<HttpResult<VideoGatherVoBean>> getGatherVideos(@Field("gatherId") String gatherId);

    /**
     * Only the name is sent. LoginActivity stores the returned UserInfo, and its id and name then
     * become the fromUid and fromNickname of later comments.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResult<UserInfo>> login(@Field("name") String name);

    /**
     * The BuryingPointSub is sent as a JSON body through the Gson converter that RDClient
     * installs. Unlike most calls here, it has no form fields.
     */
    @POST("statistics/report")
    Call<HttpResult<String>> report(@Body BuryingPointSub report);
}
