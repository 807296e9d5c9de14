/*
 * Downloads chat media (images, thumbnails, voice and files) for a message into per-user,
 * per-conversation directories and reports the result through DownloadCompletionCallback. Each
 * public download method stores the caller's callback and asks needsDownload whether the request
 * is invalid, already on disk or needs a transfer. It then builds the target File, wraps it in a
 * DownloadTask and passes it to resolveAndDownload, which turns the source into a download URL and
 * hands it to ChatStore on the caller's thread or on downloadExecutor. The task writes to a
 * sibling temporary file, optionally checks it against an ExpectedFile, renames it into place and
 * notifies the MediaDownloader listeners DownloadQueue returns for the same key; failures retry
 * with growing delays through the enclosing instance's retryCount and localPath.
 */
package app.message.store.download;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.message.base.concurrent.Task;
import app.message.base.concurrent.ThreadPools;
import app.message.base.log.Logger;
import app.message.base.util.Analytics;
import app.message.base.util.CancelChecker;
import app.message.base.util.ImageUtils;
import app.message.net.http.download.ChatStore;
import app.download.FileDownloadTask;
import app.message.store.ClientConfig;
import app.message.store.UnreadCounter;
import app.message.store.model.ChatMessage;
import app.message.store.util.CallbackRegistry;
import app.im.util.ConfigHelper;
import app.message.store.util.SqlUtils;
import app.message.support.io.file.check.FileSizeUtils;
import app.message.support.io.file.check.Md5Utils;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Request state lives in instance fields (callback, thumbnail, retryCount, localPath) that the
 * nested DownloadTask reads back when a transfer ends or fails. Calling another download method on
 * the same instance therefore overwrites values that a running task still reads.
 */
public class MediaDownloader {

    /**
     * Text used for log tags, messages, URL parts and directory tags, indexed by position
     * throughout the class; it is filled once by the static initializer below.
     */
    private static final String[] strings;

    static {
        // Each pass of the outer loop turns currentEncodedString into a char array, runs the key
        // pass over it, interns the result and stores it at currentIndex. The stage counter then
        // moves on to the next slot.
        String[] decodedStrings = new String[21];
        int currentIndex = 0;
        int transformStage = -1;
        String currentEncodedString = "";
        decode:
        while (true) {
            int keyChar = 0;
            char[] charArray = currentEncodedString.toCharArray();
            int length = charArray.length;
            int i2 = length <= 1 ? 1 : 0;
            int i = keyChar;
            // The inner loop alternates between the key pass (when i2 is set) and the length
            // check; once i has reached length the current string is complete and gets stored.
            while (true) {
                if (i2 != 0) {
                    int j = i;
                    while (true) {
                        int asciiVal = charArray[i];
                        int keyStage = j % 5;
                        // The XOR key repeats every five characters, chosen by the position j
                        // modulo 5.
                        charArray[i] = (char) (asciiVal ^ (keyStage != 0 ? keyStage != 1 ? keyStage != 2 ? keyStage != 3 ? 10 : 64 : 32 : 112 : 80));
                        j++;
                        if (length != 0) {
                            break;
                        }
                        i = length;
                    }
                    i = j;
                    i2 = keyChar;
                } else {
                    if (length <= i) {
                        String newString = new String(charArray).intern();
                        // transformStage starts at -1, so the first string goes through the
                        // default branch into index 0. Each case then stores at currentIndex and
                        // advances both counters by one, which fills indexes 0 to 20 in order.
                        switch (transformStage) {
                            case 0:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 1;
                                currentIndex = 2;
                                break;
                            case 1:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 2;
                                currentIndex = 3;
                                break;
                            case 2:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 3;
                                currentIndex = 4;
                                break;
                            case 3:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 4;
                                currentIndex = 5;
                                break;
                            case 4:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 5;
                                currentIndex = 6;
                                break;
                            case 5:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 6;
                                currentIndex = 7;
                                break;
                            case 6:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 7;
                                currentIndex = 8;
                                break;
                            case 7:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 8;
                                currentIndex = 9;
                                break;
                            case 8:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 9;
                                currentIndex = 10;
                                break;
                            case 9:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 10;
                                currentIndex = 11;
                                break;
                            case 10:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 11;
                                currentIndex = 12;
                                break;
                            case 11:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 12;
                                currentIndex = 13;
                                break;
                            case 12:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 13;
                                currentIndex = 14;
                                break;
                            case 13:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 14;
                                currentIndex = 15;
                                break;
                            case 14:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 15;
                                currentIndex = 16;
                                break;
                            case 15:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 16;
                                currentIndex = 17;
                                break;
                            case 16:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 17;
                                currentIndex = 18;
                                break;
                            case 17:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 18;
                                currentIndex = 19;
                                break;
                            case 18:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 19;
                                currentIndex = 20;
                                break;
                            case 19:
                                decodedStrings[currentIndex] = newString;
                                // Both static finals are assigned only on this last branch, which
                                // is why downloadExecutor, declared below, is initialised inside
                                // this block.
                                strings = decodedStrings;
                                downloadExecutor = ThreadPools.getExecutor();
                                break decode;
                            default:
                                decodedStrings[currentIndex] = newString;
                                transformStage = 0;
                                currentIndex = 1;
                                break;
                        }
                        currentEncodedString = "";
                        continue decode;
                    } else {
                        i2 = 1;
                    }
                }
            }
        }
    }

