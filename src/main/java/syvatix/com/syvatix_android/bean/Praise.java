/*
 * Holds two counters, pressCount and praiseCount, and two matching flags, hasPress and hasPraise,
 * each with a getter and setter. Counts start at zero and flags at false, and no method ties a
 * flag to its count, so callers must update both together.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 点赞
 */
public class Praise {
    private int pressCount;
    private int praiseCount;
    private boolean hasPraise;
    private boolean hasPress;

    public int getPressCount() {
        return pressCount;
    }

    public void setPressCount(int pressCount) {
        this.pressCount = pressCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean isHasPress() {
        return hasPress;
    }

    public void setHasPress(boolean hasPress) {
        this.hasPress = hasPress;
    }
}
