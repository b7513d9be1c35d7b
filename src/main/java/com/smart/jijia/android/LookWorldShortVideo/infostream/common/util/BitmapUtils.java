package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the file at its full size, without sampling. Null when it is missing or no image.
     */
    public static Bitmap decodeFileOriginal(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
