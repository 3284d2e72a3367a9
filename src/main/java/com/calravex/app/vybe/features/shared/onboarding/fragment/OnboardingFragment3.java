/*
 * Shows the third onboarding slide as a GIF from raw resources that plays once and does not
 * repeat. getFragmentLayout names the slide's layout. After the view is created, initViews loads
 * the GIF through Glide into slideImage, scoped to this fragment. The request listener sets the
 * loop count to one when decoding finishes.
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

public class OnboardingFragment3 extends BaseFragment {

    @BindView(R.id.slide_image)
    AppCompatImageView slideImage;

    public static OnboardingFragment3 newInstance() {
        return new OnboardingFragment3();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Must run after super.onViewCreated, because slideImage is read here. Glide.with(this) ends
     * the request together with the fragment.
     */
    private void initViews() {
        Glide.with(this)
                .asGif()
                .load(R.raw.onboard_3)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as it normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a non-null drawable is changed. With the loop count set to 1 the
                        // animation plays through once, and returning false still lets Glide show
                        // it in slideImage.
                        if (resource != null){
                            resource.setLoopCount(1);
                        }
                        return false;
                    }
                })
                .into(slideImage);
    }

    /**
     * The layout must provide slide_image, or the binding fails.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.welcome_slide_3;
    }
}
