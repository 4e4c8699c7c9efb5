/*
 * A callback with no arguments, called when some work is done.
 */
package app.garviria.listeners;

public interface VoidCallback{

    void onDone();
}
