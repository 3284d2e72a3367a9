/*
 * Shows one image full screen in a zoomable PhotoView. The image URL comes from the launching
 * intent's extras under AppKeys.PROFILE_IMAGE_ITEM and is loaded with Glide. A close button leaves
 * the screen the same way the back key does.
 */
package com.calravex.app.vybe.features.shared.photoview;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.ui.UITool;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {

    /**
     * Set by PhotoViewActivity_ViewBinding from the layout, and null again after that binding's
     * unbind.
     */
    @BindView(R.id.profile_image)
    PhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        UITool.setSystemBarBlackColor(this);
        UITool.setNavigationBarColor(this, R.color.app_black);

        getDataFromBundleAndLoadView();
    }

    private void getDataFromBundleAndLoadView() {
        // A missing extra gives a null URL here, which is still handed to Glide unchanged.
        String imageUrl = getIntent().getStringExtra(AppKeys.PROFILE_IMAGE_ITEM);

        // The placeholder drawable shows until Glide has finished loading the image.
        Glide.with(this).load(imageUrl).placeholder(R.drawable.ic_image).into(imageView);
    }

    //region On Click
    @OnClick(R.id.dialog_bt_close)
    void onCloseButtonClicked() {
        onBackPressed();
    }
    //endregion

}
