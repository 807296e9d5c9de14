/*
 * Holds app-wide startup state in a lazily created singleton whose settings mostly live in static
 * fields. init takes a Context, reads the screen density and width, prepares the preferences
 * helper, and sets up the global image loader with a disk cache folder and two display option
 * sets. setup is a second phase: it starts analytics, prepares file utilities, restores the saved
 * login from UserInfoCache and probes network, device, channel and version. setup uses the context
 * stored by init, so init must come first. Static helpers convert dp to pixels, report network
 * state, and total or delete cached files.
 */
package com.he.joint.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.he.joint.R;
import com.he.joint.common.DeviceHelper;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.utils.FileUtils;
import com.tendcloud.tenddata.TCAgent;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppManager {
    /**
     * Created on the first getInstance call; refresh reaches the stored context through it.
     */
    private static AppManager instance = null;
    /**
     * Set by init and read by every private init step and by initAnalytics.
     */
    public Context context = null;
    public static int networkStatus = 0;
    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions defaultImageOptions;

    /**
     * Density scale factor, for example 2.0 or 3.0; it stays 0 until init runs, and dpToPx
     * multiplies by it.
     */
    public static float screenDensity;
    public static int screenWidth;

    public static boolean initialized = false;
    /**
     * Null until initImageLoader sets it; getCacheSize lists this folder.
     */
    public static String imageCachePath = null;

    private AppManager() {
    }

    public String getDeviceId() {
        return DeviceHelper.getDeviceId();
    }

    /**
     * Screen metrics must be read first because initImageLoader calls dpToPx for the rounded
     * displayer; with density still 0 the corner radius would come out as 0 px.
     */
    public void init(Context context) {
        this.context = context;
        initScreenMetrics();
        initHelpers();
        initImageLoader();
    }

    /**
     * The results of getNetworkType, getChannel and getVersionName are dropped here. initAnalytics
     * uses the context field set by init, not this argument.
     */
    public void setup(Context context) {
        initAnalytics();
        FileUtils.init(context);
        UserInfoCache.getInstance().loadUserInfo(context);
        getNetworkType(context);
        DeviceHelper.init(context);
        getChannel(context);
        getVersionName(context);
    }

    private void initHelpers() {
        PrefsUtil.init(context);
    }

    private void initImageLoader() {
        //创建Imageload本地缓存目录
        imageCachePath = context.getFilesDir().getParent() + "/myImage/";

        File fp = new File(imageCachePath);
        if (!fp.exists())
            fp.mkdirs();
        //创建Imageload实例
        int thread_count = 10, priority = 5, disk_cache_size = 500 * 1024 * 1024;
        ImageLoaderConfiguration.Builder config_builder = new ImageLoaderConfiguration.Builder(context);
        config_builder.threadPoolSize(thread_count);
        config_builder.threadPriority(priority);
        config_builder.denyCacheImageMultipleSizesInMemory();
        config_builder.diskCacheSize(disk_cache_size);
        //配置本地缓存
        config_builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config_builder.diskCache(new UnlimitedDiskCache(fp));
        // LIFO makes the most recently requested images load first, for example the rows just
        // scrolled into view.
        config_builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        //配置内存缓存
        config_builder.memoryCache(new LruMemoryCache(20 * 1024 * 1024));
        // Connect timeout 15,000 ms and read timeout 30,000 ms.
        config_builder.imageDownloader(new BaseImageDownloader(context, 15 * 1000, 30 * 1000));
        ImageLoaderConfiguration config = config_builder.build();
        // Sets up the global ImageLoader singleton; image display calls need this to have happened
        // first.
        ImageLoader.getInstance().init(config);

        //配置图片
        DisplayImageOptions.Builder options_builder = new DisplayImageOptions.Builder();
        options_builder.resetViewBeforeLoading(false);
        options_builder.cacheInMemory(true);
        options_builder.cacheOnDisk(true);
        options_builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory at the cost
        // of alpha.
        options_builder.bitmapConfig(Bitmap.Config.RGB_565);
        // One placeholder serves for loading, an empty URI and a failure.
        options_builder.showImageOnLoading(R.drawable.pinglun_moren);
        options_builder.showImageForEmptyUri(R.drawable.pinglun_moren);
        options_builder.showImageOnFail(R.drawable.pinglun_moren);
        options_builder.considerExifParams(true);
        options_builder.displayer(new SimpleBitmapDisplayer());
        imageOptions = options_builder.build();

        // Same settings as imageOptions except the last displayer, which takes 5 dp in pixels.
        DisplayImageOptions.Builder options_builder2 = new DisplayImageOptions.Builder();
        options_builder2.resetViewBeforeLoading(false);
        options_builder2.cacheInMemory(true);
        options_builder2.cacheOnDisk(true);
        options_builder2.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        options_builder2.bitmapConfig(Bitmap.Config.RGB_565);
        options_builder2.showImageOnLoading(R.drawable.pinglun_moren);
        options_builder2.showImageForEmptyUri(R.drawable.pinglun_moren);
        options_builder2.showImageOnFail(R.drawable.pinglun_moren);
        options_builder2.considerExifParams(true);
        // At density 3.0, dpToPx(5) gives (int)(15 + 0.5) = 15 px of corner radius.
        options_builder2.displayer(new RoundedBitmapDisplayer(dpToPx(5)));
        defaultImageOptions = options_builder2.build();
    }

    private void initScreenMetrics() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // widthPixels is in physical pixels, not dp.
        screenDensity = dm.density;
        screenWidth = dm.widthPixels;
    }

    /**
     * Picks the unit by the thresholds 1024, 2^20 and 2^30 and prints two decimals with "#.00":
     * 1536 becomes 1.5 and then "1.50KB", 512 becomes "512.00B", and 0 returns "0B" early.
     */
    private static String formatSize(long lsize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (lsize == 0) {
            return "0B";
        } else if (lsize < 1024) {
            double lfsize = lsize;
            fileSizeString = df.format(lfsize) + "B";
        } else if (lsize < 1048576) {
            double lfsize = lsize / 1024.0;
            fileSizeString = df.format(lfsize) + "KB";
        } else if (lsize < 1073741824) {
            double lfsize = lsize / 1048576.0;
            fileSizeString = df.format(lfsize) + "MB";
        } else {
            double lfsize = lsize / 1073741824.0;
            fileSizeString = df.format(lfsize) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Reads the screen metrics again, e.g. after the configuration changed.
     */
    public static void refresh() {
        // Does nothing before init, since there is then no instance or no context.
        if (instance != null && instance.context != null) {
            instance.initScreenMetrics();
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 +
        // 0.5 = 8.0, so 8.
        return (int) (dp * screenDensity + 0.5f);
    }

    private void initAnalytics() {
        // Turns on the SDK's logging and its reporting of uncaught exceptions.
        TCAgent.LOG_ON = true;
        TCAgent.init(context);
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * Returns the package's versionName; "" when it is null or empty, or when the lookup throws,
     * which is caught and printed.
     */
    private String getVersionName(Context context) {
        String versionCode = "";
        try {
            String packageName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            if (TextUtils.isEmpty(versionCode)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads the "UMENG_CHANNEL" manifest meta-data and drops its first character with
     * substring(1). Returns null when the key is absent and "" when the package is not found.
     */
    private String getChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (channel != null) {
                    channel = channel.substring(1);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取网络类型
     */
    @SuppressLint("DefaultLocale")
    public static int getNetworkType(Context context) {
        // Result codes: 0 means nothing connected, 1 Wi-Fi, and 2 some other connected network.
        int mNetWorkType = 0;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                int len = networkInfos.length;
                // Stops at the first connected Wi-Fi. A connected non-Wi-Fi network only sets 2
                // and scanning goes on, so mobile plus Wi-Fi gives 1.
                for (int i = 0; i < len; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        String type = networkInfos[i].getTypeName();
                        String wifiNet = "WIFI";
                        // The type name is upper-cased, so "wifi" and "WIFI" both match.
                        String typeUpper = type.toUpperCase();
                        if (typeUpper.equals(wifiNet)) {
                            mNetWorkType = 1;
                            break;
                        } else {
                            mNetWorkType = 2;
                        }
                    }
                }
            }
        }
        return mNetWorkType;
    }

    public void clearCache() {
        // Clears the image loader's disk cache, then deletes only the plain files directly inside
        // the FileUtils cache and temp folders; subfolders are kept.
        ImageLoader.getInstance().clearDiskCache();
        File folder = new File(FileUtils.cachePath);
        File[] files = folder.listFiles(); //先声明一个文件数组用来存放文件
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                files[i].delete(); //删除子文件
            }
        }
        File folder2 = new File(FileUtils.tempPath);
        File[] files2 = folder2.listFiles();
        // listFiles returns null when the folder does not exist or is not a directory.
        if (files2 != null) {
            for (int i = 0; i < files2.length; i++) {
                if (files2[i].isFile()) {
                    files2[i].delete();
                }
            }
        }
    }

    /**
     * Adds the sizes of the top-level files in the image cache folder and the FileUtils cache
     * folder. A total of 0 gives "" rather than "0B".
     */
    public String getCacheSize() throws IOException {
        long cacheSize = 0;
        File folder = new File(imageCachePath);
        File[] files = folder.listFiles(); //先声明一个文件数组用来存放文件
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                cacheSize += getFileSize(files[i]);
            }
        }
        File folder2 = new File(FileUtils.cachePath);
        File[] files2 = folder2.listFiles(); //先声明一个文件数组用来存放文件
        for (int i = 0; i < files2.length; i++) {
            if (files2[i].isFile()) {
                cacheSize += getFileSize(files2[i]);
            }
        }
        return cacheSize > 0 ? AppManager.formatSize(cacheSize) : "";
    }

    /**
     * Takes the size from FileInputStream.available(). A missing file is created empty and counts
     * as 0.
     */
    private static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * Returns true at the first network whose state is CONNECTED, whatever its type.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                int len = networkInfos.length;
                for (int i = 0; i < len; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
            new ArrayList<>();
            new ArrayList<>();
        }
        return instance;
    }

}
