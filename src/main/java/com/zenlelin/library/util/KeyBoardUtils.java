/*
 * Hides the soft keyboard for the window that holds the given EditText. The field only supplies
 * the window token, so it must be attached to a window.
 */
package com.zenlelin.library.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * KeyBoardUtils 的描述：软键盘
 */
public class KeyBoardUtils {

    public static void closeKeybord(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
