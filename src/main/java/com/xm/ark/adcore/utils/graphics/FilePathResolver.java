/*
 * Turns Android Uris into local file paths and decodes downscaled bitmaps from such paths.
 * getRealPathFromUri calls getPath on API 19 and later; on older versions it queries the content
 * resolver itself. getPath branches first on the document provider authority, using the four
 * authority predicates, and then on the Uri scheme. Most of its branches end in getDataColumn,
 * which reads one column from the first row of a content resolver query. All keys, separators and
 * column names come from StringLookup.lookup, and the class keeps no mutable state.
 */
package com.xm.ark.adcore.utils.graphics;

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

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 * Uri 与本地文件路径之间的转换工具
 */
public class FilePathResolver {

    private static final String tag =lookup("");

    /**
     * 根据uri获取文件路径
     *
     * @param context 上下文
     * @param uri     待解析的uri
     * @return 文件路径, 无法解析时返回 null
     */
    @TargetApi(19)
    public static String getPath(Context context, Uri uri) {
        // DocumentsContract exists only from API 19, so the document branch is skipped on older
        // devices and those Uris go to the scheme checks.
        final boolean isKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String filePath = null;
        if (isKitkat && DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // 外部存储
                String[] split = docId.split(lookup(""));
                // Splitting the document id on the looked-up separator puts the type prefix in
                // split[0] and the rest in split[1].
                String type = split[0];
                if (lookup("").equalsIgnoreCase(type)) {
                    // Only the matching volume type yields a path, made of the external storage
                    // directory, a looked-up separator and split[1]; other types leave filePath
                    // null.
                    filePath = Environment.getExternalStorageDirectory() + lookup("") + split[1];
                }
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(docId)) {
                // 下载
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(lookup("")),
                        Long.valueOf(docId));
                // Download document ids pass the isDigitsOnly guard before Long.valueOf; an id
                // such as "42" is appended to the looked-up base Uri, giving base/42, which is
                // then queried.
                filePath = getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // 多媒体文件
                String[] split = docId.split(lookup(""));
                String type = split[0];

                Uri contentUri = null;
                if (lookup("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (lookup("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (lookup("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                lookup("");
                final String selection = lookup("");
                // The part of the document id after the separator is the only selection argument.
                final String[] selectionArgs = new String[]{split[1]};
                filePath = contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (lookup("").equalsIgnoreCase(uri.getScheme())) {
            // 按 scheme 区分的uri
            if (isGooglePhotosUri(uri)) {
                // For this authority the last path segment is returned as the path, with no query.
                filePath = uri.getLastPathSegment();
            } else {
                filePath = getDataColumn(context, uri, null, null);
            }
        } else if (lookup("").equalsIgnoreCase(uri.getScheme())) {
            // 直接获取uri对应的路径
            filePath = uri.getPath();
        }
        // Null when no branch matched or a lookup found nothing.
        return filePath;
    }


    /**
     * 查询uri对应的数据列
     *
     * @param context       上下文
     * @param uri           查询的uri
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     * @return 数据列的值, 无结果时返回 null
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        lookup("");
        Cursor cursor = null;
        final String column = lookup("");
        // Only the one looked-up column is requested.
        String[] projection = {
                column
        };

        try {
            //Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null or empty cursor leads to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is absent, and that exception reaches
                // the caller after the finally block closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(lookup(""));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 按路径加载按分辨率压缩后的图片
     *
     * @param pathName  路径
     * @param reqWidth  指定解析时压缩的宽度
     * @param reqHeight 指定解析时压缩的高度
     * @return 解码后的图片, 文件不存在时返回 null
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName,
                                                     int reqWidth, int reqHeight) {
        try {
            File file = new File(pathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // The sample size doubles while halving again stays at or above both requested sizes.
            // For a 4000x3000 file and a 1000x700 request: 2000>=1000 and 1500>=700 gives 2, then
            // 1000>=1000 and 750>=700 gives 4, then 500<1000 stops at 4, decoding about 1000x750.
            int inSampleSize = 1;

            // Calculate inSampleSize
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;

            }

            // A fresh Options object leaves inJustDecodeBounds false, so this pass decodes pixels;
            // a new stream is opened because the first one was read through.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMediaDocument(Uri uri) {
        return lookup("").equals(uri.getAuthority());
    }

    public static String getRealPathFromUri(Context context, Uri uri) {

        String path = null;

        if (Build.VERSION.SDK_INT >= 19) {
            path = getPath(context, uri);
        } else {
            if (uri != null) {
                String uri2Str = uri.toString();
                // The first 10 characters of the Uri string are dropped; if the rest starts with
                // the looked-up prefix, null is returned without a query.
                String tmp = uri2Str.substring(10, uri2Str.length());
                if (tmp.startsWith(lookup(""))) {
                    return null;
                }
            }

            String[] projection = {lookup("")};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 instead of throwing when the column is absent.
                    int column_index = cursor.getColumnIndex(projection[0]);
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return lookup("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return lookup("").equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return lookup("").equals(uri.getAuthority());
    }
}
