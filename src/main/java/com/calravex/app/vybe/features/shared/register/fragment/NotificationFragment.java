/*
 * Asks for permission to post notifications and then tells the host to move on. On Android 13
 * (TIRAMISU) and later, the notify button runs a Dexter check for POST_NOTIFICATIONS and the host
 * is told only when the permission is granted. On earlier versions the notify button tells the
 * host at once, and the skip button always does. When a rationale is due, a Material dialog lets
 * the user continue or cancel the pending request through the Dexter token. The host activity must
 * implement NotificationListeners, which onAttach checks.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.register.listeners.NotificationListeners;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class NotificationFragment extends BaseFragment {

    private NotificationListeners notificationListeners;

    public static NotificationFragment getInstance() {
        return new NotificationFragment();
    }

    @OnClick(R.id.notifyButton)
    void onNotifyButton(){

        // Before API 33 this permission is not requested at runtime, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(notificationListener)
                    .check();
        } else {
            notificationListeners.onNotificationConfirmed();
        }

    }

    @OnClick(R.id.skipButton)
    void onSkipButton() {
        notificationListeners.onNotificationConfirmed();
    }

    /**
     * Listener shared by every Dexter check. Its callbacks run after the permission result and use
     * notificationListeners as set in onAttach.
     */
    private final PermissionListener notificationListener = new PermissionListener() {

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            notificationListeners.onNotificationConfirmed();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            // Continue resumes the paused request and Not now cancels it; each path ends the pause
            // by calling the token.
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.notification_permission))
                    .setMessage(getString(R.string.to_receive_notifications))
                    .setPositiveButton(getString(R.string.continue_text), (di, which) -> {
                        di.dismiss();
                        token.continuePermissionRequest();
                    })
                    .setNegativeButton(getString(R.string.not_now), (di, which) -> {
                        di.dismiss();
                        token.cancelPermissionRequest();
                    })
                    .setOnDismissListener(di -> token.cancelPermissionRequest());

            alertDialogBuilder.show();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {

        }

    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof NotificationListeners) {
            notificationListeners = (NotificationListeners) context;
        } else {
            throw new IllegalStateException("Activity must implement NotificationListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.notificationListeners = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_notification;
    }
}
