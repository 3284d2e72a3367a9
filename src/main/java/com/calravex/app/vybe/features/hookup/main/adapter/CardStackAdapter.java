package com.calravex.app.vybe.features.hookup.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.listeners.SwipeCardListeners;
import com.calravex.app.vybe.features.hookup.main.viewholder.CardStackViewHolder;
import com.calravex.app.vybe.model.app.User;

import java.util.List;

/**
 * The swipe deck. The list is typed Object so other card kinds can join it; only User entries are
 * bound, anything else shows an empty card.
 */
public class CardStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps no copy: setData and updateData change this list in place, so it must be
     * mutable, and getData() returns the same entries the cards show.
     */
    private final List<Object> data;
    private final SwipeCardListeners listener;
    private RecyclerView recyclerView;

    public CardStackAdapter(List<Object> data, SwipeCardListeners listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the card to the stack itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_card, parent, false);
        return new CardStackViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        if (item instanceof User) {
            // bind() leaves the audio bar alone, so a recycled card that was playing starts stopped.
            ((CardStackViewHolder) holder).setStoppingState();
            ((CardStackViewHolder) holder).bind((User) item);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public List<Object> getData() {
        return data;
    }

    /**
     * A new deck: notifyDataSetChanged makes the card stack start again from the first card.
     */
    public void setData(List<Object> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The next page goes behind the cards already there, so the top card and the swiped ones stay.
     */
    public void updateData(List<Object> newData) {
        // Read before addAll so it is the index of the first new card. With 10 cards and a page of
        // 5, positions 10 to 14 are inserted.
        int start = data.size();
        data.addAll(newData);
        // An empty page notifies a zero-length range and changes nothing on screen.
        notifyItemRangeInserted(start, newData.size());
    }

    public void updateLoadingStateForItemAt(int position) {
        CardStackViewHolder holder = boundCardAt(position);
        if (holder != null) holder.showLoadingState();
    }

    public void updatePlayStateForItemAt(int position) {
        CardStackViewHolder holder = boundCardAt(position);
        if (holder != null) holder.setPlayingState();
    }

    public void updateProgressStateForItemAt(int position, int progress) {
        CardStackViewHolder holder = boundCardAt(position);
        if (holder != null) holder.updateProgressState(progress);
    }

    public void updateStopStateForItemAt(int position) {
        CardStackViewHolder holder = boundCardAt(position);
        if (holder != null) holder.setStoppingState();
    }

    /**
     * The audio states go straight to the card on screen rather than through notifyItemChanged: a
     * change triggers a layout, and the card stack's layout puts a card being dragged back in place
     * (progress comes twenty times a second). A card not on screen is bound afresh when it shows.
     */
    private CardStackViewHolder boundCardAt(int position) {
        // The field is null before attach and after detach, so audio updates then go nowhere.
        if (recyclerView == null) return null;
        // This is null for a position that is not laid out or has a pending update; the card picks
        // up its state when it is bound.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof CardStackViewHolder ? (CardStackViewHolder) holder : null;
    }
}
