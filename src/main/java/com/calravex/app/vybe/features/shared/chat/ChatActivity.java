/*
 * Runs a one-to-one chat screen. A Firestore snapshot listener on the newest 30 messages of the
 * conversation feeds a ChatMessageAdapter, and tapping the loader row at the top pulls older pages
 * of 15 after the last seen document. Text, questions, answers, cropped images and held-to-record
 * voice notes are sent through ChatPresenter, which also updates the conversation summary and
 * notifies the other user. Images and voice notes are first uploaded to Firebase Storage. One
 * MediaPlayer plays downloaded voice notes while a background MediaObserver thread posts progress
 * back to the main thread. The shared fields requestMode and userAction decide what happens when
 * the other user's profile arrives.
 */
package com.calravex.app.vybe.features.shared.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.profile.SwipeProfileActivity;
import com.calravex.app.vybe.features.shared.chat.adapter.ChatMessageAdapter;
import com.calravex.app.vybe.features.shared.chat.fragments.AddAnswerFragment;
import com.calravex.app.vybe.features.shared.chat.fragments.ChatMenuBottomFragment;
import com.calravex.app.vybe.features.shared.chat.fragments.ChatQuestionBottomFragment;
import com.calravex.app.vybe.features.shared.chat.fragments.CustomQuestionFragment;
import com.calravex.app.vybe.features.shared.chat.fragments.MessageOptionFragment;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.features.shared.photoview.PhotoViewActivity;
import com.calravex.app.vybe.features.shared.reportuser.ReportUserActivity;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.app.chat.Conversation;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.model.app.chat.Reply;
import com.calravex.app.vybe.model.app.chat.Voice;
import com.calravex.app.vybe.model.event.ChatMenuBottomEvent;
import com.calravex.app.vybe.model.event.ChatQuestionBottomEvent;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.types.AudioMediaState;
import com.calravex.app.vybe.shared.types.AudioRecordActionType;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.FileUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.ChatMessageManager;
import com.calravex.app.vybe.utils.manager.RefreshManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is itself the player completion listener, the message-query listener, the adapter's
 * click listener and the presenter's view, so all of those callbacks share the fields below.
 */
