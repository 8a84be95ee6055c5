/*
 * Each get() returns a new instance, and the setters only store fields, so they must all be called
 * before launch(). launch() starts a worker thread that runs compress(), then posts the result or
 * the thrown error to the main looper through mainHandler. compress() reads the bounds first,
 * picks a sample size, decodes, rotates by the angle from readDegree(), and writes a file into the
 * directory chosen by outDirectory(). Any Throwable, including a decode out of memory, goes to
 * onError instead of the caller.
 */
package com.ixnetix.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：ImageCompress.get(ctx).load(file).setOut(dir).setCompressListener(l).launch()
 * The photo is decoded with a power-of-two inSampleSize so its long side is at most MAX_SIDE px, turned
 * upright by its EXIF orientation and written as a JPEG into the out directory (the app cache dir when none
 * is set or it cannot be created). Work runs on a background thread; the callbacks come on the main thread.
 */
public class ImageCompress {
    /**
     * Limit, in pixels, on the longer side of the decoded bitmap, before any rotation.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0-100 scale.
     */
    private static final int QUALITY = 80;

    private final Context context;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * launch().
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File source;
    private String outDir;
    private CompressListener listener;

    private ImageCompress(Context context) {
        // Keeps the application context when there is one, so the worker thread holds no reference
        // to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompress get(Context context) {
        return new ImageCompress(context);
    }

    public ImageCompress load(File file) {
        this.source = file;
        return this;
    }

    /**
     * 压缩后文件存放的目录
     */
    public ImageCompress setOut(String dir) {
        this.outDir = dir;
        return this;
    }

    public ImageCompress setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // onStart runs on the caller's thread, synchronously, before the worker starts.
        if (listener != null) listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When this returns, the output file is fully written and the stream is
                    // closed.
                    final File out = compress();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(out);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }, "ImageCompress").start();
    }

    private File outDirectory() {
        if (outDir != null) {
            File dir = new File(outDir);
            // A given directory that exists or can be created wins; otherwise this falls through
            // to the cache fallback.
            if (dir.isDirectory() || dir.mkdirs()) return dir;
        }
        // If mkdirs fails here, the later FileOutputStream throws and the error reaches onError.
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        return dir;
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image file: " + source);
        }
        String path = source.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated; only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive sizes mean the decoder could not read the header.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // Doubles until the long side fits: a 4000x3000 photo tries 4000, then 2000, then 1000, so
        // sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, because the old ones still have inJustDecodeBounds set and would yield no
        // bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap can return the same instance when the matrix changes nothing, so the
            // source is recycled only when a new bitmap came back.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }
        // The timestamp keeps names apart between runs; the previous outputs are left in place.
        File out = new File(outDirectory(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                throw new IOException("compress failed: " + path);
            }
        } finally {
            // The stream is closed and the bitmap freed whether or not compression succeeded.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int readDegree(String path) {
        try {
            // Only the three pure rotations are mapped; flips, transposes and a missing tag give
            // 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
