package com.he.joint;

import android.app.Application;

import com.he.joint.session.AppManager;

/**
 * The application: sets up the app-wide managers once per process.
 */
public class GApp extends Application {
    private static GApp instance;

    /** Set to 1 to make the recommend tab reload on its next resume. */
    public int recommendFlag;
    /** Set to 1 after a successful post. */
    public int refreshFlag;

    /** Picture folders; both end with a separator since file names are appended. */
    public static String pictureDir;
    public static String savePictureDir;

    /**
     * Null until onCreate has run.
     */
    public static GApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the managers start, so getInstance() is non-null for anything init or setup
        // reaches.
        instance = this;
        pictureDir = getCacheDir().getAbsolutePath() + "/picture/";
        savePictureDir = getExternalFilesDir(null) + "/joint/";
        // init runs before setup on the same manager.
        AppManager.getInstance().init(this);
        AppManager.getInstance().setup(this);
    }
}
