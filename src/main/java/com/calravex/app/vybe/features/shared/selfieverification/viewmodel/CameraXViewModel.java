/*
 * Supplies the CameraX process camera provider as LiveData held by a ViewModel. The first call to
 * getProcessCameraProvider creates the LiveData and requests the provider asynchronously. Later
 * calls return that same LiveData. When the future completes, its listener sets the value on the
 * main executor. On failure the error is only logged and the LiveData stays empty.
 */
package com.calravex.app.vybe.features.shared.selfieverification.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraXViewModel extends AndroidViewModel {

  private static final String TAG = "CameraXViewModel";
  private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

  public CameraXViewModel(Application application) {
    super(application);
  }

  public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
    if (cameraProviderLiveData == null) {
      cameraProviderLiveData = new MutableLiveData<>();
      ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
          ProcessCameraProvider.getInstance(getApplication());
      cameraProviderFuture.addListener(() -> {
        try {
          // setValue is allowed here because the listener runs on the main thread's executor; get
          // does not block because the future has already completed.
          cameraProviderLiveData.setValue(cameraProviderFuture.get());
        } catch (ExecutionException | InterruptedException e) {
          Log.e(TAG, "Unhandled exception", e);
        }
      }, ContextCompat.getMainExecutor(getApplication()));
    }
    return cameraProviderLiveData;
  }
}
