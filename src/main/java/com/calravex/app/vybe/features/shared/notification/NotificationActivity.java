/*
 * Shows a notification screen whose empty-state picture follows the user's saved theme. onCreate
 * sets the layout, installs the layout's toolbar as the action bar and then calls initViews, which
 * reads PreferenceManager.getCurrentTheme() to choose the image. The back button reaches
 * onBackButtonClicked through NotificationActivity_ViewBinding, which also fills the three view
 * fields.
 */
package com.calravex.app.vybe.features.shared.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.manager.PreferenceManager;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.no_notification_view)
    View noNotificationView;
    @BindView(R.id.notification_rv)
    RecyclerView notificationRv;
    @BindView(R.id.notification_empty_iv)
    AppCompatImageView notificationEmptyIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout's toolbar holds the screen's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initViews();
    }

    /**
     * Chooses the empty-state drawable by theme id. The pink no-action-bar style gets
     * no_notification_1, and every other value, including an unknown style id, falls through to
     * no_notification_2. notificationEmptyIv must already be bound when this runs.
     */
    private void initViews() {
        switch (PreferenceManager.getCurrentTheme()){
            case R.style.AppTheme_NoActionBar_Pink:{
                notificationEmptyIv.setImageResource(R.drawable.no_notification_1);
                break;
            }
            default:{
                notificationEmptyIv.setImageResource(R.drawable.no_notification_2);
                break;
            }
        }
    }

    /**
     * Runs on a click of back_button, through a debounced listener, and behaves the same as the
     * system back key.
     */
    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }
}
