package us.zoom.androidlib.data;

/**
 * Something an EventTaskManager runs its tasks against: an activity or a fragment.
 */
public interface Target {
}