public class ChatActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener, EventListener<QuerySnapshot>,
        ChatItemClickListener, ChatView {

    /**
     * onActivityResult treats only results carrying this request code as crop results. The crop
     * screen started from mGetImageContent must report back with the same code for an image upload
     * to begin.
     */
    private static final int MEDIA_OPTION_REQUEST_CODE = 203;

    /**
     * These are ButterKnife-injected views. onCreate touches several of them right after
     * setContentView, so binding must already have happened by that point.
     */
    @BindView(R.id.userAvatar)
    CircleImageView userAvatar;
    @BindView(R.id.toolbar_title)
    EmojiTextView toolbarTitle;
    /**
     * Holds the voice-note button and the send button. contentWatcher flips between them depending
     * on whether the trimmed draft is blank.
     */
    @BindView(R.id.actionSwitcher)
    ViewSwitcher actionSwitcher;
    @BindView(R.id.messages_list)
    RecyclerView messagesList;
    /**
     * Shown while the newest message is out of view; the scroll listener in initMessageListAdapter
     * toggles it.
     */
    @BindView(R.id.scroll_down_button)
    FloatingActionButton scrollDownButton;
    @BindView(R.id.addVoiceNoteBtn)
    AppCompatImageButton addVoiceNoteBtn;
    @BindView(R.id.messageField)
    EmojiEditText messageField;
    @BindView(R.id.sendMessageBtn)
    AppCompatImageButton sendMessageBtn;
    /**
     * Visible only while replyMessage is set. onCloseReplyViewButtonClicked hides it and clears
     * both text views.
     */
    @BindView(R.id.messageReplyView)
    View messageReplyView;
    @BindView(R.id.replyToUsernameTv)
    EmojiTextView replyToUsernameTv;
    @BindView(R.id.replyToMessageTv)
    EmojiTextView replyToMessageTv;
    /**
     * Shown for the whole life of an upload by toggleIsUploadingVisibility, for audio as well as
     * images.
     */
    @BindView(R.id.image_upload_view)
    View imageUploadView;
    @BindView(R.id.upload_progress_bar)
    ProgressBar uploadProgressBar;
    @BindView(R.id.upload_progress_text)
    AppCompatTextView uploadProgressText;
    /**
     * audioMessageView and textMessageView are swapped so that only one input panel shows at a
     * time.
     */
    @BindView(R.id.audioMessageView)
    View audioMessageView;
    @BindView(R.id.textMessageView)
    View textMessageView;
    @BindView(R.id.cancelTv)
    AppCompatTextView cancelTv;
    @BindView(R.id.recordButtonWrapper)
    View recordButtonWrapper;
    @BindView(R.id.recordButton)
    View recordButton;
    @BindView(R.id.recordingIndicatorView)
    View recordingIndicatorView;
    @BindView(R.id.recordTv)
    AppCompatTextView recordTv;
    @BindView(R.id.micRecordIcon)
    AppCompatImageView micRecordIcon;
    /**
     * At release, its text is read back as the voice note's duration before it is reset.
     */
    @BindView(R.id.recordTimerView)
    AppCompatTextView recordTimerView;
    private ChatPresenter presenter;
    /**
     * Registered in startListening and removed only by stopListening, so the message list keeps
     * receiving changes while the screen is stopped.
     */
    private ListenerRegistration messagesListener;
    private ListenerRegistration conversationListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the cursor for the next older page: the last document of the latest page, which is
     * the oldest loaded because the query is newest first. It is null once a page came back empty,
     * and then no loader row is offered.
     */
    private DocumentSnapshot lastSnapshot;
    private ChatMessageAdapter adapter;
    /**
     * The newest 30 messages of this conversation. onLoadMoreClick reuses it with
     * startAfter(lastSnapshot) and limit(15).
     */
    private Query mQuery;
    private DocumentReference mConversationReference;
    private String chatUserFirebaseUid;
    /**
     * Non-null only while the reply bar is open. doSendMessage copies it into the outgoing message
     * and then clears it.
     */
    private Reply replyMessage;
    /**
     * The other user's profile, null until userFetchedSuccess. The profile, unmatch and report
     * paths fetch it first when it is still null.
     */
    private User user;
    private CustomProgressDialog customProgressDialog;
    /**
     * Tags the latest request. 0 is the initial profile fetch, 1 a fetch made on behalf of
     * userAction, 2 an unmatch and 3 a sent message. doSuccessResponseProcessCheck acts only on 0
     * and 1, and showChatRequestFailed shows errors for any value but 0.
     */
    private int requestMode;
    private String displayName;
    private String displayPicture;
    private String conversationId;
    private String conversationActionType;
    /**
     * Remembers the action that waits for the profile fetch: 0 view profile, 1 unmatch, 2 report.
     */
    private int userAction;
    /**
     * True while any upload runs. It blocks opening the gallery and starting a voice note.
     */
    private boolean isUploadingImage;
    /**
     * False until the first snapshot has been handled. After that, later snapshots neither remove
     * nor add the loader row.
     */
    private boolean isCheckLoadMoreState;
    /**
     * Main-looper handler that the MediaObserver thread uses so adapter updates happen on the UI
     * thread.
     */
    private Handler mHandler;
    private MediaPlayer mediaPlayer;
    private MediaObserver observer;
    private String currentlyPlayingMessageId;
    /**
     * Playback position in milliseconds saved by pauseMedia and sought to by resumeMedia; it is
     * reset to 0 in resetPreviousMediaState.
     */
    private int resumePosition;
    /**
     * One of the AudioRecordActionType values IDLE, SEND or DELETE. It decides the record button's
     * look and whether release uploads or discards the take.
     */
    private int recordAction;
    private MediaRecorder recorder;
    private CountDownTimer recordingTimer;
    /**
     * Counters passed to CommonUtils.getRecorderTime on every tick. Only second is incremented
     * here, and both are zeroed in resetTimer.
     */
    private int second;
    private int minute;
    /**
     * Path of the current recording. It stays null when FileUtils could not create one, and
     * prepareStopRecording then skips the upload.
     */
    private String outputFile;
    /**
     * Millisecond timestamp taken when the button is pressed. It names the local file and becomes
     * the Voice id, which is how onPlayAudioClick and onDownloadAudioClick find the file again.
     */
    private String audioMessageId;
    private String audioDuration;

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity reaches STARTED.
     */
    ActivityResultLauncher<PickVisualMediaRequest> mGetImageContent = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                // A null uri means the picker was dismissed without a choice, so nothing is
                // cropped.
                if (uri != null) {
                    // The crop screen reports back through onActivityResult, where the cropped
                    // file is uploaded to the images folder.
                    CropImage
                            .activity(uri)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .start(this);
                }
            });
    /**
     * A grant opens the recording panel, while a denial leaves the text panel as it is with no
     * message.
     */
    private final PermissionListener recordAudioListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            showRecordAudioView();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            // Lets the system dialog show again without an explanation first. If the token is
            // never continued or cancelled, Dexter keeps waiting.
            token.continuePermissionRequest();
        }
    };
    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means whitespace-only input counts as empty. For example, "   " brings back
            // the voice button.
            String typeMessage = s.toString().trim();
            if (typeMessage.length() == 0) {
                // showPrevious wraps around, so it must not run while the voice button shows.
                if (actionSwitcher.getCurrentView().getId() == R.id.addVoiceNoteBtn) {
                    return;
                }
                addVoiceNoteBtn.setVisibility(View.VISIBLE);
                actionSwitcher.showPrevious();
            } else {
                // The same guard in the other direction: showNext runs only when the voice button
                // is current, so further typing does not cycle the switcher.
                if (actionSwitcher.getCurrentView().getId() == R.id.sendMessageBtn) {
                    return;
                }
                addVoiceNoteBtn.setVisibility(View.GONE);
                actionSwitcher.showNext();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initHelpers();
        setViewTouchEvent();
        fillDataFromIntentBundle();
        initFirebaseComponents();
        initMessageListAdapter();
        setUpMessageInputListener();
        fetchInitialUserData();
    }

    private void initHelpers() {
        // Bound to the main looper so runnables posted from the observer thread touch views on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        presenter = new ChatPresenter(this, new ChatInteractor());
        customProgressDialog = new CustomProgressDialog(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setViewTouchEvent() {
        recordAction = AudioRecordActionType.TYPE_RECORD_IDLE;
        recordButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // SEND is set before prepareRecording so that its updateRecordButtonBg call
                    // already shows the green release-to-send look.
                    recordAction = AudioRecordActionType.TYPE_RECORD_SEND;
                    prepareRecording();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Release either uploads or discards the take, depending on recordAction at
                    // that moment.
                    prepareStopRecording();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // recordAction: SEND while the finger is inside the button (send on release),
                    // DELETE once dragged outside (cancel on release). Vibrate only on the
                    // SEND→DELETE transition so crossing the edge is felt once.
                    int oldAction = recordAction;
                    int newAction;

                    if (CommonUtils.isMotionEventInsideView(v, event)) {
                        newAction = AudioRecordActionType.TYPE_RECORD_SEND;
                    } else {
                        newAction = AudioRecordActionType.TYPE_RECORD_DELETE;
                    }

                    if (oldAction == AudioRecordActionType.TYPE_RECORD_SEND
                            && newAction == AudioRecordActionType.TYPE_RECORD_DELETE) {
                        doVibrateUserPhone();
                    }

                    recordAction = newAction;
                    updateRecordButtonBg();
                    return true;
            }

            // Other actions are not consumed and leave the recording state unchanged.
            return false;
        });
    }

    private void fillDataFromIntentBundle() {
        // Any extra that was not supplied comes back as null.
        chatUserFirebaseUid = getIntent().getStringExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID);
        displayName = getIntent().getStringExtra(AppKeys.CONVERSATION_CHAT_USERNAME);
        displayPicture = getIntent().getStringExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC);
        conversationId = getIntent().getStringExtra(AppKeys.CONVERSATION_UID);
        conversationActionType = getIntent().getStringExtra(AppKeys.CONVERSATION_CHAT_TYPE);

        // With an empty name, the title keeps whatever the layout set.
        if (!TextUtils.isEmpty(displayName)) {
            toolbarTitle.setText(displayName);
        }
    }

    private void initFirebaseComponents() {
        FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
        // An equality filter combined with an orderBy on a different field needs a composite
        // Firestore index on conversationId and milliseconds. Descending order with a limit of 30
        // returns the newest 30.
        mQuery = mFirestore.collection("Messages")
                .whereEqualTo("conversationId", conversationId)
                .orderBy("milliseconds", Query.Direction.DESCENDING)
                .limit(30L);
        // The conversation document, which is watched in startListening to mark the last message
        // as read.
        mConversationReference = mFirestore.collection("Conversations")
                .document(conversationId);
    }

    private void initMessageListAdapter() {
        // This is a default vertical manager, not reversed. The code treats position 0 as the top,
        // where the loader row goes, and the last position as the newest message.
        mLayoutManager = new LinearLayoutManager(this);
        messagesList.setItemAnimator(new DefaultItemAnimator());
        messagesList.addItemDecoration(
                new RecyclerInsetsDecoration(
                        5, 0));
        messagesList.setLayoutManager(mLayoutManager);
        messagesList.setNestedScrollingEnabled(false);

        // The adapter starts empty and is filled only through the snapshot and load-more
        // callbacks.
        adapter = new ChatMessageAdapter(displayName,
                displayPicture, new ArrayList<>());
        adapter.setChatItemClickListener(this);
        messagesList.setAdapter(adapter);

        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The button hides when the last item is in view. For example, 10 visible children
                // starting at position 40 out of 50 gives 50 >= 50, so it hides; starting at 30
                // gives 40 < 50, so it shows.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the >= 0
                // guard then sends it to the show branch.
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                    scrollDownButton.hide();
                } else {
                    scrollDownButton.show();
                }
            }
        });
    }

    private void setUpMessageInputListener() {
        // Watched before the draft is restored, so a restored draft shows the send button.
        messageField.addTextChangedListener(contentWatcher);
        // A draft that checkPendingMessage saved in onDestroy is restored into the field and then
        // removed from the store, so it is restored only once.
        String pendingMessage = ChatMessageManager.getPendingMessage(conversationId);
        if (!TextUtils.isEmpty(pendingMessage)) {
            messageField.setText(pendingMessage);
            ChatMessageManager.clearPendingMessage(conversationId);
        }

        // When the field gains focus while the reader is already at the bottom, the list is
        // scrolled to the newest message 150 ms later. When the reader has scrolled up, their
        // position is kept.
        messageField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !scrollDownButton.isShown()) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            // The size check keeps the target from being -1 on an empty list.
                            if (adapter.getItemCount() > 0) {
                                mLayoutManager.smoothScrollToPosition(messagesList,
                                        null, adapter.getItemCount() - 1);
                            }
                        }, 150);
            }
        });
    }

    @OnClick(R.id.backButton)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.moreAction)
    void onMoreButtonClicked() {
        ChatMenuBottomFragment
                .getInstance(displayName, user)
                .show(getSupportFragmentManager(),
                        "Chat Menu Bottom Sheet");
    }

    @OnClick({R.id.profileInfoView, R.id.viewUserProfileBtn})
    void onProfileInfoViewClicked() {
        doViewUserProcess();
    }

    @OnClick(R.id.scroll_down_button)
    void onScrollDownButtonClicked() {
        // Jumps to the newest message, which is the last adapter position.
        mLayoutManager.smoothScrollToPosition(messagesList, null, adapter.getItemCount() - 1);
    }

    @OnClick(R.id.closeRecordButton)
    void onCloseRecordButtonClicked() {
        audioMessageView.setVisibility(View.GONE);
        textMessageView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.addImageBtn)
    void onAddImageButtonClicked() {
        // Clearing the reply first means an image is never sent as a reply.
        onCloseReplyViewButtonClicked();
        if (!isUploadingImage) {
            openGallery();
        }
    }

    @OnClick(R.id.addQuestionBtn)
    void onAddQuestionButtonClicked() {
        new ChatQuestionBottomFragment().show(getSupportFragmentManager(),
                "Chat Question Bottom Sheet");
    }

    @OnClick(R.id.addVoiceNoteBtn)
    void onAddVoiceNoteButtonClicked() {
        // The keyboard is closed and any reply is dropped. The recording panel appears only once
        // the permission listener reports a grant.
        closeKeyboard();
        onCloseReplyViewButtonClicked();
        doCheckAudioPermission();
    }

    @OnClick(R.id.sendMessageBtn)
    void onSendMessageButtonClicked() {
        if (messageField.getText() == null) {
            return;
        }

        // Text is sent as typed, untrimmed. Only a zero-length string is rejected here.
        String message = messageField.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            requestMode = 3;
            // Emptying the field fires contentWatcher, which switches back to the voice button.
            messageField.setText("");
            doSendMessage(message, null,
                    null, "text");
        }
    }

    @OnClick(R.id.closeReplyView)
    void onCloseReplyViewButtonClicked() {
        // Nulling replyMessage is what stops doSendMessage from attaching the reply.
        replyMessage = null;
        replyToUsernameTv.setText("");
        replyToMessageTv.setText("");
        messageReplyView.setVisibility(View.GONE);
    }

    private void prepareRecording() {
        // The timestamp becomes both the file name key and the Voice id, so a downloaded copy can
        // later be matched by id.
        audioMessageId = String.valueOf(System.currentTimeMillis());
        outputFile = null;

        try {
            outputFile = FileUtils.getAudioFileName(this, audioMessageId);
        } catch (IOException exception) {
            showErrorMessageToast(exception.getLocalizedMessage());
        }

        // Without a path, no recording starts. recordAction is still SEND, so release runs
        // prepareStopRecording, which skips the upload because outputFile is empty.
        if (TextUtils.isEmpty(outputFile)) {
            return;
        }

        // Redraws the button in the state set by the touch handler, which is normally SEND.
        updateRecordButtonBg();
        doVibrateUserPhone();
        startRecording();
        showTimer();
    }

    /**
     * MediaRecorder needs this order: audio source, then output format, then encoder and output
     * file, and only then prepare and start. Calling a setter out of order throws
     * IllegalStateException. The result is AAC audio in an MPEG-4 container.
     */
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // If prepare or start fails, the recorder stays unstarted. stop() then throws in
            // stopRecording, which marks the take as DELETE so it is not uploaded.
            showErrorMessageToast(e.getLocalizedMessage());
        }
    }

    /**
     * stopRecording must run before recordAction is read, because a failed stop switches it to
     * DELETE. resetTimer cancels ticking but leaves the timer text untouched, so the text still
     * holds the last shown time when it is read as the duration.
     */
    private void prepareStopRecording() {
        updateRecordButtonBg();
        stopRecording();
        resetTimer();

        if (recordAction == AudioRecordActionType.TYPE_RECORD_SEND && !TextUtils.isEmpty(outputFile)) {
            onCloseRecordButtonClicked();
            Uri audioFileUri = Uri.fromFile(new File(outputFile));
            audioDuration = recordTimerView.getText().toString();
            // Uploads to the audio folder. The "audio/aac" type is also what getDownloadURI checks
            // to send it as a voice message.
            doFileUpload(audioFileUri, "audio", "audio/aac");
        } else {
            // Any exception while deleting is ignored, including when no path was ever made.
            try {
                File file = new File(outputFile);
                file.delete();
            } catch (Exception ignored) {
            }
        }
        // Reset only after the duration was read above, ready for the next press.
        recordTimerView.setText(getString(R.string._0_00));
        recordAction = AudioRecordActionType.TYPE_RECORD_IDLE;
        updateRecordButtonBg();
    }

    private void stopRecording() {
        // The null check makes this harmless when onStop calls it while nothing is recording.
        if (recorder != null) {
            // stop() throws RuntimeException when called too soon after start or with no data; the
            // take is then treated as cancelled, and the recorder is released and nulled either
            // way so it is not stopped twice.
            try {
                recorder.stop();
            } catch (RuntimeException exception) {
                Log.e(AppKeys.TAG, "stopRecording: "
                        + exception.getLocalizedMessage(), exception);
                recordAction = AudioRecordActionType.TYPE_RECORD_DELETE;
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * A countdown from Long.MAX_VALUE in 1000 ms steps effectively never finishes. It serves as a
     * once-per-second ticker until resetTimer cancels it.
     */
    private void showTimer() {
        recordingTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
            public void onTick(long millisUntilFinished) {
                // Only the second counter advances, so getRecorderTime receives the total seconds
                // so far with minute still 0.
                second++;
                recordTimerView.setText(CommonUtils.getRecorderTime(second, minute));
            }

            public void onFinish() {
            }
        }.start();
    }

    private void resetTimer() {
        // The counters are zeroed only when a timer exists, so calling this from onStop with no
        // recording changes nothing.
        if (recordingTimer != null) {
            second = 0;
            minute = 0;
            recordingTimer.cancel();
            recordingTimer = null;
        }
    }

    /**
     * Three looks: SEND is green with a release-to-send prompt, DELETE is red with a delete icon,
     * and anything else is the idle microphone with the recording indicator hidden.
     */
    private void updateRecordButtonBg() {
        switch (recordAction) {
            case AudioRecordActionType.TYPE_RECORD_SEND:
                recordingIndicatorView.setVisibility(View.VISIBLE);
                recordButtonWrapper.setBackgroundResource(R.drawable.circular_transparent_green_bg);
                updateRecordingViews(getString(R.string.release_to_send),
                        getString(R.string.slide_away_to_cancel),
                        R.color.app_green,
                        R.drawable.round_graphic_eq_24,
                        R.drawable.circular_green_bg);
                break;
            case AudioRecordActionType.TYPE_RECORD_DELETE:
                recordingIndicatorView.setVisibility(View.VISIBLE);
                recordButtonWrapper.setBackgroundResource(R.drawable.circular_transparent_red_bg);
                updateRecordingViews(getString(R.string.release_to_cancel),
                        getString(R.string.slide_back_continue),
                        R.color.app_red,
                        R.drawable.outline_delete_24,
                        R.drawable.circular_red_bg);
                break;
            default:
                recordingIndicatorView.setVisibility(View.GONE);
                recordButtonWrapper.setBackground(null);
                updateRecordingViews(getString(R.string.hold_to_record),
                        getString(R.string.slide_away_to_cancel),
                        R.color.text_color_primary,
                        R.drawable.ic_mic_black_24dp,
                        R.drawable.circular_mic_bg);
                break;
        }
    }

    /**
     * Resource ids are passed in, and the color is resolved through ContextCompat against this
     * activity's theme.
     */
    private void updateRecordingViews(String mainText, String cancelText,
                                      int color, int icon, int bg) {
        recordTv.setText(mainText);
        cancelTv.setText(cancelText);
        recordTv.setTextColor(ContextCompat.getColor(this, color));
        micRecordIcon.setImageResource(icon);
        recordButton.setBackgroundResource(bg);
    }

    /**
     * A 10 ms one-shot buzz. API 26 and later use VibrationEffect, and older releases use the
     * deprecated vibrate(long). The platform requires the VIBRATE permission for either call.
     */
    public void doVibrateUserPhone() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null) {
                v.vibrate(10);
            }
        }
    }

    private void closeKeyboard() {
        // The focused view's window token is needed to hide the soft keyboard. With no focused
        // view, nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void doCheckAudioPermission() {
        // While an upload runs, the tap is ignored and no permission prompt appears.
        if (!isUploadingImage) {
            Dexter.withContext(this)
                    .withPermission(Manifest.permission.RECORD_AUDIO)
                    .withListener(recordAudioListener)
                    .check();
        }
    }

    /**
     * Plays the local copy that onDownloadAudioClick saved under the voice id. prepare() is
     * synchronous, so start() is safe right after it.
     */
    private void doInitMediaPlayer(String currentMessageId, String currentMessageAudioId) {
        try {
            Uri audioFileUri = Uri.fromFile(FileUtils
                    .getAudioFileReference(this, currentMessageAudioId));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(getApplicationContext(), audioFileUri);
            mediaPlayer.prepare();
            currentlyPlayingMessageId = currentMessageId;

            // The row is marked as playing before start. The observer is started afterwards
            // because its loop ends as soon as isPlaying is false.
            adapter.updatePlayingStateForMessage(currentMessageId,
                    AudioMediaState.TYPE_PLAYING_STATE);
            mediaPlayer.start();
            startObserver();
        } catch (IOException exception) {
            showErrorMessageToast(exception.getLocalizedMessage());
        }
    }

    private void stopMedia() {
        // Releasing and nulling the player means the next play request builds a fresh one.
        if (mediaPlayer == null) return;
        // A paused or finished player is not stopped because isPlaying is false, but it is
        // released as well.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        stopObserver();
    }

    private void pauseMedia() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The position is saved so resumeMedia can seek back to it. The observer is stopped,
            // and resumeMedia starts a new one.
            resumePosition = mediaPlayer.getCurrentPosition();
            stopObserver();
        }
    }

    private void resumeMedia() {
        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            // Seeking restores the saved position before playback continues.
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
            startObserver();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetPreviousMediaState();
        stopObserver();
    }

    private void resetPreviousMediaState() {
        // Returns the previously playing row to idle in the adapter and forgets it, so pause and
        // resume taps no longer match any message.
        if (!TextUtils.isEmpty(currentlyPlayingMessageId)) {
            adapter.updatePlayingStateForMessage(currentlyPlayingMessageId, AudioMediaState.TYPE_IDLE_STATE);
        }
        resumePosition = 0;
        currentlyPlayingMessageId = null;
    }

    /**
     * Adds the top "loader" row only when a cursor exists, at least 15 items are shown and row 0
     * is not already a loader. For example, a first snapshot of 30 messages gets a loader, while a
     * chat with 10 does not. After a load-more page of 8, lastSnapshot is non-null and the loader
     * returns; an empty page nulls the cursor, which ends paging.
     */
    private void doCheckLastSnapShot() {
        if (lastSnapshot == null) {
            return;
        }

        if (adapter.getItemCount() < 15) {
            return;
        }

        Message zeroIndexMessage = adapter.getItemAt(0);
        if (zeroIndexMessage == null) {
            return;
        }

        if (zeroIndexMessage.getContentType() == null) {
            return;
        }

        if (zeroIndexMessage.getContentType().equals("loader")) {
            return;
        }
        adapter.insertLoaderMessage();
    }

    /**
     * Removes the loader row only when row 0 is one, so it is harmless when there is none.
     */
    private void doRemoveLoaderView() {
        Message zeroIndexMessage = adapter.getItemAt(0);
        if (zeroIndexMessage == null) {
            return;
        }

        if (zeroIndexMessage.getContentType() == null) {
            return;
        }
        if (zeroIndexMessage.getContentType().equals("loader")) {
            adapter.deleteLoaderMessage();
        }
    }

    private void stopObserver() {
        // Setting the flag does not interrupt the thread. It exits at its next loop check, within
        // about one 50 ms sleep.
        if (observer != null) {
            observer.stop();
            observer = null;
        }
    }

    private void startObserver() {
        // Each call starts a new thread that runs until playback stops, the end is reached or
        // stop() is called.
        observer = new MediaObserver();
        new Thread(observer).start();
    }

    private class MediaObserver implements Runnable {
        /**
         * An atomic flag, so a stop set from the main thread is seen by the observer thread.
         */
        private final AtomicBoolean stop = new AtomicBoolean(false);

        public void stop() {
            stop.set(true);
        }

        @Override
        public void run() {
            // The player is read once, when the observer starts; one released meanwhile throws,
            // which ends the thread.
            final MediaPlayer player = mediaPlayer;
            int currentPosition;
            int totalDuration;
            try {
                // A duration of 0 never reaches the percentage below, because the first loop check
                // of currentPosition >= totalDuration returns at once.
                currentPosition = player.getCurrentPosition();
                totalDuration = player.getDuration();
            } catch (Exception e) {
                return;
            }

            while (!stop.get()) {
                try {
                    if (!player.isPlaying() || currentPosition >= totalDuration) {
                        return;
                    }
                    // Progress is sampled every 50 ms, about 20 adapter updates a second.
                    Thread.sleep(50);
                    currentPosition = player.getCurrentPosition();
                } catch (Exception interruptedException) {
                    return;
                }

                // The cast to double avoids integer division. For example, 1500 ms of 6000 gives
                // 25.0, which is passed on as 25.
                double percent = (double) currentPosition / totalDuration * 100;

                if (!TextUtils.isEmpty(currentlyPlayingMessageId)) {
                    // The adapter is changed only on the main thread, through mHandler.
                    mHandler.post(() -> adapter
                            .updateProgressForMessage(currentlyPlayingMessageId,
                                    (int) percent));
                }
            }
        }
    }

    /**
     * The Firestore document id is copied onto the message because the adapter looks messages up
     * by id for updates and progress.
     */
    private void onDocumentAdded(DocumentChange change, boolean scroll) {
        if (change == null) {
            return;
        }
        Message message = change.getDocument().toObject(Message.class);
        message.setDocumentId(change.getDocument().getId());

        adapter.insertNewMessage(message);
        // Live snapshots pass true so new messages bring the list to the bottom. Load-more pages
        // pass false so the reader's position is kept.
        if (scroll) {
            // A message whose milliseconds is null gets a smooth scroll posted 100 ms later. Any
            // other message jumps straight to the last position.
            if (message.getMilliseconds() == null) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() ->
                                        mLayoutManager.smoothScrollToPosition(messagesList,
                                                null, adapter.getItemCount() - 1),
                                100);
            } else {
                mLayoutManager.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    private void onDocumentModified(DocumentChange change) {
        if (change == null) {
            return;
        }
        Message message = change.getDocument().toObject(Message.class);
        message.setDocumentId(change.getDocument().getId());

        // The old and new indexes are positions within the query result, not adapter positions. A
        // document that changed position is not updated here.
        if (change.getOldIndex() == change.getNewIndex()) {
            // Item changed but remained in same position
            adapter.updateMessage(message);
        }
    }

    private void doSendMessage(String msg, String imgUrl,
                               Voice voice, String contentType) {
        // All the maps are built before onCloseReplyViewButtonClicked nulls replyMessage. If that
        // call moved earlier, replies would be lost.
        HashMap<String, Object> replyMap = null;
        if (replyMessage != null) {
            replyMap = new HashMap<>();
            replyMap.put("username", replyMessage.getUsername());
            replyMap.put("message", replyMessage.getMessage());
            replyMap.put("messageId", replyMessage.getMessageId());
        }

        HashMap<String, Object> voiceMap = null;
        if (voice != null) {
            voiceMap = new HashMap<>();
            voiceMap.put("url", voice.getUrl());
            voiceMap.put("duration", voice.getDuration());
            voiceMap.put("id", voice.getId());
        }

        HashMap<String, String> qMap = null;
        // For question messages, each participant's uid is put into the map as a key with a null
        // value.
        if (contentType.contentEquals("question")) {
            qMap = new HashMap<>();
            qMap.put(SessionManager.getUserFirebaseUid(), null);
            qMap.put(chatUserFirebaseUid, null);
        }
        onCloseReplyViewButtonClicked();

        // The conversation summary text comes from CommonUtils based on the content type. For
        // example, an image message is sent with a null msg.
        final String lastMessage = CommonUtils
                .doGetLastMessage(this, msg, contentType);
        // Three independent presenter calls: write the message, update the conversation's last
        // message and send the other user a notification.
        presenter.doSendMessage(conversationId, msg, imgUrl,
                voiceMap, replyMap, qMap, contentType);
        presenter.doUpdateConversation(conversationId,
                chatUserFirebaseUid, lastMessage, conversationActionType);
        presenter.sendNewMessageNotification(chatUserFirebaseUid,
                SessionManager.getUserDisplayName(), conversationId);
    }

    /**
     * An answer updates the existing question message instead of creating a new one. The
     * conversation summary is the fixed answer string.
     */
    private void doSendAnswerMessage(Message message, String msg) {
        onCloseReplyViewButtonClicked();

        presenter.updateQuestionMessage(message, msg);

        presenter.doUpdateConversation(conversationId,
                chatUserFirebaseUid, getString(R.string.answer_a_question),
                conversationActionType);
        presenter.sendNewMessageNotification(chatUserFirebaseUid,
                SessionManager.getUserDisplayName(), conversationId);
    }

    private void copyMessageContent(Message message) {
        // Messages without text, such as images, copy nothing and show no toast.
        if (TextUtils.isEmpty(message.getMessage())) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", message.getMessage());

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            showInfoMessageToast(getString(R.string.copied));
        }
    }

    /**
     * The reply label uses the current user's own display name when replying to their own message,
     * and the chat partner's name otherwise.
     */
    private void doReplyMessage(Message message) {
        String msg = CommonUtils.getReplyContent(this, message);
        String name;
        if (message.getSender()
                .equals(SessionManager.getUserFirebaseUid())) {
            name = SessionManager.getUserDisplayName();
        } else {
            name = displayName;
        }
        replyMessage = new Reply();
        replyMessage.setUsername(name);
        replyMessage.setMessage(msg);
        // The id stored here is what onMessageReplyClick later passes to getMessagePositionById to
        // jump to the quoted message.
        replyMessage.setMessageId(message.getId());

        replyToUsernameTv.setText(name);
        replyToMessageTv.setText(msg);

        messageReplyView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onDestroy. A non-empty draft is stored under the conversation id for
     * setUpMessageInputListener to restore, and an empty field stores nothing.
     */
    private void checkPendingMessage() {
        if (messageField.getText() == null) {
            return;
        }

        String msg = messageField.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            ChatMessageManager.storePendingMessage(conversationId, msg);
        }
    }

    private void doFileUpload(Uri file, String folder, String type) {
        FirebaseStorage mStorage = FirebaseStorage.getInstance();
        // The object is stored as folder/lastPathSegment. For a recording, that segment is the
        // file name FileUtils produced.
        StorageReference imageRef = mStorage.getReference()
                .child(folder + "/" + file.getLastPathSegment());

        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType(type)
                .build();
        UploadTask uploadTask = imageRef.putFile(file, metadata);

        // Set before any listener can fire. This blocks new images and voice notes until the
        // upload ends.
        toggleIsUploadingVisibility(true);
        // addOnCompleteListener runs after success and failure alike, so the upload view is hidden
        // on both paths. Whether anything is sent depends on getDownloadURI succeeding.
        uploadTask.addOnFailureListener(exception -> {
                    toggleIsUploadingVisibility(false);
                    showErrorMessageToast(exception.getLocalizedMessage());
                }).addOnCompleteListener(task -> {
                    toggleIsUploadingVisibility(false);
                    getDownloadURI(imageRef, type);
                })
                .addOnProgressListener(taskSnapshot -> {
                    // For example, 250,000 of 1,000,000 bytes gives 25.0, shown as 25 in the text
                    // and on the bar.
                    double percent = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                            .getTotalByteCount();
                    uploadProgressText.setText(
                            String.format(getString(R.string.upload_image_progress),
                                    (int) percent));
                    uploadProgressBar.setProgress((int) percent);
                });
    }

    /**
     * The mime type passed through from doFileUpload decides what is sent. An audio upload reads
     * audioDuration and audioMessageId, which were set when the recording was released.
     */
    private void getDownloadURI(StorageReference imageRef, String mime) {
        imageRef.getDownloadUrl().addOnCompleteListener(task -> {
            // If the URL cannot be fetched, nothing is sent and no message is shown.
            if (task.isSuccessful()) {
                Uri downloadUri = task.getResult();
                requestMode = 3;

                if (mime.equals("audio/aac")) {
                    Voice voice = new Voice();
                    voice.setUrl(downloadUri.toString());
                    voice.setDuration(audioDuration);
                    voice.setId(audioMessageId);

                    doSendMessage(getString(R.string.audio_message), null, voice,
                            "audio");
                } else {
                    doSendMessage(null,
                            downloadUri.toString(),
                            null,
                            "image");
                }
            }
        });
    }

    /**
     * One flag covers both image and audio uploads.
     */
    private void toggleIsUploadingVisibility(boolean isUploading) {
        this.isUploadingImage = isUploading;
        imageUploadView.setVisibility(isUploading ? View.VISIBLE : View.GONE);
    }

    /**
     * Confirming goes through doUnmatchUserProcess, which fetches the profile first if it is not
     * loaded yet.
     */
    private void showUnmatchUserDialog() {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(ChatActivity.this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.unmatch_user));
        builder.setMessage(String.format(
                getString(R.string.unmatch_user_info),
                displayName));
        builder.setPositiveButton("Unmatch",
                (dialogInterface, id) -> doUnmatchUserProcess());
        builder.setNegativeButton(android.R.string.cancel,
                (dialogInterface, id) -> dialogInterface.dismiss());
        builder.create().show();
    }

    /**
     * When the profile is missing, the action is remembered in userAction and fetched with
     * requestMode 1. doSuccessResponseProcessCheck then finishes the action when the data arrives.
     */
    private void doViewUserProcess() {
        if (user == null) {
            userAction = 0;
            doRequestUserData();
            return;
        }
        doOpenUserProfileScreen();
    }


    private void doUnmatchUserProcess() {
        if (user == null) {
            userAction = 1;
            doRequestUserData();
            return;
        }

        doUnmatchUser();
    }


    private void doReportUserProcess() {
        if (user == null) {
            userAction = 2;
            doRequestUserData();
            return;
        }
        doOpenReportScreen();
    }

    private void doUnmatchUser() {
        // requestMode 2 means a profile result arriving after this point triggers none of the
        // follow-up actions.
        requestMode = 2;
        presenter.doUnMatchUser(user.getId());
    }

    private void doOpenReportScreen() {
        Intent intent = new Intent(this, ReportUserActivity.class);
        intent.putExtra(AppKeys.REPORT_USER_ID_OBJECT, user.getId());
        startActivity(intent);
    }

    private void doOpenUserProfileScreen() {
        if (user == null) {
            return;
        }
        Intent intent = new Intent(this, SwipeProfileActivity.class);
        intent.putExtra(AppKeys.USER_OBJECT, user);
        intent.putExtra(AppKeys.IS_HIDE_SWIPE_BUTTON_OBJECT, true);
        startActivity(intent);
    }

    private void fetchInitialUserData() {
        // Mode 0 means success only fills the avatar, and a failure shows no toast.
        requestMode = 0;
        presenter.fetchUserWithFirebase(chatUserFirebaseUid, false);
    }

    private void doRequestUserData() {
        // Mode 1 makes the fetched profile continue the action stored in userAction.
        requestMode = 1;
        presenter.fetchUserWithFirebase(chatUserFirebaseUid, true);
    }

    /**
     * For example, tapping Report with user still null sets userAction 2 and requestMode 1. When
     * userFetchedSuccess stores the user, this opens the report screen.
     */
    private void doSuccessResponseProcessCheck() {
        if (requestMode == 0) {
            fillImageViews();
            return;
        }

        if (requestMode == 1) {
            // open screen
            if (userAction == 2) {
                doOpenReportScreen();
            } else if (userAction == 1) {
                doUnmatchUser();
            } else {
                doOpenUserProfileScreen();
            }
        }
    }

    private void openGallery() {
        // Restricts the system picker to images, so the cropper only ever receives image uris.
        mGetImageContent.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void showRecordAudioView() {
        audioMessageView.setVisibility(View.VISIBLE);
        textMessageView.setVisibility(View.GONE);
    }

    private void fillImageViews() {
        if (user == null) {
            return;
        }

        // With no picture name, the layout's avatar stays as it is.
        if (TextUtils.isEmpty(user.getProfilePic())) {
            return;
        }

        String imageUrl = "https://avatars.example/app/api/auth-check/getprofilepic/" + user.getProfilePic();

        // The URL is passed through ImageUtils.getUrlWithHeaders before loading. The placeholder
        // shows until the load completes, and the image is decoded at 200 px.
        Glide
                .with(this)
                .load(ImageUtils.getUrlWithHeaders(imageUrl))
                .placeholder(R.drawable.ic_dp)
                .override(200)
                .into(userAvatar);
    }

    /**
     * The fragment is added over the content view and pushed on the back stack, so onCancelPressed
     * calling onBackPressed pops it.
     */
    private void showCustomQuestionDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        CustomQuestionFragment fragment = CustomQuestionFragment.newInstance();
        fragment.setOnCallbackResult(new CustomQuestionFragment.CallbackResult() {
            @Override
            public void sendQuestion(String question) {
                doSendMessage(question, null, null, "question");
            }

            @Override
            public void onCancelPressed() {
                onBackPressed();
            }
        });
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * EventBus delivers this only between onStart and onStop. actionType 2 reports, 1 asks to
     * unmatch, and any other value opens the profile.
     */
    @Subscribe
    public void onEvent(ChatMenuBottomEvent event) {
        if (event.actionType == 2) {
            doReportUserProcess();
        } else if (event.actionType == 1) {
            showUnmatchUserDialog();
        } else {
            doViewUserProcess();
        }
    }

    @Subscribe
    public void onEvent(ChatQuestionBottomEvent event) {
        // actionType 0 sends the preset question carried by the event, and any other value opens
        // the custom question editor.
        if (event.actionType == 0) {
            doSendMessage(event.question, null, null, "question");
        } else {
            showCustomQuestionDialog();
        }
    }

    /**
     * Removes both registrations and nulls them, so startListening could add them again.
     */
    private void stopListening() {
        if (messagesListener != null) {
            messagesListener.remove();
            messagesListener = null;
        }

        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
    }

    private void startListening() {
        // The null checks keep onStart from adding a second messages listener, since that listener
        // survives onStop.
        if (mQuery != null && messagesListener == null) {
            messagesListener = mQuery.addSnapshotListener(this);
        }

        if (mConversationReference != null && conversationListener == null) {
            conversationListener = mConversationReference.addSnapshotListener((snapshot, error) -> {
                if (error != null) {
                    return;
                }

                if (snapshot != null && snapshot.exists()) {
                    Conversation conversation = snapshot.toObject(Conversation.class);
                    if (conversation == null) {
                        return;
                    }
                    // Only an unread message from the other user is marked read. The write
                    // triggers a new snapshot, which then sees "read" and does not write again.
                    if (!conversation.getLastUser().equals(SessionManager
                            .getUserFirebaseUid()) && conversation.getLastMessageStatus()
                            .equals("unread")) {
                        FirebaseFirestore
                                .getInstance()
                                .collection("Conversations")
                                .document(conversationId)
                                .update("lastMessageStatus", "read");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here. A cancelled crop has a non-OK result code and
        // uploads nothing.
        if (requestCode == MEDIA_OPTION_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                doFileUpload(resultUri, "images", "image/jpeg");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before listening starts, so menu and question events are received for the
        // whole visible period.
        EventBus.getDefault().register(this);
        startListening();
    }

    /**
     * Playback, the observer thread, recording and the timer all stop when the screen is hidden;
     * the conversation listener is removed here and re-added in onStart, while the messages
     * listener keeps running until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
        stopMedia();
        stopObserver();
        stopRecording();
        resetTimer();
        // After playback stops, this returns the playing row to idle and clears the saved
        // position.
        resetPreviousMediaState();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // checkPendingMessage runs while messageField still holds the draft.
        presenter.onDestroy();
        stopListening();
        checkPendingMessage();
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean toBeVisible) {
        if (toBeVisible) {
            customProgressDialog.showDialog();
        } else {
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void userFetchedSuccess(User model) {
        // A null model is ignored, and any earlier user is kept.
        if (model == null) {
            return;
        }
        this.user = model;
        doSuccessResponseProcessCheck();
    }

    @Override
    public void showChatRequestFailed(String errorMessage) {
        // Failures of the initial avatar fetch stay silent, while all other requests show the
        // error.
        if (requestMode != 0) {
            showErrorMessageToast(errorMessage);
        }
    }

    @Override
    public void onUnMatchUserSuccess() {
        // After a successful unmatch, the chat is deleted, both matched lists are flagged to
        // refresh, and the screen closes.
        presenter.deleteUsersChat(conversationId);
        RefreshManager.setRefreshMatchedList(true);
        RefreshManager.setRefreshMoreMatchedList(true);
        onBackPressed();
    }

    @Override
    public void onEvent(@Nullable QuerySnapshot documentSnapshots,
                        @Nullable FirebaseFirestoreException e) {
        // The loader row is removed and re-added by doCheckLastSnapShot only on the first
        // snapshot, guarded by isCheckLoadMoreState; later snapshots leave it in place.
        if (!isCheckLoadMoreState) {
            doRemoveLoaderView();
        }

        if (e != null) {
            showErrorMessageToast(e.getLocalizedMessage());
            return;
        }

        if (documentSnapshots == null) {
            return;
        }

        // Documents come newest first, so the last one in the page is the oldest loaded, which is
        // where the next page starts.
        if (documentSnapshots.isEmpty()) {
            lastSnapshot = null;
        } else {
            lastSnapshot = documentSnapshots.getDocuments()
                    .get(documentSnapshots.size() - 1);
        }

        // The first snapshot reports every document as ADDED. REMOVED changes are not handled, so
        // a message that falls out of the 30-message window when a new one arrives stays in the
        // list.
        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            switch (change.getType()) {
                case ADDED:
                    onDocumentAdded(change, true);
                    break;
                case MODIFIED:
                    onDocumentModified(change);
                    break;
            }
        }

        if (isCheckLoadMoreState) {
            return;
        }

        // This runs only for the first snapshot. For example, 30 documents give a lastSnapshot and
        // 30 items, so the loader row is added.
        doCheckLastSnapShot();
        isCheckLoadMoreState = true;
    }

    @Override
    public void onMessageClick(Message message) {
        // Only image messages open the full-screen viewer, and text and audio taps are ignored.
        if (TextUtils.isEmpty(message.getImageUrl())) {
            return;
        }

        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra(AppKeys.PROFILE_IMAGE_ITEM, message.getImageUrl());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreClick() {
        // The loader row is removed before the request. On failure it is put back so the user can
        // try again.
        doRemoveLoaderView();

        // A one-time get, not a listener, so older pages are not updated live.
        mQuery.startAfter(lastSnapshot)
                .limit(15L)
                .get()
                .addOnSuccessListener(documentSnapshots -> {
                    // An empty page nulls the cursor, and doCheckLastSnapShot then adds no loader,
                    // which ends paging.
                    if (documentSnapshots.isEmpty()) {
                        lastSnapshot = null;
                    } else {
                        lastSnapshot = documentSnapshots.getDocuments()
                                .get(documentSnapshots.size() - 1);
                    }

                    for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
                        switch (change.getType()) {
                            case ADDED:
                                onDocumentAdded(change, false);
                                break;
                            case MODIFIED:
                                onDocumentModified(change);
                                break;
                        }
                    }
                    doCheckLastSnapShot();
                })
                .addOnFailureListener(exception -> {
                    adapter.insertLoaderMessage();
                    showErrorMessageToast(exception.getLocalizedMessage());
                });
    }

    @Override
    public void onMessageReplyClick(Message message) {
        if (message.getReplyTo() == null) {
            return;
        }

        // A negative position means the quoted message is not among the loaded messages, so
        // nothing scrolls.
        int position = adapter.getMessagePositionById(message.getReplyTo().getMessageId());
        if (position >= 0) {
            mLayoutManager.smoothScrollToPosition(messagesList, null, position);
        }
    }

    @Override
    public void onMessageLongClick(Message message) {
        // Reply and copy are wired to this message through the callback before the sheet is shown.
        MessageOptionFragment fragment = MessageOptionFragment.getInstance();
        fragment.setCallBack(new MessageOptionFragment.CallBack() {
            @Override
            public void onRelyMessageAction() {
                doReplyMessage(message);
            }

            @Override
            public void onCopyMessageAction() {
                copyMessageContent(message);
            }
        });
        fragment.show(getSupportFragmentManager(), "Message Menu Bottom Sheet");
    }

    @Override
    public void onPlayAudioClick(String messageId, Voice voice) {
        if (voice == null) {
            return;
        }

        // Playback needs the local copy from onDownloadAudioClick, and without it the tap does
        // nothing.
        if (!FileUtils.isAudioFileExist(this, voice.getId())) {
            return;
        }

        if (mediaPlayer == null) {
            doInitMediaPlayer(messageId, voice.getId());
            return;
        }

        // Switching from a playing note, say A, to another, B, stops and releases A and resets its
        // row to idle, then builds B's player 500 ms later. A paused or finished player is
        // released and replaced at once.
        if (mediaPlayer.isPlaying()) {
            stopMedia();
            resetPreviousMediaState();
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> doInitMediaPlayer(messageId, voice.getId()), 500);
        } else {
            mediaPlayer.release();
            mediaPlayer = null;
            stopObserver();
            doInitMediaPlayer(messageId, voice.getId());
        }
    }

    @Override
    public void onResumeAudioClick(String messageId) {
        // Resume and pause act only on the message that owns the current player.
        if (currentlyPlayingMessageId.equals(messageId)) {
            resumeMedia();
            adapter.updatePlayingStateForMessage(messageId, AudioMediaState.TYPE_PLAYING_STATE);
        }
    }

    @Override
    public void onPauseAudioClick(String messageId) {
        if (currentlyPlayingMessageId.equals(messageId)) {
            pauseMedia();
            adapter.updatePlayingStateForMessage(messageId, AudioMediaState.TYPE_PAUSE_STATE);
        }
    }

    @Override
    public void onDownloadAudioClick(String messageId, Voice model) {
        if (model == null) {
            return;
        }

        // An already downloaded file is not fetched again.
        if (FileUtils.isAudioFileExist(this, model.getId())) {
            return;
        }

        FirebaseStorage mStorage = FirebaseStorage
                .getInstance();
        // The stored download URL is turned back into a storage reference. The file is written to
        // the same per-id path that onPlayAudioClick checks.
        StorageReference audioRef = mStorage.getReferenceFromUrl(model.getUrl());
        File localFile = FileUtils.getAudioFileReference(this, model.getId());
        // The row shows loading until the download succeeds or fails.
        adapter.setVoiceLoadingForMessageAt(messageId, true);
        audioRef.getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> {
                    adapter.setVoiceLoadingForMessageAt(messageId, false);
                })
                .addOnFailureListener(exception -> {
                    adapter.setVoiceLoadingForMessageAt(messageId, false);
                    showErrorMessageToast(exception.getLocalizedMessage());
                });
    }

    @Override
    public void onAddAnswerClick(Message message) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The question text is handed to the answer editor, and its answer updates this same
        // message through doSendAnswerMessage.
        AddAnswerFragment fragment = AddAnswerFragment.newInstance(message.getMessage());
        fragment.setOnCallbackResult(new AddAnswerFragment.CallbackResult() {
            @Override
            public void sendAnswer(String answer) {
                doSendAnswerMessage(message, answer);
            }

            @Override
            public void onCancelPressed() {
                onBackPressed();
            }
        });
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
