/*
 * Bottom-sheet menu offering delete and report actions for one comment. getInstance packs the
 * owner flag, comment id and two positions into the fragment arguments, and onCreate copies them
 * back into fields. Because the values live in the arguments, they survive when the framework
 * recreates the fragment through the empty constructor. Each action posts a DeleteComment or
 * ReportComment event with the id and both positions on the default EventBus and then dismisses.
 * Whichever subscriber receives the event does the actual work. The delete row is hidden for users
 * who do not own the comment.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.DeleteComment;
import com.calravex.app.vybe.model.event.ReportComment;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.keys.AppKeys;

import org.greenrobot.eventbus.EventBus;

public class CommentItemDialog extends RoundedBottomSheetDialogFragment {

    @BindView(R.id.deleteCommentVw)
    View deleteCommentVw;
    private boolean isOwner;
    private int commentId;
    /**
     * parentPosition and itemPosition are not used here; they are only forwarded inside the posted
     * events.
     */
    private int parentPosition;
    private int itemPosition;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so state must
     * come from the arguments rather than from constructor parameters.
     */
    public CommentItemDialog() {

    }

    public static CommentItemDialog getInstance(boolean isOwner, int commentId, int parentPosition, int itemPosition) {
        CommentItemDialog dialog = new CommentItemDialog();
        Bundle args = new Bundle();
        args.putBoolean(AppKeys.COMMENT_OWNER, isOwner);
        args.putInt(AppKeys.COMMENT_ID, commentId);
        args.putInt(AppKeys.COMMENT_PARENT_POSITION, parentPosition);
        args.putInt(AppKeys.COMMENT_ITEM_POSITION, itemPosition);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_comment_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void readArguments() {
        // Without arguments, the fields keep their defaults: isOwner is false, which hides delete,
        // and the id and positions are all 0.
        if (getArguments() != null) {
            isOwner = getArguments().getBoolean(AppKeys.COMMENT_OWNER);
            commentId = getArguments().getInt(AppKeys.COMMENT_ID);
            parentPosition = getArguments().getInt(AppKeys.COMMENT_PARENT_POSITION);
            itemPosition = getArguments().getInt(AppKeys.COMMENT_ITEM_POSITION);
        }
    }

    private void initViews() {
        // GONE also removes the row's space, so a non-owner sees a menu holding only the report
        // action.
        if (!isOwner) deleteCommentVw.setVisibility(View.GONE);
    }

    @OnClick(R.id.deleteCommentVw)
    void doActionDelete() {
        // The event is posted before the sheet is dismissed, so subscribers run on their own
        // threads regardless of this fragment's lifecycle.
        EventBus.getDefault().post(new DeleteComment(commentId, parentPosition, itemPosition));
        dismiss();
    }

    @OnClick(R.id.reportCommentVw)
    void doActionReport() {
        EventBus.getDefault().post(new ReportComment(commentId, parentPosition, itemPosition));
        dismiss();
    }
}
