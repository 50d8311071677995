/*
 * Pairs a ZmAlertDialog builder with its ZmAlertDialogType so both can be passed as one value;
 * both are required non-null and fixed at construction.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZmAlertDialog.Builder;

public class AlertDialogData {

    @NonNull
    private final Builder mBuilder;
    @NonNull
    private final ZmAlertDialogType mType;

    public AlertDialogData(@NonNull Builder builder, @NonNull ZmAlertDialogType type) {
        mBuilder = builder;
        mType = type;
    }

    @NonNull
    public Builder getBuilder() {
        // Returns the stored builder itself, so any change made through it is seen by every holder
        // of this object.
        return mBuilder;
    }

    @NonNull
    public ZmAlertDialogType getType() {
        return mType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmAlertDialogData{" +
                "mBuilder=" + mBuilder +
                ", mType=" + mType +
                '}';
    }
}
