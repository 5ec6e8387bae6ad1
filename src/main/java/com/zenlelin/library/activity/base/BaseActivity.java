package com.zenlelin.library.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * BaseActivity 的描述：应用界面基类的公共父类（support FragmentActivity）。
 */
public class BaseActivity extends FragmentActivity {
}
