// Stand-in for PictureSelector's LocalMedia: one chosen file. Serializable so it travels in the
// result Intent. The stand-in does not recompress, so a compressed pick's compressPath is its path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;
    private final int mimeType;

    public LocalMedia(String path, String compressPath, int mimeType) {
        this.path = path;
        this.compressPath = compressPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** PictureMimeType.ofImage() or ofVideo(). */
    public int getMimeType() {
        return mimeType;
    }
}
