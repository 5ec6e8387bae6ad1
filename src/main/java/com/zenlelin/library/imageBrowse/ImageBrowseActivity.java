/*
 * Reads every external image path from MediaStore once in onCreate, groups the paths by parent
 * folder and shows the first folder in a grid through ImageAdapter. Tapping the folder label lists
 * all folders with their image counts in a dialog and swaps the grid to the chosen one. Back
 * finishes without a result, and done returns the selection held in ImageAdapter's static list.
 */
package com.zenlelin.library.imageBrowse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlelin.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ImageBrowseActivity 的描述：从手机相册（MediaStore）按文件夹选图。
 * 选中的是 ImageAdapter.mSelectedImage（最多 ImageAdapter.imageSize 张），
 * 点"完成"以 RESULT_OK 返回，"urls" 为所选图片的文件路径列表。
 */
public class ImageBrowseActivity extends Activity implements View.OnClickListener {

    /** 文件夹路径 -> 其中的图片文件名，按修改时间从新到旧 */
    private final Map<String, List<String>> folders = new LinkedHashMap<>();

    private GridView grid;

    private TextView dirText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_image_browse);
        grid = (GridView) findViewById(R.id.lib_browse_grid);
        dirText = (TextView) findViewById(R.id.lib_browse_dir);
        findViewById(R.id.lib_browse_back).setOnClickListener(this);
        findViewById(R.id.lib_browse_done).setOnClickListener(this);
        dirText.setOnClickListener(this);
        loadImages();
        if (folders.isEmpty()) {
            dirText.setText(R.string.lib_browse_empty);
        } else {
            // Folders keep the order in which the newest-first query first reached them, so this
            // opens the folder holding the most recently modified image.
            showFolder(folders.keySet().iterator().next());
        }
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves folders empty, so onCreate shows the empty text and label clicks
        // are ignored.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(0));
            String dir = file.getParent();
            List<String> names = folders.get(dir);
            if (names == null) {
                names = new ArrayList<>();
                folders.put(dir, names);
            }
            // Names are appended in query order, keeping each folder's list newest first.
            names.add(file.getName());
        }
        cursor.close();
    }

    private void showFolder(String dir) {
        List<String> names = folders.get(dir);
        grid.setAdapter(new ImageAdapter(this, names, R.layout.lib_item_image_browse, dir));
        // E.g. "/storage/emulated/0/DCIM/Camera" with 12 images shows "Camera (12)".
        dirText.setText(new File(dir).getName() + " (" + names.size() + ")");
    }

    private void chooseFolder() {
        // Declared final so the click listener can map which back to a folder; items is built in
        // the same order.
        final String[] dirs = folders.keySet().toArray(new String[0]);
        String[] items = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            items[i] = new File(dirs[i]).getName() + " (" + folders.get(dirs[i]).size() + ")";
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showFolder(dirs[which]);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_browse_back) {
            finish();
        } else if (id == R.id.lib_browse_done) {
            Intent intent = new Intent();
            // A new ArrayList is made because putStringArrayListExtra takes an ArrayList.
            intent.putStringArrayListExtra("urls", new ArrayList<>(ImageAdapter.mSelectedImage));
            setResult(RESULT_OK, intent);
            finish();
        } else if (!folders.isEmpty()) {
            chooseFolder();
        }
    }
}
