package us.zoom.androidlib.util;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders maps by the value stored under key; a missing or null value counts as not Comparable.
 */
public class KeyComparator implements Comparator<HashMap<String, ?>> {

    private String key;

    public KeyComparator(String key) {
        this.key = key;
    }

    /**
     * Changing the key during a sort makes the ordering inconsistent.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Compares the values stored under the key; values that are not Comparable
     * sort after Comparable ones.
     */
    @Override
    public int compare(HashMap<String, ?> obj1, HashMap<String, ?> obj2) {
        Object datum1 = obj1.get(key);
        Object datum2 = obj2.get(key);
        if (!isComparable(datum1)) {
            // datum1 is not comparable, so it sorts after a comparable datum2
            return (isComparable(datum2)) ? 1 : 0;
        } else if (!isComparable(datum2)) {
            // datum2 is not comparable, so it sorts after datum1
            return -1;
        } else {
            // Comparable values of different types can throw ClassCastException from compareTo.
            return ((Comparable) datum1).compareTo(datum2);
        }
    }

    private boolean isComparable(Object object) {
        return (object instanceof Comparable);
    }
}
