package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * Stand-in for Matisse 0.5.x's selection builder: forResult starts the system's content picker
 * (ACTION_GET_CONTENT) for the chosen MIME types, allowing several items when maxSelectable is
 * above 1. Settings of Matisse's own gallery screen have no counterpart there and are ignored.
 */
public final class SelectionCreator {

    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int maxSelectable = 1;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            this.mimeTypes = mimeTypes;
        }
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this; // the system content picker offers no camera
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this; // no capture, see capture()
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this; // the system picker sizes its own thumbnails
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this; // the system picker is another app's activity
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this; // the system picker loads its own images
    }

    public SelectionCreator theme(int themeId) {
        return this; // the system picker uses its own theme
    }

    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.getMimeTypeName();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Every MimeType is an image type; the exact types narrow what the picker offers.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
