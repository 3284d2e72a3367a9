/*
 * Adapts the AppDataStore interface to the remote service by passing every call straight to one
 * ServiceGenerator taken from Injector at construction. Each method wraps the matching generator
 * call, with the same arguments in the same order, in Single.defer or, for swipe users and matched
 * users, Observable.defer. No request is built until a subscriber arrives, and each new
 * subscription calls the generator again. The only state is the generator reference, shared by
 * every method. Nothing is cached, merged or validated here, so paging, ids and error handling are
 * left to callers and to the generator.
 */
package com.calravex.app.vybe.datastore;

import com.calravex.app.vybe.injector.Injector;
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
import com.calravex.app.vybe.network.ServiceGenerator;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.calravex.app.vybe.shared.base.BaseResponseUpdate;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Return types come from AppDataStore, since every method overrides it, so switching a method
 * between Single and Observable means changing the interface and its callers too.
 */
public class AppRemoteDataStore implements AppDataStore {
    /**
     * Final and assigned once in the constructor, so every deferred supplier below reads the same
     * generator whenever it is subscribed.
     */
    private final ServiceGenerator mServiceGenerator;

    public AppRemoteDataStore() {
        // The generator is fetched once per store, so an existing instance keeps whatever Injector
        // returned at construction time.
        mServiceGenerator = Injector.getServiceGenerator();
    }

    @Override
    public Single<AuthenticationResponse> authenticateUser(LoginRequestBody body) {
        // Wrapping in defer means calling this method sends nothing; the generator call runs at
        // subscribe time, and an exception thrown by that call reaches the subscriber as onError
        // rather than the caller.
        return Single.defer(() -> mServiceGenerator.authenticateUser(body));
    }

    @Override
    public Single<AuthenticationResponse> registerUser(String userId, Map<String, RequestBody> bodyMap, MultipartBody.Part userImage) {
        // The lambda captures bodyMap and userImage by reference, so the generator receives the
        // map as it stands when the Single is subscribed, not when this method was called.
        return Single.defer(() -> mServiceGenerator.registerUser(userId, bodyMap, userImage));
    }

    @Override
    public Single<AuthenticationResponse> updateUserProfile(String userId, Map<String, RequestBody> bodyMap, List<MultipartBody.Part> parts) {
        // As with registerUser, the parts list is read at subscription, so changing it between
        // this call and subscribe changes what the generator gets.
        return Single.defer(() -> mServiceGenerator.updateUserProfile(userId, bodyMap, parts));
    }

    @Override
    public Single<AuthenticationResponse> updateUserVoiceBio(String userId, String voiceBio) {
        return Single.defer(() -> mServiceGenerator.updateUserVoiceBio(userId, voiceBio));
    }

    @Override
    public Single<BaseResponseUpdate<ReferralCode>> getReferralCode() {
        // A method reference is used for no-argument calls; it binds the receiver when created,
        // which matches the lambda form because the field is final and already set.
        return Single.defer(mServiceGenerator::getReferralCode);
    }

    @Override
    public Single<BaseResponse> verifyUserProfile(String userId, String comments) {
        return Single.defer(() -> mServiceGenerator.verifyUserProfile(userId, comments));
    }

    @Override
    public Single<BaseResponse> setUserLastSeen() {
        // A caller that drops this Single without subscribing makes no call at all.
        return Single.defer(mServiceGenerator::setUserLastSeen);
    }

    @Override
    public Observable<PaginatedSwipeUsersResponse> getPaginatedSwipeUsers(int page, int seeder, String latLng) {
        // Observable rather than Single, like getMatchedUsers, so callers can treat this as a
        // stream. page, seeder and latLng are passed through unchecked.
        return Observable.defer(() -> mServiceGenerator.getPaginatedSwipeUsers(page, seeder, latLng));
    }

    @Override
    public Single<AuthenticationResponse> getUserDetails(String userId) {
        return Single.defer(() -> mServiceGenerator.getUserDetails(userId));
    }

