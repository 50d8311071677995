/*
 * Exposes three section-name strings from native code through a lazily created, process-wide
 * singleton; each public getter forwards directly to its matching native method and adds no
 * caching or checks.
 */
package com.belrozo.cmmlib;

public class APPSelection {
    private static APPSelection instance = null;
    
    private APPSelection() {
    }
    
    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance; every later call returns the stored one.
     */
    public synchronized static APPSelection getInstance() {
        if (instance == null) {
            instance = new APPSelection();
        }
        return instance;
    }
    
    public String getDBSectionname() {
        return getDBSectionnameImpl();
    }
    
    public String getConfSectionname() {
        return getConfSectionnameImpl();
    }
    
    public String getPtSectionname() {
        return getPtSectionnameImpl();
    }
    
    // Section names are supplied by the native library.
    private native String getDBSectionnameImpl();
    
    private native String getConfSectionnameImpl();
    
    private native String getPtSectionnameImpl();
}
