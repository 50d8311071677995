package us.zoom.androidlib.data;

/**
 * A transfer reported to a TransferListener. The listener only passes it along, so it carries
 * nothing yet.
 */
public class Transfer {
}
