/*
 * Classifies file names by extension and strips extensions from titles. The regexp constants list
 * the extensions of each file category as alternations. IMAGE_FILTERS backs the lowercase list
 * that isImage checks. Of the three getTitleWithoutExtension overloads, the Document form gets the
 * extension from the MIME type through MimeTypeMap. The File and String forms take it from the
 * name itself through Apache Commons IO.
 */
package com.solvanor.pdn.utils.file;

import android.webkit.MimeTypeMap;

import com.solvanor.pdn.data.file.document.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FileNameUtils {

    public static final String EXTENSION_POINT = ".";

    public static final String PDF_EXTENSION_REGEXP = "pdf";

    public static final String PDF_EXTENSION = "pdf";

    public static final String[] IMAGE_FILTERS = new String[]{"jpeg", "jpg", "gif", "png", "bmp"};
    /**
     * Lists the same five extensions as IMAGE_FILTERS, in a different order.
     */
    public static final String IMAGE_EXTENSION_REGEXP = "jpeg|jpg|png|gif|bmp";

    public static final String DOC_EXTENSION_REGEXP = "doc|docx|rtf";

    public static final String POWERPOINT_EXTENSION_REGEXP = "ppt|pptx";

    public static final String EXCEL_EXTENSION_REGEXP = "xls|xlsx|csv";

    public static final String ZIP_EXTENSION_REGEXP = "zip|rar";

    public static final String TEXTE_EXTENSION_REGEXP = "txt";

    public static final String VIDEO_EXTENSION_REGEXP = "mp4|mov|wmv|avi|flv|m4a|aif|aiff|flac|mkv";

    public static final String SOUND_EXTENSION_REGEXP = "mpeg|mp3|wma|wav";

    public static final String CODE_EXTENSION_REGEXP = "html|json|xml|js|as|css";

    public static final String NEW_IMAGE_EXTENSION_JPEG = "jpeg";

    public static final String NEW_IMAGE_EXTENSION_PNG = "png";

    private FileNameUtils() {}

    /**
     * A mutable copy of IMAGE_FILTERS that isImage looks up.
     */
    private static final List<String> IMAGE_EXTENSIONS = new ArrayList<>(Arrays.asList(IMAGE_FILTERS));

    /**
     * "application/pdf" maps to "pdf", so "report.pdf" becomes "report", while "report.PDF" stays
     * unchanged because endsWith is case-sensitive. With an unknown MIME type the extension is "",
     * so a title ending in a dot loses only that dot.
     */
    public static String getTitleWithoutExtension(Document document) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = mime.getExtensionFromMimeType(document.getMimeType());
        if (extension == null) {
            extension = "";
        }

        // Only strip when the title really ends with ".<extension>"
        return document.title.endsWith(EXTENSION_POINT + extension) ? document.title.substring(0, document.title.length() - extension.length() - 1) : document.title;
    }

    public static String getTitleWithoutExtension(File file) {
        return getTitleWithoutExtension(file.getName());
    }

    /**
     * "photo.tar.gz" gives extension "gz" and returns "photo.tar". A dot inside a directory part,
     * as in "dir.v2/file", leaves indexOfExtension negative, so the name is returned whole. A null
     * name returns null.
     */
    public static String getTitleWithoutExtension(String fileName) {
        String extension = getExtension(fileName);
        extension = (extension == null) ? " " : extension;
        // A name without any extension is returned unchanged
        return (fileName != null ) ? (FilenameUtils.indexOfExtension(fileName) < 0 ? fileName : fileName.substring(0, fileName.length() - extension.length() - 1)) : null;
    }

    public static String getExtension(String fileName) {
        return FilenameUtils.getExtension(fileName);
    }

    /**
     * Expects a bare extension without the dot and compares it ignoring case: "JPG" is an image,
     * while ".jpg" and "webp" are not.
     */
    public static boolean isImage(String extension) {
        return extension != null && IMAGE_EXTENSIONS.contains(extension.toLowerCase());
    }
}
