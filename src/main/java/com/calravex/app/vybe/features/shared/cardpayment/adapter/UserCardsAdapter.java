/*
 * Shows a list of UserCard items in a RecyclerView, each row as masked last digits plus an icon
 * picked from the card type. The adapter holds the caller's list by reference: setData swaps it
 * and redraws every row, and deleteItemAt removes from that same list and animates one row. A
 * delete tap passes the holder's adapter position to UserCardsListener. The listener can then use
 * that position with getItemAt or deleteItemAt.
 */
package com.calravex.app.vybe.features.shared.cardpayment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.cardpayment.listener.UserCardsListener;
import com.calravex.app.vybe.model.app.UserCard;

import java.util.List;

public class UserCardsAdapter extends RecyclerView.Adapter<UserCardsAdapter.UserCardsViewHolder> {

  /**
   * Not copied. deleteItemAt mutates the caller's list, so the list must support remove, or
   * UnsupportedOperationException is thrown.
   */
  private List<UserCard> data;
  private final UserCardsListener listener;

  public UserCardsAdapter(List<UserCard> data, UserCardsListener listener) {
    this.data = data;
    this.listener = listener;
  }

  @Override
  public UserCardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView attaches the row itself.
    View itemView = inflater.inflate(R.layout.card_item, parent, false);
    return new UserCardsViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(UserCardsViewHolder holder, int position) {
    holder.bind(data.get(position));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setData(List<UserCard> data) {
    this.data = data;
    this.notifyDataSetChanged();
  }

  public UserCard getItemAt(int position) {
    return data.get(position);
  }

  /**
   * The position must be from 0 to size-1, or remove throws. Notifying after removal keeps
   * getItemCount in step with the animation.
   */
  public void deleteItemAt(int position) {
    data.remove(position);
    notifyItemRemoved(position);
  }

  class UserCardsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cardTypeImageView)
    AppCompatImageView cardTypeImageView;
    @BindView(R.id.cardNumber)
    AppCompatTextView cardNumber;

    UserCardsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void bind(UserCard card) {
      // For last digits 4242 the row reads "•••• 4242".
      cardNumber.setText(String.format("•••• %s", card.getLastDigits()));
      // getCardType must not be null. Trimming lets " Visa " still match.
      fillCardImageView(card.getCardType().trim());
    }

    private void fillCardImageView(String cardType) {
      // The match ignores case, so "MasterCard" or "VISA" match. Any other value, including an
      // empty string, gets the generic card icon.
      if (cardType.equalsIgnoreCase("mastercard")) {
        cardTypeImageView.setImageResource(R.drawable.mastercard_icon);
      } else if (cardType.equalsIgnoreCase("visa")) {
        cardTypeImageView.setImageResource(R.drawable.visa_icon);
      } else {
        cardTypeImageView.setImageResource(R.drawable.card_icon);
      }
    }

    @OnClick(R.id.deleteCardBtn)
    void deleteCardClicked() {
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is pending, and
      // it is passed on unchanged.
      listener.onDeleteCardClicked(getAdapterPosition());
    }

  }
}
