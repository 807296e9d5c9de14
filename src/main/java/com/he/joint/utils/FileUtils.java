package com.he.joint.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App folders and plain file helpers. The path fields end with "/" and are set by init, which
 * AppManager.setup runs once.
 */
public class FileUtils {
    /** Cached data; counted and cleared by AppManager's cache size and clear. */
    public static String cachePath;
    /** Temporary files; cleared with the cache. */
    public static String tempPath;
    /** Photos taken or picked for upload; deleted when the posting screen closes. */
    public static String imageDirPath;

    public static void init(Context context) {
        // Both sit under the cache dir, which the system may clear when storage is low.
        cachePath = mkdirs(new File(context.getCacheDir(), "data")).getPath() + "/";
        tempPath = mkdirs(new File(context.getCacheDir(), "temp")).getPath() + "/";
        imageDirPath = getImageDir(context).getPath() + "/";
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** App storage on external storage, or the internal files dir when none is mounted. */
    public static File getStorageDir(Context context) {
        // Null when external storage is not available.
        File dir = context.getExternalFilesDir(null);
        return mkdirs(dir != null ? dir : context.getFilesDir());
    }

    public static File getImageDir(Context context) {
        return mkdirs(new File(getStorageDir(context), "image"));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        // Null for a plain file, which is then deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** Last path segment of a URL or path, e.g. "a/b/c.pdf" gives "c.pdf". */
    public static String getFileName(String url) {
        // With no '/' the whole string comes back, since lastIndexOf gives -1.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Text after the last dot of the file name, "" when there is none. */
    public static String getFileExtension(String url) {
        String name = getFileName(url);
        // "a.tar.gz" gives "gz"; ".nomedia" gives "nomedia".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static void saveUriToFile(Uri uri, String path, Context context) throws IOException {
        copy(context.getContentResolver().openInputStream(uri), new File(path));
    }

    public static File copyFile(String srcPath, String destPath) throws IOException {
        File dest = new File(destPath);
        copy(new FileInputStream(srcPath), dest);
        return dest;
    }

    /**
     * copy owns both streams and closes them even when copying fails.
     */
    private static void copy(InputStream in, File dest) throws IOException {
        mkdirs(dest.getParentFile());
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Appends the text to error.log in the cache folder; failures are ignored. */
    public static void logError(String text) {
        try {
            // Append mode keeps earlier entries; cachePath must be set by init first.
            FileWriter writer = new FileWriter(cachePath + "error.log", true);
            writer.write(text + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
