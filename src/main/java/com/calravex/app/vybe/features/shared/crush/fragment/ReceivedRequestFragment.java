package com.calravex.app.vybe.features.shared.crush.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.crush.VybeCrushInteractor;
import com.calravex.app.vybe.features.shared.crush.VybeCrushPresenter;
import com.calravex.app.vybe.features.shared.crush.VybeCrushView;
import com.calravex.app.vybe.features.shared.crush.adapter.RequestAdapter;
import com.calravex.app.vybe.features.shared.crush.listener.VybeCrushItemListener;
import com.calravex.app.vybe.features.shared.photoview.PhotoViewActivity;
import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.shared.dialogs.MatchUserDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The received tab of VybeCrushActivity: pending crush requests to accept (a match) or decline.
 * SentRequestFragment reuses it with another list.
 */
public class ReceivedRequestFragment extends BaseFragment implements VybeCrushView, VybeCrushItemListener {

    /**
     * Package-private so the generated binding can assign these fields directly.
     */
    @BindView(R.id.crush_pb)
    ProgressBar progressBar;
    @BindView(R.id.crush_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.crush_empty_view)
    View emptyView;
    @BindView(R.id.crush_error_view)
    View errorView;

    /**
     * Protected so SentRequestFragment can load its own list.
     */
    protected VybeCrushPresenter presenter;
    private RequestAdapter adapter;
    private CustomProgressDialog progressDialog;
    // The request being accepted; its row goes once the match comes back.
    private int acceptingCrushId;

    public static ReceivedRequestFragment newInstance() {
        return new ReceivedRequestFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_crush_request;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made with the view and dropped with it, so no answer reaches unbound views.
        presenter = new VybeCrushPresenter(this, new VybeCrushInteractor());
        progressDialog = new CustomProgressDialog(requireActivity());
        adapter = new RequestAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadRequests();
    }

    protected void loadRequests() {
        presenter.getPendingCrushRequest();
    }

    @OnClick(R.id.crush_reload_btn)
    void onReloadButtonClicked() {
        loadRequests();
    }

    /**
     * The presenter is dropped before the views are unbound, so a late answer cannot touch them.
     * The dialog is hidden so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        progressDialog.hideDialog();
        super.onDestroyView();
    }

    // Only one of list, spinner, empty note and error shows at a time.
    private void showOnly(View shown) {
        // Each call hides the other three views, so the order of calls does not matter.
        for (View v : new View[]{recyclerView, progressBar, emptyView, errorView}) {
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgress() {
        showOnly(progressBar);
    }

    @Override
    public void showDataContent(List<Crush> data) {
        adapter.setData(data);
        showOnly(recyclerView);
    }

    @Override
    public void showErrorMessage(String msg) {
        // A toast only; the list, spinner, empty note or error view stays as it was.
        showErrorMessageToast(msg);
    }

    @Override
    public void showErrorView() {
        showOnly(errorView);
    }

    @Override
    public void showEmptyDataView() {
        showOnly(emptyView);
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (show) progressDialog.showDialog();
        else progressDialog.hideDialog();
    }

    @Override
    public void showMatchDialog(User user) {
        // The row is found by its id, not its position, because declines made during the request
        // shift the positions. Only the first row with that id goes.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemAt(i).getId() == acceptingCrushId) {
                removeRow(i);
                break;
            }
        }
        // Added over the whole window and on the back stack, as SwipeMainActivity shows a match.
        MatchUserDialog dialog = MatchUserDialog.getInstance(user, 0);
        // The accept answer holds no match id: the backend knows the match by the request's id.
        int matchId = acceptingCrushId;
        // matchId is a copy, so an accept started while the dialog is open cannot change which
        // chat opens.
        dialog.setOnCallbackResult(() -> openChat(matchId, user));
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, dialog, MatchUserDialog.MATCH_USER_FRAGMENT)
                .addToBackStack(null).commit();
    }

    // A new conversation, as SwipeMainActivity opens one for a new match.
    private void openChat(int matchId, User user) {
        String conversationId = CommonUtils.generateConversationUid(user.getId(), SessionManager.getUserId(), matchId);
        // The id is stored against the match before ChatActivity opens with it.
        presenter.updateChatConversationId(matchId, conversationId);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, user.getFirebaseId());
        intent.putExtra(AppKeys.CONVERSATION_UID, conversationId);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, user.getUsername());
        intent.putExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC, user.getProfilePic());
        intent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, "NEW_CONVERSATION");
        startActivity(intent);
    }

    /**
     * A crush row carries no user id, only the request id, so the profile screen cannot be loaded;
     * the sender's picture is shown instead, behind the same premium rule that blurs it in the row.
     */
    @Override
    public void viewUserProfile(int position) {
        // NO_POSITION comes from a tap on a row that is being removed.
        if (position == RecyclerView.NO_POSITION) return;
        Crush crush = adapter.getItemAt(position);
        // Free users may open only INTEREST requests; every other type asks for premium first.
        if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("FREE")
                && !"INTEREST".equalsIgnoreCase(crush.getType())) {
            showGetPremiumDialog();
            return;
        }
        String imageUrl = crush.getProfilePic();
        // A request without a picture does nothing on tap.
        if (TextUtils.isEmpty(imageUrl)) return;
        // Same server prefix as the row's picture.
        if (imageUrl.contains("avatar") || imageUrl.contains("photo")) {
            // Values naming a stored file get the server prefix. Any other value is used as it is.
            imageUrl = "https://images.example/app/api/auth-check/getprofilepic/" + imageUrl;
        }
        Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
        intent.putExtra(AppKeys.PROFILE_IMAGE_ITEM, imageUrl);
        startActivity(intent);
    }

    private void showGetPremiumDialog() {
        GetPremiumDialog dialogFragment = GetPremiumDialog.newInstance();
        dialogFragment.setOnCallbackResult(object -> {
            // A null result means the dialog closed without a choice.
            if (object != null) {
                Intent intent = new Intent(getActivity(), CardPaymentActivity.class);
                intent.putExtra(AppKeys.BILLING_OBJECT, object);
                startActivity(intent);
            }
        });
        // Child manager, so the dialog belongs to this fragment rather than the activity.
        dialogFragment.show(getChildFragmentManager(), "Get Premium");
    }

    @Override
    public void acceptRequestAction(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        // Kept before the request so showMatchDialog can find the row when the answer returns.
        acceptingCrushId = adapter.getItemAt(position).getId();
        presenter.acceptRequest(acceptingCrushId);
    }

    /**
     * The decline is fire and forget, so the row goes at once.
     */
    @Override
    public void rejectRequestAction(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        // The id is read before the removal, which shifts later positions.
        presenter.rejectRequest(adapter.getItemAt(position).getId());
        removeRow(position);
    }

    private void removeRow(int position) {
        adapter.removeItemAt(position);
        // Removing the last row switches to the empty note, not to an empty list.
        if (adapter.getItemCount() == 0) showEmptyDataView();
    }
}
