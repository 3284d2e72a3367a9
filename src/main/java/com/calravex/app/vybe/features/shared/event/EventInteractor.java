/*
 * Runs the two event requests against the remote repository. One fetches the event list and
 * reports back through OnRequestListener; the other marks events as read and only updates a local
 * flag. Both do their network work on the io scheduler and deliver on the main thread, and each
 * returns its Disposable so the caller can cancel it.
 */
package com.calravex.app.vybe.features.shared.event;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

class EventInteractor {

    /**
     * Receives either the event list or a user-facing error message.
     */
    interface OnRequestListener {
        void onRequestSuccess(List<Event> events);

        void onRequestFailed(String msg);
    }

    Disposable fetchEvents(final OnRequestListener listener) {
        return Injector.provideRemoteAppRepository().getEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A response with a false status counts as a failure and carries the
                            // server's own message.
                            if (response.getStatus()) {
                                listener.onRequestSuccess(response.getEvents());
                            } else {
                                listener.onRequestFailed(response.getMsg());
                            }
                        },
                        throwable -> {
                            // HTTP errors and all other failures get different fixed messages; the
                            // actual cause goes only to the log.
                            if (throwable instanceof HttpException) {
                                listener.onRequestFailed("Error communicating with the server.");
                            } else {
                                listener.onRequestFailed("Something went wrong! Please try again.");
                            }
                            Log.e(AppKeys.TAG, "fetchEvents: " + throwable.getMessage(), throwable);
                        });
    }

    Disposable markEventsAsRead() {
        return Injector.provideRemoteAppRepository().markEventsAsRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> DataManager.setPendingCheckedEvent(false),
                        throwable -> Log.e(AppKeys.TAG, "markEventsAsRead: " + throwable.getMessage(), throwable));
    }
}
