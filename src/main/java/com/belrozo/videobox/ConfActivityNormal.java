package com.belrozo.videobox;

/**
 * The in-meeting screen of a normal (not minimized) meeting.
 */
public class ConfActivityNormal extends ConfActivity {
}
