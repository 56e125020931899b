// Stand-in for mediapicker's MediaItem (small working replacement): a picked photo or video by its Uri. Nothing
// here crops, so getUriCropped() is always null.
package vn.tungdx.mediapicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** The cropped copy; null as the item was not cropped. */
    public Uri getUriCropped() {
        return null;
    }

    /** The original's file path: a file: uri's path, or a content: uri's MediaStore DATA column; null if unknown. */
    public String getPathOrigin(Context context) {
        if (uriOrigin == null) {
            return null;
        }
        String scheme = uriOrigin.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uriOrigin.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uriOrigin, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
