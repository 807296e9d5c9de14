// Stands in for Compressor 1.x (id.zelory:compressor, not served in that version): scales an image to fit and re-encodes it.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {

    private float maxWidth = 612.0f, maxHeight = 816.0f;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * Each call builds a new Compressor here, whereas the library's getDefault hands back one
     * shared instance.
     */
    public static Compressor getDefault(Context context) {
        return new Compressor(context);
    }

    // writes the image, scaled down to fit maxWidth x maxHeight, under the destination directory by its own name
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth, height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        float scale = Math.min(1.0f, Math.min(maxWidth / width, maxHeight / height));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1.0f) {
            options.inSampleSize *= 2;
        }
        // The picture is scaled as stored: Compressor 1.x rotates it by its EXIF orientation tag,
        // but here no orientation is read or applied.
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options),
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        File out = new File(destinationDirectoryPath, file.getName());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(compressFormat, quality, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static class Builder {

        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