    /**
     * Shared by all instances and used by startDownload only when a task runs asynchronously; it
     * is obtained from ThreadPools once, at class load.
     */
    public static final ExecutorService downloadExecutor;
    /**
     * Completion callback of the latest download call on this instance. The early-exit paths use
     * it directly, and notifyCallbacks reads it from each queued listener when the transfer ends.
     */
    private DownloadCompletionCallback callback;
    /**
     * Counts retries for this instance. Only retryOrFail changes it, incrementing it before each
     * comparison with the limit of 3.
     */
    private int retryCount = 0;
    /**
     * False by default; only downloadThumbnail sets it, to true. It feeds the existing-file check,
     * the queue key, the listener lookup and the choice of URL variant.
     */
    private boolean thumbnail = false;
    /**
     * Download URL last built by resolveAndDownload. retryOrFail restarts the transfer with this
     * value rather than resolving the source again.
     */
    private String localPath;
    // Flag for cancellation
    private volatile boolean cancelled = false;

    // Callback to check if cancel is needed.
    private CancelChecker cancelChecker = new CancelChecker() {
        // Every DownloadTask built by this instance receives this checker, which reports the flag
        // that cancel() sets.
        @Override
        public final boolean isCancelled() {
            // cancelled is volatile, so a value set by cancel() on one thread is visible to the
            // thread polling the checker during the transfer.
            return cancelled;
        }

    };

    /**
     * Builds the final destination from the format, the current user id, the conversation type,
     * target id and app key, with the file name taken from SqlUtils.getFileName of the source. For
     * image, the thumbnail directory is used when imagePath equals strings[0], and the image
     * directory otherwise. Any format other than image, voice or file returns null.
     */
    private static File getMediaFile(ChatMessage message, ContentType format, String sourceUrl, String imagePath) {
        String dirPath;
        switch (format) {
            case image:
                dirPath = imagePath.equals(strings[0]) ? Analytics.getThumbnailDir(
                        UnreadCounter.rootDir, String.valueOf(
                                ClientConfig.getUserId()), message.getTargetType().toString(),
                        message.getTargetID(), message.getTargetAppKey()) : Analytics
                        .getImageDir(UnreadCounter.rootDir, String.valueOf(
                                ClientConfig.getUserId()), message.getTargetType().toString(),
                                message.getTargetID(), message.getTargetAppKey());
                break;
            case voice:
                dirPath = Analytics.getVoiceDir(UnreadCounter.rootDir, String.valueOf(
                        ClientConfig.getUserId()), message.getTargetType().toString(), message
                        .getTargetID(), message.getTargetAppKey());
                break;
            case file:
                dirPath = Analytics.getFileDir(UnreadCounter.rootDir, String.valueOf(ClientConfig
                        .getUserId()), message.getTargetType().toString(), message.getTargetID(),
                        message.getTargetAppKey());
                break;
            default:
                return null;
        }
        // The returned file is where onSuccessFile renames the finished download, and it matches
        // the path needsDownload tests for existence.
        return Analytics.joinPath(dirPath, SqlUtils.getFileName(sourceUrl));
    }

