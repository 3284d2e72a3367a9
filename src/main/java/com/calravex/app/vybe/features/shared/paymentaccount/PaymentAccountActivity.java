/*
 * Shows the user's saved payment cards in a list, one of four views at a time: a progress bar, the
 * list, an empty view or an error view. onCreate builds the presenter and the adapter, then asks
 * the presenter to load cards, and the presenter answers through the view methods below. To delete
 * a card, the adapter reports a click, the position is recorded, and a confirmation dialog sends
 * the card id to the presenter. Only when the server confirms does deleteBillingItem remove the
 * recorded row. onDestroy releases the presenter so late results never reach a finished screen.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.cardpayment.adapter.UserCardsAdapter;
import com.calravex.app.vybe.features.shared.cardpayment.listener.UserCardsListener;
import com.calravex.app.vybe.model.app.UserCard;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentAccountActivity extends BaseActivity implements PaymentAccountView,
        UserCardsListener {

    @BindView(R.id.userCardsPb)
    ProgressBar userCardsPb;
    @BindView(R.id.userCardsRv)
    RecyclerView userCardsRv;
    @BindView(R.id.userCardsEv)
    View userCardsEv;
    @BindView(R.id.userCardsErrorView)
    View userCardsErrorView;
    @BindView(R.id.userCardsView)
    View userCardsView;
    @BindView(R.id.error_image)
    AppCompatImageView errorImageView;
    @BindView(R.id.emptyCardImage)
    AppCompatImageView emptyCardImage;

    /**
     * Blocking dialog shown while a delete request runs, toggled through showProgressDialog.
     */
    private CustomProgressDialog customProgressDialog;
    private PaymentAccountPresenter presenter;

    /**
     * Holds -1 until a delete is chosen. onDeleteCardClicked sets it and deleteBillingItem reads
     * it once the server confirms.
     */
    private int activePosition = -1;
    private UserCardsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_account);

        // Order matters: the presenter must exist before getUserCards, and the adapter must exist
        // before any showUserCards callback can call setData.
        initHelpers();
        initViews();
        initRv();

        // Switches to the progress bar at once; the result arrives later on the main thread.
        presenter.getUserCards();
    }

    private void initHelpers() {
        customProgressDialog = new CustomProgressDialog(this);
        presenter = new PaymentAccountPresenter(
                this, new PaymentAccountInteractor()
        );
    }

    private void initViews() {
        // The theme chooses the empty-card image; the error image is set the same way in both
        // branches.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            errorImageView.setImageResource(R.drawable.server_down_1);
            emptyCardImage.setImageResource(R.drawable.card_1);
        } else {
            errorImageView.setImageResource(R.drawable.server_down_1);
            emptyCardImage.setImageResource(R.drawable.card_2);
        }
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userCardsRv.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        userCardsRv.setItemAnimator(itemAnimator);

        userCardsRv.setNestedScrollingEnabled(false);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider);
        // Fails at once with a NullPointerException if the divider resource resolves to null.
        divider.setDrawable(Objects.requireNonNull(dividerDrawable));
        userCardsRv.addItemDecoration(divider);

        // Starts empty; showUserCards fills the adapter through setData.
        List<UserCard> cardList = new ArrayList<>();
        adapter = new UserCardsAdapter(cardList, this);
        userCardsRv.setAdapter(adapter);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.reload_btn)
    void onReloadButtonClicked() {
        // Re-runs the full load, so the screen returns to the progress bar before the new result.
        presenter.getUserCards();
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the presenter drops its view reference and cancels pending requests
        // before the activity is torn down.
        presenter.destroy();
        super.onDestroy();
    }

    /**----------------------------------------------------------------------------------------
     ********************************** INTERFACE :: VIEW ***************************************
     ----------------------------------------------------------------------------------------*/
    @Override
    public void showErrorView() {
        // Each show method makes exactly one of the four containers visible and hides the other
        // three, so the states never overlap.
        userCardsPb.setVisibility(View.GONE);
        userCardsView.setVisibility(View.GONE);
        userCardsEv.setVisibility(View.GONE);
        userCardsErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserCards(List<UserCard> cardList) {
        adapter.setData(cardList);

        userCardsPb.setVisibility(View.GONE);
        userCardsView.setVisibility(View.VISIBLE);
        userCardsEv.setVisibility(View.GONE);
        userCardsErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        userCardsPb.setVisibility(View.GONE);
        userCardsView.setVisibility(View.GONE);
        userCardsErrorView.setVisibility(View.GONE);
        userCardsEv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        userCardsPb.setVisibility(View.VISIBLE);
        userCardsView.setVisibility(View.GONE);
        userCardsEv.setVisibility(View.GONE);
        userCardsErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteCardClicked(int position) {
        // Saved so deleteBillingItem can remove this row after the server answers. The lambda
        // below captures the card itself to get its id.
        this.activePosition = position;
        UserCard card = adapter.getItemAt(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        // The card's last digits are inserted into the formatted title text.
        builder.setTitle(String.format(getString(R.string.delete_card_title), card.getLastDigits()));
        builder.setMessage(R.string.delete_card_message);
        builder.setPositiveButton(R.string.delete, (dialogInterface, i) ->
                presenter.deleteUserCard(card.getId()));
        // Cancelling sends no request, and activePosition keeps the chosen position.
        builder.setNegativeButton(android.R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()));
        builder.create().show();
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (show)
            customProgressDialog.showDialog();
        else
            customProgressDialog.hideDialog();
    }

    @Override
    public void deleteBillingItem() {
        // The bounds check skips the removal when no delete was chosen (-1) or when the position
        // is past the current end. Example: with 3 cards and activePosition 2, the last row is
        // removed and 2 remain.
        if (activePosition >= 0 && activePosition < adapter.getItemCount()) {
            adapter.deleteItemAt(activePosition);

            // When the last card goes, the empty view replaces the now blank list.
            if (adapter.getItemCount() == 0)
                showEmptyView();
        }
    }

    @Override
    public void showRequestError(String msg) {
        // Passes the message to the base activity's toast helper; the current view state stays as
        // it is.
        showErrorMessageToast(msg);
    }
}
