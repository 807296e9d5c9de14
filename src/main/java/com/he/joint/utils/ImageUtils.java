/*
 * Makes smaller JPEG copies of photos with the Compressor library, and saves bitmaps into an
 * external folder that the media scanner is told about. Both compress methods use the same
 * settings: at most 720 by 1080 pixels, quality 80, written to the shared Pictures directory. The
 * single-image method returns null on failure, while the batch method leaves failed images out.
 * The gallery saver writes a JPEG named by the current time at quality 60 and reports whether
 * encoding succeeded.
 */
package com.he.joint.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    //压缩图片
    public static String compressImage(Context context,String path) {
        // Any exception, such as a missing source file or an unwritable Pictures directory, makes
        // this return null instead of throwing, so callers must check the result.
        try {
            Compressor.Builder builder = new Compressor.Builder(context);
            builder.setMaxWidth(720.0f);
            builder.setMaxHeight(1080.0f);
            builder.setQuality(80);
            builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
            builder.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath());
            // The returned path points at the compressed copy in the Pictures directory, not at
            // the source.
            File file = builder.build().compressToFile(new File(path));
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result keeps input order but holds only images that compressed: for three paths where
     * the second fails, it has two entries, for the first and third.
     */
    public static List<String> compressImages(Context context, ArrayList<String> paths) {
        new ArrayList<>();
        List<String> compressedImages = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String p = null;
            try {
                Compressor.Builder builder = new Compressor.Builder(context);
                builder.setMaxWidth(720.0f);
                builder.setMaxHeight(1080.0f);
                builder.setQuality(80);
                builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
                builder.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                File file = builder.build().compressToFile(new File(paths.get(i)));
                p = file.getAbsolutePath();
            } catch (Exception e) {
            }
            // p is still null here when compression threw, so that image is skipped without
            // notice.
            if (p != null) {
                compressedImages.add(p);
            }
        }
        return compressedImages;
    }

    /**
     * Returns true only when the bitmap was encoded and the stream closed without an IOException;
     * files go into the hzDownload folder at the root of external storage.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        String SavePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "hzDownload";
        File path = new File(SavePath);
        // If mkdir fails, opening the stream below throws FileNotFoundException, an IOException,
        // so the method returns false.
        if (!path.exists()) {
            path.mkdir(); // 创建文件夹
        }
        // 生成文件名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // Names are millisecond timestamps, so two saves in the same millisecond would target the
        // same file.
        File file = new File(path, fileName);
        boolean compressed;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // compress returns false when encoding fails; the scan broadcast still goes out, but
            // this flag decides the return value.
            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // The scan broadcast asks the media scanner to index the new file so it shows up in
            // the gallery.
            context.sendBroadcast(intent); // 发送更新图库广播
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (compressed) {
            return true;
        }
        return false;
    }
}
