/*
 * Handles the registration step where the user picks a profile photo. The photo picker returns a
 * URI, which is cropped to a square, checked by ML Kit face detection, compressed off the main
 * thread, then shown and kept as the path handed on. Each stage starts the next from its own
 * callback: the picker lambda starts the crop, onActivityResult starts detection, a non-empty face
 * list starts compression, and compression sets imagePath and enables the done button.
 * isLoadingImageDetection, changed only through showLoadingImageProgress, makes both buttons
 * ignore clicks while detection runs. On done, a referral-code dialog opens and its result goes to
 * the host activity together with imagePath.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.register.listeners.ProfileImageCredentialsListeners;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.InvalidImageDialog;
import com.calravex.app.vybe.shared.dialogs.ReferralCodeDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class ProfileImageCredentialsFragment extends BaseFragment {

    @BindView(R.id.image_loader_pb)
    ProgressBar imageLoaderPb;
    @BindView(R.id.info_profile_image)
    AppCompatTextView infoProfileImage;
    @BindView(R.id.register_img_vw)
    AppCompatImageView registerImgVw;
    @BindView(R.id.profile_image_done_btn)
    AppCompatButton profileImageDoneBtn;

    /**
     * Captured in onCreate and used later by the crop launcher, Compressor, InputImage and the
     * referral dialog.
     */
    private Context mContext;
    /**
     * Holds the compression subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable disposable;
    /**
     * Set only after a photo passes face detection and compression, and null until then; it is
     * passed to the host as it stands when done is confirmed.
     */
    private String imagePath;
    private FaceDetectorOptions options;
    /**
     * True from the start of face detection until its success or failure listener runs.
     */
    private boolean isLoadingImageDetection;
    private ProfileImageCredentialsListeners profileImageCredentialsListeners;
    /**
     * Registered in the field initializer so it exists at construction, which AndroidX requires
     * before the fragment is started. A null uri means the picker was closed without a choice, so
     * nothing happens. Otherwise the crop screen opens with a fixed 1:1 ratio, and passing this
     * fragment sends its result to onActivityResult below.
     */
    ActivityResultLauncher<PickVisualMediaRequest> mGetImageContent = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        if (uri != null) {
            CropImage.activity(uri)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAspectRatio(1, 1)
                    .start(mContext, this);
        }
    });

    public static ProfileImageCredentialsFragment getInstance() {
        return new ProfileImageCredentialsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        disposable = new CompositeDisposable();
        // The options are built once here and reused for every detection run.
        initFaceDetector();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initFaceDetector() {
        options =
                new FaceDetectorOptions.Builder()
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .setMinFaceSize(0.15f)
                        .enableTracking()
                        .build();
    }

    private void initViews() {
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoProfileImage.setText(Html.fromHtml(getString(R.string.use_your_best_note), Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoProfileImage.setText(Html.fromHtml(getString(R.string.use_your_best_note)));
        }
    }

    @OnClick(R.id.add_image_btn)
    void onChangeProfileImageClicked() {
        // A new pick is ignored while detection runs, so two detection results cannot race each
        // other.
        if (isLoadingImageDetection) {
            return;
        }
        openGallery();
    }

    @OnClick(R.id.profile_image_done_btn)
    void onDoneProfileImage() {
        // Done is ignored during detection, so an image still being checked is not submitted.
        if (isLoadingImageDetection) {
            return;
        }

        ReferralCodeDialog referralCodeDialog = new ReferralCodeDialog(mContext);
        // The host is called only from the dialog callback, and imagePath is read when that
        // callback fires, not when the dialog opens.
        referralCodeDialog.setCallback(referralCode -> {
            profileImageCredentialsListeners.onDoneProfileImageCredentials(imagePath,
                    referralCode);
        });
        referralCodeDialog.show();
    }

    private void openGallery() {
        // Restricts the system picker to images.
        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
                ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest visualMediaRequest = new PickVisualMediaRequest.Builder()
                .setMediaType(mediaType)
                .build();
        mGetImageContent.launch(visualMediaRequest);
    }


    private void setDoneButtonEnabled() {
        // Its only caller is setNewProfileImage, so the button is enabled only once an image has
        // passed detection and compression.
        profileImageDoneBtn.setEnabled(true);
    }

    /**
     * method is responsible for compressing the profile image
     *
     * @param fileToCompress @{@link File}
     */
    private void doCompressImage(File fileToCompress) {
        // Compression runs on the io scheduler and its result is delivered on the main thread,
        // which the success branch needs because it touches views. On failure a toast shows the
        // throwable message, and imagePath and the button stay as they were.
        disposable.add(new Compressor(mContext)
                .compressToFileAsFlowable(fileToCompress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // This is the path of the compressed copy, not the cropped file.
                    imagePath = file.getAbsolutePath();
                    setNewProfileImage(file);
                }, throwable -> showErrorMessageToast(throwable.getMessage()))
        );
    }

    /**
     * method is responsible for setting the new profile image to image view
     *
     * @param file @{@link File}
     */
    private void setNewProfileImage(File file) {
        // Glide is tied to this fragment's lifecycle and shows the placeholder while the file
        // loads.
        Glide.with(this)
                .load(file)
                .placeholder(R.drawable.ic_dp)
                .into(registerImgVw);
        setDoneButtonEnabled();
    }

    /**
     * method is responsible for checking if the new image is a valid image
     * by checking if there is a face in the image selected
     *
     * @param croppedImageUri @{@link Uri}
     */
    private void doProcessFaceDetectionOnImage(Uri croppedImageUri) {

        InputImage inputImage;
        try {
            // Reading the file can throw IOException; in that case the catch below shows a generic
            // toast and detection never starts.
            inputImage = InputImage.fromFilePath(mContext, croppedImageUri);
            // Once you have an InputImage object, pass it to the process() method of an instance of
            // FaceDetector
            doFindUserImage(inputImage, croppedImageUri);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorMessageToast(getString(R.string.selected_image_error));
        }
    }

    /**
     * method is responsible for detecting the image if is a valid image
     *
     * @param inputImage       @{@link InputImage}
     * @param croppedImageFile @{@link Uri}
     */
    private void doFindUserImage(InputImage inputImage, Uri croppedImageFile) {
        // provide us with complete list of detected faces
        showLoadingImageProgress(true);
        // The progress bar is shown before processing and hidden in both listeners, so
        // isLoadingImageDetection returns to false on success and on failure.
        FaceDetection.getClient(options)
                .process(inputImage)
                .addOnSuccessListener(
                        faces -> {
                            showLoadingImageProgress(false);
                            // An empty list means no face of at least the minimum size was found,
                            // so the image is rejected with a dialog and imagePath keeps its
                            // previous value.
                            if (faces.isEmpty()) {
                                doShowInvalidImageDialog();
                            } else {
                                // The cropped result is read as a local file from the URI's path
                                // and then compressed.
                                doCompressImage(new File(croppedImageFile.getPath()));
                            }

                        })
                .addOnFailureListener(
                        e -> {
                            // Task failed with an exception
                            showLoadingImageProgress(false);
                            showErrorMessageToast(e.getMessage());
                            Log.e(AppKeys.TAG, "initFaceDetector: " + e.getMessage(), e);
                        }
                );
    }

    private void showLoadingImageProgress(boolean isLoading) {
        // Visibility and the flag change together, so the spinner is visible exactly while button
        // clicks are ignored.
        imageLoaderPb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        isLoadingImageDetection = isLoading;
    }

    private void doShowInvalidImageDialog() {
        // The fragment may be detached by the time the detection listener fires; in that case no
        // dialog is shown.
        if (getActivity() == null) return;
        InvalidImageDialog invalidImageDialog = new InvalidImageDialog(getActivity());
        invalidImageDialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request code is handled; any other result is left to super.
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // A cancelled or failed crop leaves the current image and imagePath untouched.
                if (resultCode == Activity.RESULT_OK) {
                    doProcessFaceDetectionOnImage(result.getUri());
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the interface, so later calls can
        // use the field without a type check.
        if (context instanceof ProfileImageCredentialsListeners) {
            profileImageCredentialsListeners = (ProfileImageCredentialsListeners) context;
        } else {
            throw new IllegalStateException("Activity must implement ProfileImageCredentialsListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity afterwards.
        profileImageCredentialsListeners = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending compression from delivering its result to a destroyed
        // fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile_image_credentials;
    }
}
