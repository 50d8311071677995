/*
 * Subclasses ZMBasePreferencesProvider only to return a fixed, fully qualified class-name string
 * from its a() override.
 */
package com.belrozo.videobox;

import us.zoom.androidlib.app.preference.ZMBasePreferencesProvider;

public class ZMPreferencesProvider extends ZMBasePreferencesProvider {
    @Override
    public String a() {
        return "com.fenratia.zhumuintl.ZMPreferencesProvider";
    }
}
