/*
 * Stand-in for the native engine's data of the immersive layout: where the layout's resources lie
 * and the custom layout last loaded, kept in memory.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmImmersiveDataMgr {
    @NonNull
    private String resBasePath = "";
    @Nullable
    private String customLayoutXml;

    ZmImmersiveDataMgr() {
    }

    public void refreshResBasePath(@NonNull String layoutId) {
        resBasePath = "layouts/" + layoutId;
    }

    /**
     * An empty layout is refused.
     */
    public boolean loadCustomLayoutByXmlString(@Nullable String xml) {
        if (xml == null || xml.isEmpty()) {
            return false;
        }
        customLayoutXml = xml;
        return true;
    }

    void clear() {
        customLayoutXml = null;
        resBasePath = "";
    }

    @NonNull
    public String getResBasePath() {
        return resBasePath;
    }

    /**
     * The float layout last loaded, or null after the data was cleared.
     */
    @Nullable
    public String getCustomLayoutXml() {
        return customLayoutXml;
    }
}
