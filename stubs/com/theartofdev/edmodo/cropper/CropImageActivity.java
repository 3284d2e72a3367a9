// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), written from this
// app's callers: shows the picked picture with its centred crop area; "Crop" writes that area as a JPEG in
// the cache folder and returns RESULT_OK with its Uri (read with CropImage.getActivityResult), "Cancel" or
// an unreadable picture returns RESULT_CANCELED. Views are built in code, so no layout is needed.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    // Big camera pictures are read subsampled to at most about this many pixels a side.
    private static final int MAX_SIDE = 2048;

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bitmap picture = load(intent.getParcelableExtra(CropImage.EXTRA_SOURCE));
        if (picture == null) {
            Toast.makeText(this, "Cannot read this picture", Toast.LENGTH_SHORT).show();
            // An unreadable picture ends with RESULT_CANCELED in this stub, while the library ends
            // with result code 204 and the error in its result.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        cropView = new CropImageView(this);
        cropView.setImageBitmap(picture);
        cropView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        String shape = intent.getStringExtra(CropImage.EXTRA_SHAPE);
        if (shape != null) cropView.setCropShape(CropImageView.CropShape.valueOf(shape));

        // The dialog button ids, so a person at the console can tap them (button1 crops).
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropAndReturn());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void cropAndReturn() {
        File dir = new File(getCacheDir(), "cropped");
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Bitmap cropped = cropView.getCroppedImage();
        boolean written;
        try {
            written = (dir.isDirectory() || dir.mkdirs()) && write(cropped, file);
        } catch (IOException e) {
            written = false;
        }
        if (!written) {
            Toast.makeText(this, "Cannot save the cropped picture", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    private static boolean write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // Reads the picture upright (camera pictures carry their turn in EXIF); null when it cannot be read.
    private Bitmap load(Uri source) {
        if (source == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            int degrees = rotationOf(source);
            if (degrees == 0) return bitmap;
            Matrix turn = new Matrix();
            turn.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    // A picture without readable EXIF is taken as upright.
    private int rotationOf(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return in == null ? 0 : new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
