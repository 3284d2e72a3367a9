package com.calravex.app.vybe.utils.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same inset, in raw pixels, on every side of each item. The first headerNum items are
 * left without one, so a header can sit flush.
 */
public class RecyclerInsetsDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int headerNum;

    /**
     * There is no header, so every item, including the first, is inset.
     */
    public RecyclerInsetsDecoration(int spacing) {
        this(spacing, 0);
    }

    public RecyclerInsetsDecoration(int spacing, int headerNum) {
        this.spacing = spacing;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) is an item being removed; it keeps the inset it had.
        if (position != RecyclerView.NO_POSITION && position < headerNum) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // All four sides get the inset, so neighbours sit 2 × spacing apart while the list edge
        // gets one: spacing 8 gives 16 px between items and 8 px at the edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
