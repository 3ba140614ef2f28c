/*
 * Image helpers that load a photo from disk and turn it into an upright square thumbnail.
 * centerSquareScaleBitmap crops, scales and rotates in a single createBitmap call, and exifDegrees
 * reads the rotation from the file's EXIF data.
 */
package com.cylario.qdxhy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtil {

    /** Decodes an image file; null when the path is missing or not an image. */
    public static Bitmap getLoacalBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * The centre square of bitmap scaled to edge x edge pixels, turned upright by the EXIF
     * orientation of the file at path (if it has one). Null for a null bitmap.
     */
    public static Bitmap centerSquareScaleBitmap(String path, Bitmap bitmap, int edge) {
        if (bitmap == null || edge <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The crop square's side is the shorter edge. For example, a 4000x3000 photo with edge 200
        // crops 3000x3000 starting at x=500, y=0, scaled by 200/3000.
        int side = Math.min(w, h);
        Matrix matrix = new Matrix();
        matrix.postScale((float) edge / side, (float) edge / side);
        // Rotation is applied after scaling, so turning a square by 90 or 270 degrees still yields
        // edge x edge.
        matrix.postRotate(exifDegrees(path));
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side, matrix, true);
    }

    private static int exifDegrees(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // Orientations other than the three plain rotations, mirrored ones included, and
            // unreadable files give 0, so the image is not turned.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
