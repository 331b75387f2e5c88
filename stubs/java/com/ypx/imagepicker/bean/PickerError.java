/*
 * Stand-in for com.ypx.imagepicker (see ImagePicker): why no image came back.
 */
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL, CROP_ERROR
}