    /**
     * Downloads a thumbnail, scaled down by a sample size computed with the android framework
     * bitmap options.
     *
     * @param asyncCallback if true, the download and the completion callbacks run on the download
     *            executor
     */
    public final void downloadThumbnail(ChatMessage message, int imageWidth, int imageHeight,
            String imageUrl, DownloadCompletionCallback callback, boolean asyncCallback) {
        ContentType format = ContentType.image;
        // Set before needsDownload because the existing-file check and the queue key both read the
        // thumbnail field.
        thumbnail = true;
        this.callback = callback;
        // Returns early when the request is rejected, the file already exists or enqueue returns
        // false. In the first two cases the callback has already been reached.
        if (!needsDownload(format, message, imageUrl, callback)) {
            return;
        }

        // The options object only carries the known source size: outWidth and outHeight are filled
        // in by hand and nothing is decoded. computeSampleSize therefore works from the dimensions
        // the caller passes.
        BitmapFactory.Options originalOptions = new BitmapFactory.Options();
        originalOptions.outWidth = imageWidth;
        originalOptions.outHeight = imageHeight;
        // Integer division truncates: for a 1200x800 image and a sample of 4 the request asks for
        // 300x200. A sample of 0 would throw ArithmeticException on the next line, so the helper
        // must return at least 1.
        int sample = ImageUtils.computeSampleSize(originalOptions, UnreadCounter.thumbnailSize, 150);
        int targetWidth = originalOptions.outWidth / sample;
        int targetHeight = originalOptions.outHeight / sample;

        // Thumbnail destination; the tag strings[17] decides which directory getMediaFile picks.
        File cachedFile = getMediaFile(message, format, imageUrl, strings[17]);
        DownloadTask task = new DownloadTask(cachedFile, cancelChecker, message, null, imageUrl);
        // Decides both whether startDownload runs the transfer on downloadExecutor and the thread
        // flag passed to invokeCallback when listeners are notified.
        task.runAsync = asyncCallback;
        // this.thumbnail is true here, so resolveAndDownload builds the sized thumbnail URL
        // variant from targetWidth and targetHeight.
        resolveAndDownload(imageUrl, format, this.thumbnail, targetWidth, targetHeight, task);
    }

    /**
     * Downloads picture with optional validation in place. If the check fails, the download is
     * retried; after the last attempt the file is deleted and callbacks are invoked.
     *
     * @param expectedFile if not null, file will be checked after download
     */
    public final void downloadImage(ChatMessage message, String imageUrl, ExpectedFile expectedFile,
            DownloadCompletionCallback callback) {
        ContentType format = ContentType.image;
        this.callback = callback;
        if (!needsDownload(format, message, imageUrl, callback)) {
            return;
        }
        // The tag strings[0] is compared inside getMediaFile to pick the image directory for this
        // target.
        File cachedFile = getMediaFile(message, format, imageUrl, strings[0]);
        DownloadTask task = new DownloadTask(cachedFile, cancelChecker, message, expectedFile,
                imageUrl);
        // Synchronous: the transfer is started on the caller's thread, and completion listeners
        // are invoked with the async flag false.
        task.runAsync = false;
        // Width and height are 0 because resolveAndDownload uses them only for thumbnail URLs.
        resolveAndDownload(imageUrl, format, this.thumbnail, 0, 0, task);
    }

