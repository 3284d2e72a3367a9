/*
 * Row at the list edge whose button asks the listener to load more messages. bind() stores the
 * listener, and the click handler reads it later.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;

public class LoaderViewHolder extends RecyclerView.ViewHolder {

    private ChatItemClickListener listener;

    public LoaderViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ChatItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Does nothing when clicked before bind() or after a null listener was stored.
     */
    @OnClick(R.id.loadMoreButton)
    void loadMoreButtonAction(){
        if (listener != null) listener.onLoadMoreClick();
    }
}
