/*
 * List of patrol photos; each row carries only ipPort, and rows stays null until the parser fills
 * it.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//拍照列表
public class RiverPhotoBean {
    public String status;
    public String message;
    public List<PhotoBean> rows;

    public static class PhotoBean {
        /** Address of the photo; also the key to delete it. */
        public String ipPort;
    }
}
