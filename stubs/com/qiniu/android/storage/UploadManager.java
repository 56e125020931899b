// Stand-in for the Qiniu SDK's UploadManager (the cloud storage can't be had here): put() copies the file into a
// local folder under its key and answers on the main thread: isOK() with {"key":key} when stored, otherwise
// status ResponseInfo.InvalidFile (missing file) or NetworkError (copy failed) and a null response.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UploadManager {
    /** TEST HOOK: where uploads are stored (default: java.io.tmpdir/qiniu). */
    public static volatile File storageDir = new File(System.getProperty("java.io.tmpdir"), "qiniu");

    public UploadManager() {
    }

    /** TEST HOOK: the stored copy for a key (it may not exist). */
    public static File storedFile(String key) {
        return new File(storageDir, key);
    }

    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        ResponseInfo info;
        JSONObject response = null;
        if (file == null || !file.isFile()) {
            info = new ResponseInfo(ResponseInfo.InvalidFile, "file not exist");
        } else {
            try {
                File dir = storageDir;
                dir.mkdirs();
                copy(file, new File(dir, key));
                info = new ResponseInfo(200, null);
                response = new JSONObject();
                response.put("key", key);
            } catch (IOException | JSONException e) {
                info = new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage()));
                response = null;
            }
        }
        final ResponseInfo finalInfo = info;
        final JSONObject finalResponse = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, finalInfo, finalResponse);
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
