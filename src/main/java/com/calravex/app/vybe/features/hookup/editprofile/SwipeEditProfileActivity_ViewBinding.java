/*
 * Wires the edit-profile layout to SwipeEditProfileActivity. Each view is looked up by id and
 * stored in the activity's fields. Where the activity handles clicks, the view also gets a
 * debouncing listener that forwards to the matching activity method. The binding keeps its own
 * reference to every clickable view so that unbind can later clear those listeners and then drop
 * its target. unbind may run only once, and afterwards the activity's bound fields are null. Views
 * are searched under the window decor view unless a different source view is passed in.
 */
package com.calravex.app.vybe.features.hookup.editprofile;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.hootsuite.nachos.NachoTextView;

public class SwipeEditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SwipeEditProfileActivity target;

  /**
   * Kept only so unbind can remove the click listener; every other ...ClickView field serves the
   * same role for its own view.
   */
  private View imageButton1ClickView;

  private View imageButton2ClickView;

  private View imageButton3ClickView;

  private View imageButton4ClickView;

  private View genderClickView;

  private View jobClickView;

  private View addNoteClickView;

  private View voiceBioClickView;

  private View backButtonClickView;

  private View verificationClickView;

  private View doneButtonClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public SwipeEditProfileActivity_ViewBinding(SwipeEditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * description string names the field or method in that error message.
   */
  public SwipeEditProfileActivity_ViewBinding(final SwipeEditProfileActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so each one is copied into its
    // click-view field before the variable is overwritten by the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.add_remove_image_btn_1, "field 'addRemoveImageBtn1' and method 'onImageButton1Clicked'");
    target.addRemoveImageBtn1 = Utils.castView(view, R.id.add_remove_image_btn_1, "field 'addRemoveImageBtn1'", AppCompatImageButton.class);
    imageButton1ClickView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread runs the re-enable it posts, so a quick double tap calls
    // onImageButton1Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_remove_image_btn_2, "field 'addRemoveImageBtn2' and method 'onImageButton2Clicked'");
    target.addRemoveImageBtn2 = Utils.castView(view, R.id.add_remove_image_btn_2, "field 'addRemoveImageBtn2'", AppCompatImageButton.class);
    imageButton2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButton2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_remove_image_btn_3, "field 'addRemoveImageBtn3' and method 'onImageButton3Clicked'");
    target.addRemoveImageBtn3 = Utils.castView(view, R.id.add_remove_image_btn_3, "field 'addRemoveImageBtn3'", AppCompatImageButton.class);
    imageButton3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButton3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_remove_image_btn_4, "field 'addRemoveImageBtn4' and method 'onImageButton4Clicked'");
    target.addRemoveImageBtn4 = Utils.castView(view, R.id.add_remove_image_btn_4, "field 'addRemoveImageBtn4'", AppCompatImageButton.class);
    imageButton4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButton4Clicked();
      }
    });
    // Display-only views are bound to fields without a listener, so unbind only has to null their
    // fields.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", AppCompatImageView.class);
    target.userImageOne = Utils.findRequiredViewAsType(source, R.id.user_image_one, "field 'userImageOne'", AppCompatImageView.class);
    target.userImageTwo = Utils.findRequiredViewAsType(source, R.id.user_image_two, "field 'userImageTwo'", AppCompatImageView.class);
    target.userImageThree = Utils.findRequiredViewAsType(source, R.id.user_image_three, "field 'userImageThree'", AppCompatImageView.class);
    // Bound as a plain View with no type check, unlike the typed lookups around it.
    target.verificationBg = Utils.findRequiredView(source, R.id.verificationBg, "field 'verificationBg'");
    target.accountVerifiedTv = Utils.findRequiredViewAsType(source, R.id.accountVerifiedTv, "field 'accountVerifiedTv'", AppCompatTextView.class);
    target.accountVerifiedIcon = Utils.findRequiredViewAsType(source, R.id.accountVerifiedIcon, "field 'accountVerifiedIcon'", AppCompatImageView.class);
    target.editDisplayNameView = Utils.findRequiredViewAsType(source, R.id.edit_display_name_view, "field 'editDisplayNameView'", EmojiEditText.class);
    target.editAboutView = Utils.findRequiredViewAsType(source, R.id.edit_about_view, "field 'editAboutView'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.user_gender_view, "field 'userGenderView' and method 'genderViewClicked'");
    target.userGenderView = Utils.castView(view, R.id.user_gender_view, "field 'userGenderView'", AppCompatTextView.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderViewClicked();
      }
    });
    // The add_job_view id is stored as userJobTextView, so the field name and the layout id
    // differ.
    view = Utils.findRequiredView(source, R.id.add_job_view, "field 'userJobTextView' and method 'addJobViewClicked'");
    target.userJobTextView = Utils.castView(view, R.id.add_job_view, "field 'userJobTextView'", AppCompatTextView.class);
    jobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addJobViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addNoteTv, "field 'addNoteTv' and method 'addNoteTvClicked'");
    target.addNoteTv = Utils.castView(view, R.id.addNoteTv, "field 'addNoteTv'", AppCompatTextView.class);
    addNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNoteTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.playVoiceBio, "field 'playVoiceBio' and method 'playVoiceBioClicked'");
    target.playVoiceBio = Utils.castView(view, R.id.playVoiceBio, "field 'playVoiceBio'", AppCompatImageButton.class);
    voiceBioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceBioClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The et_tag view must be a NachoTextView; any other class there makes the typed lookup throw.
    target.userInterestsChips = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'userInterestsChips'", NachoTextView.class);
    // The back, verification and done views only get listeners. The activity holds no field for
    // them, so these click-view fields are the binding's only reference.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.verificationView, "method 'onVerificationViewClicked'");
    verificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerificationViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_done, "method 'onDoneButtonClicked'");
    doneButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClicked();
      }
    });
  }

  /**
   * Clears the target first so a repeated call throws. It then nulls each bound activity field.
   * Finally it removes each listener and drops the view reference, so the anonymous listeners,
   * which hold the activity, no longer keep it reachable through the views.
   */
  @Override
  public void unbind() {
    SwipeEditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRemoveImageBtn1 = null;
    target.addRemoveImageBtn2 = null;
    target.addRemoveImageBtn3 = null;
    target.addRemoveImageBtn4 = null;
    target.profileImageView = null;
    target.userImageOne = null;
    target.userImageTwo = null;
    target.userImageThree = null;
    target.verificationBg = null;
    target.accountVerifiedTv = null;
    target.accountVerifiedIcon = null;
    target.editDisplayNameView = null;
    target.editAboutView = null;
    target.userGenderView = null;
    target.userJobTextView = null;
    target.addNoteTv = null;
    target.playVoiceBio = null;
    target.progressBar = null;
    target.userInterestsChips = null;

    imageButton1ClickView.setOnClickListener(null);
    imageButton1ClickView = null;
    imageButton2ClickView.setOnClickListener(null);
    imageButton2ClickView = null;
    imageButton3ClickView.setOnClickListener(null);
    imageButton3ClickView = null;
    imageButton4ClickView.setOnClickListener(null);
    imageButton4ClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    jobClickView.setOnClickListener(null);
    jobClickView = null;
    addNoteClickView.setOnClickListener(null);
    addNoteClickView = null;
    voiceBioClickView.setOnClickListener(null);
    voiceBioClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    verificationClickView.setOnClickListener(null);
    verificationClickView = null;
    doneButtonClickView.setOnClickListener(null);
    doneButtonClickView = null;
  }
}
