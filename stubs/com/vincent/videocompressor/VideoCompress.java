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
        /** onStart() */
        void a();

        void onSuccess();

        /** onFail() */
        void c();

        void onProgress(float percent);
    }

    /** compressVideo(source, destination, listener): starts now, works off the main thread, reports on it. */
    public static void a(final String source, final String destination, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.a();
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
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.c();
                        }
                    }
                });
            }
        }).start();
    }
}