    @Override
    public Observable<MatchedUsersResponse> getMatchedUsers(int page) {
        // Because of defer, operators that resubscribe, such as retry or repeat, run
        // getMatchedUsers again with the same page value rather than replaying a cached result.
        return Observable.defer(() -> mServiceGenerator.getMatchedUsers(page));
    }

    @Override
    public Single<LikeUserResponse> likeUser(String userId) {
        // likeUser yields a LikeUserResponse while dislikeUser below yields a plain BaseResponse,
        // so callers handle the two results differently.
        return Single.defer(() -> mServiceGenerator.likeUser(userId));
    }

    @Override
    public Single<BaseResponse> dislikeUser(String userId) {
        return Single.defer(() -> mServiceGenerator.dislikeUser(userId));
    }

    @Override
    public Single<BaseResponse> updateConversationId(int userId, String conversationId) {
        // Unlike most user calls here, the user id is an int, so callers holding a String id must
        // convert it first.
        return Single.defer(() -> mServiceGenerator.updateConversationId(userId, conversationId));
    }

    @Override
    public Single<VibeResponse> startVibe(String userId) {
        return Single.defer(() -> mServiceGenerator.startVibe(userId));
    }

    @Override
    public Single<VibeResponse> endVibe(String userId, String vibeId) {
        // The vibe id is passed as a String and forwarded without parsing, so its format is
        // whatever the generator expects.
        return Single.defer(() -> mServiceGenerator.endVibe(userId, vibeId));
    }

    @Override
    public Single<BaseResponse> deleteUserAccount() {
        return Single.defer(mServiceGenerator::deleteUserAccount);
    }

    @Override
    public Single<BaseResponse> reportUserAccount(String userId, String comment) {
        return Single.defer(() -> mServiceGenerator.reportUserAccount(userId, comment));
    }

    @Override
    public Single<BaseResponse> unmatchUserAccount(int matchId) {
        // The match id is an int and is forwarded without a range or sign check.
        return Single.defer(() -> mServiceGenerator.unmatchUserAccount(matchId));
    }

    @Override
    public Single<SettingsResponse> getUserSettings() {
        return Single.defer(mServiceGenerator::getUserSettings);
    }

    @Override
    public Single<BaseResponse> updateUserSettings(SettingsRequestBody requestBody) {
        return Single.defer(() -> mServiceGenerator.updateUserSettings(requestBody));
    }

    @Override
    public Single<BaseResponse> setFirebaseToken(String token) {
        // setFirebaseToken and unSetFirebaseToken both take the token value itself and forward it
        // unchanged.
        return Single.defer(() -> mServiceGenerator.setFirebaseToken(token));
    }

    @Override
    public Single<BaseResponse> unSetFirebaseToken(String token) {
        return Single.defer(() -> mServiceGenerator.unSetFirebaseToken(token));
    }

    @Override
    public Single<BaseResponse> setDeviceInfo() {
        // No arguments are passed, so any device details sent are gathered inside the generator,
        // not here.
        return Single.defer(mServiceGenerator::setDeviceInfo);
    }

    @Override
    public Single<BaseResponse> doSendChatNotification(String firebaseId, String username, String conversationId) {
        // All three arguments are Strings in the order firebaseId, username, conversationId;
        // swapping them compiles, so callers must keep the order.
        return Single.defer(() -> mServiceGenerator.doSendChatNotification(firebaseId, username, conversationId));
    }

    @Override
    public Single<AuthenticationResponse> doFetchUserWithFirebaseId(String firebaseId) {
        return Single.defer(() -> mServiceGenerator.doFetchUserWithFirebaseId(firebaseId));
    }

    @Override
    public Single<GetAddressResponse> getAddressFromLocation(String location) {
        return Single.defer(() -> mServiceGenerator.getAddressFromLocation(location));
    }

    @Override
    public Single<GetEventsResponse> getEvents() {
        return Single.defer(mServiceGenerator::getEvents);
    }

