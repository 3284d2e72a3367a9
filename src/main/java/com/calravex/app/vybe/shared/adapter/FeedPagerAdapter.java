/*
 * Serves feed images to a ViewPager, one page per list entry. Each page inflates the shared
 * preview layout and builds an image URL from the entry's file name and the session token. Glide
 * then fills the view, and the progress bar is hidden once loading ends, whether it succeeds or
 * fails. setData swaps the list, and because getItemPosition reports every page as gone, all live
 * pages are rebuilt.
 */
package com.calravex.app.vybe.shared.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.List;

public class FeedPagerAdapter  extends PagerAdapter {

    private final Context context;
    /**
     * Held by reference and replaced by setData; it must not be null, because getCount calls size
     * on it.
     */
    private List<String> feedImages;

    public FeedPagerAdapter(Context context, List<String> feedImages) {
        this.context = context;
        this.feedImages = feedImages;
    }

    @Override
    public int getCount() {
        return feedImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the view is added to the container explicitly before
        // returning.
        View view = inflater.inflate(R.layout.image_preview, container, false);

        AppCompatImageView imageView = view.findViewById(R.id.user_image_view);
        ProgressBar imageLoadingProgressBar = view.findViewById(R.id.imageLoadingPb);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null entry leaves the page with just the inflated layout and starts no load.
        if (feedImages.get(position) != null){
            String imageUrl = "https://media.service.example/app/api/auth-check/getfeedpic/" + feedImages.get(position);
            if (!imageUrl.isEmpty()){
                // The token goes in as a query parameter: an entry a.jpg yields
                // .../getfeedpic/a.jpg?api_token= followed by the current token.
                String url = imageUrl + "?api_token=" + SessionManager.getUserAccessToken();
                glideGetImage(url, imageView, imageLoadingProgressBar);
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
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so new images show even when the count is unchanged.
        return POSITION_NONE;
    }

    private void glideGetImage(String url, AppCompatImageView imageView, ProgressBar imageLoadingProgressBar){

        // override(800) decodes into at most an 800 by 800 box, and thumbnail(.1f) first shows a
        // tenth-size version. The listener returns false, so Glide still sets the result or
        // placeholder itself.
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
                .override(800)
                .thumbnail(.1f)
                .into(imageView);
    }

    public void setData(List<String> imageUrls){
        feedImages = imageUrls;
        notifyDataSetChanged();
    }
}
