/*
 * Builds multipart form POSTs on the shared client, with form fields first and then one part per
 * file under its key, and enqueues the call so the method returns at once. The single-file and
 * file-list helpers both funnel into sendPostMulFileRequest with no video or audio lists.
 */
package com.android.mylibrary.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous multipart uploads (form fields plus files) on the shared client; the result
 * goes to the caller's Callback, on okhttp's thread.
 */
public class OkHttpUtil {
    /** Part names of the second and third file lists of sendPostMulFileRequest. */
    private static final String VIDEO_KEY = "video_file";
    private static final String AUDIO_KEY = "audio_file";

    public static void sendSinglePostFileRequest(String url, String tag, File file, String fileKey,
                                                 Map<String, String> params, Callback callback) {
        // A null file becomes an empty list, so the request still goes out with only the form
        // fields.
        List<File> files = file == null ? Collections.<File>emptyList() : Collections.singletonList(file);
        sendPostMulFileRequest(url, tag, files, null, null, fileKey, params, callback);
    }

    public static void sendPostFileRequest(String url, String tag, List<File> files, String fileKey,
                                           Map<String, String> params, Callback callback) {
        sendPostMulFileRequest(url, tag, files, null, null, fileKey, params, callback);
    }

    /**
     * files go out under fileKey; the callers pass videos as the second list and audios as
     * the third, sent under "video_file" and "audio_file".
     */
    public static void sendPostMulFileRequest(String url, String tag, List<File> files, List<File> videos,
                                              List<File> audios, String fileKey, Map<String, String> params,
                                              Callback callback) {
        // FORM makes the body multipart/form-data, the type servers parse as form fields plus file
        // uploads.
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        addFiles(body, fileKey, files);
        addFiles(body, VIDEO_KEY, videos);
        addFiles(body, AUDIO_KEY, audios);
        Request request = new Request.Builder().url(url).post(body.build()).tag(tag).build();
        // enqueue returns immediately; the response or the IOException reaches the callback later.
        OkHttpClientManager.getInstance().getClient().newCall(request).enqueue(callback);
    }

    private static void addFiles(MultipartBuilder body, String key, List<File> files) {
        // A null list adds no parts.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // The type is guessed from the file name's extension; when none is known it falls back
            // to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(f.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            // Every file repeats the same part name, so several files arrive as one repeated
            // field; the file's contents are read when the body is written.
            body.addFormDataPart(key, f.getName(), RequestBody.create(mediaType, f));
        }
    }
}
