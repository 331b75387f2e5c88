/*
 * Stand-in for the image picker com.ypx.imagepicker, which no registry here serves: the user picks
 * an image with the system picker; it is cropped to the chosen ratio into a file and returned.
 */
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