    /**
     * Downloads voice message
     *
     * @param asyncCallback if true, the download and the completion callbacks run on the download
     *            executor
     */
    public final void downloadVoice(ChatMessage message, String imageUrl,
            DownloadCompletionCallback callback, boolean asyncCallback) {
        ContentType format = ContentType.voice;
        this.callback = callback;
        // Appending strings[15] gives the voice request its own key. The same key is used for the
        // queue, the local file name and URL resolution, so all three stay in step.
        String uniqueSourceId = imageUrl + strings[15];
        if (!needsDownload(format, message, uniqueSourceId, callback)) {
            return;
        }
        // Voice destination under the voice directory; the strings[14] tag does not affect the
        // directory for this format in getMediaFile.
        File cachedFile = getMediaFile(message, format, uniqueSourceId, strings[14]);
        DownloadTask task = new DownloadTask(cachedFile, cancelChecker, message, null,
                uniqueSourceId);
        // With asyncCallback false, the download blocks the caller until ChatStore.download
        // returns.
        task.runAsync = asyncCallback;
        resolveAndDownload(uniqueSourceId, format, this.thumbnail, 0, 0, task);
    }

    /**
     * Downloads file with optional validation in place. If the check fails, the download is
     * retried; after the last attempt the file is deleted and callbacks are invoked.
     *
     * @param expectedFile if not null, file will be checked after download.
     */
    public final void downloadFile(ChatMessage message, String fileUrl, ExpectedFile expectedFile,
            DownloadCompletionCallback callback) {
        ContentType format = ContentType.file;
        this.callback = callback;
        if (!needsDownload(format, message, fileUrl, callback)) {
            return;
        }

        // Same flow as downloadImage but stored under the file directory. A non-null expectedFile
        // turns on the size or MD5 check in onSuccessFile.
        File cachedFile = getMediaFile(message, format, fileUrl, strings[16]);
        DownloadTask task = new DownloadTask(cachedFile, cancelChecker, message, expectedFile,
                fileUrl);
        // Always synchronous, like downloadImage.
        task.runAsync = false;
        resolveAndDownload(fileUrl, format, this.thumbnail, 0, 0, task);

    }

    /**
     * Checks if resource has to be downloaded. Reports a missing message or an already downloaded
     * file to the callback, otherwise queues this downloader for the source.
     *
     * @return false if the request was finished here, otherwise the result of queueing
     */
    private boolean needsDownload(ContentType format, ChatMessage message, String sourceUrl,
            DownloadCompletionCallback callback) {
        // Checked first. When it returns false the method stops without further reporting, since
        // checkSendReady already received the callback.
        if (!ConfigHelper.checkSendReady(strings[18], callback)) {
            return false;
        }

        // A null message ends the request with 871101 and strings[13], the same code and text
        // resolveAndDownload uses for an unusable source.
        if (message == null) {
            Logger.i(strings[6], strings[20]);
            ConfigHelper.dispatchResult(callback, 871101, strings[13]);
            return false;
        }

        File targetFile = null;
        String targetPath = null;
        // Rebuilds the destination path the way getMediaFile does, joined with File.separator. Any
        // other format leaves targetPath null, which skips the exists check and goes straight to
        // the queue.
        switch (format) {
            case image:
                targetPath =
                        (thumbnail ?
                                Analytics.getImageDir(UnreadCounter.rootDir, String.valueOf(
                                        ClientConfig.getUserId()), message.getTargetType().toString(),
                                        message.getTargetID(), message.getTargetAppKey()) :
                                Analytics.getThumbnailDir(UnreadCounter.rootDir, String.valueOf(
                                        ClientConfig.getUserId()), message.getTargetType().toString(),
                                        message.getTargetID(), message.getTargetAppKey())) + File.separator
                                + SqlUtils.getFileName(sourceUrl);
                break;
            case voice:
                targetPath =
                        Analytics.getVoiceDir(UnreadCounter.rootDir, String.valueOf(
                                ClientConfig.getUserId()), message.getTargetType().toString(),
                                message.getTargetID(), message.getTargetAppKey()) + File.separator + SqlUtils
                                .getFileName(sourceUrl);
                break;
            case file:
                targetPath =
                        Analytics.getFileDir(UnreadCounter.rootDir, String.valueOf(
                                ClientConfig.getUserId()), message.getTargetType().toString(),
                                message.getTargetID(), message.getTargetAppKey()) + File.separator + SqlUtils
                                .getFileName(sourceUrl);
                break;
            default:
                break;
        }
        if (targetPath != null) {
            targetFile = new File(targetPath);
        }
        // A file already at the final path is reported at once as success, with status 0 and that
        // file, and no transfer starts. Partial downloads never sit at this path because
        // DownloadTask writes to a suffixed file.
        if (targetFile != null && targetFile.exists()) {
            // File is already downloaded
            ConfigHelper.invokeCallback(true, callback, 0, strings[19], targetFile);
            return false;
        }

        // Registers this instance for the key (message, sourceUrl, thumbnail). notifyCallbacks
        // later asks DownloadQueue for listeners under the same three values, so they must match
        // here and there.
        return DownloadQueue.getInstance().enqueue(message, sourceUrl, this.thumbnail, this);
    }

