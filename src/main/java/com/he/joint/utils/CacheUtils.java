/*
 * Persists single Java-serialized objects as files, either under the application cache directory
 * (loadObject, saveObject) or at any path (readObjectFile, writeObjectFile). The cache-relative
 * methods only build the full path and delegate to the path-based ones. Every method is static
 * synchronized, so all reads and writes share the class lock and never interleave, and the nested
 * calls re-enter that lock. Failures are printed and turned into a null object or a false result
 * rather than thrown.
 */
package com.he.joint.utils;

import com.he.joint.GApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtils {
    public synchronized static Object loadObject(String path) {
        Object obj = null;
        // For path "user.dat" the file read is the cache directory's absolute path followed by
        // "/user.dat".
        String filePath = GApp.getInstance().getCacheDir().getAbsolutePath() + "/" + path;
        obj = readObjectFile(filePath);
        return obj;
    }

    public synchronized static Object readObjectFile(String filepath) {
        Object obj = null;
        File file = new File(filepath);
        if (file.exists()) {
            FileInputStream inFile = null;
            try {
                inFile = new FileInputStream(filepath);
                // An existing but empty file is skipped, so it yields null just like a missing
                // file or a read error.
                if (inFile.available() > 0) {
                    // Wraps the same stream for the object reader; it is closed in finally.
                    ObjectInputStream inObject = new ObjectInputStream(inFile);
                    obj = inObject.readObject();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inFile != null) {
                    try {
                        inFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return obj;
    }

    public synchronized static boolean saveObject(String path, Object data) {
        String filePath = GApp.getInstance().getCacheDir().getAbsolutePath() + "/" + path;
        return writeObjectFile(filePath, data);
    }

    public synchronized static boolean writeObjectFile(String filepath, Object obj) {
        File file = new File(filepath);
        boolean rs = false;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            // Opened without append, so any earlier object in the file is replaced rather than
            // added to.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filepath, false));
            out.writeObject(obj);
            out.close();
            // Set only after both the write and the close succeed.
            rs = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rs;
    }
}
