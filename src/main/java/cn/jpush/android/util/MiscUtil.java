/*
 * Static helpers for a great-circle distance in meters, joining strings, per-thread cached date
 * formats, pulling non-empty strings out of a JSON array, and reading or quietly closing streams.
 * getDateFormat shares the static cache and lock: it creates one ThreadLocal per pattern string,
 * so each thread gets its own SimpleDateFormat for each pattern. readAllBytes relies on
 * closeQuietly to release its buffer stream in a finally block.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class MiscUtil {

    public static final Object lock = new Object();
    /**
     * 用来计算两点经纬度的距离（返回单位：米）
     *
     * @param x1,y1代表第一个点的经度，纬度
     * @param x2,y2代表第二个点的经度，纬度
     */
    public static double calculateDistance(double x1, double y1, double x2, double y2) {
        // Sphere radius in meters, so the result is in meters too; x values are longitudes and y
        // values are latitudes, both in degrees.
        double r = 6378137;
        double radiansPerDegree = Math.PI / 180;
        double p1Lat = radiansPerDegree * y1;
        double p2Lat = radiansPerDegree * y2;
        double p1Lgt = radiansPerDegree * x1;
        double p2Lgt = radiansPerDegree * x2;
        // Haversine formula: 2r·asin(sqrt(sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2))).
        double dis = r * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((p1Lat - p2Lat) / 2), 2) + Math.cos(p1Lat) * Math.cos
                (p2Lat) * Math.pow(Math.sin((p1Lgt - p2Lgt) / 2), 2)));
        // Rounds to four decimal places, e.g. 1234.56789 becomes 12345678.9, rounds to 12345679,
        // and is returned as 1234.5679.
        long longDis = Math.round(dis * 10000);
        return longDis / 10000.0;
    }

    /**
     * Appends a separator after every item and trims the last one, so ["a","b"] with "," gives
     * "a,b" and an empty collection gives "".
     */
    public static String join(Collection<String> collection, String separate) {

        StringBuilder result = new StringBuilder();
        for (String string : collection) {
            result.append(string).append(separate);
        }
        if (result.length() > 0) {
            result.setLength(result.length() - separate.length());
        }
        return result.toString();
    }

    /**
     * Keyed by pattern; each value hands every thread its own SimpleDateFormat, because
     * SimpleDateFormat is not thread-safe.
     */
    public static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> dateFormatCache =
            new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * Raw ThreadLocal whose initialValue builds a format on the first get() in each thread;
     * Locale.ENGLISH keeps month and day names independent of the device locale.
     */
    public static class DateFormatThreadLocal extends ThreadLocal {
        public String pattern;

        public DateFormatThreadLocal(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public Object initialValue() {
            return createFormat();
        }

        public SimpleDateFormat createFormat() {
            return new SimpleDateFormat(pattern, Locale.ENGLISH);
        }
    }

    public static SimpleDateFormat getDateFormat(String pattern) {

        // Double-checked lookup: the fast path takes no lock, and the second get under the lock
        // stops two threads racing on a new pattern from storing two ThreadLocals.
        ThreadLocal<SimpleDateFormat> threadLocal = dateFormatCache.get(pattern);
        if (threadLocal == null) {
            synchronized (lock) {
                threadLocal = dateFormatCache.get(pattern);
                if (threadLocal == null) {
                    threadLocal = new DateFormatThreadLocal(pattern);
                    dateFormatCache.put(pattern, threadLocal);
                }
            }
        }
        // The cast is needed because DateFormatThreadLocal is raw; the instance belongs to the
        // calling thread and should not be handed to another.
        return (SimpleDateFormat)threadLocal.get();
    }

    /**
     * Never returns null: a null or empty array gives an empty list, and entries that come back
     * empty are skipped while order is kept.
     */
    public static ArrayList<String> getNonEmptyStrings(JSONArray array) {

        ArrayList<String> strings = new ArrayList<String>();
        if (array == null || array.length() == 0) {
            return strings;
        }
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i);
            if (!TextUtils.isEmpty(item)) {
                strings.add(item);
            }
        }
        return strings;
    }

    /**
     * Close the Closeable instance quietly.
     *
     * @param closeable The Closeable instance.
     */
    public static void closeQuietly(Closeable closeable) {

        // A null argument is a no-op.
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is caught and printed; unchecked exceptions from close still
            // propagate.
            closeable.close();
        } catch (IOException e) {
            // It is a quite safe operation to ignore the IOException here.
            e.printStackTrace();
        }

    }

    /**
     * The buffer is sized by available() and filled by a single read call; a stream reporting 0
     * yields an empty array.
     */
    public static byte[] readAvailableBytes(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new IOException("InputStream is null");
        }
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        return buffer;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, e.g. 2500 bytes arrive as 1024, 1024 and
     * 452; the input stream itself is left open for the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {

        if (inputStream == null) {
            throw new IOException("InputStream is null");
        }
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } finally {
            closeQuietly(outputStream);
        }
    }

}
