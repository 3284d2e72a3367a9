/*
 * Shows the first onboarding slide, an animated GIF from raw resources played through once. The
 * slide's layout comes from getFragmentLayout. Once the view exists, initViews asks Glide, scoped
 * to this fragment, to decode the GIF into slideImage. A request listener then limits the GIF to a
 * single loop as soon as the drawable is ready.
 */
package com.calravex.app.vybe.features.shared.onboarding.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseFragment;

public class OnboardingFragment1 extends BaseFragment {

    @BindView(R.id.slide_image)
    AppCompatImageView slideImage;

    public static OnboardingFragment1 newInstance() {
        return new OnboardingFragment1();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Glide.with(this) ties the request to the fragment's lifecycle. It runs after
     * super.onViewCreated because slideImage must already be bound.
     */
    private void initViews() {
        Glide.with(this)
                .asGif()
                .load(R.raw.onboard_1)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide and the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the GIF run through one pass instead of
                        // repeating. Returning false still lets Glide place the drawable into
                        // slideImage.
                        if (resource != null){
                            resource.setLoopCount(1);
                        }
                        return false;
                    }
                })
                .into(slideImage);
    }

    /**
     * This layout must contain slide_image, or the binding fails.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.welcome_slide;
    }
}
