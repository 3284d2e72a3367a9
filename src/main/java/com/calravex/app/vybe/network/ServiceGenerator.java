/*
 * Declares the app's backend HTTP API for Retrofit. Each method's verb annotation gives a path
 * relative to the Retrofit base URL. Its parameter annotations decide whether a value goes into
 * the path, the query string, a form body, a multipart body or a serialized body. Almost every
 * call returns a Single that emits one parsed response or an error; the swipe and matched-user
 * lists return Observable instead.
 */
package com.calravex.app.vybe.network;

import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.model.app.ReferralCode;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.request.LoginRequestBody;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.model.response.AccessCodeResponse;
import com.calravex.app.vybe.model.response.AddCommentResponse;
import com.calravex.app.vybe.model.response.AuthenticationResponse;
import com.calravex.app.vybe.model.response.BillingAmountResponse;
import com.calravex.app.vybe.model.response.CardsResponse;
import com.calravex.app.vybe.model.response.CommentItemResponse;
import com.calravex.app.vybe.model.response.CommentsResponse;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.model.response.FeedItemResponse;
import com.calravex.app.vybe.model.response.FeedsResponse;
import com.calravex.app.vybe.model.response.GetAddressResponse;
import com.calravex.app.vybe.model.response.GetEventDetailsResponse;
import com.calravex.app.vybe.model.response.GetEventsResponse;
import com.calravex.app.vybe.model.response.GetTicketsResponse;
import com.calravex.app.vybe.model.response.LikeUserResponse;
import com.calravex.app.vybe.model.response.MatchedUsersResponse;
import com.calravex.app.vybe.model.response.PaginatedSwipeUsersResponse;
import com.calravex.app.vybe.model.response.SettingsResponse;
import com.calravex.app.vybe.model.response.UserLikesResponse;
import com.calravex.app.vybe.model.response.VibeResponse;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.calravex.app.vybe.shared.base.BaseResponseUpdate;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceGenerator {

    @POST("unsetdeviceid")
    @FormUrlEncoded
    Single<BaseResponse> unSetFirebaseToken(@Field("current_device") String token);

    @POST("showinterest")
    Single<BaseResponse> showInterest(@Query("requester_id") int requesterId);

    @POST("setdeviceid")
    @FormUrlEncoded
    Single<BaseResponse> setFirebaseToken(@Field("device_id") String deviceId);

    @POST("adduser/{user_id}")
    @Multipart
    Single<AuthenticationResponse> registerUser(@Path("user_id") String userId, @PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);

    /**
     * The body object is serialized by the converter registered on the Retrofit instance; login
     * and registration both return AuthenticationResponse.
     */
    @POST("login")
    Single<AuthenticationResponse> authenticateUser(@Body LoginRequestBody requestBody);

    @POST("lastseen")
    Single<BaseResponse> setUserLastSeen();

    @GET("firebasegetuser/{firebase_id}")
    Single<AuthenticationResponse> doFetchUserWithFirebaseId(@Path("firebase_id") String firebaseId);

    @GET("getuserdetails/{user_id}")
    Single<AuthenticationResponse> getUserDetails(@Path("user_id") String userId);

    /**
     * Both images travel as form fields, so each must already be a string; Retrofit leaves out a
     * field whose value is null.
     */
    @POST("user/verifyprofile")
    @FormUrlEncoded
    Single<BaseResponse> verifyUserProfile(@Field("image_1") String stringImage1, @Field("image_2") String stringImage2);

    /**
     * Shares its path with updateUserVoiceBio; this variant sends the profile fields and any
     * number of file parts as one multipart body.
     */
    @POST("user/update/{user_id}")
    @Multipart
    Single<AuthenticationResponse> updateUserProfile(@Path("user_id") String userId, @PartMap() Map<String, RequestBody> partMap, @Part() List<MultipartBody.Part> file);

    /**
     * Same endpoint as updateUserProfile, but voice_bio goes in the query string and the body is
     * empty.
     */
    @POST("user/update/{user_id}")
    Single<AuthenticationResponse> updateUserVoiceBio(@Path("user_id") String userId, @Query("voice_bio") String voiceBio);

    @GET("getsettings")
    Single<SettingsResponse> getUserSettings();

    @POST("updatesettings")
    Single<BaseResponse> updateUserSettings(@Body SettingsRequestBody requestBody);

    /**
     * encoded = true makes Retrofit insert latLng exactly as given, so the caller must
     * percent-encode it; e.g. 1.5,2.5 yields latlng=1.5,2.5. Returns an Observable, unlike most
     * calls here.
     */
    @GET("swipeuserspaginateupdate")
    Observable<PaginatedSwipeUsersResponse> getPaginatedSwipeUsers(@Query("page") int updatePage, @Query("seeder") int seeder, @Query(value = "latlng", encoded = true) String latLng);

    @GET("getlikes")
    Single<UserLikesResponse> getUserLikes(@Query("page") int page);

    @GET("getfeeds")
    Single<FeedsResponse> getAllFeeds(@Query("page") int page);

    /**
     * Retrofit hands the full generic type to the converter, so the wrapper's payload is parsed as
     * an Integer.
     */
    @GET("checkcrushrequests")
    Single<BaseResponseUpdate<Integer>> getCrushRequestLeft();

    /**
     * text travels in the URL; Retrofit percent-encodes it so spaces and symbols survive, and a
     * null text drops the parameter.
     */
    @POST("requestcrush")
    Single<BaseResponseUpdate<CrushRequest>> sendCrushRequest(@Query("crush_id")int crushId, @Query("text") String text);

    @POST("dislikeuser/{user_id}")
    Single<BaseResponse> dislikeUser(@Path("user_id") String userId);

    /**
     * Like and dislike hit the same kind of path, but only likeUser returns a LikeUserResponse.
     */
    @POST("likeuserupdate/{user_id}")
    Single<LikeUserResponse> likeUser(@Path("user_id") String userId);

    @GET("getfeed/{feed_id}")
    Single<FeedItemResponse> getFeedItem(@Path("feed_id") String feedId);

    @POST("likefeed")
    Single<BaseResponse> likeFeedItem(@Query("feed_id") int feedId);

    @POST("dislikefeed")
    Single<BaseResponse> dislikeFeedItem(@Query("feed_id") int feedId);

    /**
     * The id fills the path while page is a query parameter; getCommentReplies uses the same shape
     * and response type.
     */
    @GET("getcomments/{feed_id}")
    Single<CommentsResponse> getComments(@Path("feed_id") int feedId, @Query("page") int page);

    @POST("countview")
    Single<BaseResponse> addFeedItemCount(@Query("feed_id") int feedId);

    /**
     * A null replyTo is left out of the query string entirely.
     */
    @POST("postcomment")
    Single<AddCommentResponse> addFeedItemComment(@Query("feed_id") int feedId, @Query("text") String commentText, @Query("reply_to") String replyTo);

    @POST("deletecomment")
    Single<BaseResponse> deleteFeedItemComment(@Query("comment_id") int commentId);

    @POST("reportcomment")
    Single<BaseResponse> reportFeedItemComment(@Query("feed_id") int feedId, @Query("comment_id") int commentId);

    @GET("getreplies/{comment_id}")
    Single<CommentsResponse> getCommentReplies(@Path("comment_id") int commentId, @Query("page") int page);

    @GET("getcomment/{comment_id}")
    Single<CommentItemResponse> getCommentItem(@Path("comment_id") String commentId);

    /**
     * Returns an Observable, as getPaginatedSwipeUsers does; page selects which slice is fetched.
     */
    @GET("getmatcheduserspaginate")
    Observable<MatchedUsersResponse> getMatchedUsers(@Query("page") int page);

    @POST("updateconversationid/{match_id}")
    Single<BaseResponse> updateConversationId(@Path("match_id") int matchId, @Query("conversation_id") String conversationId);

    @POST("unmatchuserupdate/{user_id}")
    Single<BaseResponse> unmatchUserAccount(@Path("user_id") int userId);

    /**
     * Annotation order does not matter to Retrofit; this is a form POST with user_id and reason
     * fields.
     */
    @FormUrlEncoded
    @POST("reportuser")
    Single<BaseResponse> reportUserAccount(@Field("user_id") String userId, @Field("reason") String reason);

    /**
     * The list payload is parsed through the generic wrapper, so its element type comes from
     * List<User>.
     */
    @GET("getblockedusers")
    Single<BaseResponseUpdate<List<User>>> getBlockedUsers();

    /**
     * The same POST is used whatever the current state, since no action flag is sent, only
     * blocked_user.
     */
    @POST("block-unblock-user")
    Single<BaseResponse> toggleBlockUser(@Query("blocked_user") int blockedUser);

    @GET("user/getreferralcode")
    Single<BaseResponseUpdate<ReferralCode>> getReferralCode();

    @POST("deleteaccount")
    Single<BaseResponse> deleteUserAccount();

    @GET("checkuserevent/{event_id}")
    Single<BaseResponse> checkUserHasEventTicket(@Path("event_id") int eventId);

    @GET("billing/previous/purchase")
    Single<BaseResponse> checkLastTransaction();

    /**
     * reference is sent as a query value on a GET, and the result is only a BaseResponse.
     */
    @GET("billing/transaction")
    Single<BaseResponse> verifyPayment(@Query("reference") String reference);

    @GET("billing/token")
    Single<AccessCodeResponse> initiatePayment(@Query("plan_id") int planId);

    /**
     * Unlike initiatePayment, plan_id and phone go in a form body, and the payload is a plain
     * String inside the wrapper.
     */
    @FormUrlEncoded
    @POST("billing/paywithintasend")
    Single<BaseResponseUpdate<String>> initiateMpesaPayment(@Field("plan_id") int planId, @Field("phone") String phoneNumber);

    @GET("billing/subscription/amount")
    Single<BillingAmountResponse> getBillingAmount();

    /**
     * A DELETE that carries its id as a query parameter and has no body.
     */
    @DELETE("billing/card")
    Single<BaseResponse> deleteCard(@Query("bill_card_id") int cardId);

    @GET("getpendingrequests")
    Single<BaseResponseUpdate<List<Crush>>> getPendingCrushRequest();

    @GET("getsentrequests")
    Single<BaseResponseUpdate<List<Crush>>> getSentRequests();

    /**
     * status is a free string; the wrapper's payload is parsed as a User.
     */
    @POST("replycrush/{reply_id}")
    Single<BaseResponseUpdate<User>> replyCrushRequest(@Path("reply_id") int replyId, @Query("status") String status);

    @POST("sendphonecode")
    Single<BaseResponse> sendPhoneCode(@Query("phone") String phone);

    /**
     * phone is sent again alongside verification_token; sendPhoneCode takes only the phone.
     */
    @POST("verifyphonecode")
    Single<BaseResponse> verifyPhoneCode(@Query("phone") String phone, @Query("verification_token") String verificationToken);

    @GET("billing")
    Single<CardsResponse> getSavedCards();

    /**
     * user is a String path segment here, while unmatchUserAccount takes an int.
     */
    @POST("startvibe/{user_id}")
    Single<VibeResponse> startVibe(@Path("user_id") String user);

    @POST("endvibe/{user_id}/{vibe_id}")
    Single<VibeResponse> endVibe(@Path("user_id") String user, @Path("vibe_id") String vibeId);

    /**
     * Follows the same unencoded latlng rule as getPaginatedSwipeUsers.
     */
    @GET("user/address")
    Single<GetAddressResponse> getAddressFromLocation (@Query(value = "latlng", encoded = true) String latLng);

    /**
     * firebaseId is inserted as one path segment, so Retrofit encodes any slash inside it rather
     * than treating it as a separator.
     */
    @FormUrlEncoded
    @POST("chatmessage/{path_firebase_id}")
    Single<BaseResponse> doSendChatNotification (@Path("path_firebase_id") String firebaseId, @Field("username") String username, @Field("conversation_id") String conversationId);

    @GET("getevents")
    Single<GetEventsResponse> getEvents();

    @POST("viewallevents")
    Single<BaseResponse> markEventsAsRead();

    @GET("getunseenevents")
    Single<BaseResponse> getUnreadEvents();

    /**
     * event_id is an int here and in checkUserHasEventTicket, but a String in getEventDetails.
     */
    @GET("eventcount/{event_id}")
    Single<GetTicketsResponse> checkEventTickets(@Path("event_id") int eventId);

    @GET("getevent/{event_id}")
    Single<GetEventDetailsResponse> getEventDetails(@Path("event_id") String eventId);

    @GET("getunreadfeeds")
    Single<BaseResponse> getUnreadFeeds();

    @POST("viewallfeeds")
    Single<BaseResponse> markFeedsAsRead();

    @POST("setdeviceinfo")
    Single<BaseResponse> setDeviceInfo();

}
