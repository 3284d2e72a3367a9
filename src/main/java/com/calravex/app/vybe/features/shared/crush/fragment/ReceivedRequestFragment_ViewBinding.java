/*
 * The constructor fills the fragment's four view fields and wires the reload button to
 * onReloadButtonClicked. unbind() reverses both and may run only once per binding.
 */
package com.calravex.app.vybe.features.shared.crush.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

/**
 * Binds the views and the retry button of a crush tab; ButterKnife also finds it for
 * SentRequestFragment, which has no binding of its own.
 */
public class ReceivedRequestFragment_ViewBinding implements Unbinder {
    private ReceivedRequestFragment target;

    private View crushReloadBtn;

    /**
     * Each findRequired call throws when the id is missing from the layout or has the wrong type.
     * The quoted description names the field or method in that error.
     */
    public ReceivedRequestFragment_ViewBinding(final ReceivedRequestFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.crush_pb, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.crush_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.crush_empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.crush_error_view, "field 'errorView'");
        View view;
        view = Utils.findRequiredView(source, R.id.crush_reload_btn, "method 'onReloadButtonClicked'");
        crushReloadBtn = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so one
        // reload is started per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReceivedRequestFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.errorView = null;

        // The listener is removed so that the button no longer holds a reference to the fragment.
        crushReloadBtn.setOnClickListener(null);
        crushReloadBtn = null;
    }
}