    /**
     * Returns true only when the downloaded file matches the expected size or checksum; it is
     * called from onSuccessFile before the rename.
     */
    private static boolean verifyFile(ExpectedFile expected, File file) {
        boolean ok = false;
        try {
            // A size of 0 switches to checksum mode: the file's MD5 is compared case-insensitively
            // and a null digest fails. Any other size compares the byte count only and ignores
            // md5; for example, size 2048 passes any 2048-byte file.
            if (0l == expected.size) {
                String md5 = Md5Utils.getMd5(file);
                if (md5 != null && md5.equalsIgnoreCase(expected.md5)) {
                    ok = true;
                }
            } else {
                if (expected.size == FileSizeUtils.getSize(file)) {
                    ok = true;
                }
            }
        } catch (IOException e) {
        }
        // An IOException from either check leaves ok false, so an unreadable file counts as a
        // failed check and goes to retryOrFail.
        return ok;
    }

    /**
     * Starts file download with specified {@link DownloadTask}, on the download executor if the
     * task runs asynchronously.
     */
    private void startDownload(final String uri, final DownloadTask task) {
        // Asynchronous tasks are submitted to downloadExecutor and this method returns at once.
        // Otherwise ChatStore.download runs on the calling thread, which may also be the thread
        // that delivered a failure during a retry.
        if (task.runAsync) {
            Task.submit(new Callable<Object>() {

                @Override
                public final Object call() {
                    // getStore is called ahead of ChatStore.download in both branches; its return
                    // value is not used here.
                    ConfigHelper.getStore();
                    ChatStore.download(uri, task);
                    return null;
                }
            }, downloadExecutor);
        } else {
            ConfigHelper.getStore();
            ChatStore.download(uri, task);
        }
    }

    /**
     * Builds the download url from the source url and starts the download.
     */
    private void resolveAndDownload(String sourceUrl, ContentType format, boolean thumbnail,
            int width, int height,
            DownloadTask task) {
        // Reset first so that a recognised type with no matching format leaves localPath empty,
        // which isValidPath then judges.
        localPath = "";
        // An empty type means the source could not be classified and ends in the else branch below
        // with 871101.
        String result = SqlUtils.getUrlType(sourceUrl);
        if (!TextUtils.isEmpty(result)) {
            // For the first URL type, the thumbnail variant passes width and height as decimal
            // strings into buildUrl, so 300 and 200 become 300 and 200 text values. A full image
            // uses buildUrl with the source alone.
            if (result.equalsIgnoreCase(strings[1])) {
                localPath =
                        thumbnail ? SqlUtils.buildUrl(sourceUrl, strings[12], "", "",
                                String.valueOf(width), "", String.valueOf(height)) : SqlUtils
                                .buildUrl(sourceUrl);
            } else if (result.equalsIgnoreCase(strings[3])) {
                // The second URL type builds a file URL with a format-specific part from the
                // table. Only image thumbnails pass a third argument; every other case passes
                // null.
                if (format.equals(ContentType.image)) {
                    localPath =
                            thumbnail ? SqlUtils.buildFileUrl(sourceUrl, strings[9], strings[2])
                                    : SqlUtils.buildFileUrl(sourceUrl, strings[9], null);
                } else if (format.equals(ContentType.voice)) {
                    localPath = SqlUtils.buildFileUrl(sourceUrl, strings[7], null);
                } else if (format.equals(ContentType.file)) {
                    localPath = SqlUtils.buildFileUrl(sourceUrl, strings[5], null);
                }
            } else if (result.equalsIgnoreCase(strings[11])) {
                // The third URL type leaves the thumbnail decision to buildSpecialUrl.
                localPath = SqlUtils.buildSpecialUrl(sourceUrl, thumbnail);
            }
            Logger.d(strings[6], strings[4] + localPath);
            // Only a path accepted by isValidPath starts a transfer. A rejected path ends the
            // request with 871101 on this instance's callback directly, not through
            // notifyCallbacks.
            if (SqlUtils.isValidPath(localPath)) {
                startDownload(localPath, task);
            } else {
                Logger.i(strings[6], strings[10]);
                ConfigHelper.dispatchResult(callback, 871101, strings[13]);
            }
        } else {
            Logger.i(strings[6], strings[8]);
            ConfigHelper.dispatchResult(callback, 871101, strings[13]);
        }
    }

