package com.calravex.app.vybe.shared.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;

/**
 * Base of the screen fragments: inflates getFragmentLayout() and binds its ButterKnife views, so
 * they are ready in onViewCreated. The bound fields outlive the view: the fragments' delayed work
 * (OnboardingFragment2's repeating animation) still reaches them after it is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    @LayoutRes
    protected abstract int getFragmentLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * requireContext throws once the fragment is detached, so call these only while it is
     * attached.
     */
    public void showErrorMessageToast(String message) {
        Toasty.error(requireContext(), message, Toast.LENGTH_SHORT, true).show();
    }

    public void showSuccessMessageToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
