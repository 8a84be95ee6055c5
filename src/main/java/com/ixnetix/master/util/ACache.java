/*
 * Disk cache of Serializable values, stored as one file per key. get returns one shared instance
 * per directory path and creates the directory if needed. put serializes the value together with
 * an expiry time, and getAsObject reads it back, deleting the file if it has expired. Methods lock
 * on the instance, so within the process, callers that share a directory take turns.
 */
package com.ixnetix.master.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: one file per key in a cache directory; an entry may carry an expiry time.
 */
public class ACache {
    /**
     * Keyed by absolute path, so two File objects that name the same directory share one instance.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The cache kept in cacheDir (one instance per directory). */
    public static synchronized ACache get(File cacheDir) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        String key = cacheDir.getAbsolutePath();
        ACache cache = instances.get(key);
        if (cache == null) {
            cache = new ACache(cacheDir);
            instances.put(key, cache);
        }
        return cache;
    }

    /** Entry stored on disk: the value and when it expires (0 = never). */
    private static class Entry implements Serializable {
        Serializable value;
        long expireAt;
    }

    private File file(String key) {
        // The file name is MyTools.getMD5_32 of the key, not the key itself.
        return new File(cacheDir, MyTools.getMD5_32(key));
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public void put(String key, String value, int saveSeconds) {
        put(key, (Serializable) value, saveSeconds);
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /** Keeps value for saveSeconds seconds (0 = until removed). */
    public synchronized void put(String key, Serializable value, int saveSeconds) {
        Entry entry = new Entry();
        entry.value = value;
        // Multiplying by 1000L keeps the math in long. For example, saveSeconds 60 at time T gives
        // T + 60000, and zero or a negative value means no expiry.
        entry.expireAt = saveSeconds > 0 ? System.currentTimeMillis() + saveSeconds * 1000L : 0;
        ObjectOutputStream out = null;
        try {
            // Overwrites any existing file for the key. A write error is printed and dropped, so
            // put gives no sign that it failed.
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(entry);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** null when missing, unreadable or expired. */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            Entry entry = (Entry) in.readObject();
            if (entry.expireAt != 0 && System.currentTimeMillis() > entry.expireAt) {
                // Closed before the delete, and set to null so that finally does not close it a
                // second time.
                close(in);
                in = null;
                f.delete();
                return null;
            }
            return entry.value;
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A stored value that is not a String also gives null.
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        // Deletes every file in the directory, including any that were not written through this
        // cache.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