    /**
     * Only sets the flag. Each DownloadTask of this instance reads it through cancelChecker, and a
     * cancelled transfer is handled by onCancelFile.
     */
    public final void cancel() {
        cancelled = true;
    }

    /**
     * Expected outcome for verifyFile: size 0 selects the MD5 check, and any other size selects
     * the size check. The fields are public and set by the caller before passing the object in.
     */
    public static final class ExpectedFile {
        public long size = 0L;
        public String md5 = "";
    }

    /**
     * Inner, non-static class: it reads and changes the enclosing downloader's retryCount,
     * localPath, thumbnail and callback, so each task is tied to the instance that created it.
     */
    final class DownloadTask extends FileDownloadTask {
        /**
         * Separate ten-entry text table used for this class's log tags and result messages.
         */
        private static final String[] strings;

        static {
            // Fills indexes 0 to 9 in order with its own five-value key, in the same staged way as
            // the outer table; case 8 stores the last entry and publishes the array.
            String[] decodedStrings = new String[10];
            int currentIndex = 0;
            int transformStage = -1;
            String currentEncodedString = "";
            decode:
            while (true) {
                int keyChar = 0;
                char[] charArray = currentEncodedString.toCharArray();
                int length = charArray.length;
                int i2 = length <= 1 ? 1 : 0;
                int i = keyChar;
                while (true) {
                    if (i2 != 0) {
                        int j = i;
                        while (true) {
                            int asciiVal = charArray[i];
                            int keyStage = j % 5;
                            charArray[i] = (char) (asciiVal ^ (keyStage != 0 ? keyStage != 1 ? keyStage != 2 ? keyStage != 3 ? 98 : 107 : 122 : 82 : 57));
                            j++;
                            if (length != 0) {
                                break;
                            }
                            i = length;
                        }
                        i = j;
                        i2 = keyChar;
                    } else {
                        if (length <= i) {
                            String newString = new String(charArray).intern();
                            switch (transformStage) {
                                case 0:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 1;
                                    currentIndex = 2;
                                    break;
                                case 1:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 2;
                                    currentIndex = 3;
                                    break;
                                case 2:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 3;
                                    currentIndex = 4;
                                    break;
                                case 3:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 4;
                                    currentIndex = 5;
                                    break;
                                case 4:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 5;
                                    currentIndex = 6;
                                    break;
                                case 5:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 6;
                                    currentIndex = 7;
                                    break;
                                case 6:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 7;
                                    currentIndex = 8;
                                    break;
                                case 7:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 8;
                                    currentIndex = 9;
                                    break;
                                case 8:
                                    decodedStrings[currentIndex] = newString;
                                    strings = decodedStrings;
                                    break decode;
                                default:
                                    decodedStrings[currentIndex] = newString;
                                    transformStage = 0;
                                    currentIndex = 1;
                                    break;
                            }
                            currentEncodedString = "";
                            continue decode;
                        } else {
                            i2 = 1;
                        }
                    }
                }
            }
        }

