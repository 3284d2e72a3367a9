/*
 * Shows a list of interest strings in a RecyclerView, one text item per string. Rows are inflated
 * from one layout, and each holder binds its text view once when it is created. The holder then
 * sets the string and a rounded outline background each time it is bound.
 */
package com.calravex.app.vybe.features.hookup.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravex.app.vybe.R;

import java.util.List;

public class InterestListAdapter extends RecyclerView.Adapter<InterestListAdapter.InterestListHolder> {

    /**
     * The list is kept as passed, so getItemCount and binding read its current contents.
     */
    private List<String> data;

    public InterestListAdapter(List<String> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public InterestListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item,
                parent, false);
        return new InterestListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestListHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class InterestListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.interest_tv) AppCompatTextView interestTv;

        InterestListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(@NonNull String item) {
            // The background is set on every bind, so a recycled row always shows the outline
            // style.
            interestTv.setBackgroundResource(R.drawable.btn_rounded_outline);
            interestTv.setText(item);
        }
    }
}
