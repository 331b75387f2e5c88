package com.fenteren.kilomeeting.util;

/**
 * Input rules for phone numbers and passwords.
 */
public class FormatUtil {

    /**
     * A mainland mobile number: 11 digits, 1 then 3 to 9.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNO(String phone, String areaCode) {
        return "+86".equals(areaCode) && isMobileNO(phone);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPassWord(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
