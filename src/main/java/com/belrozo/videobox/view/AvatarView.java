/*
 * Picks one drawable for the avatar from the Params it is given and sets it on the image view. The
 * first choice is a non-zero drawable resource, wrapped in IconAvatarDrawable when a background
 * seed is set. The next is a readable avatar file. The last is an AbbrAvatarDrawable built from
 * the name and colour key.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.AbbrAvatarDrawable;
import com.belrozo.videobox.util.FileAvatarDrawable;
import com.belrozo.videobox.util.IconAvatarDrawable;

/**
 * Shows an avatar: a drawable resource (on a colour picked from a seed, when one is given), else
 * the picture of an avatar file, else the initials of the name on a colour picked from the key.
 */
public class AvatarView extends ImageView {

    /**
     * Inputs for setAvatarParams. A resource of 0 means none, and every string may be left null.
     */
    public static class Params {
        @Nullable
        private String name;
        @Nullable
        private String colorKey;
        @DrawableRes
        private int avatarRes;
        @Nullable
        private String bgColorSeed;
        @Nullable
        private String avatarPath;

        public void setNames(@Nullable String name, @Nullable String colorKey) {
            this.name = name;
            this.colorKey = colorKey;
        }

        public void setAvatarRes(@DrawableRes int avatarRes, @Nullable String bgColorSeed) {
            this.avatarRes = avatarRes;
            this.bgColorSeed = bgColorSeed;
        }

        public void setAvatarPath(@Nullable String avatarPath) {
            this.avatarPath = avatarPath;
        }
    }

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarParams(@NonNull Params params) {
        Drawable drawable = null;
        // A resource wins over a path: when both are set, the file is never read.
        if (params.avatarRes != 0) {
            drawable = getContext().getDrawable(params.avatarRes);
            if (params.bgColorSeed != null) {
                drawable = new IconAvatarDrawable(drawable, params.bgColorSeed);
            }
        } else if (params.avatarPath != null) {
            // The file is decoded right here, on the calling thread, each time a set of params is
            // applied.
            FileAvatarDrawable fileAvatar = new FileAvatarDrawable(params.avatarPath);
            // A file that can't be read falls through to the initials.
            if (fileAvatar.isValid()) {
                drawable = fileAvatar;
            }
        }
        if (drawable == null) {
            // A null colour key is passed on as an empty string; a null name is passed on as it
            // is.
            drawable = new AbbrAvatarDrawable(params.name, params.colorKey == null ? "" : params.colorKey);
        }
        setImageDrawable(drawable);
    }
}
