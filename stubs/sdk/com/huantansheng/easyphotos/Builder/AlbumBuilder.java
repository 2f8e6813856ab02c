// Stand-in for EasyPhotos (com.huantansheng.easyphotos): the options chain of EasyPhotos.createAlbum, ending in start(requestCode).
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;

public class AlbumBuilder {
    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private AlbumBuilder(Activity activity, Fragment fragment, boolean useWidth, ImageEngine imageEngine) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        Setting.clear();
        Setting.useWidth = useWidth;
        Setting.imageEngine = imageEngine;
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, null, useWidth, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.requireActivity(), fragment, useWidth, imageEngine);
    }

    public AlbumBuilder setCount(int count) {
        Setting.count = count;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        Setting.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setGif(boolean showGif) {
        Setting.showGif = showGif;
        return this;
    }

    public AlbumBuilder setVideo(boolean showVideo) {
        Setting.showVideo = showVideo;
        return this;
    }

    public AlbumBuilder setMaxFileSize(long maxFileSize) {
        Setting.maxFileSize = maxFileSize;
        return this;
    }

    /** The album here has neither a puzzle nor a clean menu, so this changes nothing. */
    public AlbumBuilder setPuzzleMenu(boolean showPuzzleMenu) {
        return this;
    }

    /** The album here has neither a puzzle nor a clean menu, so this changes nothing. */
    public AlbumBuilder setCleanMenu(boolean showCleanMenu) {
        return this;
    }

    // The four switches below choose the customised album skins of the app's forked library; this
    // stand-in has one plain album, so they change nothing.
    public AlbumBuilder setSkinCustom(boolean custom) {
        return this;
    }

    public AlbumBuilder setAvatarDIYCustom(boolean custom) {
        return this;
    }

    public AlbumBuilder setWechatTemplateCustom(boolean custom) {
        return this;
    }

    public AlbumBuilder setUploadPhotoCustom(boolean custom) {
        return this;
    }

    public void start(int requestCode) {
        Fragment fragment = mFragment.get();
        Activity activity = mActivity.get();
        if (fragment != null) {
            fragment.startActivityForResult(new Intent(fragment.requireContext(), EasyPhotosActivity.class), requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
        }
    }
}
