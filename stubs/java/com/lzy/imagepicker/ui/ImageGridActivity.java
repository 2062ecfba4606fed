// Stand-in for lzy ImagePicker's ImageGridActivity: lists the device's pictures to tick and returns the picked ones.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ImageGridActivity extends Activity {
    private final List<String> paths = new ArrayList<>();
    private final Set<String> picked = new LinkedHashSet<>();
    private BaseAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRAS_IMAGES);
        if (given != null) for (ImageItem item : given) picked.add(item.path);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithResult());
        final int size = (int) (72 * getResources().getDisplayMetrics().density);
        adapter = new BaseAdapter() {
            @Override public int getCount() { return paths.size(); }

            @Override public Object getItem(int position) { return paths.get(position); }

            @Override public long getItemId(int position) { return position; }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                final String path = paths.get(position);
                // Builds one plain row per picture with a checkbox, unlike the library's thumbnail
                // grid with folders and preview.
                LinearLayout row = new LinearLayout(ImageGridActivity.this);
                ImageView image = new ImageView(ImageGridActivity.this);
                row.addView(image, size, size);
                CheckBox box = new CheckBox(ImageGridActivity.this);
                box.setText(path);
                box.setChecked(picked.contains(path));
                box.setOnCheckedChangeListener((b, checked) -> toggle(b, path, checked));
                row.addView(box, new LinearLayout.LayoutParams(0, size, 1));
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                if (loader != null) loader.displayImage(ImageGridActivity.this, path, image, size, size);
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Loads whatever the user answered, whereas the library loads only on a grant and
        // otherwise shows a toast.
        load();
    }

    /** Newest pictures first from MediaStore, else the files of the public Pictures folder. */
    private void load() {
        paths.clear();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) paths.add(c.getString(0));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The Pictures folder fallback happens only here, whereas the library reads MediaStore
        // alone.
        if (paths.isEmpty()) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File f : files) paths.add(f.getPath());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(CompoundButton box, String path, boolean checked) {
        ImagePicker picker = ImagePicker.getInstance();
        if (!checked) {
            picked.remove(path);
        } else if (!picker.isMultiMode()) {
            picked.clear();
            picked.add(path);
            finishWithResult();
        } else if (picked.size() >= picker.getSelectLimit()) {
            box.setChecked(false);
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            picked.add(path);
        }
    }

    private void finishWithResult() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : picked) {
            ImageItem item = new ImageItem();
            item.path = item.localPath = path;
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
