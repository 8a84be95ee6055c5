// Stand-in for the Tiny image compression library (com.zxy.tiny): Tiny, batch compression of image
// files to JPEG files with BitmapFactory / Bitmap.compress. Needs no init(Application).
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用法：Tiny.getInstance().source(paths).batchAsFile().withOptions(options).batchCompress(callback)。
 * 在后台线程把每个输入文件压缩为 JPEG（最长边不超过 {@link FileCompressOptions#maxSize}，按 EXIF 方向摆正），
 * 写入压缩目录（java.io.tmpdir/tiny，应用内即缓存目录），再在主线程回调。
 * clearCompressDirectory() 删除压缩目录中的文件。
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    private Tiny() {
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    /** 删除压缩目录中的全部文件；全部删除成功时返回 true。 */
    public boolean clearCompressDirectory() {
        File[] files = compressDirectory().listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= f.delete();
            }
        }
        return ok;
    }

    static File compressDirectory() {
        return new File(System.getProperty("java.io.tmpdir"), "tiny");
    }

    /** 文件压缩参数。 */
    public static class FileCompressOptions {
        /** JPEG 质量 0-100 */
        public int quality = 76;
        /** 输出图片最长边（像素） */
        public int maxSize = 1920;

        public FileCompressOptions() {
        }
    }

    /** source(...) 的结果。 */
    public static class BatchSource {
        private final String[] paths;

        BatchSource(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompressEngine batchAsFile() {
            return new BatchFileCompressEngine(paths);
        }
    }

    /** 批量压缩为文件。 */
    public static class BatchFileCompressEngine {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompressEngine(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String[] out = null;
                    Throwable error = null;
                    try {
                        out = compressAll(paths, options);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String[] result = out;
                    final Throwable t = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(t == null, result, t);
                            }
                        }
                    });
                }
            }, "tiny-compress").start();
        }
    }

    static String[] compressAll(String[] paths, FileCompressOptions options) throws IOException {
        if (paths == null || paths.length == 0) {
            throw new IllegalArgumentException("no source files");
        }
        File dir = compressDirectory();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String[] out = new String[paths.length];
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < paths.length; i++) {
            File outFile = new File(dir, "tiny-" + stamp + "-" + i + ".jpg");
            compress(paths[i], outFile, options);
            out[i] = outFile.getAbsolutePath();
        }
        return out;
    }

    static void compress(String path, File outFile, FileCompressOptions options) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("not a file: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= options.maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        Matrix matrix = new Matrix();
        float scale = (float) options.maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = exifDegrees(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        OutputStream os = new FileOutputStream(outFile);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                throw new IOException("compress failed: " + path);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
    }

    private static int exifDegrees(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
