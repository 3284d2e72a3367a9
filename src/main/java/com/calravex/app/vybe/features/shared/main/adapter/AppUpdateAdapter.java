/*
 * Shows a list of AppUpdate entries as title-and-body rows in a RecyclerView. Every row inflates
 * app_update_item, and each holder binds its two text views through ButterKnife when it is
 * created. onBindViewHolder then hands the entry at that position to the holder's bind. The
 * adapter keeps the caller's list by reference and never notifies on its own, so the caller must
 * report any change to that list.
 */
package com.calravex.app.vybe.features.shared.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.AppUpdate;

import java.util.List;

public class AppUpdateAdapter extends RecyclerView.Adapter<AppUpdateAdapter.AppUpdateViewHolder> {

    private final List<AppUpdate> data;

    public AppUpdateAdapter(List<AppUpdate> data) {
        this.data = data;
    }

    @Override
    public AppUpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_update_item, parent, false);
        return new AppUpdateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppUpdateViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return data.size();
    }

    static class AppUpdateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bulletPointTitle)
        AppCompatTextView bulletPointTitle;
        @BindView(R.id.bulletPointBody)
        AppCompatTextView bulletPointBody;

        AppUpdateViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expects a non-null entry; both texts are overwritten on every bind so a recycled row
         * keeps nothing from before.
         */
        void bind(final AppUpdate appUpdate) {
            bulletPointTitle.setText(appUpdate.getTitle());
            bulletPointBody.setText(appUpdate.getBody());
        }
    }
}