        /**
         * Set by the creator after construction: it picks the executor path in startDownload and
         * the thread flag for invokeCallback.
         */
        boolean runAsync;
        /**
         * Final destination; the download itself goes to the suffixed file handed to the
         * superclass.
         */
        File targetFile;
        /**
         * Queue key used to look up listeners; for voice it carries the extra suffix appended in
         * downloadVoice.
         */
        String sourceKey;
        /**
         * Highest progress fraction already published, shared by the publish tasks of this
         * download.
         */
        private double lastProgress = 0;
        private ExpectedFile expected;
        private ChatMessage message;

        public DownloadTask(File targetFile, CancelChecker cancelChecker, ChatMessage message,
                ExpectedFile expected,
                String sourceKey) {
            // The transfer writes to a sibling file named by appending strings[5] to the target
            // path. onSuccessFile moves it to targetFile, so needsDownload never finds a
            // half-written file at the final name.
            super(new File(targetFile.getAbsolutePath() + strings[5]), cancelChecker);
            this.targetFile = targetFile;
            this.message = message;
            this.expected = expected;
            this.sourceKey = sourceKey;
        }

        /**
         * Delivers the final result once per listener for this task's key. The message must be
         * non-null, which needsDownload ensures before any task is created.
         */
        private void notifyCallbacks(int statusCode, String desc, File file) {
            // Progress callbacks for this message are removed first, so later onProgress calls
            // find none registered.
            CallbackRegistry.removeProgressCallbacks(message.getTargetID(),
                    message.getTargetAppKey(), message.getId());

            // thumbnail here is the enclosing instance's field and must equal the value passed to
            // enqueue, or the lookup misses the listeners.
            List<MediaDownloader> listeners =
                    DownloadQueue.getInstance().getListeners(message, sourceKey, thumbnail);
            if (listeners != null) {
                for (MediaDownloader listener : listeners) {
                    // Each listener's own callback is read at this moment, so a later download
                    // call on that listener would already have replaced it.
                    ConfigHelper.invokeCallback(runAsync, listener.callback, statusCode, desc, file);
                }
            }
        }

