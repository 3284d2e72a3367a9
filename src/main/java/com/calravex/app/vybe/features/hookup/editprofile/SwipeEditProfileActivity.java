/*
 * Lets the user edit their swipe profile: four photo slots, display name, bio, job, gender,
 * interests, verification status and a recorded voice bio. onCreate reads the current values from
 * SessionManager. Changes collect in one UpdateProfileRequestBody, which the presenter validates
 * when Done is pressed and answers through the SwipeEditProfileView callbacks. A new photo goes
 * through the system picker, a square crop, ML Kit face detection and compression before its local
 * path is stored and shown. The job, gender and recording sheets report back as EventBus events,
 * received only between onStart and onStop. Voice bio playback downloads the file from Firebase
 * Storage when no cached copy exists, and a background thread moves the progress bar.
 */
package com.calravex.app.vybe.features.hookup.editprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.editprofile.dialog.RecordAudioDialog;
import com.calravex.app.vybe.features.shared.selfieverification.SelfieVerificationActivity;
import com.calravex.app.vybe.features.shared.settings.dialog.AddJobBottomFragment;
import com.calravex.app.vybe.features.shared.settings.dialog.SelectGenderBottomFragment;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.model.event.GenderActionEvent;
import com.calravex.app.vybe.model.event.JobActionEvent;
import com.calravex.app.vybe.model.event.RecordBioEvent;
import com.calravex.app.vybe.model.request.UpdateProfileRequestBody;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.InvalidImageDialog;
import com.calravex.app.vybe.shared.dialogs.PickASelfieDialog;
import com.calravex.app.vybe.shared.dialogs.VerifyDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.AnimationUtils;
import com.calravex.app.vybe.utils.app.FileUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.terminator.ChipTerminatorHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SwipeEditProfileView so the presenter can report progress, errors, analytics and the
 * save result back here. Implements OnCompletionListener so the end of playback resets the play
 * button.
 */
public class SwipeEditProfileActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SwipeEditProfileView {

    @BindView(R.id.edit_display_name_view)
    EmojiEditText editDisplayNameView;

    @BindView(R.id.addNoteTv)
    AppCompatTextView addNoteTv;

    @BindView(R.id.edit_about_view)
    EmojiEditText editAboutView;

    @BindView(R.id.verificationBg)
    View verificationBg;

    @BindView(R.id.add_job_view)
    AppCompatTextView userJobTextView;

    @BindView(R.id.user_gender_view)
    AppCompatTextView userGenderView;

    @BindView(R.id.et_tag)
    NachoTextView userInterestsChips;

    @BindView(R.id.profile_image_view)
    AppCompatImageView profileImageView;

    @BindView(R.id.accountVerifiedIcon)
    AppCompatImageView accountVerifiedIcon;

