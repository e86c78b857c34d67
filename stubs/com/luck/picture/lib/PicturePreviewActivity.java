/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served versions need AndroidX: it
 * only previews the given pictures, full screen, loaded with Glide.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the picture at POSITION of PATHS on black; a tap closes it. */
public class PicturePreviewActivity extends Activity {
    static final String PATHS = "paths";
    static final String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String path = getIntent().getStringArrayListExtra(PATHS).get(getIntent().getIntExtra(POSITION, 0));
        Glide.with(this).load(path).into(image);
    }
}
