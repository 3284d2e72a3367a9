/*
 * Builds file locations in the app's external files area: a uniquely named JPEG file in the
 * pictures folder and a per-uid audio recording in the documents folder. Every audio helper
 * derives its path through getFileName, so the same uid always resolves to the same file for
 * creating, checking, fetching and deleting.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    private static String getFileName(String uid) {
        return String.format("vybevn-1%s101.m4a", uid);
    }

    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // createTempFile adds random characters between the prefix and suffix, so two calls in the
        // same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    public static String getAudioFileName(Context context, String uid) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = getFileName(uid);
        File file = new File(dir, fileName);
        String filePath = null;
        // Returns the path only when this call created the file; if the file already exists the
        // result is null, and an IOException propagates.
        if (file.createNewFile())
            filePath = file.getAbsolutePath();
        return filePath;
    }

    public static boolean isAudioFileExist(Context context, String uid) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = getFileName(uid);
        File file = new File(dir, fileName);
        return file.exists();
    }

    public static File getAudioFileReference(Context context, String uid) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = getFileName(uid);
        return new File(dir, fileName);
    }

    public static void deleteIfFileExist(Context context, String uid){
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = getFileName(uid);
        File file = new File(dir, fileName);
        if(file.exists())
            file.delete();
    }
}
