package com.fenteren.kilomeeting;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Rules for room numbers.
 */
public class Constants {

    /**
     * A room number is 6 to 12 digits.
     */
    public static boolean regExRoomId(String roomId) {
        return roomId != null && roomId.matches("\\d{6,12}");
    }

    /**
     * Lets the field take digits only, at most 12 of them.
     */
    public static void setEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(12)});
    }
}
