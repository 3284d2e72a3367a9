/*
 * Shows a user's images in a ViewPager, one page per list entry, loading each with Glide and
 * hiding the page's progress bar when the load succeeds or fails. Unlike the feed pager, entries
 * may already be full URLs, no token is appended and no size override or scale type is set.
 * setData replaces the list, and every page is rebuilt.
 */
package com.calravex.app.vybe.shared.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.app.ImageUtils;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Replaced wholesale by setData; getCount calls size on it, so it must not be null.
     */
    private List<String> userImages;

    public MyViewPagerAdapter(Context context, List<String> userImages) {
        this.context = context;
        this.userImages = userImages;
    }

    @Override
    public int getCount() {
        return userImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view doubles as the key returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.image_preview, container, false);

        AppCompatImageView imageView = view.findViewById(R.id.user_image_view);
        ProgressBar imageLoadingProgressBar = view.findViewById(R.id.imageLoadingPb);

        if (userImages.get(position) != null){
            String imageUrl = userImages.get(position);

            // Bare file names of profile pictures are resolved against the image endpoint
            if (imageUrl.contains("avatar") || imageUrl.contains("photo")){
                // e.g. avatar_3.png becomes .../getprofilepic/avatar_3.png, while a string
                // containing neither word is passed to Glide unchanged.
                imageUrl = "https://media.service.example/app/api/auth-check/getprofilepic/" + imageUrl;
            }
            // An empty entry contains neither word, so it stays empty and is skipped, leaving the
            // page without a load.
            if (!imageUrl.isEmpty()){
                glideGetImage(imageUrl, imageView, imageLoadingProgressBar);
            }
        }

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged after setData re-creates all pages
        // rather than keeping stale images.
        return POSITION_NONE;
    }

    private void glideGetImage(String url, AppCompatImageView imageView, ProgressBar imageLoadingProgressBar){

        // The listener only hides the progress bar and returns false, so Glide still applies the
        // drawable or placeholder. thumbnail(.1f) shows a tenth-size preview first.
        Glide.with(context)
                .load(ImageUtils.getUrlWithHeaders(url))
                .placeholder(R.drawable.ic_image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageLoadingProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageLoadingProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .thumbnail(.1f)
                .into(imageView);
    }

    public void setData(List<String> imageUrls){
        userImages = imageUrls;
        notifyDataSetChanged();
    }
}
