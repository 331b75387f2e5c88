/*
 * Stand-in for com.ypx.imagepicker (see ImagePicker): a picked image and its cropped file.
 */
package com.ypx.imagepicker.bean;

public class ImageItem {
    /** Where the picked image came from. */
    public String path;
    private String cropUrl;

    public ImageItem(String path, String cropUrl) {
        this.path = path;
        this.cropUrl = cropUrl;
    }

    /** The cropped image's file path. */
    public String getCropUrl() {
        return cropUrl;
    }
}
