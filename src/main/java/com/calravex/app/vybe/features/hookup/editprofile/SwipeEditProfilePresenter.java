/*
 * Turns edit-profile input into multipart form fields and image parts, starts the update through
 * the interactor and handles its callbacks. Every request adds its Disposable to one
 * CompositeDisposable, so onDestroy can cancel all pending requests at once. onDestroy also nulls
 * the view, and both callbacks return early when it is null. On success, the returned user is
 * written to session storage, an event is posted, pink mode is set from gender and Firestore is
 * synced before the view is told the outcome.
 */
package com.calravex.app.vybe.features.hookup.editprofile;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.model.request.UpdateProfileRequestBody;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

class SwipeEditProfilePresenter implements SwipeEditProfileInteractor.OnRequestFinishedListener {

    private SwipeEditProfileView view;
    private final SwipeEditProfileInteractor interactor;
    private final CompositeDisposable disposable;

    SwipeEditProfilePresenter(SwipeEditProfileView view, SwipeEditProfileInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        disposable = new CompositeDisposable();
    }

    /**
     * Disposing cancels delivery of in-flight requests, so their listener callbacks do not run
     * after this point.
     */
    void onDestroy() {
        view = null;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Progress is shown before the parts are built and is hidden again only by onSuccess or
     * onFailed.
     */
    void doValidateUserDetails(UpdateProfileRequestBody updateProfileRequestBody) {
        view.showProgress(true);
        Map<String, RequestBody> requestParams = getRequestParams(updateProfileRequestBody);
        List<MultipartBody.Part> imagesPart = getImagesPart(updateProfileRequestBody);
        disposable.add(interactor.updateUserProfile(requestParams, imagesPart, this));
    }

    void doUpdateUserVoiceNote(String voiceBio) {
        view.showProgress(true);
        disposable.add(interactor.doUpdateUserVoiceNote(voiceBio, this));
    }

    /**
     * Adds a part only for a non-empty path, under the form names profile_pic and photo_1 to
     * photo_3. For example, with only photo2 set the list holds one part named photo_2; with none
     * set it is empty and the request carries no images.
     */
    private List<MultipartBody.Part> getImagesPart(UpdateProfileRequestBody requestBody) {
        List<MultipartBody.Part> imagesPart = new ArrayList<>();

        if (!TextUtils.isEmpty(requestBody.getProfilePic())) {
            MultipartBody.Part imagePart = ImageUtils.getImagePart(requestBody.getProfilePic(), "profile_pic");
            imagesPart.add(imagePart);
        }
        if (!TextUtils.isEmpty(requestBody.getPhoto1())) {
            MultipartBody.Part imagePart = ImageUtils.getImagePart(requestBody.getPhoto1(), "photo_1");
            imagesPart.add(imagePart);
        }
        if (!TextUtils.isEmpty(requestBody.getPhoto2())) {
            MultipartBody.Part imagePart = ImageUtils.getImagePart(requestBody.getPhoto2(), "photo_2");
            imagesPart.add(imagePart);
        }
        if (!TextUtils.isEmpty(requestBody.getPhoto3())) {
            MultipartBody.Part imagePart = ImageUtils.getImagePart(requestBody.getPhoto3(), "photo_3");
            imagesPart.add(imagePart);
        }

        return imagesPart;
    }

    /**
     * Username, bio and interests are always sent. Occupation and gender are sent only when
     * non-empty, so an empty value for either is left out of the form rather than sent blank.
     */
    private Map<String, RequestBody> getRequestParams(UpdateProfileRequestBody requestBody) {
        Map<String, RequestBody> requestParams = new HashMap<>();
        RequestBody username = RequestBody.create(requestBody.getUsername(), MultipartBody.FORM);
        RequestBody bio = RequestBody.create(requestBody.getBio(), MultipartBody.FORM);
        RequestBody interests = RequestBody.create(requestBody.getInterests(), MultipartBody.FORM);

        if (!TextUtils.isEmpty(requestBody.getOccupation())) {
            RequestBody occupation = RequestBody.create(requestBody.getOccupation(), MultipartBody.FORM);
            requestParams.put("occupation", occupation);
        }
        if (!TextUtils.isEmpty(requestBody.getGender())) {
            RequestBody gender = RequestBody.create(requestBody.getGender(), MultipartBody.FORM);
            requestParams.put("gender", gender);
        }

        requestParams.put("interests", interests);
        requestParams.put("username", username);
        requestParams.put("bio", bio);

        return requestParams;
    }

    /**
     * The sticky post keeps the event on the bus so a subscriber registered later still receives
     * it. Pink mode is on only for the exact string Female, so Male or female both turn it off.
     */
    private void processUpdateLogic(User user) {
        SessionManager.setUserImages(user);
        SessionManager.updateUserDetails(user);
        EventBus.getDefault().postSticky(new ChangeProfileImageEvent());

        boolean isFemaleUser = user.getGender().equals("Female");
        PreferenceManager.setPinkMode(isFemaleUser);
    }


    /**
     * Runs for both profile and voice-bio updates; the view receives the flag to tell them apart.
     */
    @Override
    public void onSuccess(User user, boolean isProfileUpdate) {
        if (view == null)
            return;

        view.showProgress(false);
        processUpdateLogic(user);
        interactor.updateUserFirebaseImage(user.getProfilePic());
        interactor.updateUserFirebaseUsername(user.getUsername());
        view.logAppFlyerEvents(user.getId());
        view.editProfileRequestSuccess(isProfileUpdate);
    }

    @Override
    public void onFailed(String message) {
        if (view != null) {
            view.showProgress(false);
            view.showRequestError(message);
        }
    }

}
