// Stand-in for VideoCompressor's VideoCompress: no MediaCodec here, so the "compressed" video is a copy of the source.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class VideoCompress {
    /** What a compression reports, under the member names its callers use. */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Starts now, works off the main thread, reports on it. The library offers compressVideoLow,
     * compressVideoMedium and compressVideoHigh with this signature; which one the app called
     * cannot be told from its use, so the middle one was chosen as its name.
     */
    public static void compressVideoMedium(final String source, final String destination, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    ok = false;
                }
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            // Progress arrives once, at 100, here; the library reports it step by
                            // step while encoding.
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
