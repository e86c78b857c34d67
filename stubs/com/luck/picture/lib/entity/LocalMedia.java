/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served versions need AndroidX: it
 * only previews the given pictures, full screen, loaded with Glide.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
