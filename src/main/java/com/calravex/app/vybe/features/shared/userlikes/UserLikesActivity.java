/*
 * Shows the people who liked the current user as a two-column grid, loading further pages when the
 * outer scroll view reaches its bottom. onCreate sets the layout, picks theme images, prepares the
 * list and asks the presenter for the first page. The presenter answers through the UserLikesView
 * methods, whose firstBatch flag decides between swapping the whole screen state and only updating
 * the footer spinner. The loading flag is shared between the scroll listener and those callbacks
 * so that only one load-more request runs at a time.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.profile.SwipeProfileActivity;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;
import com.calravex.app.vybe.features.shared.userlikes.adapter.UserLikesAdapter;
import com.calravex.app.vybe.features.shared.userlikes.listener.UserLikesClickListener;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.RefreshManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserLikesActivity extends BaseActivity implements UserLikesClickListener, UserLikesView {

    @BindView(R.id.parent_scroll_view)
    NestedScrollView parentScrollView;
    @BindView(R.id.userLikesPb)
    ProgressBar userLikesPb;
    @BindView(R.id.userLikesErrorView)
    View userLikesErrorView;
    @BindView(R.id.userLikesEmptyView)
    View userLikesEmptyView;
    @BindView(R.id.error_image)
    AppCompatImageView errorImageView;
    @BindView(R.id.no_likes_image)
    AppCompatImageView noLikesImage;
    @BindView(R.id.userLikesRv)
    RecyclerView userLikesRv;
    @BindView(R.id.loadMoreProgressView)
    View loadMoreProgressView;

    private UserLikesAdapter mAdapter;
    private UserLikesPresenter presenter;
    /**
     * Set true when a load-more request starts and cleared by each non-first-batch callback, so
     * repeated bottom-of-scroll events don't start duplicate requests.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);

        // Order matters: the presenter and adapter must exist before getUserLikes, because
        // presenter callbacks write into the adapter.
        initHelpers();
        initViews();
        initRecyclerView();
        getUserLikes();
    }

    private void initHelpers() {
        presenter = new UserLikesPresenter(this, new UserLikesInteractor());
    }

    private void initViews() {
        // The pink theme gets image set 1 and every other theme gets set 2.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            setImage(errorImageView, R.drawable.server_down_1);
            setImage(noLikesImage, R.drawable.likes_icon_1);
        } else {
            setImage(errorImageView, R.drawable.server_down_2);
            setImage(noLikesImage, R.drawable.likes_icon_2);
        }
    }

    private void setImage(AppCompatImageView imageView, int imageId) {
        Glide.with(this)
                .load(imageId)
                .into(imageView);
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        userLikesRv.setItemAnimator(new DefaultItemAnimator());
        userLikesRv.addItemDecoration(new RecyclerInsetsDecoration(5));
        // With nested scrolling off, the outer NestedScrollView scrolls the grid, so paging has to
        // watch the parent's scroll position rather than the RecyclerView's.
        userLikesRv.setNestedScrollingEnabled(false);
        userLikesRv.setLayoutManager(layoutManager);
        mAdapter = new UserLikesAdapter(new ArrayList<>(), this);
        userLikesRv.setAdapter(mAdapter);

        parentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Bottom is reached when scrollY equals the content height minus the viewport height;
            // for example, 3000 px of content in an 1800 px view triggers only at scrollY 1200.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                if (!loading) {
                    loadMoreProgressView.setVisibility(View.VISIBLE);
                    // Passing false marks a later page, so the presenter skips the full-screen
                    // progress bar and results go to the existing list.
                    presenter.getUserLikes(false);
                    loading = true;
                }
            }
        });
    }

    private void showContentView() {
        userLikesPb.setVisibility(View.GONE);
        userLikesErrorView.setVisibility(View.GONE);
        userLikesRv.setVisibility(View.VISIBLE);
        userLikesEmptyView.setVisibility(View.GONE);
    }

    private void getUserLikes() {
        // When offline, no request is made and the full-screen error is shown as a first-batch
        // failure.
        if (ServerUtils.isNetworkUnavailable(this)) {
            showErrorView(getString(R.string.no_network_connection), true);
            return;
        }

        presenter.getUserLikes(true);
    }

    private void showGetPremiumDialog() {
        GetPremiumDialog premiumDialog = GetPremiumDialog.newInstance();
        premiumDialog.setOnCallbackResult(result -> {
            // A null result does nothing; a non-null one is handed to the card payment screen
            // under BILLING_OBJECT.
            if (result != null) {
                Intent intent = new Intent(this, CardPaymentActivity.class);
                intent.putExtra(AppKeys.BILLING_OBJECT, result);
                startActivity(intent);
            }
        });
        premiumDialog.show(getSupportFragmentManager(), "Get Premium");
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.reload_btn)
    void onReloadButtonClicked() {
        // Reload goes through the same network check as the first load.
        getUserLikes();
    }

    @Override
    protected void onDestroy() {
        // Called before super so the presenter drops this view and disposes pending requests
        // before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 'UserLikesView' Methods
     */

    @Override
    public void showErrorView(String errorMsg, boolean firstBatch) {
        // A failed first page replaces the screen with the error view and a toast; a failed later
        // page only hides the footer spinner and re-enables paging, keeping loaded items visible.
        if (firstBatch) {
            userLikesPb.setVisibility(View.GONE);
            userLikesErrorView.setVisibility(View.VISIBLE);
            userLikesRv.setVisibility(View.GONE);
            userLikesEmptyView.setVisibility(View.GONE);
            showErrorMessageToast(errorMsg);
        } else {
            loadMoreProgressView.setVisibility(View.GONE);
            loading = false;
        }
    }

    @Override
    public void showUserLikesEmptyState(boolean firstBatch) {
        // An empty later page just stops the footer spinner; because loading is reset, the next
        // bottom scroll asks again.
        if (firstBatch) {
            userLikesPb.setVisibility(View.GONE);
            userLikesErrorView.setVisibility(View.GONE);
            userLikesRv.setVisibility(View.GONE);
            userLikesEmptyView.setVisibility(View.VISIBLE);
        } else {
            loadMoreProgressView.setVisibility(View.GONE);
            loading = false;
        }
    }

    @Override
    public void showUserLikesData(List<User> users, boolean firstBatch) {
        // The first page goes through setUserData and later pages through updateUserData.
        if (firstBatch) {
            mAdapter.setUserData(users);
            showContentView();
        } else {
            loadMoreProgressView.setVisibility(View.GONE);
            mAdapter.updateUserData(users);
            loading = false;
        }
    }

    @Override
    public void showProgressBar() {
        userLikesPb.setVisibility(View.VISIBLE);
        userLikesErrorView.setVisibility(View.GONE);
        userLikesRv.setVisibility(View.GONE);
        userLikesEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onUserItemClicked(int adapterPosition) {
        // NO_POSITION means the item has no current adapter position, so the click is ignored.
        if (adapterPosition == RecyclerView.NO_POSITION) return;

        String userPaymentStatus = SessionManager.getUserPaymentStatus();

        // A payment status equal to FREE, ignoring case, gets the premium dialog instead of the
        // profile screen.
        if (userPaymentStatus.equalsIgnoreCase("FREE")) {
            showGetPremiumDialog();
            return;
        }

        User user = mAdapter.getItemAt(adapterPosition);
        if (user == null) return;

        Intent intent = new Intent(this, SwipeProfileActivity.class);
        intent.putExtra(AppKeys.USER_OBJECT, user);
        // The profile screen is passed true under IS_HIDE_SWIPE_BUTTON_OBJECT along with the user.
        intent.putExtra(AppKeys.IS_HIDE_SWIPE_BUTTON_OBJECT, true);
        startActivity(intent);
    }

    @Override
    public void onLikeIconClicked(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) return;

        String userPaymentStatus = SessionManager.getUserPaymentStatus();

        if (userPaymentStatus.equalsIgnoreCase("FREE")) {
            showGetPremiumDialog();
            return;
        }

        User user = mAdapter.getItemAt(adapterPosition);
        if (user == null) return;

        // The like is sent without waiting for its result; the item is removed from the grid right
        // away and the matched-list refresh flag is set. The user is read before removeItemAt so
        // the position still points at it.
        presenter.doLikeUser(String.valueOf(user.getId()));
        RefreshManager.setRefreshMatchedList(true);
        mAdapter.removeItemAt(adapterPosition);
    }
}
