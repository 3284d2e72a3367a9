/*
 * Runs the three remote calls behind the event details screen and turns each result into a
 * callback on an OnRequestListener. Each method gets a repository from Injector, subscribes on the
 * IO scheduler and observes on the Android main thread, so every listener callback runs on the
 * main thread. The returned Disposable lets the caller cancel the request, and once it is disposed
 * no callback fires. Network and parsing errors are reduced to two fixed user messages through
 * onRequestFailed and logged with the method name as a prefix.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class EventDetailsInteractor {

    /**
     * Callback contract for request results: the presenter implements it, and the interactor calls
     * one of these methods for each result or error it receives.
     */
    interface OnRequestListener {
        void onGetTicketRequestSuccess(Event event);
        void onRequestFailed(String message);
        void onCheckUserTicketResponse(boolean response);
        void onGetEventRequestSuccess(Event event);
    }

    Disposable getFreeTickets(int eventId, OnRequestListener listener){
        return Injector.provideRemoteAppRepository()
           .checkEventTickets(eventId)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe( response -> {
               // A false status is a refusal from the server, so the server's own message reaches
               // the user instead of a generic one.
               if (response.getStatus()){
                   listener.onGetTicketRequestSuccess(response.getEvent());
               }else {
                   listener.onRequestFailed(response.getMsg());
               }
           },
           throwable -> {
               // HttpException is Retrofit's signal for a non-success HTTP status. Anything else,
               // such as an I/O or parsing error, gets the generic message.
               if (throwable instanceof HttpException){
                   listener.onRequestFailed("Error communicating with the server.");
               }else {
                   listener.onRequestFailed("Something went wrong! Please try again.");
               }
               // Logging after notifying keeps the full stack trace, although the user sees only a
               // fixed message.
               Log.e(AppKeys.TAG, "getFreeTickets: "+throwable.getMessage(), throwable);
           });

    }

    /**
     * Unlike the other two calls, a false status is not a failure here. The status itself is the
     * answer, and true ends up hiding the ticket button.
     */
    Disposable checkUserHasTicket(int eventId, OnRequestListener listener){
        return Injector.provideRemoteAppRepository()
           .checkUserHasEventTicket(eventId)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe( response ->
                listener.onCheckUserTicketResponse(response.getStatus()),
           throwable -> {
               if (throwable instanceof HttpException){
                   listener.onRequestFailed("Error communicating with the server.");
               }else {
                   listener.onRequestFailed("Something went wrong! Please try again.");
               }
               Log.e(AppKeys.TAG, "checkUserHasTicket: "+throwable.getMessage(), throwable);
           });
    }

    Disposable fetchEventDetails(String eventId, OnRequestListener listener){
        return Injector.provideRemoteAppRepository()
           .getEventDetails(eventId)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(response -> {
              // A successful status can still carry a null Event; the presenter checks for that
              // case.
              if (response.getStatus()) {
                  listener.onGetEventRequestSuccess(response.getEvent());
              }else {
                  listener.onRequestFailed(response.getMsg());
              }
           }, throwable -> {
              if (throwable instanceof HttpException){
                  listener.onRequestFailed("Error communicating with the server.");
              }else {
                  listener.onRequestFailed("Something went wrong! Please try again.");
              }
              Log.e(AppKeys.TAG, "fetchEventDetails: "+throwable.getMessage(), throwable);
           });
    }
}
