/*
 * Shows a full-screen dialog in which the user swipes through their own stored pictures one page
 * at a time and confirms one of them. onCreateView inflates and binds the views, then
 * onViewCreated builds the horizontal list from the non-empty session pictures. Taps come back
 * through onItemSelected and are recorded as the adapter's selection. The proceed button reads
 * that selection, hands the chosen picture string to the Callback set through setOnCallbackResult,
 * and closes the dialog.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.adapter.SelfiePictureAdapter;
import com.calravex.app.vybe.shared.listener.PictureClickListener;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import java.util.ArrayList;
import java.util.List;

public class PickASelfieDialog extends DialogFragment implements PictureClickListener {

    @BindView(R.id.imagesRv)
    RecyclerView imagesRv;
    private SelfiePictureAdapter adapter;
    private Callback callback;

    /**
     * Must be set before proceed is tapped: without it the proceed button returns early and the
     * dialog stays open.
     */
    public void setOnCallbackResult(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void doProceedButtonAction(String picture);
    }

    public static PickASelfieDialog newInstance() {
        return new PickASelfieDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_selfie_dialog, parent);
        // Fills imagesRv and wires the close and proceed clicks, and initImagesRv in onViewCreated
        // relies on imagesRv already being set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImagesRv();
    }

    private void initImagesRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imagesRv.addItemDecoration(new RecyclerInsetsDecoration(0, 15));
        imagesRv.setLayoutManager(layoutManager);
        imagesRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelfiePictureAdapter(getProfileImages(), this);
        imagesRv.setAdapter(adapter);
        // The snap helper makes each fling settle on a single picture, so the list pages like a
        // carousel.
        new PagerSnapHelper().attachToRecyclerView(imagesRv);
    }

    /**
     * Builds the list in a fixed order, skipping any null or empty value: profile picture, then
     * pictures one, two and three. For example, with only the profile picture and picture three
     * set, the list is [profile, three], so adapter position 1 is picture three.
     */
    private List<String> getProfileImages() {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(SessionManager.getUserProfilePicture()))
            images.add(SessionManager.getUserProfilePicture());
        if (!TextUtils.isEmpty(SessionManager.getUserPictureOne()))
            images.add(SessionManager.getUserPictureOne());
        if (!TextUtils.isEmpty(SessionManager.getUserPictureTwo()))
            images.add(SessionManager.getUserPictureTwo());
        if (!TextUtils.isEmpty(SessionManager.getUserPictureThree()))
            images.add(SessionManager.getUserPictureThree());
        return images;
    }

    @OnClick(R.id.closeBtn)
    void closeScreenAction() {
        dismiss();
    }

    @OnClick(R.id.proceedButton)
    void proceedScreenAction() {
        // NO_POSITION means nothing has been tapped yet, so the tap is ignored and the dialog
        // stays.
        if (adapter.getSelectedItem() == RecyclerView.NO_POSITION) return;
        if (callback == null) return;
        callback.doProceedButtonAction(adapter.getItemAt(adapter.getSelectedItem()));
        dismiss();
    }

    @Override public void onResume() {
        // Each time the dialog resumes, this stretches its window to fill the screen in both
        // directions, before the superclass call.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onItemSelected(int position) {
        adapter.setSelectedPosition(position);
    }
}
