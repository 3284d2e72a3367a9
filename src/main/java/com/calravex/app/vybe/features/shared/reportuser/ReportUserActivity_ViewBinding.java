/*
 * Fills ReportUserActivity's reason group and comment field from the layout and sends clicks on
 * the close and send buttons to the activity's handlers. unbind() clears those fields and both
 * listeners. Because target is null afterwards, a second call throws.
 */
package com.calravex.app.vybe.features.shared.reportuser;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

/**
 * Connects ReportUserActivity's reason group and comment field and its two click handlers to the
 * layout.
 */
public class ReportUserActivity_ViewBinding implements Unbinder {
    private ReportUserActivity target;

    private View closePageButtonView;
    private View sendReportButtonView;

    public ReportUserActivity_ViewBinding(ReportUserActivity target) {
        // The search root defaults to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReportUserActivity_ViewBinding(final ReportUserActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, and the quoted text names the field.
        target.reportReasonRg = Utils.findRequiredViewAsType(source, R.id.report_reason_rg, "field 'reportReasonRg'", RadioGroup.class);
        target.reportCommentEt = Utils.findRequiredViewAsType(source, R.id.report_comment_et, "field 'reportCommentEt'", AppCompatEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.close_page_btn, "method 'onClickCloseButton'");
        // Kept only so unbind() can remove the listener.
        closePageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_report_btn, "method 'onClickSendButton'");
        sendReportButtonView = view;
        // Debouncing keeps a double tap from sending the report twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendButton();
            }
        });
    }

    @Override
    public void unbind() {
        ReportUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportReasonRg = null;
        target.reportCommentEt = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity,
        // which a view that outlives it would otherwise keep.
        closePageButtonView.setOnClickListener(null);
        closePageButtonView = null;
        sendReportButtonView.setOnClickListener(null);
        sendReportButtonView = null;
    }
}
