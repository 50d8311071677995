/*
 * Immutable download result for a video layout, holding a layout id, an XML path, an int return
 * code and an int progress. The two strings arrive nullable but are stored and returned through
 * fields marked NonNull.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.NullSafe;

public class VideoLayoutDownloadResult {

    @NonNull
    private final String layoutId;
    @NonNull
    private final String xmlPath;
    private final int retCode;
    private final int progress;

    public VideoLayoutDownloadResult(@Nullable String layoutId, @Nullable String xmlPath,
                                     int retCode, int progress) {
        // Each nullable argument passes through NullSafe.safeString before it is stored, which
        // lets the fields and getters be marked NonNull.
        this.layoutId = NullSafe.safeString(layoutId);
        this.xmlPath = NullSafe.safeString(xmlPath);
        // The return code and progress are stored as given; no range is enforced on progress.
        this.retCode = retCode;
        this.progress = progress;
    }

    @NonNull
    public String getLayoutId() {
        return layoutId;
    }

    public int getProgress() {
        return progress;
    }

    public int getRetCode() {
        return retCode;
    }

    @NonNull
    public String getXmlPath() {
        return xmlPath;
    }

    @NonNull
    @Override
    public String toString() {
        // Both strings are printed in quotes after the NullSafe step.
        return "ZmVideoLayoutDownloadResult{" +
                "mLayoutId='" + layoutId + '\'' +
                ", mXmlPath='" + xmlPath + '\'' +
                ", mRetCode=" + retCode +
                ", mProgress=" + progress +
                '}';
    }
}
