package com.selvora.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files live under the yjsdk directory on external storage; methods fall back or return null when
 * it is not mounted.
 */
public class FileUtils {

    /** SD 卡上 SDK 文件的根目录名 */
    private static final String ROOT_DIR = "yjsdk";

    /** 压缩图片的最长边 */
    private static final int MAX_IMAGE_SIDE = 1280;
    /**
     * JPEG quality on a 0-100 scale; PNG output ignores it.
     */
    private static final int IMAGE_QUALITY = 80;

    /**
     * SD 卡上 yjsdk/sub 目录（不存在时创建），没有挂载外部存储时返回 null。
     */
    public static File getRootFile(String sub) {
        // Callers must handle null, which means external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File root = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
        File file = sub == null ? root : new File(root, sub);
        makedirs(file);
        return file;
    }

    public static void makedirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除目录下的所有文件和子目录，保留目录本身。
     */
    public static void deleteSubFile(String path) {
        if (path == null) {
            return;
        }
        // listFiles returns null when path is not a readable directory, and then nothing is
        // deleted.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Empties the subdirectory first because File.delete fails on a non-empty
                // directory.
                deleteSubFile(f.getPath());
            }
            f.delete();
        }
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 临时文件目录（yjsdk/temp），没有外部存储时用系统临时目录。
     */
    public static String getTempPath() {
        File temp = getRootFile("temp");
        if (temp == null) {
            temp = new File(System.getProperty("java.io.tmpdir"));
        }
        return temp.getAbsolutePath();
    }

    /**
     * 把图片缩到最长边不超过 1280 后写到 dst（.png 存 PNG，其余存 JPEG）。
     */
    public static File compressFile(String src, String dst) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels; outWidth and outHeight
        // stay non-positive for data that cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + src);
        }
        int sample = 1;
        // Doubles the sample until the longest side fits. Example: for 4000x3000, 4000/2 = 2000
        // and 4000/4 = 1000, so the sample is 4 and the decoded size is 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        // Must be reset, otherwise the second decodeFile again returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("decode fail: " + src);
        }
        File out = new File(dst);
        makedirs(out.getParentFile());
        // The extension check ignores case, so ".PNG" is also written as PNG.
        Bitmap.CompressFormat format = dst.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(format, IMAGE_QUALITY, os);
        } finally {
            // Closing and recycling happen even if compress throws; the bitmap cannot be used
            // afterwards.
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}