    @BindView(R.id.accountVerifiedTv)
    AppCompatTextView accountVerifiedTv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.playVoiceBio)
    AppCompatImageButton playVoiceBio;

    @BindView(R.id.user_image_one)
    AppCompatImageView userImageOne;

    @BindView(R.id.user_image_two)
    AppCompatImageView userImageTwo;

    @BindView(R.id.user_image_three)
    AppCompatImageView userImageThree;

    @BindView(R.id.add_remove_image_btn_1)
    AppCompatImageButton addRemoveImageBtn1;

    @BindView(R.id.add_remove_image_btn_2)
    AppCompatImageButton addRemoveImageBtn2;

    @BindView(R.id.add_remove_image_btn_3)
    AppCompatImageButton addRemoveImageBtn3;

    @BindView(R.id.add_remove_image_btn_4)
    AppCompatImageButton addRemoveImageBtn4;

    /**
     * Stored picture names from the session: index 0 is the profile picture and 1 to 3 are the
     * extra photos. This index order is shared with userImageArray, addButtonViewArray and
     * isHasImageArray.
     */
    private String[] userImageUrls;

    /**
     * A single instance lives as long as the activity, so picked photos and sheet events
     * accumulate in it until Done submits it. Fields the user never touched stay unset.
     */
    private UpdateProfileRequestBody updateProfileRequestBody;

    private SwipeEditProfilePresenter presenter;

    private CustomProgressDialog customProgressDialog;

    /**
     * Built once in onCreate and reused for every detection client that doFindUserImage creates.
     */
    private FaceDetectorOptions options;

    private AppCompatImageView[] userImageArray;

    private AppCompatImageButton[] addButtonViewArray;

    private CompositeDisposable disposable;

    // for image upload action
    private int selectedImageView = 0;
    /**
     * Starts as pink and is replaced in initImageButtonBackground. initVerificationViews later
     * uses it as the verified background tint, so that method must run after the theme is read.
     */
    private int currentTheme = R.color.app_pink;

    /**
     * Runnable that drives progressBar on its own thread while audio plays. It is null whenever no
     * playback is running.
     */
    private MediaObserver observer;
    /**
     * Decides whether a tap on the play button stops playback or starts it.
     */
    private boolean isPlaying;
    private MediaPlayer mediaPlayer;

    /**
     * True when a slot shows an image, whether from the session or freshly picked. It decides
     * whether a tap on the slot's button removes the image or adds one. All four start false and
     * are set from the stored URLs during init.
     */
    private final boolean[] isHasImageArray  = new boolean[] {false, false, false, false};


    /**
     * Registered as a field initializer so registration happens before the activity starts. A
     * cancelled pick delivers a null uri, and nothing happens. Otherwise the cropper opens with a
     * fixed 1:1 rectangle, and its result arrives in onActivityResult.
     */
    ActivityResultLauncher<PickVisualMediaRequest> mGetImageContent =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if(uri!=null){
                    CropImage.activity(uri)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setAspectRatio(1, 1)
                            .start(SwipeEditProfileActivity.this);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_edit_profile);

        // The order matters. initViewsAndDataSource builds the arrays that
        // initImageButtonBackground and initViews loop over, and initImageButtonBackground sets
        // currentTheme before initVerificationViews reads it.
        initHelpers();
        initFaceDetector();
        initViewsAndDataSource();
        initImageButtonBackground();
        initViews();
    }

    private void initHelpers() {
        updateProfileRequestBody = new UpdateProfileRequestBody();
        disposable = new CompositeDisposable();
        customProgressDialog = new CustomProgressDialog(this);
        presenter = new SwipeEditProfilePresenter(this, new SwipeEditProfileInteractor());
    }

    // initialize Face detector
    private void initFaceDetector() {
        // Landmarks and all classifications are enabled, and faces smaller than 15% of the image
        // width are ignored. doFindUserImage only checks whether at least one face was found.
        options = new FaceDetectorOptions.Builder()
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setMinFaceSize(0.15f)
                .enableTracking()
                .build();
    }

    private void initViews() {
        // initImageViews must run before setImageButtonsState, because it sets the isHasImageArray
        // flags that decide which buttons rotate.
        initImageViews();
        setImageButtonsState();
        initVerificationViews();
        initTextViews();
        initUserVoiceBio();
        initJobTextView();
        initInterestsChips();
    }

    private void initViewsAndDataSource() {

        userImageUrls = new String[]{
                SessionManager.getUserProfilePicture(),
                SessionManager.getUserPictureOne(),
                SessionManager.getUserPictureTwo(),
                SessionManager.getUserPictureThree()
        };

        // add button array
        addButtonViewArray = new AppCompatImageButton[]{
                addRemoveImageBtn1,
                addRemoveImageBtn2,
                addRemoveImageBtn3,
                addRemoveImageBtn4,
        };

        userImageArray = new AppCompatImageView[]{
                profileImageView,
                userImageOne,
                userImageTwo,
                userImageThree
        };
    }

    /**
     * Each non-empty stored name marks its slot as filled and loads it. Empty names leave the
     * slot's flag false.
     */
    private void initImageViews() {
        for (int i = 0; i < userImageUrls.length; i++) {
            validateAndFillImageView(userImageUrls[i], i, userImageArray[i]);
        }
    }

    private void initImageButtonBackground() {
        int theme = PreferenceManager.getCurrentTheme();
        int buttonBackground;
        // Any theme other than the pink one falls back to purple colours.
        if(theme == R.style.AppTheme_NoActionBar_Pink){
            currentTheme = R.color.app_pink;
            buttonBackground = R.drawable.circular_bg_pink;
        }else{
            currentTheme = R.color.app_purple;
            buttonBackground = R.drawable.circular_bg_purple;
        }

        for (AppCompatImageButton button : addButtonViewArray) {
            button.setBackgroundResource(buttonBackground);
        }
    }

    /**
     * Empty slots get their button rotated forward, which is the same state
     * doAddRemoveImageViewAction gives a slot it clears. Filled slots keep the unrotated button,
     * matching the backward rotation in setUserProfileImage.
     */
    private void setImageButtonsState() {
        for (int i = 0; i < isHasImageArray.length; i++) {
            if(!isHasImageArray[i]){
               AnimationUtils.rotateImageButtonForward(addButtonViewArray[i]);
            }
        }
    }

    private void initVerificationViews() {
        // The stored status is compared exactly: "TRUE" is shown as verified and "FALSE" as
        // unverified. Any other value is shown as pending.
        if (SessionManager.getUserVerified().equals("TRUE")) {
            fillVerificationViews(R.string.account_verified, R.drawable.round_check_circle_outline_24, currentTheme, R.color.app_white);
        } else if (SessionManager.getUserVerified().equals("FALSE")) {
            fillVerificationViews(R.string.verify_your_account, R.drawable.round_chevron_right_24, R.color.dialog_bg, R.color.text_color_primary);
        } else {
            fillVerificationViews(R.string.verification_pending, R.drawable.outline_cached_24, R.color.dialog_bg, R.color.text_color_secondary);
        }
    }

    private void fillVerificationViews(int resourceId, int icon, int bgTint, int textTint) {
        accountVerifiedTv.setText(getString(resourceId));
        accountVerifiedIcon.setImageResource(icon);
        verificationBg.setBackgroundColor(ContextCompat.getColor(this, bgTint));
        accountVerifiedTv.setTextColor(ContextCompat.getColor(this, textTint));
        // The same colour tints both the label and the icon.
        accountVerifiedIcon.setColorFilter(ContextCompat.getColor(this, textTint), PorterDuff.Mode.SRC_IN);
    }

    private void initTextViews() {
        editDisplayNameView.setText(SessionManager.getUserDisplayName());
        editAboutView.setText(SessionManager.getUserBio());
        userGenderView.setText(SessionManager.getUserGender());
    }

    private void initUserVoiceBio() {
        // mutate gives this bar its own drawable copy, so the colour filter does not spread to
        // other views that share the same drawable resource.
        Drawable drawable = progressBar.getProgressDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(drawable);
        // This only changes the label. Tapping addNoteTv opens the recorder in both cases.
        if (TextUtils.isEmpty(SessionManager.getUserVoiceBio())) {
            addNoteTv.setText(R.string.add_note);
        } else {
            addNoteTv.setText(R.string.update_note);
        }
    }

    /**
     * Occupation is stored as "title,company", the same format the JobActionEvent handler writes.
     * For example "Designer,Studio" shows as "Designer at Studio". A value without a comma throws
     * on index 1, and the catch leaves the view's text unchanged.
     */
    private void initJobTextView() {
        String occupation = SessionManager.getUserOccupation();
        if (TextUtils.isEmpty(occupation))
            return;

        try {
            String[] occupationArray = occupation.split(",");
            userJobTextView.setText(String.format("%s at %s", occupationArray[0], occupationArray[1]));
        } catch (Exception ignored) { }

    }

    /**
     * The stored string is split on commas into chips, so "music,travel" gives two chips. An empty
     * value shows a single "None" chip. The newline terminator turns text typed before Enter into
     * a chip.
     */
    private void initInterestsChips() {
        List<String> list = new ArrayList<>();
        String userInterests = SessionManager.getUserInterests();
        if (TextUtils.isEmpty(userInterests)) {
            list.add("None");
        } else {
            list = Arrays.asList(userInterests.split(","));
        }
        userInterestsChips.setText(list);
        userInterestsChips.addChipTerminator('\n', ChipTerminatorHandler.BEHAVIOR_CHIPIFY_TO_TERMINATOR);
    }

    /**
     * The verification flow runs as a chain of callbacks: VerifyDialog mode 0, then mode 1, then
     * the full-screen selfie picker. The picker finally opens SelfieVerificationActivity with the
     * chosen image URL.
     */
    private void showGetVerifiedDialog() {
        VerifyDialog verifiedDialog = new VerifyDialog(this, 0);
        verifiedDialog.setOnCallbackResult(this::showGetVerifiedInfoDialog);
        verifiedDialog.showDialog();
    }

    private void showGetVerifiedInfoDialog() {
        VerifyDialog verifyDialog = new VerifyDialog(this, 1);
        verifyDialog.setOnCallbackResult(this::showSelectSelfieDialog);
        verifyDialog.showDialog();
    }

    private void showSelectSelfieDialog() {
        PickASelfieDialog dialog = PickASelfieDialog.newInstance();
        dialog.setOnCallbackResult(this::showSelfieVerificationScreen);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        dialog.show(getSupportFragmentManager(), "Pick a Selfie");
    }

    private void showSelfieVerificationScreen(String imageUrl) {
        Intent intent = new Intent(this, SelfieVerificationActivity.class);
        intent.putExtra(AppKeys.IMAGE_URL_OBJECT, imageUrl);
        startActivity(intent);
    }

    @OnClick(R.id.backButton)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.verificationView)
    void onVerificationViewClicked() {
        // Only an unverified account starts the flow. Taps while verified or pending do nothing.
        if (SessionManager.getUserVerified().equals("FALSE")) {
            showGetVerifiedDialog();
        }
    }

    @OnClick(R.id.done_button)
    void onDoneButtonClicked() {
        // Inner newlines are removed after trimming, so a name made only of spaces or newlines
        // ends up empty and is rejected.
        String userDisplayName = editDisplayNameView.getText().toString().trim().replaceAll("\n", "");
        String userAbout = editAboutView.getText().toString().trim();

        // validations
        if (TextUtils.isEmpty(userDisplayName)) {
            showErrorMessageToast(getString(R.string.display_name_error));
            return;
        }

        // The limit applies to the trimmed bio. A 201-character bio shows an error toast and
        // nothing is sent.
        if (userAbout.length() > 200) {
            showErrorMessageToast(getString(R.string.bio_character_error));
            return;
        }

        if (!TextUtils.isEmpty(userAbout)) {
            updateProfileRequestBody.setBio(userAbout);
        } else {
            // An empty bio is replaced by the default text rather than sent empty.
            updateProfileRequestBody.setBio(getString(R.string.default_about));
        }

        updateProfileRequestBody.setUsername(userDisplayName);
        updateProfileRequestBody.setInterests(getUserInterests());
        // Gender, occupation and photo paths are in the body only if they were changed earlier on
        // this screen. The presenter answers through editProfileRequestSuccess or
        // showRequestError.
        presenter.doValidateUserDetails(updateProfileRequestBody);
    }

    @OnClick(R.id.add_remove_image_btn_1)
    void onImageButton1Clicked() {
        // Buttons 1 to 4 map to slot indexes 0 to 3.
        doAddRemoveImageViewAction(0);
    }

    @OnClick(R.id.add_remove_image_btn_2)
    void onImageButton2Clicked() {
        doAddRemoveImageViewAction(1);
    }

    @OnClick(R.id.add_remove_image_btn_3)
    void onImageButton3Clicked() {
        doAddRemoveImageViewAction(2);
    }

    @OnClick(R.id.add_remove_image_btn_4)
    void onImageButton4Clicked() {
        doAddRemoveImageViewAction(3);
    }

    @OnClick(R.id.add_job_view)
    void addJobViewClicked() {
        AddJobBottomFragment jobBottomFragment = AddJobBottomFragment.getInstance();
        jobBottomFragment.show(getSupportFragmentManager(), "Add Job Bottom Sheet");
    }

    @OnClick(R.id.user_gender_view)
    void genderViewClicked() {
        SelectGenderBottomFragment genderBottomFragment = SelectGenderBottomFragment.getInstance();
        genderBottomFragment.show(getSupportFragmentManager(), "Select Gender Bottom Sheet");
    }

    @OnClick(R.id.playVoiceBio)
    void playVoiceBioClicked() {
        if (isPlaying) {
            doPrepareStopPlayingMedia();
        } else {
            if (TextUtils.isEmpty(SessionManager.getUserVoiceBio())) {
                showErrorMessageToast(getString(R.string.no_bio_audio));
            } else {
                String fileName = String.format(getString(R.string.audio_bio_format), SessionManager.getUserId());
                if (!FileUtils.isAudioFileExist(this, fileName)) {
                    downloadUserAudioFile();
                } else doPrepareStartPlayingMedia(fileName);
            }
        }
    }

    @OnClick(R.id.addNoteTv)
    void addNoteTvClicked() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.RECORD_AUDIO)
                .withListener(recordAudioListener)
                .check();
    }

    private void validateAndFillImageView(String url, int index, ImageView view) {
        // Only a non-empty name marks the slot as filled. The name is appended to a fixed base
        // path before loading.
        if(!TextUtils.isEmpty(url)){
            isHasImageArray[index] = true;
            fillImageView("https://images.example/app/api/auth-check/getprofilepic/" + url, view);
        }
    }

    private void doAddRemoveImageViewAction(int imageViewIndex) {
        // For a filled slot, this clears the view, rotates the button to the add state and nulls
        // any pending upload path for that slot. This covers both a session image and a freshly
        // picked one.
        if(isHasImageArray[imageViewIndex]){
            fillImageView("", userImageArray[imageViewIndex]);
            AnimationUtils.rotateImageButtonForward(addButtonViewArray[imageViewIndex]);
            isHasImageArray[imageViewIndex] = false;
            // A picked photo that is taken out again is not uploaded.
            switch (imageViewIndex) {
                case 0: updateProfileRequestBody.setProfilePic(null); break;
                case 1: updateProfileRequestBody.setPhoto1(null); break;
                case 2: updateProfileRequestBody.setPhoto2(null); break;
                case 3: updateProfileRequestBody.setPhoto3(null); break;
            }
        } else {
            // The index must be saved before the picker opens, because the crop, detection and
            // compression steps finish later and setUserProfileImage reads it then.
            selectedImageView = imageViewIndex;
            openGallery();
        }
    }


    private void openGallery() {
        mGetImageContent.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * Runs on the main thread once compression finishes. It stores the compressed file's absolute
     * path in the field that matches the saved slot, shows the file and rotates the slot's button
     * back. selectedImageView is only ever set to 0 to 3, so the default branch only logs.
     */
    private void setUserProfileImage(String filePath) {
        isHasImageArray[selectedImageView] = true;
        switch (selectedImageView) {
            case 0:
                updateProfileRequestBody.setProfilePic(filePath);
                fillLocalImageView(filePath, userImageArray[selectedImageView]);
                AnimationUtils.rotateImageButtonBackward(addButtonViewArray[selectedImageView]);
                break;

            case 1:
                updateProfileRequestBody.setPhoto1(filePath);
                fillLocalImageView(filePath, userImageArray[selectedImageView]);
                AnimationUtils.rotateImageButtonBackward(addButtonViewArray[selectedImageView]);
                break;

            case 2:
                updateProfileRequestBody.setPhoto2(filePath);
                fillLocalImageView(filePath, userImageArray[selectedImageView]);
                AnimationUtils.rotateImageButtonBackward(addButtonViewArray[selectedImageView]);
                break;

            case 3:
                updateProfileRequestBody.setPhoto3(filePath);
                fillLocalImageView(filePath, userImageArray[selectedImageView]);
                AnimationUtils.rotateImageButtonBackward(addButtonViewArray[selectedImageView]);
                break;

            default:
                Log.d(AppKeys.TAG, "setUserProfileImage: " + filePath + ", " + selectedImageView);
                break;
        }
    }

    /**
     * Chip texts are joined with ", " and the last two characters are then cut. Chips "music" and
     * "travel" give "music, travel". With no chips, the none-interest string is sent instead.
     */
    private String getUserInterests() {
        if (userInterestsChips.getAllChips().isEmpty()) {
            return getString(R.string.none_interest);
        } else {
            StringBuilder interest = new StringBuilder();
            for (Chip chip : userInterestsChips.getAllChips()) {
                interest.append(chip.getText().toString());
                interest.append(", ");
            }
            interest.setLength(interest.length() - 2);
            return interest.toString();
        }
    }

    /**
     * Granting permission opens the recording sheet. The rationale case continues the request so
     * the system prompt still appears. A denial is ignored without a message.
     */
    private final PermissionListener recordAudioListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            showRecordingView();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            token.continuePermissionRequest();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) { }
    };

    private void showRecordingView() {
        RecordAudioDialog audioDialog = RecordAudioDialog.getInstance();
        audioDialog.show(getSupportFragmentManager(), "Record Audio Bottom Sheet");
    }

    /**
     * Being sticky, this event is delivered on register in onStart even if it was posted while the
     * activity was not registered, so the verification row refreshes on return.
     */
    @Subscribe(sticky = true)
    public void onEvent(ChangeProfileImageEvent event) {
        initVerificationViews();
    }

    /**
     * The gender is shown at once but is sent only when Done is pressed.
     */
    @Subscribe
    public void onEvent(GenderActionEvent event) {
        updateProfileRequestBody.setGender(event.genderType);
        userGenderView.setText(event.genderType);
    }

    @Subscribe
    public void onEvent(JobActionEvent event) {
        userJobTextView.setText(String.format("%s at %s", event.title, event.Company));
        // The value is stored comma-joined, the same format initJobTextView splits.
        updateProfileRequestBody.setOccupation(event.title + "," + event.Company);
    }

    @Subscribe
    public void onEvent(RecordBioEvent event) {
        // An empty path means there is no recording. Otherwise the upload starts at once,
        // independent of the Done button.
        if (TextUtils.isEmpty(event.outputFile))
            return;

        Uri file = Uri.fromFile(new File(event.outputFile));
        doAudioFileUpload(file);
    }

    // start image compression
    private void doCompressImage(File file) {
        // Compression runs on the io scheduler, and its result comes back on the main thread. The
        // subscription is kept in disposable so onDestroy can dispose it. A failure shows the
        // throwable's message.
        disposable.add(new Compressor(this)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressedFile -> setUserProfileImage(compressedFile.getAbsolutePath()),
                        throwable -> showErrorMessageToast(throwable.getMessage())));
    }

    private void fillImageView(String url, ImageView imageView) {
        // Remote images go through ImageUtils to attach request headers, and the placeholder shows
        // while loading. override(400) requests a 400 by 400 pixel decode.
        Glide.with(this)
                .load(ImageUtils.getUrlWithHeaders(url))
                .placeholder(R.drawable.ic_dp)
                .override(400)
                .into(imageView);
    }

    private void fillLocalImageView(String filePath, ImageView imageView) {
        // Loads a local file directly, with no headers and no placeholder.
        Glide.with(this)
                .load(filePath)
                .override(400)
                .into(imageView);
    }


    // Face Detection Action

    private void doProcessFaceDetectionOnImage(Uri imageUrl) {
        try {
            // Reads the cropped image from its uri. An IOException shows an error toast and leaves
            // the slot unchanged.
            InputImage image = InputImage.fromFilePath(this, imageUrl);
            doFindUserImage(image, imageUrl);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorMessageToast(getString(R.string.selected_image_error));
        }
    }

    private void doFindUserImage(InputImage image, Uri uri) {
        // The progress dialog is hidden in both listeners. When no face is found the invalid-image
        // dialog opens and the slot stays empty. When at least one face is found, the file at the
        // uri's path is compressed.
        showProgress(true);

        FaceDetector detector = FaceDetection.getClient(options);
        detector.process(image)
                .addOnSuccessListener(faces -> {
                    showProgress(false);
                    if (faces.isEmpty()) {
                        doShowInvalidImageDialog();
                    } else {
                        doCompressImage(new File(uri.getPath()));
                    }
                })
                .addOnFailureListener(e -> {
                    showProgress(false);
                    showErrorMessageToast(e.getMessage());
                    Log.e(AppKeys.TAG, "initFaceDetector: " + e.getMessage(), e);
                });
    }

    private void doShowInvalidImageDialog() {
        InvalidImageDialog invalidImageDialog = new InvalidImageDialog(this);
        invalidImageDialog.showDialog();
    }


    // firebase audio file upload

    private void doAudioFileUpload(Uri file) {
        FirebaseStorage mFirebaseStorage = FirebaseStorage.getInstance();
        // The object is named after the local file, so a recording ".../bio.aac" is stored as
        // "audio/bio.aac". Its content type is fixed as AAC.
        StorageReference mStorage = mFirebaseStorage.getReference().child("audio/" + file.getLastPathSegment());

        UploadTask uploadTask = mStorage.putFile(file, new StorageMetadata
                .Builder().setContentType("audio/aac").build());

        // On success the dialog stays open and getDownloadURI takes over. Only the failure paths
        // here and in getDownloadURI hide it.
        showProgress(true);
        uploadTask.addOnFailureListener(exception -> {
            showProgress(false);
            showErrorMessageToast(exception.getLocalizedMessage());
        }).addOnSuccessListener(taskSnapshot -> getDownloadURI(mStorage));
    }

    private void getDownloadURI(StorageReference mStorage) {
        Task<Uri> task = mStorage.getDownloadUrl();
        // The download URL string is handed to the presenter. Its reply comes back through the
        // view callbacks.
        task.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                Uri uri = result.getResult();
                presenter.doUpdateUserVoiceNote(uri.toString());
            } else {
                showProgress(false);
                showErrorMessageToast(result.getException().getLocalizedMessage());
            }
        });
    }

    @Override
    public void showProgress(boolean status) {
        if (status) {
            customProgressDialog.showDialog();
        } else {
            // Upload, download and detection callbacks can arrive after the activity is destroyed.
            // Hiding is skipped then, since onDestroy has already hidden the dialog.
            if (isDestroyed())
                return;
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void showRequestError(String errorMsg) {
        showErrorMessageToast(errorMsg);
    }

    @Override
    public void logAppFlyerEvents(int userId) {
        // Logs the "af_update" event with the numeric user id as the customer id.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id", userId);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_update", eventValue);
    }

    @Override
    public void editProfileRequestSuccess(boolean isProfileUpdate) {
        showSuccessMessageToast(getString(R.string.profile_update_successful));

        // When false, the cached voice file is deleted, so the next play press finds no local copy
        // and downloads the current recording. The screen stays open. When true, the activity
        // closes.
        if (!isProfileUpdate) {
            String fileName = String.format(getString(R.string.audio_bio_format), SessionManager.getUserId());
            FileUtils.deleteIfFileExist(this, fileName);
            return;
        }

        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's result is handled. A cancelled or failed crop does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK && result != null) {
                doProcessFaceDetectionOnImage(result.getUri());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog and detaches the presenter, then disposes any running compression so
        // its callback never reaches the views.
        customProgressDialog.hideDialog();
        presenter.onDestroy();
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onStop() {
        // Playback and the progress thread stop whenever the activity leaves the foreground.
        // Unregistering here pairs with the register call in onStart.
        super.onStop();
        stopMedia();
        stopObserver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shares the same reset path as a stop tap, so the button returns to the play icon.
        doPrepareStopPlayingMedia();
    }

    private void doStartMediaPlayer(String fileName) {
        try {
            // Plays the cached copy written by downloadUserAudioFile. prepare is synchronous. The
            // observer is started after start, so its first isPlaying check sees a running player.
            Uri file = Uri.fromFile(FileUtils.getAudioFileReference(this, fileName));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(SwipeEditProfileActivity.this, file);
            mediaPlayer.prepare();
            mediaPlayer.start();
            startObserver();
        } catch (IOException e) {
            showErrorMessageToast(e.getLocalizedMessage());
        }
    }

    private void stopMedia() {
        // Safe to call repeatedly: once released, the field is null and later calls return early.
        if (mediaPlayer == null)
            return;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void downloadUserAudioFile() {
        // The target is the same per-user cached file name that playVoiceBioClicked checks, so
        // later plays skip the download. The storage reference is built from the stored voice bio
        // URL.
        String fileName = String.format(getString(R.string.audio_bio_format), SessionManager.getUserId());
        StorageReference mStorage = FirebaseStorage.getInstance().getReferenceFromUrl(SessionManager.getUserVoiceBio());
        File audioFile = FileUtils.getAudioFileReference(this, fileName);
        showProgress(true);
        mStorage.getFile(audioFile).addOnSuccessListener(taskSnapshot -> {
            showProgress(false);
            doPrepareStartPlayingMedia(fileName);
        }).addOnFailureListener(exception -> {
            showProgress(false);
            showErrorMessageToast(exception.getLocalizedMessage());
        });
    }

    private void doPrepareStartPlayingMedia(String fileName) {
        // isPlaying is set first, so the next tap stops playback.
        isPlaying = true;
        doStartMediaPlayer(fileName);
        playVoiceBio.setImageResource(R.drawable.round_stop_24);
    }

    private void doPrepareStopPlayingMedia() {
        stopMedia();
        stopObserver();
        isPlaying = false;
        playVoiceBio.setImageResource(R.drawable.round_play_arrow_24);
    }

    /**
     * Sets the stop flag and drops the reference. The thread ends on its next loop check.
     */
    private void stopObserver() {
        if(observer != null) {
            observer.stop();
            observer = null;
        }
    }

    private void startObserver() {
        // Each playback gets a new runnable and a new thread.
        observer = new MediaObserver();
        new Thread(observer).start();
    }

    /**
     * Polls the player every 50 ms and converts its position into a percentage for progressBar.
     */
    private class MediaObserver implements Runnable {
        private final AtomicBoolean stop = new AtomicBoolean(false);

        public void stop() {
            stop.set(true);
        }

        @Override
        public void run() {
            // The player is read once; one released meanwhile throws, which ends the thread.
            final MediaPlayer player = mediaPlayer;
            int currentPosition;
            int total;
            try {
                currentPosition = player.getCurrentPosition();
                total = player.getDuration();
            } catch (Exception e) {
                return;
            }

            while (!stop.get()) {
                try {
                    // The loop ends once the player stops or its position reaches the duration.
                    if (!player.isPlaying() || currentPosition >= total) {
                        return;
                    }
                    Thread.sleep(50);
                    currentPosition = player.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                // For example, position 1500 ms of a 6000 ms clip gives 0.25 × 100, which sets the
                // progress to 25.
                progressBar.setProgress((int) ((double) currentPosition / (double) total * 100));
            }
        }
    }
}
