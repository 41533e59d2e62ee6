/*
 * Resolves content and file Uris to filesystem paths and decodes image files at reduced size.
 * getPath handles document Uris by authority (external storage, downloads, media) and other Uris
 * by scheme. It uses getDataColumn to fetch a single column through the content resolver.
 * getPathCompat routes to getPath from API 19 and queries the Uri directly below that.
 * decodeSampledBitmap reads an image's bounds first, then decodes it with a power-of-two sample
 * size.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.obraren.step_obraren.StringLookup;

/**
 * UriPathUtils
 * 解析uri转成path
 */
public class UriPathUtils {

    /**
     * 把Uri转为 path
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        // 1、sdk版本 19以上且为Document类型的Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split into a type and a relative path. Only a matching type
            // yields a path; any other falls through to the final null.
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringLookup.decode(""));
                String type = split[0];
                if (StringLookup.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory()
                            + StringLookup.decode("") + split[1];
                }
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(uri))) {
                String id = DocumentsContract.getDocumentId(uri);

                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringLookup.decode("")),
                        Long.valueOf(id));

                // Queried with no selection, because the id is already part of the Uri.
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringLookup.decode(""));
                String type = split[0];

                // The type picks the image, video or audio store. An unknown type leaves this
                // null, and null is returned without a query.
                Uri contentUri = null;
                if (StringLookup.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringLookup.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringLookup.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The selection binds the id part of the document id as its single argument.
                final String selection = StringLookup.decode("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } // 2、其他情况按scheme处理
        else {
            if (StringLookup.decode("").equalsIgnoreCase(uri.getScheme())) {
                // For this authority the path is the Uri's last segment, so no query is needed.
                if (isPhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }

                return getDataColumn(context, uri, null, null);
            } else if (StringLookup.decode("").equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        // Reached by unmatched document authorities or types and by any other scheme.
        return null;
    }

    /**
     * 查询uri对应记录中指定列的值，查询不到时返回null
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {

        // Declared outside try so the finally block closes it even when the query or the read
        // throws.
        Cursor cursor = null;
        final String column = StringLookup.decode("");
        final String[] projection = new String[]{
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read. A null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the column is absent from the result.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 按指定的宽高对图片文件进行采样解码，文件不存在时返回null
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        try {
            File file = new File(path);
            // 第一次解析，inJustDecodeBounds = true，不加载到内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // 计算采样率
            int inSampleSize = 1;
            // Doubles while one more halving still meets both targets. For a 4000x3000 image and a
            // 1000x750 target: 1 goes to 2 (2000, 1500), 2 goes to 4 (1000, 750), and 4 stops (500
            // < 1000), so the image is decoded at about 1000x750.
            while (options.outWidth / inSampleSize / 2 >= width
                    && options.outHeight / inSampleSize / 2 >= height) {
                inSampleSize *= 2;
            }

            // 解析inSampleSize后，新的Options对象设置
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = inSampleSize;
            // 第二次解析，加载到内存
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, newOpts);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each authority check compares against a looked-up constant, and a null authority gives
     * false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    public static boolean isPhotosUri(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    /**
     * 把Uri转为 path，sdk版本 19以下时直接查询Uri对应的列
     */
    public static String getPathCompat(Context context, Uri uri) {
        // From API 19 the work is delegated to getPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPath(context, uri);
        } else {
            if (uri != null) {
                String uriStr = uri.toString();
                // Drops the first ten characters of the Uri string. If the remainder starts with
                // the looked-up prefix, null is returned without a query.
                String doc_prefix = uriStr.substring(10, uriStr.length());
                if (doc_prefix.startsWith(StringLookup.decode(""))) {
                    return null;
                }
            }

            String[] proj = {StringLookup.decode("")};
            // Single-column query. getColumnIndex returns -1 rather than throwing if the column is
            // absent.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            return path;
        }
    }

}
