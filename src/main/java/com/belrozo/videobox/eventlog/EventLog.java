/*
 * Holds one analytics event as four integer codes plus five int-keyed containers of typed values,
 * and hands it to MonitorLogService.eventTrack when track() is called. Instances come only from
 * the nested Builder: callers set the codes with setCodes or setCodesWithResult, add keyed values
 * with the put methods, then call build(). build() gives the private constructor the builder's own
 * containers rather than copies, so a builder and every event built from it share them.
 */
package com.belrozo.videobox.eventlog;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.belrozo.videobox.ptapp.MonitorLogService;

public class EventLog {
    /**
     * Stored as the result by Builder.setCodes, which takes no result argument; setCodesWithResult
     * stores whatever the caller passes instead.
     */
    private static final int UNSET_VALUE = -1;
    private final int category;
    private final int action;
    private final int eventType;
    private final int result;
    /**
     * Each container is the one filled by the Builder, and the getters return it directly, so
     * changes made through a getter reach this event and the builder.
     */
    private final SparseBooleanArray booleanValues;
    private final SparseIntArray intValues;
    private final SparseArrayCompat<Long> longValues;
    private final SparseArray<String> stringValues;
    private final SparseArray<Double> doubleValues;

    public int getCategory() {
        return category;
    }

    public int getAction() {
        return action;
    }

    public int getEventType() {
        return eventType;
    }

    public SparseBooleanArray getBooleanValues() {
        return booleanValues;
    }

    public SparseArray<Double> getDoubleValues() {
        return doubleValues;
    }

    public SparseIntArray getIntValues() {
        return intValues;
    }

    public SparseArrayCompat<Long> getLongValues() {
        return longValues;
    }

    public SparseArray<String> getStringValues() {
        return stringValues;
    }

    public int getResult() {
        return result;
    }

    /**
     * Returns whatever MonitorLogService.eventTrack reports. Nothing checks that codes were set:
     * an event built without calling either setter carries the int default 0 for category,
     * eventType, action and result.
     */
    public boolean track() {
        return MonitorLogService.eventTrack(this);
    }

    /**
     * Argument order is category, eventType, action, result, as in both Builder setters; swapping
     * two of these ints would still compile.
     */
    private EventLog(int category, int eventType, int action, int result, SparseBooleanArray booleanValues, SparseIntArray intValues, SparseArrayCompat<Long> longValues, SparseArray<String> stringValues, SparseArray<Double> doubleValues) {
        this.category = category;
        this.eventType = eventType;
        this.action = action;
        this.result = result;
        this.booleanValues = booleanValues;
        this.intValues = intValues;
        this.longValues = longValues;
        this.stringValues = stringValues;
        this.doubleValues = doubleValues;
    }

    public static class Builder {
        private int category;
        private int eventType;
        private int action;
        private int result;
        @NonNull
        private SparseBooleanArray booleanValues = new SparseBooleanArray();
        @NonNull
        private SparseIntArray intValues = new SparseIntArray();
        @NonNull
        private SparseArrayCompat<Long> longValues = new SparseArrayCompat<>();
        @NonNull
        private SparseArray<String> stringValues = new SparseArray<>();
        @NonNull
        private SparseArray<Double> doubleValues = new SparseArray<>();

        /**
         * Overwrites all four codes. Calling it after setCodes replaces the -1 result, and calling
         * setCodes afterwards puts -1 back.
         */
        @NonNull
        public Builder setCodesWithResult(int category, int eventType, int action, int result) {
            this.category = category;
            this.eventType = eventType;
            this.action = action;
            this.result = result;
            return this;
        }

        @NonNull
        public Builder setCodes(int category, int eventType, int action) {
            this.category = category;
            this.eventType = eventType;
            this.action = action;
            this.result = UNSET_VALUE;
            return this;
        }

        /**
         * Putting a key that is already present replaces its value, so two putBoolean(12, ...)
         * calls keep only the last. Each value type has its own container, so the same key used
         * with two types stores two separate entries.
         */
        @NonNull
        public Builder putBoolean(int key, boolean value) {
            booleanValues.put(key, value);
            return this;
        }

        @NonNull
        public Builder putInt(int key, int value) {
            intValues.put(key, value);
            return this;
        }

        @NonNull
        public Builder putLong(int key, long value) {
            longValues.put(key, value);
            return this;
        }

        @NonNull
        public Builder putString(int key, String value) {
            stringValues.put(key, value);
            return this;
        }

        @NonNull
        public Builder putDouble(int key, double value) {
            doubleValues.put(key, value);
            return this;
        }

        /**
         * The new event receives these same container objects, so a put made after build() also
         * changes the event already built; a fresh Builder per event avoids this.
         */
        @NonNull
        public EventLog build() {
            return new EventLog(category, eventType, action, result, booleanValues, intValues, longValues, stringValues, doubleValues);
        }
    }
}
