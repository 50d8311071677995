/*
 * Mutable bundle of an enabled flag, three strings and a list of SessionItem, all set by the
 * five-argument constructor and each replaceable through its own setter. The list is held by
 * reference, so changes the caller makes to it after construction or setMembers show through
 * getMembers, and null is stored as given.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.session.SessionItem;

import java.util.List;

public class SessionInfo {
    private boolean enabled;
    private String title;
    private String subtitle;
    private String footer;
    private List<SessionItem> members;

    public SessionInfo(boolean enabled, String title, String subtitle, String footer, List<SessionItem> members) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.members = members;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getFooter() {
        return footer;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<SessionItem> getMembers() {
        return members;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setMembers(List<SessionItem> members) {
        this.members = members;
    }
}
