// Stand-in for PictureSelector's PictureFileUtils. The real library deletes its cache of
// compressed copies here; the stand-in makes no copies, so there is nothing to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
    }
}