    @Override
    public Single<GetTicketsResponse> checkEventTickets(int eventId) {
        // checkEventTickets and checkUserHasEventTicket take the event id as an int, while
        // getEventDetails takes it as a String.
        return Single.defer(() -> mServiceGenerator.checkEventTickets(eventId));
    }

    @Override
    public Single<BaseResponse> checkUserHasEventTicket(int eventId) {
        return Single.defer(() -> mServiceGenerator.checkUserHasEventTicket(eventId));
    }

    @Override
    public Single<GetEventDetailsResponse> getEventDetails(String eventId) {
        return Single.defer(() -> mServiceGenerator.getEventDetails(eventId));
    }

    @Override
    public Single<UserLikesResponse> getUserLikes(int page) {
        // Takes the page number; the value goes through unchecked.
        return Single.defer(() -> mServiceGenerator.getUserLikes(page));
    }

    @Override
    public Single<BillingAmountResponse> getBillingAmount() {
        return Single.defer(mServiceGenerator::getBillingAmount);
    }

    @Override
    public Single<CardsResponse> getSavedCards() {
        return Single.defer(mServiceGenerator::getSavedCards);
    }

    @Override
    public Single<BaseResponse> deleteCard(int cardId) {
        return Single.defer(() -> mServiceGenerator.deleteCard(cardId));
    }

    @Override
    public Single<AccessCodeResponse> initiatePayment(int ticketId) {
        // The ticket id goes through as an int; the AccessCodeResponse comes back from the
        // generator unchanged.
        return Single.defer(() -> mServiceGenerator.initiatePayment(ticketId));
    }

    @Override
    public Single<BaseResponse> verifyPayment(String reference) {
        // The reference String is forwarded as given; no format check happens at this layer.
        return Single.defer(() -> mServiceGenerator.verifyPayment(reference));
    }

    @Override
    public Single<BaseResponse> checkLastTransaction() {
        return Single.defer(mServiceGenerator::checkLastTransaction);
    }

    @Override
    public Single<BaseResponseUpdate<String>> initiateMpesaPayment(int ticketId, String mobileNumber) {
        // The mobile number is passed on without normalising, so whatever format the caller
        // supplies is what the generator receives.
        return Single.defer(() -> mServiceGenerator.initiateMpesaPayment(ticketId, mobileNumber));
    }

    @Override
    public Single<FeedsResponse> getAllFeeds(int page) {
        // Pages are not tracked here; each call fetches exactly the page number passed, and
        // resubscribing fetches it again.
        return Single.defer(() -> mServiceGenerator.getAllFeeds(page));
    }

    @Override
    public Single<FeedItemResponse> getFeedItem(String postId) {
        return Single.defer(() -> mServiceGenerator.getFeedItem(postId));
    }

    @Override
    public Single<CommentItemResponse> getCommentItem(String commentId) {
        return Single.defer(() -> mServiceGenerator.getCommentItem(commentId));
    }

    @Override
    public Single<BaseResponse> addFeedItemCount(int postId) {
        return Single.defer(() -> mServiceGenerator.addFeedItemCount(postId));
    }

    @Override
    public Single<CommentsResponse> getComments(int feedId, int page) {
        // getComments and getCommentReplies share the CommentsResponse type and the (id, page)
        // order; only the meaning of the first id differs.
        return Single.defer(() -> mServiceGenerator.getComments(feedId, page));
    }

    @Override
    public Single<CommentsResponse> getCommentReplies(int commentId, int page) {
        return Single.defer(() -> mServiceGenerator.getCommentReplies(commentId, page));
    }

    @Override
    public Single<BaseResponse> likeFeedItem(int postId) {
        return Single.defer(() -> mServiceGenerator.likeFeedItem(postId));
    }

    @Override
    public Single<BaseResponse> dislikeFeedItem(int postId) {
        return Single.defer(() -> mServiceGenerator.dislikeFeedItem(postId));
    }

