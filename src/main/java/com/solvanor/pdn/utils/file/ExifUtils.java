/*
 * Reads EXIF metadata from image files with Android's ExifInterface. It converts GPS coordinates
 * between EXIF's rational degree/minute/second text and decimal degrees. getExifInterface returns
 * null for a null or empty path or on an IOException. getLocationFromExifInterface reads the four
 * GPS tags and parses them with the private converter, while convert produces the same text format
 * from a decimal value.
 */
package com.solvanor.pdn.utils.file;

import android.media.ExifInterface;

import com.google.android.gms.maps.model.LatLng;
import com.solvanor.pdn.utils.PdnLog;

import java.io.IOException;

public class ExifUtils {

    public static final String EXIF_TAG_ADDRESS = "Address";

    private static final String LOG_TAG = ExifUtils.class.getSimpleName();

    private ExifUtils() {}


    public static ExifInterface getExifInterface(String filepath) {
        ExifInterface exif = null;
        if (filepath != null && !filepath.isEmpty()) {
            try {
                exif = new ExifInterface(filepath);
            } catch (IOException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return exif;
    }


    /**
     * Parses text such as "48/1,51/1,30000/1000" into decimal degrees: 48 + 51/60 + 30/3600 =
     * 48.858333. It needs exactly three comma-separated fractions; a missing part or a non-numeric
     * piece throws.
     */
    private static double convertToDegree(String stringDMS){
        Double result;
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double d0 = Double.valueOf(stringD[0]);
        Double d1 = Double.valueOf(stringD[1]);
        Double degrees = d0 / d1;

        String[] stringM = DMS[1].split("/", 2);
        Double m0 = Double.valueOf(stringM[0]);
        Double m1 = Double.valueOf(stringM[1]);
        Double minutes = m0 / m1;

        String[] stringS = DMS[2].split("/", 2);
        Double s0 = Double.valueOf(stringS[0]);
        Double s1 = Double.valueOf(stringS[1]);
        Double seconds = s0 / s1;

        result = degrees + (minutes / 60) + (seconds / 3600);

        return result;
    }

    /**
     * Reverse of convertToDegree. It truncates each step rather than rounding and keeps seconds in
     * thousandths, so 2.5 becomes "2/1,30/1,0/1000". The sign is discarded by Math.abs, so the
     * hemisphere must be carried separately.
     */
    public static String convert(double decimalCoord){
        StringBuilder sb = new StringBuilder();

        double decimal = Math.abs(decimalCoord);
        int deg = (int) decimal;
        decimal = (decimal - deg) * 60;
        int min = (int) decimal;
        decimal = (decimal - min) * 60;
        int sec = (int) (decimal * 1000);

        sb.setLength(0);
        sb.append(deg);
        sb.append("/1,");
        sb.append(min);
        sb.append("/1,");
        sb.append(sec);
        sb.append("/1000");
        return sb.toString();
    }

    /**
     * exif must not be null, yet getExifInterface can return null.
     */
    public static LatLng getLocationFromExifInterface(ExifInterface exif) {
        LatLng location = null;
        String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        // A location is produced only when all four tags are present; otherwise the result is
        // null.
        if (latitude != null && latitudeRef != null && longitude != null && longitudeRef != null) {
            double lat;
            // Any reference other than "N" for latitude or "E" for longitude counts as negative,
            // so "S" with 33.5 degrees gives -33.5.
            if (latitudeRef.equals("N")) {
                lat = convertToDegree(latitude);
            } else {
                lat = 0 - convertToDegree(latitude);
            }

            double lon;
            if (longitudeRef.equals("E")) {
                lon = convertToDegree(longitude);
            } else {
                lon = 0 - convertToDegree(longitude);
            }

            location = new LatLng(lat, lon);
        }

        return location;
    }

    /**
     * @param exif the EXIF data to read
     * @return the DateTime attribute, or null if absent
     */
    public static String getDateTime(ExifInterface exif) {
        return exif.getAttribute(ExifInterface.TAG_DATETIME);
    }
}
