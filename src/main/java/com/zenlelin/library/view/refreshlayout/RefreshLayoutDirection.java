/*
 * Maps the three refresh directions to integer codes so a stored int can be turned back into a
 * direction.
 */
package com.zenlelin.library.view.refreshlayout;

public enum RefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);
    private int mValue;

    RefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static RefreshLayoutDirection getFromInt(int value) {
        for (RefreshLayoutDirection mode : values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        // Codes matching no constant, such as 5, fall back to BOTH instead of failing.
        return BOTH;
    }
}
