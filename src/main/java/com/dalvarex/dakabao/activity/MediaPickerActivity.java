/*
 * The work runs from onCreate to openPicker, then to onActivityResult, which gathers the chosen
 * Uris. A background thread passes each one through toLocalFile, and the results return to the UI
 * thread for deliver or cancel. The type field is read once in onCreate and then steers the MIME
 * filter, multi-selection, file names, extensions and the returned media kind. On the caller's
 * side, getMediaItemSelected turns the two private extras back into MediaItem objects, so callers
 * need no knowledge of the result format.
 */
package com.dalvarex.dakabao.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.Y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;

/**
 * 选择图片/视频. Started for a result with the int extra "type": 2 pictures (several may be picked),
 * 1 one video. It hands over to the system picker, copies each picked item into the app's cache
 * (so that callers get a plain file path from MediaItem.getPathOrigin) and returns them with
 * RESULT_OK; read them with {@link #getMediaItemSelected(Intent)}. Cancel gives RESULT_CANCELED
 * with no data.
 */
public class MediaPickerActivity extends BaseActivity {

    /**
     * The request code only lets onActivityResult tell the system picker's result apart from any
     * other.
     */
    private static final int REQUEST_SYSTEM_PICKER = 1;
    /**
     * Both extra keys are private, so getMediaItemSelected is the only reader of this result.
     */
    private static final String EXTRA_URIS = "media_picker_uris";
    private static final String EXTRA_MEDIA_TYPE = "media_picker_media_type";

    /**
     * 2 pictures, 1 video (FabuActivity's values).
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1 counts as pictures, because isVideo only tests for 1; a missing
        // extra gives 2.
        type = getIntent().getIntExtra("type", 2);
        // On recreation the system picker is already open and its result still reaches
        // onActivityResult, so opening it again would stack a second picker.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private boolean isVideo() {
        return type == 1;
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(isVideo() ? "video/*" : "image/*");
        if (!isVideo()) {
            // With multiple selection the picks come back in ClipData, which onActivityResult
            // reads first.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM_PICKER);
        } catch (ActivityNotFoundException e) {
            Y.t("没有找到可用的相册");
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        final List<Uri> picked = new ArrayList<>();
        // A multi-pick arrives in ClipData and a single pick in getData. getData is only used when
        // ClipData yielded nothing, so the same item is not added twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    picked.add(uri);
                }
            }
        }
        if (picked.isEmpty() && data.getData() != null) {
            picked.add(data.getData());
        }
        if (picked.isEmpty()) {
            cancel();
            return;
        }
        if (isVideo()) {
            // One video per post.
            while (picked.size() > 1) {
                picked.remove(picked.size() - 1);
            }
        }
        showProgressDialog("正在读取");
        // Copying a large video can be slow, so it runs off the UI thread. The picked list is not
        // changed after this point.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> files = new ArrayList<>();
                for (int i = 0; i < picked.size(); i++) {
                    // Items that fail to copy are skipped, so files can be shorter than picked.
                    // The index keeps names apart when several copies share the same millisecond.
                    Uri local = toLocalFile(picked.get(i), i);
                    if (local != null) {
                        files.add(local);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        deliver(files);
                    }
                });
            }
        }).start();
    }

    /**
     * A file: Uri is kept as it is; any other Uri (content:) is copied into the cache folder
     * "media_picker". Null when it cannot be read.
     */
    private Uri toLocalFile(Uri uri, int index) {
        // A file: Uri is already a plain path, so it is returned without copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        ContentResolver resolver = getContentResolver();
        String extension = null;
        try {
            // The provider's MIME type becomes the extension, for example "image/png" gives "png".
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        } catch (RuntimeException e) {
            // No type from the provider: fall back to the default extension.
        }
        if (TextUtils.isEmpty(extension)) {
            extension = isVideo() ? "mp4" : "jpg";
        }
        File dir = new File(getCacheDir(), "media_picker");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // For example, the third picture of a batch with a png type is named "PIC_<millis>_2.png".
        File file = new File(dir, (isVideo() ? "VID_" : "PIC_") + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            // A null stream from the provider is treated as unreadable.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Uri.fromFile(file);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A partly written copy is removed so no truncated file stays in the cache.
            file.delete();
            return null;
        } finally {
            // The finally block closes both streams on every path, including the early return when
            // the stream is null.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void deliver(ArrayList<Uri> files) {
        // Empty here means every copy failed.
        if (files.isEmpty()) {
            Y.t("读取文件失败");
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_URIS, files);
        // The kind is stored so that getMediaItemSelected can rebuild each item as a photo or a
        // video.
        result.putExtra(EXTRA_MEDIA_TYPE, isVideo() ? MediaItem.VIDEO : MediaItem.PHOTO);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The items picked, as a new (mutable) list; null when nothing was picked (cancel, or no data).
     */
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_URIS);
        if (uris == null || uris.isEmpty()) {
            return null;
        }
        // A missing kind defaults to photo.
        int mediaType = data.getIntExtra(EXTRA_MEDIA_TYPE, MediaItem.PHOTO);
        List<MediaItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            items.add(new MediaItem(mediaType, uri));
        }
        return items;
    }
}
