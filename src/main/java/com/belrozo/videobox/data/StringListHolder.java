/*
 * Name plus a list of strings. The constructor copies the given list into its own ArrayList and
 * treats null as empty, but setList stores the caller's list itself, and getList returns the live
 * internal list rather than a copy.
 */
package com.belrozo.videobox.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
    private String name;
    @NonNull
    private List<String> list = new ArrayList<>();

    public StringListHolder(String name, List<String> list) {
        this.name = name;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public List<String> getList() {
        return list;
    }

    /**
     * The annotation does not check anything at run time; a null passed here is stored, and
     * getList then returns it.
     */
    public void setList(@NonNull List<String> list) {
        this.list = list;
    }
}
