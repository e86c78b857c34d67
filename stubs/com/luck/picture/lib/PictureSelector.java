/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served versions need AndroidX: it
 * only previews the given pictures, full screen, loaded with Glide.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The stand-in has no gallery; the preview follows. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putStringArrayListExtra(PicturePreviewActivity.PATHS, paths)
                .putExtra(PicturePreviewActivity.POSITION, position));
    }
}
