/*
 * Stores itself as context and the shared Preference in onCreate, and fills @ViewInject fields
 * each time a layout id is set. The static injectViews works with any target and root view. Launch
 * helpers wrap startActivity and startActivityForResult with optional extras, and openCamera
 * starts the system camera writing to a given file.
 */
package com.zenlelin.library.imageBrowse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.ViewInject;

import java.io.File;
import java.lang.reflect.Field;

/**
 * BasicActivity 的描述：聊天模块界面的基类。setContentView 之后给 @ViewInject 字段赋值。
 */
public abstract class BasicActivity extends FragmentActivity {

    /** openCamera 的请求码 */
    private static final int REQUEST_CAMERA = 1;

    protected Context context;

    protected Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preference = Preference.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-id overload injects; the other setContentView overloads pass through
        // unchanged.
        injectViews(this, getWindow().getDecorView());
    }

    /**
     * 按 @ViewInject(id) 在 root 中查找控件，赋给 target（含父类）的字段。
     */
    public static void injectViews(Object target, View root) {
        // Walks up from the runtime class, so annotated fields declared in superclasses below
        // Object are filled as well.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    // Needed for private fields; without it field.set throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    try {
                        // If no view has the id, findViewById returns null and the field is set to
                        // null.
                        field.set(target, root.findViewById(inject.id()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    protected void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void finishResult(Intent intent) {
        // The result code is always RESULT_OK; intent may be null when there is no data to return.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照，照片写入 path，结果以请求码 1 回到 onActivityResult。
     */
    public void openCamera(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }
}
