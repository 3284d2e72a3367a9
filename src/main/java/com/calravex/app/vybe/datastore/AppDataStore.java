/*
 * Declares the remote operations the app performs, each returning an RxJava type rather than a
 * plain value, so callers choose threads and handle errors when they subscribe. Every method
 * returns Single, which gives one result or an error, except getMatchedUsers and
 * getPaginatedSwipeUsers, which return Observable. Results arrive as BaseResponse, as
 * BaseResponseUpdate parameterized by its payload type, or as a dedicated response class. Paged
 * methods take an int page index. Identifiers are typed inconsistently, some int and some String,
 * so callers must convert ids to match each signature.
 */
package com.calravex.app.vybe.datastore;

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

public interface AppDataStore {

    Single<BaseResponse> checkLastTransaction();

    /**
     * Unlike initiatePayment, this variant also needs the payer's phone number, and it returns a
     * String payload inside BaseResponseUpdate instead of an AccessCodeResponse.
     */
    Single<BaseResponseUpdate<String>> initiateMpesaPayment(int crushTcoins, String phone);

    Single<AccessCodeResponse> initiatePayment(int crushTcoins);

    Single<BillingAmountResponse> getBillingAmount();

    Single<CardsResponse> getSavedCards();

    /**
     * endVibe needs a vibeId that startVibe does not take, so callers must hold that id alongside
     * the user id in order to end a vibe.
     */
    Single<VibeResponse> endVibe(String userId,String vibeId);

    Single<VibeResponse> startVibe(String user_id);

    Single<BaseResponseUpdate<Integer>> getCrushRequestLeft();

    /**
     * Replies are paged per parent comment using an int id, whereas getCommentItem takes a comment
     * id as a String.
     */
    Single<CommentsResponse> getCommentReplies(int commentId, int page);

    Single<CommentItemResponse> getCommentItem(String commentId);

    Single<SettingsResponse> getUserSettings();

    Single<FeedItemResponse> getFeedItem(String feedId);

    Single<BaseResponse> verifyPayment(String reference);

    Single<BaseResponse> deleteFeedItemComment(int commentId);

    /**
     * feedId is the id of the feed item whose comments are fetched.
     */
    Single<CommentsResponse> getComments(int feedId, int page);

    /**
     * This method and setDeviceInfo take no arguments, so implementations must gather the user and
     * device data themselves.
     */
    Single<BaseResponse> setUserLastSeen();

    Single<BaseResponse> setDeviceInfo();

    Single<BaseResponse> toggleBlockUser(int userId);

    /**
     * The action is passed as a free-form String, so callers must send a value the implementation
     * accepts; a successful reply carries a User payload.
     */
    Single<BaseResponseUpdate<User>> replyCrushRequest(int requestId, String action);

    Single<BaseResponseUpdate<CrushRequest>> sendCrushRequest(int crushId, String message);

    Single<BaseResponse> unmatchUserAccount(int matchId);

    Single<BaseResponse> updateUserSettings(SettingsRequestBody settings);

    Single<BaseResponseUpdate<List<User>>> getBlockedUsers();

    Single<GetEventDetailsResponse> getEventDetails(String slug);

    Single<GetEventsResponse> getEvents();

    Single<BaseResponse> deleteCard(int id);

    Single<BaseResponse> dislikeFeedItem(int feedId);

    Single<BaseResponse> likeFeedItem(int feedId);

    /**
     * replyTo is sent with the comment text. It names the parent comment for a reply, or is null
     * for a top-level comment.
     */
    Single<AddCommentResponse> addFeedItemComment(int feedId, String comment, String replyTo);

    /**
     * Takes the same kind of token string as setFirebaseToken, so callers pass the token they
     * registered earlier.
     */
    Single<BaseResponse> unSetFirebaseToken(String token);

    Single<BaseResponse> setFirebaseToken(String token);

    Single<GetAddressResponse> getAddressFromLocation(String location);

    Single<BaseResponseUpdate<ReferralCode>> getReferralCode();

    Single<FeedsResponse> getAllFeeds(int nextPageIndex);

    /**
     * All three identifiers are required to address the notification to one conversation.
     */
    Single<BaseResponse> doSendChatNotification(String firebaseId, String username, String conversationId);

    Single<BaseResponse> deleteUserAccount();

    Single<BaseResponse> addFeedItemCount(int feedId);

    Observable<MatchedUsersResponse> getMatchedUsers(int nextPageIndex);

    /**
     * Returns an AuthenticationResponse, the same type used by the profile, login and registration
     * calls, rather than a BaseResponse.
     */
    Single<AuthenticationResponse> updateUserVoiceBio(String user_id, String voiceUrl);

    Single<BaseResponseUpdate<List<Crush>>> getPendingCrushRequest();

    Single<BaseResponseUpdate<List<Crush>>> getSentRequests();

    Single<BaseResponse> updateConversationId(int otherUserId, String chatId);

    /**
     * likeUser and dislikeUser take the user id as a String, while toggleBlockUser and
     * unmatchUserAccount take int ids.
     */
    Single<LikeUserResponse> likeUser(String id);

    Single<BaseResponse> dislikeUser(String id);

    Single<UserLikesResponse> getUserLikes(int nextPageIndex);

    Single<BaseResponse> getUnreadEvents();

    Single<BaseResponse> getUnreadFeeds();

    Single<BaseResponse> markEventsAsRead();

    Single<BaseResponse> markFeedsAsRead();

    Single<BaseResponse> showInterest(int event_id);

    Single<GetTicketsResponse> checkEventTickets(int event_id);

    Single<BaseResponse> checkUserHasEventTicket(int event_id);

    Single<BaseResponse> reportUserAccount(String id, String reason);

    Single<BaseResponse> verifyUserProfile(String user_id, String profile_code);

    /**
     * userData holds named text parts and parts holds file parts, so several files can be sent in
     * one call; registerUser, by contrast, accepts a single image part.
     */
    Single<AuthenticationResponse> updateUserProfile(String userId, Map<String, RequestBody> userData, List<MultipartBody.Part> parts);

    Single<BaseResponse> sendPhoneCode(String phoneNumber);

    Single<BaseResponse> verifyPhoneCode(String phoneNumber, String code);

    Single<AuthenticationResponse> getUserDetails(String user_id);

    /**
     * Login sends one request-body object, whereas registration sends a phone number, a map of
     * text parts and an image part.
     */
    Single<AuthenticationResponse> authenticateUser(LoginRequestBody loginRequestBody);

    Single<AuthenticationResponse> registerUser(String phone, Map<String, RequestBody> userData, MultipartBody.Part userImage);

    /**
     * Paged swipe results are scoped by seeder and latLng and use the same page index as the
     * other paged calls.
     */
    Observable<PaginatedSwipeUsersResponse> getPaginatedSwipeUsers(int page, int seeder, String latLng);

    Single<AuthenticationResponse> doFetchUserWithFirebaseId(String firebaseId);

    /**
     * Takes the feed id together with the comment id, while deleteFeedItemComment needs only the
     * comment id.
     */
    Single<BaseResponse> reportFeedItemComment(int feedId, int commentId);
}
