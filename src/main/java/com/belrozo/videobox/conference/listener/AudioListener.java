/*
 * ChainedListener with no behaviour of its own; it passes its nullable parent straight to the base
 * class.
 */
package com.belrozo.videobox.conference.listener;

import androidx.annotation.Nullable;

public class AudioListener extends ChainedListener {
    public AudioListener(@Nullable AbstractEventListener parent) {
        super(parent);
    }
}
