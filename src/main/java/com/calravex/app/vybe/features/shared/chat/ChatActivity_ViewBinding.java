/*
 * Connects ChatActivity's view fields and click handlers to its layout, and undoes both in
 * unbind(). The constructor resolves twenty-three fields by id under the given root and sets
 * debouncing listeners on eleven clickable views, three of which also fill a field. Every listener
 * calls a no-argument handler on the activity, so the clicked view is not passed on. unbind()
 * clears every field and listener, and a second call throws.
 */
package com.calravex.app.vybe.features.shared.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private ChatActivity target;

  /**
   * Each of these views is held only so unbind() can take its listener off.
   */
  private View scrollDownButtonClickView;
  private View addVoiceNoteBtnClickView;
  private View sendMessageBtnClickView;
  private View backButtonClickView;
  private View moreActionClickView;
  private View profileInfoViewClickView;
  private View viewUserProfileBtnClickView;
  private View closeRecordButtonClickView;
  private View addImageBtnClickView;
  private View addQuestionBtnClickView;
  private View closeReplyViewClickView;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Given only the activity, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type, so a layout mismatch fails as soon as the chat screen binds.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", CircleImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", EmojiTextView.class);
    target.actionSwitcher = Utils.findRequiredViewAsType(source, R.id.actionSwitcher, "field 'actionSwitcher'", ViewSwitcher.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messages_list, "field 'messagesList'", RecyclerView.class);
    // Looked up once as a plain view so the same instance both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.scroll_down_button, "field 'scrollDownButton' and method 'onScrollDownButtonClicked'");
    target.scrollDownButton = Utils.castView(view, R.id.scroll_down_button, "field 'scrollDownButton'", FloatingActionButton.class);
    scrollDownButtonClickView = view;
    // Each DebouncingOnClickListener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollDownButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addVoiceNoteBtn, "field 'addVoiceNoteBtn' and method 'onAddVoiceNoteButtonClicked'");
    target.addVoiceNoteBtn = Utils.castView(view, R.id.addVoiceNoteBtn, "field 'addVoiceNoteBtn'", AppCompatImageButton.class);
    addVoiceNoteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVoiceNoteButtonClicked();
      }
    });
    // The message field gets no listener here; its text is left to the activity.
    target.messageField = Utils.findRequiredViewAsType(source, R.id.messageField, "field 'messageField'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.sendMessageBtn, "field 'sendMessageBtn' and method 'onSendMessageButtonClicked'");
    target.sendMessageBtn = Utils.castView(view, R.id.sendMessageBtn, "field 'sendMessageBtn'", AppCompatImageButton.class);
    sendMessageBtnClickView = view;
    // The debouncing listener drops a second tap that comes before the first is handled, so a
    // double tap cannot send the same message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageButtonClicked();
      }
    });
    // Fields typed as plain View use findRequiredView, with no cast.
    target.messageReplyView = Utils.findRequiredView(source, R.id.messageReplyView, "field 'messageReplyView'");
    target.replyToUsernameTv = Utils.findRequiredViewAsType(source, R.id.replyToUsernameTv, "field 'replyToUsernameTv'", EmojiTextView.class);
    target.replyToMessageTv = Utils.findRequiredViewAsType(source, R.id.replyToMessageTv, "field 'replyToMessageTv'", EmojiTextView.class);
    target.imageUploadView = Utils.findRequiredView(source, R.id.image_upload_view, "field 'imageUploadView'");
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
    target.uploadProgressText = Utils.findRequiredViewAsType(source, R.id.upload_progress_text, "field 'uploadProgressText'", AppCompatTextView.class);
    target.audioMessageView = Utils.findRequiredView(source, R.id.audioMessageView, "field 'audioMessageView'");
    target.textMessageView = Utils.findRequiredView(source, R.id.textMessageView, "field 'textMessageView'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", AppCompatTextView.class);
    // The recorder's wrapper, button and indicator are fields only, and get no click binding here.
    target.recordButtonWrapper = Utils.findRequiredView(source, R.id.recordButtonWrapper, "field 'recordButtonWrapper'");
    target.recordButton = Utils.findRequiredView(source, R.id.recordButton, "field 'recordButton'");
    target.recordingIndicatorView = Utils.findRequiredView(source, R.id.recordingIndicatorView, "field 'recordingIndicatorView'");
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.recordTv, "field 'recordTv'", AppCompatTextView.class);
    target.micRecordIcon = Utils.findRequiredViewAsType(source, R.id.micRecordIcon, "field 'micRecordIcon'", AppCompatImageView.class);
    target.recordTimerView = Utils.findRequiredViewAsType(source, R.id.recordTimerView, "field 'recordTimerView'", AppCompatTextView.class);
    // These are bound only for clicks; no field keeps them, so their views are held here to clear
    // the listeners later. profileInfoView and viewUserProfileBtn share one handler.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreAction, "method 'onMoreButtonClicked'");
    moreActionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileInfoView, "method 'onProfileInfoViewClicked'");
    profileInfoViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileInfoViewClicked();
      }
    });
    // Both ids call onProfileInfoViewClicked, and each keeps its own held view so both listeners
    // are cleared.
    view = Utils.findRequiredView(source, R.id.viewUserProfileBtn, "method 'onProfileInfoViewClicked'");
    viewUserProfileBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileInfoViewClicked();
      }
    });
    // The remaining click-only views follow the same pattern: find, keep, then set the listener.
    view = Utils.findRequiredView(source, R.id.closeRecordButton, "method 'onCloseRecordButtonClicked'");
    closeRecordButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseRecordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addImageBtn, "method 'onAddImageButtonClicked'");
    addImageBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addQuestionBtn, "method 'onAddQuestionButtonClicked'");
    addQuestionBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddQuestionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeReplyView, "method 'onCloseReplyViewButtonClicked'");
    closeReplyViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseReplyViewButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind() throws here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds the layout's
    // views.
    target.userAvatar = null;
    target.toolbarTitle = null;
    target.actionSwitcher = null;
    target.messagesList = null;
    target.scrollDownButton = null;
    target.addVoiceNoteBtn = null;
    target.messageField = null;
    target.sendMessageBtn = null;
    target.messageReplyView = null;
    target.replyToUsernameTv = null;
    target.replyToMessageTv = null;
    target.imageUploadView = null;
    target.uploadProgressBar = null;
    target.uploadProgressText = null;
    target.audioMessageView = null;
    target.textMessageView = null;
    target.cancelTv = null;
    target.recordButtonWrapper = null;
    target.recordButton = null;
    target.recordingIndicatorView = null;
    target.recordTv = null;
    target.micRecordIcon = null;
    target.recordTimerView = null;

    // The listeners are removed from all eleven held views, so none can call back into the
    // activity after unbinding.
    scrollDownButtonClickView.setOnClickListener(null);
    scrollDownButtonClickView = null;
    addVoiceNoteBtnClickView.setOnClickListener(null);
    addVoiceNoteBtnClickView = null;
    sendMessageBtnClickView.setOnClickListener(null);
    sendMessageBtnClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    moreActionClickView.setOnClickListener(null);
    moreActionClickView = null;
    profileInfoViewClickView.setOnClickListener(null);
    profileInfoViewClickView = null;
    viewUserProfileBtnClickView.setOnClickListener(null);
    viewUserProfileBtnClickView = null;
    closeRecordButtonClickView.setOnClickListener(null);
    closeRecordButtonClickView = null;
    addImageBtnClickView.setOnClickListener(null);
    addImageBtnClickView = null;
    addQuestionBtnClickView.setOnClickListener(null);
    addQuestionBtnClickView = null;
    closeReplyViewClickView.setOnClickListener(null);
    closeReplyViewClickView = null;
  }
}