        /**
         * Handles both transfer errors and failed verification. Retrying reuses this task object,
         * so the expected check, target file and runAsync setting carry over.
         */
        private void retryOrFail(File target) {
            // Logs the count before it is incremented.
            Logger.w(strings[1], strings[3] + retryCount);
            retryCount++;
            // Allows three retries: counts 1, 2 and 3 wait 2, 4 and 8 seconds (2 to the power of
            // retryCount, times 1000 ms) before restarting. The fourth failure takes the else
            // branch.
            if (retryCount <= 3) {
                try {
                    // The sleep blocks whichever thread delivered the failure. An interrupt is
                    // only printed, and the retry still goes ahead.
                    Thread.sleep((long) Math.pow(2, retryCount) * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Restarts with the enclosing localPath, the URL resolveAndDownload built, without
                // resolving the source again.
                startDownload(localPath, this);
            } else {
                // After the last attempt the file passed in is deleted, and every listener
                // receives 871404 with a null file.
                target.delete();
                notifyCallbacks(871404, strings[2], null);
            }
        }

        @Override
        public final void onProgress(long current, long total) {
            // Double division gives a fraction: 512 of 2048 bytes is 0.25. A total of 0 yields
            // Infinity or NaN rather than an exception.
            final double progress = (double) current / total;
            Collection<ProgressUpdateCallback> progressCallbacks =
                    CallbackRegistry.getProgressCallbacks(
                            message.getTargetID(), message.getTargetAppKey(), message.getId());
            if (progressCallbacks != null) {
                for (final ProgressUpdateCallback callback : progressCallbacks) {
                    // Each callback chooses its thread: the UI executor if it asks for it, the
                    // background executor otherwise.
                    Executor executor =
                            callback.isRunInUIThread() ? Task.uiExecutor : Task.backgroundExecutor;

                    Task.submit(new Callable<Void>() {
                        // Three-entry text table for this callable's log tag and messages.
                        private static final String[] strings;

                        static {
                            // default stores index 0, stage 0 stores index 1, and stage 1 stores
                            // index 2 and publishes the array.
                            String[] decodedStrings = new String[3];
                            int currentIndex = 0;
                            int transformStage = -1;
                            String currentEncodedString = "";
                            decode:
                            while (true) {
                                int keyChar = 0;
                                char[] charArray = currentEncodedString.toCharArray();
                                int length = charArray.length;
                                int i2 = length <= 1 ? 1 : 0;
                                int i = keyChar;
                                while (true) {
                                    if (i2 != 0) {
                                        int j = i;
                                        while (true) {
                                            int asciiVal = charArray[i];
                                            int keyStage = j % 5;
                                            charArray[i] = (char) (asciiVal ^ (keyStage != 0 ? keyStage != 1 ? keyStage != 2 ? keyStage != 3 ? 101 : 92 : 51 : 85 : 11));
                                            j++;
                                            if (length != 0) {
                                                break;
                                            }
                                            i = length;
                                        }
                                        i = j;
                                        i2 = keyChar;
                                    } else {
                                        if (length <= i) {
                                            String newString = new String(charArray).intern();
                                            if (transformStage != 0) {
                                                if (transformStage == 1) {
                                                    decodedStrings[currentIndex] = newString;
                                                    strings = decodedStrings;
                                                    break decode;
                                                }
                                                decodedStrings[currentIndex] = newString;
                                                transformStage = 0;
                                                currentIndex = 1;
                                                currentEncodedString = "";
                                            } else {
                                                decodedStrings[currentIndex] = newString;
                                                transformStage = 1;
                                                currentIndex = 2;
                                                currentEncodedString = "";
                                            }
                                            continue decode;
                                        } else {
                                            i2 = 1;
                                        }
                                    }
                                }
                            }
                        }

                        // Runs on the executor picked for this callback; progress and lastProgress
                        // are captured from the enclosing onProgress call and task.
                        private Void publish() {
                            try {
                                // Only a value above the last published one is reported, so
                                // repeated or out-of-order progress from queued tasks is dropped.
                                if (lastProgress < progress) {
                                    ConfigHelper.invokeCallback(true, callback, 0, strings[1],
                                            progress);
                                    lastProgress = progress;
                                }
                            } catch (Throwable e) {
                                // Any Throwable from the callback is logged here so it does not
                                // escape into the executor.
                                Logger.ex(strings[0], strings[2], e);
                            }
                            return null;
                        }

                        @Override
                        public final Void call() {
                            return publish();
                        }
                    }, executor);
                }
            }
        }

        @Override
        public final void onFailureFile(int errorCode, File failedFile) {
            // Logs the error code, then hands the failed file to the shared retry path.
            Logger.i(strings[1], strings[0] + errorCode);
            retryOrFail(failedFile);
        }

        @Override
        public final void onSuccessFile(File successFile) {
            // With an ExpectedFile, the downloaded temporary file must pass verifyFile. On failure
            // it goes to retryOrFail, which deletes it after the last retry.
            if (expected != null && !verifyFile(expected, successFile)) {
                Logger.d(strings[1], strings[9]);
                retryOrFail(successFile);
                return;
            }

            // An existing target is deleted first because File.renameTo with an existing
            // destination is platform-dependent.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            // A successful rename reports status 0 with the final file to every listener.
            if (successFile.renameTo(targetFile)) {
                Logger.v(strings[1], strings[6] + targetFile);
                notifyCallbacks(0, strings[7], targetFile);
                return;
            }

            // If the rename fails, the temporary file is removed and listeners get 871404, the
            // same result as exhausted retries.
            Logger.e(strings[1], strings[8]);
            successFile.delete();
            notifyCallbacks(871404, strings[2], null);
        }

        @Override
        public final void onCancelFile(File incompleteFile) {
            // A cancelled transfer is not retried: the partial file is deleted and every listener
            // receives 871327 with a null file.
            incompleteFile.delete();
            notifyCallbacks(871327, strings[4], null);
        }

    }
}
