// Stand-in for com.github.aakira expandable-layout (not served here): only the members this app
// calls.
package com.github.aakira.expandablelayout;

/**
 * Told before the layout starts to open or to close.
 */
public abstract class ExpandableLayoutListenerAdapter {

    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
