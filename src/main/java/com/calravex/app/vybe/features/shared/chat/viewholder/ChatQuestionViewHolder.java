/*
 * Renders a chat row that holds a question and a map of user id to answer. The row shows who
 * asked, the question text, both avatars, the time, an optional date header and divider, and a tap
 * target for adding an answer. bind() runs the steps in a fixed order, and bindMessageQuestion
 * decides what each answer pane shows. The current user is identified by SessionManager's uid. The
 * other user's answer stays locked until the current user's own entry in the map is non-empty.
 * ButterKnife fills the view fields in the constructor.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.Timestamp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class ChatQuestionViewHolder extends BaseMessageViewHolder {

    @BindView(R.id.dateText)
    AppCompatTextView dateText;
    @BindView(R.id.senderTitleTv)
    AppCompatTextView senderTitleTv;
    @BindView(R.id.questionTv)
    EmojiTextView questionTv;
    @BindView(R.id.answerNoteTv)
    AppCompatTextView answerNoteTv;

    /**for recipient profile pic**/
    @BindView(R.id.incomingUserAvatar)
    CircleImageView incomingUserAvatar;
    /**for sender profile pic**/
    @BindView(R.id.outgoingUserAvatar)
    CircleImageView outgoingUserAvatar;

    /**recipient's answer, locked until the current user has answered**/
    @BindView(R.id.incomingUserAnswer)
    EmojiTextView incomingUserAnswer;
    @BindView(R.id.lockedAnswerView)
    View lockedAnswerView;

    /**current user's answer, or a prompt to add one**/
    @BindView(R.id.outgoingUserAnswer)
    EmojiTextView outgoingUserAnswer;
    @BindView(R.id.addAnswerView)
    View addAnswerView;

    @BindView(R.id.messageTime)
    AppCompatTextView messageTime;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.addAnswerClickView)
    View addAnswerClickView;



    public ChatQuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindMessageTime(Timestamp timeSent) {
        // A null timestamp gives an empty string rather than leaving the text alone, so a recycled
        // row does not keep the previous message's time.
        String time = timeSent == null ? "" : DateFormatter.format(timeSent.toDate(), DateFormatter.Template.TIME_12_HOURS);
        messageTime.setText(time);

    }

    /**
     * Left empty, so this holder sets no sent or read tick for questions.
     */
    @Override
    public void bindMessageReadIcon(Timestamp milliseconds) {

    }

    @Override
    public void bindMessageDate(boolean shouldShowDate, Timestamp date) {
        // A missing date hides the header even when shouldShowDate is true;
        // getFormattedMessageDate comes from BaseMessageViewHolder.
        if (date == null){
            dateText.setVisibility(View.GONE);
            return;
        }

        if (shouldShowDate){
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(getFormattedMessageDate(date.toDate()));
        }else {
            dateText.setVisibility(View.GONE);
        }
    }


    /**
     * shouldShowDate drives both the date header and the divider, so the two appear together. The
     * exception is a null timestamp: the date text is hidden while the divider still shows.
     */
    public void bind(String recipientName, String questionRecipientProfilePic, Message questionMessage, boolean shouldShowDate, ChatItemClickListener listener){
        bindQuestionTitle(questionMessage.getSender(), recipientName);
        bindQuestion(questionMessage);
        bindRecipientProfileImage(questionRecipientProfilePic);
        bindSenderProfileImage();
        bindMessageQuestion(questionMessage.getChatQuestion());
        bindMessageTime(questionMessage.getMilliseconds());
        bindMessageDate(shouldShowDate, questionMessage.getMilliseconds());
        bindViewBackground(shouldShowDate);
        bindClickListener(questionMessage, listener);
    }


    private void bindQuestionTitle(String questionSender, String questionRecipientName){
        // questionSender must be non-null, or equals throws. When someone else asked, the
        // recipient name is put into the format resource.
        if (questionSender.equals(SessionManager.getUserFirebaseUid())){
            senderTitleTv.setText(itemView.getContext().getString(R.string.you_asked));
        }else {
            senderTitleTv.setText(String.format(itemView.getContext().getString(R.string.other_user_asked_format), questionRecipientName));
        }
    }


    private void bindQuestion(Message questionMessage){
        questionTv.setText(questionMessage.getMessage());
    }




    private void bindRecipientProfileImage(String recipientProfilePhotoName){
        // An empty name clears any previous image and shows the default avatar.
        if (TextUtils.isEmpty(recipientProfilePhotoName)) {
            Glide.with(itemView.getContext()).clear(incomingUserAvatar);
            incomingUserAvatar.setImageResource(R.drawable.ic_dp);
            return;
        }

        // The photo name is appended to a fixed profile-picture endpoint to make the load URL.
        fillImageView("https://media.example/api/auth-check/getprofilepic/"+recipientProfilePhotoName, incomingUserAvatar);

    }

    private void bindSenderProfileImage(){

        // An image is requested only when the session has a picture name.
        if (TextUtils.isEmpty(SessionManager.getUserProfilePicture())) return;

        fillImageView("https://media.example/api/auth-check/getprofilepic/"+SessionManager.getUserProfilePicture(), outgoingUserAvatar);
    }

    private void fillImageView(String url, CircleImageView imageView) {
        // ImageUtils.getUrlWithHeaders turns the plain URL into Glide's load model. ic_dp shows
        // until the load ends, and override(80) decodes at 80 by 80 pixels to keep small avatars
        // cheap.
        Glide.with(itemView.getContext()).load(ImageUtils.getUrlWithHeaders(url))
                .placeholder(R.drawable.ic_dp)
                .override(80)
                .into(imageView);
    }


    private void bindViewBackground(boolean showTopDivider){
        if (showTopDivider) {
            topDivider.setVisibility(View.VISIBLE);
        }else {
            topDivider.setVisibility(View.GONE);
        }
    }



    /**
     * Each bind replaces the previous lambda, so a tap reports the message bound most recently. A
     * null listener makes taps do nothing.
     */
    private void bindClickListener(Message questionMessage, ChatItemClickListener listener) {
        addAnswerClickView.setOnClickListener(v->{
            if (listener != null) listener.onAddAnswerClick(questionMessage);
        });
    }



    public void bindMessageQuestion(HashMap<String, String> map) {
        // A null map leaves both panes in their empty state and does not touch answerNoteTv's
        // visibility.
        if (map == null ){
            bindRecipientAnswerView(null);
            bindSenderAnswerView(null);
            return;
        }

        int answerCount = 0;
        String currentUserUid = SessionManager.getUserFirebaseUid();
        // The current user's answer is read before the loop, so whether the other pane unlocks
        // does not depend on HashMap iteration order.
        String currentUserAnswer = map.get(currentUserUid);

        // Resetting both panes first means a recycled row does not keep answers for ids absent
        // from the new map.
        bindRecipientAnswerView(null);
        bindSenderAnswerView(null);
        for (String key : map.keySet()) {
            String answer = map.get(key);
            if (!TextUtils.isEmpty(answer)){
                answerCount++;
            }

            fillAnswerView(key, answer, currentUserAnswer);
        }

        // The note hides only when every entry has a non-empty answer. For example, {me:"yes",
        // other:""} gives a count of 1 against a size of 2, so the note shows. An empty map gives
        // 0 == 0, so it hides.
        answerNoteTv.setVisibility(answerCount == map.size() ? View.GONE : View.VISIBLE);

    }



    private void fillAnswerView(String key, String answer, String currentUserAnswer){
        // The key is matched to the session uid ignoring case. Any other key fills the recipient
        // pane, so with several other keys the one iterated last wins.
        if (key.equalsIgnoreCase(SessionManager.getUserFirebaseUid())) {
            bindSenderAnswerView(answer);
        }else {
            if (TextUtils.isEmpty(currentUserAnswer)) {
                // Same result as bindRecipientAnswerView(null): the lock placeholder shows and the
                // answer text is cleared.
                lockedAnswerView.setVisibility(View.VISIBLE);
                incomingUserAnswer.setVisibility(View.INVISIBLE);
                incomingUserAnswer.setText("");
            }else {
                bindRecipientAnswerView(answer);
            }

        }
    }



    private void bindRecipientAnswerView(String answer){
        // INVISIBLE, not GONE, keeps the answer's layout space while the lock placeholder is
        // shown.
        if (TextUtils.isEmpty(answer)) {
            lockedAnswerView.setVisibility(View.VISIBLE);
            incomingUserAnswer.setVisibility(View.INVISIBLE);
            incomingUserAnswer.setText("");
        }else {
            lockedAnswerView.setVisibility(View.GONE);
            incomingUserAnswer.setVisibility(View.VISIBLE);
            incomingUserAnswer.setText(answer);
        }
    }


    private void bindSenderAnswerView(String answer){
        // An empty answer shows the add-answer prompt in place of the current user's text.
        if (TextUtils.isEmpty(answer)) {
            addAnswerView.setVisibility(View.VISIBLE);
            outgoingUserAnswer.setVisibility(View.INVISIBLE);
            outgoingUserAnswer.setText("");
        }else {
            addAnswerView.setVisibility(View.GONE);
            outgoingUserAnswer.setVisibility(View.VISIBLE);
            outgoingUserAnswer.setText(answer);
        }
    }
}
