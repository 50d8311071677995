package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The in-meeting screen.
 */
public class ConfActivity extends ZMActivity {
}
