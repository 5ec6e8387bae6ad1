/*
 * Plain value holder for one menu button. The list view reads every getter when it builds the
 * button, and any value never set stays null or zero.
 */
package syvatix.com.syvatix_android.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in px, title, title size in sp and colour.
 */
public class SwipeMenuItem {

    private Drawable background;
    private int width;
    private String title;
    /**
     * A size of zero or less keeps the button's default text size; a positive value is applied in
     * sp.
     */
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable d) {
        this.background = d;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public void setTitleSize(int s) {
        this.titleSize = s;
    }

    public void setTitleColor(int c) {
        this.titleColor = c;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
