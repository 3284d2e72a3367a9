/*
 * Runs a face check before verification. Once camera permission is granted, it binds a
 * front-camera preview, an analysis stream and a still capture, then walks the user through STEPS,
 * moving on when a FaceClassEvent shows the current step at least STEP_HOLD_MS after that step
 * appeared. After the last step it saves a JPEG, uploads it to Firebase Storage, fetches its
 * download URL and passes both URLs to the presenter. stepIndex stays -1 until the camera is
 * bound, and capturing blocks new events from capture start until an error restarts the steps.
 */
package com.calravex.app.vybe.features.shared.selfieverification;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.selfieverification.utils.FaceDetectorProcessor;
import com.calravex.app.vybe.features.shared.selfieverification.utils.VisionImageProcessor;
import com.calravex.app.vybe.features.shared.selfieverification.viewmodel.CameraXViewModel;
import com.calravex.app.vybe.model.event.FaceClassEvent;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.types.FaceClassType;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.face.Face;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Selfie check: front-camera preview, a few face steps, then the selfie is stored under
 * selfies/ and sent with the chosen profile picture for verification.
 */
public class SelfieVerificationActivity extends BaseActivity implements SelfieVerificationView {

    @BindView(R.id.viewFinder) PreviewView previewView;
    @BindView(R.id.instructionTv) AppCompatTextView instructionTv;

    // Steps in the order they are asked for; the selfie is taken after the last.
    private static final String[] STEPS = {
            FaceClassType.TYPE_BOTH_OPENED,
            FaceClassType.TYPE_RIGHT_CLOSE,
            FaceClassType.TYPE_LEFT_CLOSE,
            FaceClassType.TYPE_BOTH_CLOSED,
            FaceClassType.TYPE_BOTH_SMILE
    };
    // A step is done when the face shows its eye or smile state at least this long after its
    // instruction appeared, so there is time to read it.
    private static final long STEP_HOLD_MS = 1500;
    // The camera provider gives no failure signal through the view model, so silence this long
    // is taken as "no camera".
    private static final long CAMERA_TIMEOUT_MS = 8000;

    /**
     * Stays null when onCreate finishes early, which is why onDestroy checks it.
     */
    private SelfieVerificationPresenter presenter;
    private CustomProgressDialog progressDialog;
    private VisionImageProcessor imageProcessor;
    private ExecutorService analysisExecutor;
    private ImageCapture imageCapture;
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where instructionTv may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passes null, so the timeout shows the message without logging anything.
     */
    private final Runnable cameraTimeout = () -> showCameraError(null);

