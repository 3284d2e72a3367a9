package com.calravex.app.vybe.features.shared.crush.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.R;

/**
 * The sent tab of VybeCrushActivity: the crush requests this user sent. Same screen as the
 * received tab (its binding too), but only the receiver may answer, so the rows lose their
 * accept and decline buttons.
 */
public class SentRequestFragment extends ReceivedRequestFragment {

    public static SentRequestFragment newInstance() {
        return new SentRequestFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RequestAdapter always shows the buttons; they are hidden on every row it attaches.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // Every row layout must contain both ids, or this throws.
                row.findViewById(R.id.accept_btn).setVisibility(View.GONE);
                row.findViewById(R.id.reject_btn).setVisibility(View.GONE);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
    }

    @Override
    protected void loadRequests() {
        // Used both when the view opens and when the retry button is pressed.
        presenter.getSentRequests();
    }
}
