// Stand-in for com.loopeer:itemtouchhelperextension (no registry serves it): a row that can be swiped open.
package com.loopeer.itemtouchhelperextension;

/**
 * A view holder whose row opens by a swipe to show its actions.
 */
public interface Extension {

    /** How far, in pixels, the row opens: the width of its actions. */
    float getActionWidth();
}
