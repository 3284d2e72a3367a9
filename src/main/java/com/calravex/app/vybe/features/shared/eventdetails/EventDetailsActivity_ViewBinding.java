/*
 * Connects EventDetailsActivity's annotated fields and click handlers to views found under a root
 * view, and undoes this on unbind. The constructor looks up each required view by id and casts it
 * to its field's type. For the back, share and ticket buttons it also keeps the view and installs
 * a debouncing click listener that calls the activity's handler. unbind nulls every field and
 * removes those three listeners, so it must be called only once after the binding is made.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EventDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, after which a second unbind throws.
     */
    private EventDetailsActivity target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View backButtonView;
    private View shareButtonView;
    private View getFreeButtonView;

    public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the given field description if the id is absent or the
        // view has the wrong class.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView,
                "field 'scrollView'", NestedScrollView.class);

        target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage,
                "field 'eventImage'", AppCompatImageView.class);

        // The description names both the field and the click method, because one missing view
        // breaks both.
        View backButton = Utils.findRequiredView(source, R.id.back_action_btn, "field 'backButton' " +
                "and method 'onBackButtonClick'");
        target.backButton = Utils.castView(backButton, R.id.back_action_btn, "field 'backButton'",
                FloatingActionButton.class);
        backButtonView = backButton;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls the handler once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the constructor's target parameter, not the field, so it
                // would keep calling the activity after unbind unless it is removed there.
                target.onBackButtonClick();
            }
        });
        View shareButton = Utils.findRequiredView(source, R.id.share_btn, "field 'shareButton' " +
                "and method 'onShareButtonClick'");

        target.shareButton = Utils.castView(shareButton, R.id.share_btn, "field 'shareButton'",
                FloatingActionButton.class);
        shareButtonView = shareButton;
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareButtonClick();
            }
        });

        target.eventName = Utils.findRequiredViewAsType(source, R.id.eventName,
                "field 'eventName'", AppCompatTextView.class);

        target.eventOrganizer = Utils.findRequiredViewAsType(source, R.id.eventOrganizer,
                "field 'eventOrganizer'", AppCompatTextView.class);

        target.eventDescription = Utils.findRequiredViewAsType(source, R.id.eventDescription,
                "field 'eventDescription'",
                AppCompatTextView.class);

        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView,
                "field 'dayTextView'", AppCompatTextView.class);

        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView,
                "field 'timeTextView'", AppCompatTextView.class);

        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView,
                "field 'locationTextView'", AppCompatTextView.class);

        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView,
                "field 'addressTextView'", AppCompatTextView.class);

        target.ticketPriceTextView = Utils.findRequiredViewAsType(source, R.id.ticketPriceTextView,
                "field 'ticketPriceTextView'", AppCompatTextView.class);

        target.ticketNoTextView = Utils.findRequiredViewAsType(source, R.id.ticketNoTextView,
                "field 'ticketNoTextView'", AppCompatTextView.class);

        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView,
                "field 'phoneTextView'", AppCompatTextView.class);

        // The ticket button is bound the same way as the back and share buttons: found, cast,
        // stored and given a debounced click listener that calls getFreeButtonClick.
        View getFreeButton = Utils.findRequiredView(source, R.id.getFreeButton,
                "field 'getFreeButton' and method 'getFreeButtonClick'");
        target.getFreeButton = Utils.castView(getFreeButton, R.id.getFreeButton,
                "field 'getFreeButton'", AppCompatButton.class);
        getFreeButtonView = getFreeButton;
        getFreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getFreeButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        EventDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.eventImage = null;

        target.backButton = null;
        target.shareButton = null;
        target.eventName = null;
        target.eventOrganizer = null;
        target.eventDescription = null;
        target.dayTextView = null;
        target.timeTextView = null;
        target.locationTextView = null;
        target.addressTextView = null;
        target.ticketPriceTextView = null;
        target.ticketNoTextView = null;
        target.phoneTextView = null;
        target.getFreeButton = null;

        // Removing the listeners releases the anonymous classes that hold a reference to the
        // activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        getFreeButtonView.setOnClickListener(null);
        getFreeButtonView = null;
    }
}