    @Override
    public Single<AddCommentResponse> addFeedItemComment(int postId, String comment, String replyTo) {
        // replyTo is forwarded as is, so this layer does not tell a top-level comment from a
        // reply.
        return Single.defer(() -> mServiceGenerator.addFeedItemComment(postId, comment, replyTo));
    }

    @Override
    public Single<BaseResponse> deleteFeedItemComment(int commentId) {
        return Single.defer(() -> mServiceGenerator.deleteFeedItemComment(commentId));
    }

    @Override
    public Single<BaseResponse> reportFeedItemComment(int feedId, int commentId) {
        // Both ids are ints in the order feedId then commentId, so a swapped call compiles and
        // goes through unnoticed.
        return Single.defer(() -> mServiceGenerator.reportFeedItemComment(feedId, commentId));
    }

    @Override
    public Single<BaseResponse> showInterest(int eventId) {
        return Single.defer(() -> mServiceGenerator.showInterest(eventId));
    }

    @Override
    public Single<BaseResponse> getUnreadFeeds() {
        // getUnreadFeeds and getUnreadEvents return a bare BaseResponse, so any count has to be
        // read from that type by the caller.
        return Single.defer(mServiceGenerator::getUnreadFeeds);
    }

    @Override
    public Single<BaseResponse> markFeedsAsRead() {
        return Single.defer(mServiceGenerator::markFeedsAsRead);
    }

    @Override
    public Single<BaseResponse> getUnreadEvents() {
        return Single.defer(mServiceGenerator::getUnreadEvents);
    }

    @Override
    public Single<BaseResponse> markEventsAsRead() {
        return Single.defer(mServiceGenerator::markEventsAsRead);
    }

    @Override
    public Single<BaseResponseUpdate<CrushRequest>> sendCrushRequest(int userId, String note) {
        // The note String is passed through unchanged, and an empty note is not rejected here.
        return Single.defer(() -> mServiceGenerator.sendCrushRequest(userId, note));
    }

    @Override
    public Single<BaseResponseUpdate<Integer>> getCrushRequestLeft() {
        // The remaining count arrives wrapped as BaseResponseUpdate<Integer>; this method adds no
        // default when it is absent.
        return Single.defer(mServiceGenerator::getCrushRequestLeft);
    }

    @Override
    public Single<BaseResponseUpdate<User>> replyCrushRequest(int crushId, String status) {
        // status is a free String forwarded unchecked; any allowed values must be enforced by the
        // caller or the generator.
        return Single.defer(() -> mServiceGenerator.replyCrushRequest(crushId, status));
    }

    @Override
    public Single<BaseResponseUpdate<List<Crush>>> getPendingCrushRequest() {
        return Single.defer(mServiceGenerator::getPendingCrushRequest);
    }

    @Override
    public Single<BaseResponseUpdate<List<Crush>>> getSentRequests() {
        return Single.defer(mServiceGenerator::getSentRequests);
    }

    @Override
    public Single<BaseResponse> sendPhoneCode(String phoneNumber) {
        return Single.defer(() -> mServiceGenerator.sendPhoneCode(phoneNumber));
    }

    @Override
    public Single<BaseResponse> verifyPhoneCode(String phoneNumber, String code) {
        // phoneNumber and code are both Strings, passed in that order.
        return Single.defer(() -> mServiceGenerator.verifyPhoneCode(phoneNumber, code));
    }

    @Override
    public Single<BaseResponse> toggleBlockUser(int userId) {
        // Each subscription sends a fresh request, so retrying or resubscribing this Single
        // repeats the call.
        return Single.defer(() -> mServiceGenerator.toggleBlockUser(userId));
    }

    @Override
    public Single<BaseResponseUpdate<List<User>>> getBlockedUsers() {
        // Returns the list wrapped in BaseResponseUpdate; an empty or missing list is passed to
        // the caller as received.
        return Single.defer(mServiceGenerator::getBlockedUsers);
    }
}
