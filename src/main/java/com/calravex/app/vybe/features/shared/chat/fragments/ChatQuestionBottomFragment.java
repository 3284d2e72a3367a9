/*
 * Offers a conversation question picked at random from a string-array resource in a rounded bottom
 * sheet, lets the user draw another, and reports the choice through the default EventBus.
 * onViewCreated loads the array before drawing the first question, and that order is required
 * because drawing reads the array. Sending posts code 0 with the shown question's text, and
 * choosing to type one's own posts code 1 with no text. Either choice dismisses the sheet.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.ChatQuestionBottomEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.manager.PreferenceManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ChatQuestionBottomFragment extends RoundedBottomSheetDialogFragment {

    @BindView(R.id.bgView)
    View bgView;

    @BindView(R.id.questionTv)
    AppCompatTextView questionTv;

    /**
     * Filled from resources in onViewCreated and null before that, so no question can be drawn
     * earlier.
     */
    private String[] questions;

    public static ChatQuestionBottomFragment getInstance() {
        return new ChatQuestionBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_chat_question, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding because it writes to bgView.
        initBgViews();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadQuestionsAndFillView();
        onClickGetNewQuestionView();
    }

    private void initBgViews() {
        // The pink theme gets the pink background, and any other theme falls back to purple.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            bgView.setBackgroundResource(R.drawable.top_rounded_pink_bg);
        } else {
            bgView.setBackgroundResource(R.drawable.top_rounded_purple_bg);
        }
    }

    private void loadQuestionsAndFillView() {
        questions = getResources().getStringArray(R.array.chat_question_array);
    }

    @OnClick(R.id.getNewQuestionView)
    void onClickGetNewQuestionView() {
        // nextInt needs a positive bound, so the array must not be empty. With five entries it
        // returns 0 to 4, each a valid index. A new draw may repeat the question already shown.
        int max = questions.length;
        Random random = new Random();
        int position = random.nextInt(max);
        String question = questions[position];
        questionTv.setText(question);
    }

    @OnClick(R.id.sendQuestionView)
    void onClickSendQuestionView() {
        // Sends whatever the text view currently shows, which is the last question drawn.
        EventBus.getDefault().post(new ChatQuestionBottomEvent(0, questionTv.getText().toString()));
        dismiss();
    }

    @OnClick(R.id.typeQuestionView)
    void onClickTypeQuestionView() {
        // The null text together with code 1 tells the subscriber that the user will write the
        // question instead.
        EventBus.getDefault().post(new ChatQuestionBottomEvent(1, null));
        dismiss();
    }

}
