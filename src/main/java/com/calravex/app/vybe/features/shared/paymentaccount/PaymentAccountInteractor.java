/*
 * Runs the two remote requests for this screen, fetching saved cards and deleting a card by id,
 * through the repository supplied by Injector. Each request is subscribed on the io scheduler and
 * observed on the main thread, so listener callbacks may touch views. A false response status goes
 * to the failure callback with the server's message, and thrown errors are mapped to one of two
 * fixed messages. The returned Disposable lets the caller cancel a request that is still pending.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.UserCard;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

class PaymentAccountInteractor {

    /**
     * The caller must keep and dispose the returned subscription, otherwise the listener can be
     * called after its screen is gone.
     */
    Disposable getUserCards(OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .getSavedCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // The data is passed on without a null check; the presenter treats null as
                        // a failure.
                        listener.onRequestSuccess(response.getData());
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    // Retrofit raises HttpException for non-success HTTP responses; any other
                    // error, such as a connection or parsing failure, gets the generic message.
                    if (throwable instanceof HttpException) {
                        listener.onRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getUserCards: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Follows the same pattern as getUserCards but reports through the delete callbacks, so a
     * failed delete does not replace the card list with the error view.
     */
    Disposable deleteUserCard(int cardId, OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .deleteCard(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onCardDeleteRequestSuccess();
                    } else {
                        listener.onCardDeleteRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        listener.onCardDeleteRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onCardDeleteRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "deleteUserCard: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * One listener serves both requests; the delete callbacks are kept separate from the load
     * callbacks.
     */
    interface OnRequestCompletedListener {

        void onRequestSuccess(List<UserCard> list);

        void onRequestFailed(String message);

        void onCardDeleteRequestSuccess();

        void onCardDeleteRequestFailed(String message);
    }
}
