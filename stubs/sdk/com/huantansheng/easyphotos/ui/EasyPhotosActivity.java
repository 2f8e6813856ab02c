// Stand-in for EasyPhotos (com.huantansheng.easyphotos): the album screen; lists MediaStore images (and gifs/videos when asked) and returns the picked ones.
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.List;

public class EasyPhotosActivity extends Activity {
    private final List<Photo> mPhotos = new ArrayList<>();
    private final ArrayList<Photo> mSelected = new ArrayList<>();
    private PhotoAdapter mAdapter;
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * density);
        bar.setPadding(pad, 0, pad, 0);
        TextView back = new TextView(this);
        back.setText("取消");
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("相册");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mDone = new TextView(this);
        mDone.setOnClickListener(v -> {
            if (!mSelected.isEmpty()) {
                done();
            }
        });
        bar.addView(mDone);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int spacing = (int) (2 * density);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPhotoClick(mPhotos.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();

        String[] permissions = neededPermissions();
        if (hasPermissions(permissions)) {
            loadPhotos();
        } else {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions(permissions)) {
            loadPhotos();
        } else {
            finish();
        }
    }

    private String[] neededPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return Setting.showVideo
                    ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                    : new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasPermissions(String[] permissions) {
        for (String p : permissions) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void loadPhotos() {
        new Thread(() -> {
            final List<Photo> photos = queryPhotos();
            runOnUiThread(() -> {
                mPhotos.clear();
                mPhotos.addAll(photos);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<>();
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (Setting.showVideo) {
            selection = "(" + selection + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        if (!Setting.showGif) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'";
        }
        if (Setting.maxFileSize > 0) {
            selection += " AND " + MediaStore.MediaColumns.SIZE + "<=" + Setting.maxFileSize;
        }
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE};
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return photos;
            }
            while (c.moveToNext()) {
                long id = c.getLong(0);
                boolean video = c.getInt(9) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                int width = Setting.useWidth ? c.getInt(4) : 0;
                int height = Setting.useWidth ? c.getInt(5) : 0;
                photos.add(new Photo(c.getString(1), uri, c.getString(2), c.getLong(3) * 1000, width, height,
                        c.getLong(6), c.getLong(7), c.getString(8)));
            }
        } catch (RuntimeException e) {
            // no media provider: an empty album
        }
        return photos;
    }

    private void onPhotoClick(Photo photo) {
        if (Setting.count <= 1) {
            mSelected.clear();
            mSelected.add(photo);
            done();
            return;
        }
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mSelected.size() < Setting.count) {
            mSelected.add(photo);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + Setting.count + ")");
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Photo getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(EasyPhotosActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (120 * getResources().getDisplayMetrics().density);
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            Photo photo = mPhotos.get(position);
            if (Setting.imageEngine != null) {
                if ("image/gif".equals(photo.type)) {
                    Setting.imageEngine.loadGifAsBitmap(EasyPhotosActivity.this, photo.uri, iv);
                } else {
                    Setting.imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, iv);
                }
            }
            iv.setAlpha(mSelected.contains(photo) ? 0.5f : 1f);
            return iv;
        }
    }
}
