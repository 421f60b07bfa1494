package com.solvanor.pdn.cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Handle Bitmaps data.
 */
public class PdnBitmapsCache {

    /** Bitmaps data. */
    private Map<String, Bitmap> mBitmapMap = new HashMap<String, Bitmap>();

    /**
     * Get the Bitmaps data
     *
     * @return Bitmaps Data
     */
    public Map<String, Bitmap> getBitmaps() {
        // Returns the live map; caller changes show in getSize and removeAll.
        return mBitmapMap;
    }

    /**
     * Get the size of Bitmaps
     *
     * @return number of Bitmaps
     */
    public int getSize() {
        return mBitmapMap.size();
    }

    /**
     * Remove all Bitmaps
     */
    public void removeAll() {
        // Only empties the map; getSize returns 0 afterwards.
        mBitmapMap.clear();
    }
}
