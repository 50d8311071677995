package com.belrozo.videobox.fragment;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The screen where a paid account changes its personal meeting ID, opened from the profile page.
 * Nothing names its content, so it holds none.
 */
public class PMIModifyIDFragment extends ZMDialogFragment {
}
