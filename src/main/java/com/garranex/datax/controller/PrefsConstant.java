/*
 * Two string constants used as key names, with no methods.
 */
package com.garranex.datax.controller;

public interface PrefsConstant {
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String OTP_VERIFY_STATUS = "otp_verify_status";
}