    private String chosenImageUrl;
    /**
     * -1 means no step is shown yet, and face events are ignored until showStep(0).
     */
    private int stepIndex = -1;
    /**
     * elapsedRealtime counts from boot and is not moved by wall-clock changes, so the hold time
     * stays correct.
     */
    private long stepShownAt;
    private boolean capturing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_verification);
        // This URL is sent as the first image, so the screen cannot work without it.
        chosenImageUrl = getIntent().getStringExtra(AppKeys.IMAGE_URL_OBJECT);
        if (TextUtils.isEmpty(chosenImageUrl)) {
            showErrorMessageToast(getString(R.string.selfie_no_picture));
            finish();
            return;
        }
        presenter = new SelfieVerificationPresenter(this, new SelfieVerificationInteractor());
        progressDialog = new CustomProgressDialog(this);
        instructionTv.setText(R.string.selfie_starting_camera);
        // The camera starts only from the permission-granted callback.
        requestCameraPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Face events are delivered only between onStart and onStop; any event posted while the
        // screen is stopped is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void requestCameraPermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showErrorMessageToast(getString(R.string.selfie_camera_permission));
                        finish();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system dialog without showing a rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    private void startCamera() {
        // Posted before the provider is requested; bindCameraUseCases, showCameraError and
        // onDestroy each cancel it.
        handler.postDelayed(cameraTimeout, CAMERA_TIMEOUT_MS);
        try {
            CameraXViewModel viewModel = new ViewModelProvider(this).get(CameraXViewModel.class);
            // Observed with this activity as owner, so bindCameraUseCases runs on the main thread
            // and only while the activity is active.
            viewModel.getProcessCameraProvider().observe(this, this::bindCameraUseCases);
        } catch (RuntimeException e) {
            // CameraX refuses to start when no camera implementation is configured.
            showCameraError(e);
        }
    }

    private void bindCameraUseCases(ProcessCameraProvider provider) {
        handler.removeCallbacks(cameraTimeout);
        // A provider that arrives after the activity started finishing is not bound.
        if (isFinishing()) return;
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageAnalysis analysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        imageProcessor = new FaceDetectorProcessor();
        // A single thread analyses frames one at a time, off the main thread; onDestroy shuts it
        // down.
        analysisExecutor = Executors.newSingleThreadExecutor();
        analysis.setAnalyzer(analysisExecutor, image -> {
            try {
                imageProcessor.processImageProxy(image);
            } catch (MlKitException e) {
                Log.e(AppKeys.TAG, "processImageProxy: " + e.getMessage(), e);
            }
        });

        imageCapture = new ImageCapture.Builder().build();
        try {
            // Clearing earlier bindings means a second provider delivery does not leave a
            // duplicate set of use cases bound.
            provider.unbindAll();
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis, imageCapture);
        } catch (RuntimeException e) {
            // No front camera, or the use cases do not fit the camera.
            showCameraError(e);
            return;
        }
        // The steps begin only after a successful bind, so imageCapture is ready before any step
        // can finish.
        showStep(0);
    }

    private void showCameraError(Exception e) {
        handler.removeCallbacks(cameraTimeout);
        if (e != null) Log.e(AppKeys.TAG, "startCamera: " + e.getMessage(), e);
        instructionTv.setText(R.string.selfie_camera_unavailable);
        showErrorMessageToast(getString(R.string.selfie_camera_unavailable));
    }

    private void showStep(int index) {
        stepIndex = index;
        // Resetting the time here makes the hold count from this step, not from the previous one.
        stepShownAt = SystemClock.elapsedRealtime();
        instructionTv.setText(stepText(STEPS[index]));
    }

    @StringRes
    private static int stepText(@FaceClassType String step) {
        switch (step) {
            case FaceClassType.TYPE_RIGHT_CLOSE:
                return R.string.selfie_step_right_close;
            case FaceClassType.TYPE_LEFT_CLOSE:
                return R.string.selfie_step_left_close;
            case FaceClassType.TYPE_BOTH_CLOSED:
                return R.string.selfie_step_both_closed;
            case FaceClassType.TYPE_BOTH_SMILE:
                return R.string.selfie_step_both_smile;
            case FaceClassType.TYPE_BOTH_OPENED:
            default:
                // An unknown step falls back to the open-eyes text.
                return R.string.selfie_step_both_opened;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceClassEvent(FaceClassEvent event) {
        // Ignores events while a selfie is being taken or uploaded, before the camera is bound,
        // and when no face was found.
        if (capturing || stepIndex < 0 || event.face == null) return;
        if (!showsStep(event.face, STEPS[stepIndex])) return;
        // Example: a step shown at 10000 ms with a matching face at 10900 ms is ignored, and a
        // match at 11600 ms advances it.
        if (SystemClock.elapsedRealtime() - stepShownAt < STEP_HOLD_MS) return;
        // With five steps, index 4 is the last, so its match takes the selfie instead of showing a
        // step.
        if (stepIndex + 1 < STEPS.length) {
            showStep(stepIndex + 1);
        } else {
            takeSelfie();
        }
    }

    /** Whether the face's classification gives the step's state; unknown (null) gives none. */
    private static boolean showsStep(Face face, @FaceClassType String step) {
        Float left = face.getLeftEyeOpenProbability();
        Float right = face.getRightEyeOpenProbability();
        Float smiling = face.getSmilingProbability();
        // Any missing classification counts as no match.
        if (left == null || right == null || smiling == null) return false;
        // Example: left 0.8 and right 0.2 give leftOpen true and rightOpen false, which matches
        // TYPE_RIGHT_CLOSE only; exactly 0.5 counts as closed.
        boolean leftOpen = left > 0.5f, rightOpen = right > 0.5f;
        switch (step) {
            case FaceClassType.TYPE_RIGHT_CLOSE:
                return leftOpen && !rightOpen;
            case FaceClassType.TYPE_LEFT_CLOSE:
                return rightOpen && !leftOpen;
            case FaceClassType.TYPE_BOTH_CLOSED:
                return !leftOpen && !rightOpen;
            case FaceClassType.TYPE_BOTH_SMILE:
                return smiling > 0.5f;
            case FaceClassType.TYPE_BOTH_OPENED:
            default:
                return leftOpen && rightOpen;
        }
    }

    private void restartSteps() {
        capturing = false;
        // imageCapture is set only in bindCameraUseCases, so without a bound camera no step is
        // shown.
        if (imageCapture != null) showStep(0);
    }

    private void takeSelfie() {
        // Set first so that face events arriving during capture and upload cannot start a second
        // capture.
        capturing = true;
        instructionTv.setText(R.string.selfie_hold_still);
        // The user id and current milliseconds keep each attempt's file name distinct, for example
        // selfie-42-<millis>.jpg.
        File file = new File(getCacheDir(), "selfie-" + SessionManager.getUserId() + "-"
                + System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // Callbacks run on the main executor, so they can update views and start the upload
        // directly.
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                uploadSelfie(Uri.fromFile(file));
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Log.e(AppKeys.TAG, "takePicture: " + exception.getMessage(), exception);
                showErrorMessageToast(getString(R.string.selfie_capture_error));
                // Resets capturing and starts again from the first step.
                restartSteps();
            }
        });
    }

    private void uploadSelfie(Uri file) {
        StorageReference selfieRef = FirebaseStorage.getInstance().getReference()
                .child(ServerUtils.SELFIES_STORAGE_DIR + "/" + file.getLastPathSegment());
        showProgress(true);
        selfieRef.putFile(file, new StorageMetadata.Builder().setContentType("image/jpeg").build())
                .addOnFailureListener(e -> {
                    showProgress(false);
                    showRequestError(e.getLocalizedMessage());
                })
                .addOnSuccessListener(snapshot -> selfieRef.getDownloadUrl().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        // The selfie's URL goes in as the second image (image_2).
                        presenter.verifyUser(chosenImageUrl, task.getResult().toString());
                    } else {
                        showProgress(false);
                        showRequestError(task.getException() != null
                                ? task.getException().getLocalizedMessage()
                                : getString(R.string.selfie_capture_error));
                    }
                }));
    }

    @OnClick(R.id.back_action_btn)
    void onClickBackButton() {
        finish();
    }

    @Override
    public void showVerifySuccessDialog() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_verified)
                .setMessage(R.string.selfie_verified_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    public void showRequestError(String errorMessage) {
        showErrorMessageToast(errorMessage);
        // The steps start over so the user can try again or go back.
        restartSteps();
    }

    @Override
    public void showProgress(boolean shouldShow) {
        if (shouldShow) {
            progressDialog.showDialog();
        } else {
            // Upload callbacks can arrive after the activity is destroyed, and then the dialog is
            // not hidden.
            if (isDestroyed()) return;
            progressDialog.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so it cannot fire on a destroyed activity.
        handler.removeCallbacks(cameraTimeout);
        if (presenter != null) presenter.onDestroy();
        // Both are null if the camera was never bound.
        if (imageProcessor != null) imageProcessor.stop();
        if (analysisExecutor != null) analysisExecutor.shutdown();
        super.onDestroy();
    }
}
