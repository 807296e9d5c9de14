/*
 * Saves any Serializable object in a named SharedPreferences file by Java-serializing it and
 * storing the bytes as a Base64 string under a key. putObject writes it and getObject undoes each
 * step in reverse. Each call opens the preferences file again by name. Both methods print IO and
 * class errors instead of throwing them, so a failed read gives null and a failed write leaves the
 * old value in place.
 */
package com.he.joint.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPrefsStore {

    private Context         context;
    private String          prefsName;

    public SharedPrefsStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    /**
     * Returns null when the key is absent or the data cannot be read back; clazz is not checked
     * against the object, so a wrong type fails with ClassCastException only where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
	public <T extends Object> T getObject(String key, Class<T> clazz) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);

        if (preferences.contains(key)) {
            String objectVal = preferences.getString(key, null);
            byte[] buffer;
            // Only the exceptions caught below are handled; text that is not valid Base64 makes
            // decode throw IllegalArgumentException to the caller.
            buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                Object object = (Object) ois.readObject();
                return (T) object;

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();

            } finally {
                // Runs whether the read succeeded or failed, after the return value is chosen.
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public void putObject(String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // The constructor writes the stream header into baos before any object, so the saved
            // bytes form a full stream that getObject can open.
            oos = new ObjectOutputStream(baos);
            // 将对象转换成byte数组，并将其进行base64编码

            oos.writeObject(value);
            // Base64.DEFAULT inserts line breaks, which Base64.decode in getObject skips over.
            String objectVal = new String(Base64.encode
                    (baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, objectVal);
            // commit blocks until the value is written to the preferences file.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally{

            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
