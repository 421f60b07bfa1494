/*
 * Tracks selected photo paths in three lists: one for camera paths, one for gallery paths and one
 * combined list in insertion order. A path is skipped only if it is already in the list for the
 * same source. A path added from both camera and gallery therefore appears twice in the combined
 * list.
 */
package com.solvanor.pdn.cache;

import java.util.ArrayList;
import java.util.List;

public class PdnSelectedPhotosCache {

    private final List<String> mAllPaths = new ArrayList<>();
    private final List<String> mCameraPaths = new ArrayList<>();
    private final List<String> mGalleryPaths = new ArrayList<>();

    private void addPhoto(final String filePath) {
        mAllPaths.add(filePath);
    }

    public void addPhotoFromCamera(final String filePath) {
        if (!mCameraPaths.contains(filePath)) {
            mCameraPaths.add(filePath);
            addPhoto(filePath);
        }
    }

    public void addPhotoFromGallery(final String filePath) {
        if (!mGalleryPaths.contains(filePath)) {
            mGalleryPaths.add(filePath);
            addPhoto(filePath);
        }
    }

    /**
     * Each remove drops only the first match. A path added from both sources keeps one copy in
     * mAllPaths.
     */
    public void removePhoto(final String filePath) {
        mGalleryPaths.remove(filePath);
        mCameraPaths.remove(filePath);
        mAllPaths.remove(filePath);
    }

    public void removeAllPhotos() {
        mGalleryPaths.clear();
        mCameraPaths.clear();
        mAllPaths.clear();
    }

    public int fromCameraSize() {
        return mCameraPaths.size();
    }

    public int getSelectedPhotoSize() {
        return mAllPaths.size();
    }

    /**
     * Returns the live combined list. Changes made through it are not mirrored in the per-source
     * lists.
     */
    public List<String> list() {
        return mAllPaths;
    }
}
