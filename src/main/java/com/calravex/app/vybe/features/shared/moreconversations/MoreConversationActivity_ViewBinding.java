/*
 * Connects MoreConversationActivity's view fields and click handlers to the views in its layout.
 * The constructor looks up each view by id, casts it to the field's type, and sets a debouncing
 * click listener that calls the matching handler. unbind reverses this by nulling the fields and
 * detaching the listeners. Every lookup is required, so a missing id fails during binding rather
 * than later.
 */
package com.calravex.app.vybe.features.shared.moreconversations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MoreConversationActivity_ViewBinding implements Unbinder {
    private MoreConversationActivity target;

    private View moreConversationButtonView;
    private View scrollUpButtonView;
    private View backButtonView;

    /**
     * Searches from the window's decor view, so it must run after the activity's content view is
     * set.
     */
    @UiThread
    public MoreConversationActivity_ViewBinding(MoreConversationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreConversationActivity_ViewBinding(MoreConversationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, using the given description, when the id is absent or the
        // view is of another type.
        target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", NestedScrollView.class);
        target.conversationRv = Utils.findRequiredViewAsType(source, R.id.conversationRv, "field 'conversationRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.moreConversationButton, "field 'moreConversationButton' and method 'onMoreButtonClicked'");
        target.moreConversationButton = Utils.castView(view, R.id.moreConversationButton, "field 'moreConversationButton'", AppCompatTextView.class);
        // The view is kept separately so unbind can still clear its listener after the activity
        // field is nulled.
        moreConversationButtonView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap on
        // the more button does not trigger two page loads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMoreButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.scroll_up_button, "field 'scrollUpButton' and method 'onScrollUpButtonClicked'");
        target.scrollUpButton = Utils.castView(view, R.id.scroll_up_button, "field 'scrollUpButton'", FloatingActionButton.class);
        scrollUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScrollUpButtonClicked();
            }
        });
        // The back button is bound only for its click; it has no field on the activity.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreConversationActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the check above catches any repeat call.
        this.target = null;

        target.parentScrollView = null;
        target.conversationRv = null;
        target.moreConversationButton = null;
        target.scrollUpButton = null;

        // Listeners are detached so the views no longer reach the activity through these anonymous
        // listeners.
        moreConversationButtonView.setOnClickListener(null);
        moreConversationButtonView = null;
        scrollUpButtonView.setOnClickListener(null);
        scrollUpButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
