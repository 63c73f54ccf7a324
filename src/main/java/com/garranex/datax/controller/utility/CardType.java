package com.garranex.datax.controller.utility;

import java.util.regex.Pattern;

/**
 * Card schemes told apart by the leading digits of the number.
 */
public enum CardType {

    UNKNOWN(null),
    VISA("^4"),
    MASTERCARD("^(5[1-5]|2[2-7])"),
    AMERICAN_EXPRESS("^3[47]"),
    DINERS_CLUB("^3(0[0-59]|[689])");

    private final Pattern prefix;

    CardType(String prefix) {
        this.prefix = prefix == null ? null : Pattern.compile(prefix);
    }

    /** The scheme of a number, complete or being typed, spaces allowed; UNKNOWN if none fits. */
    public static CardType detect(String cardNumber) {
        String digits = cardNumber.replaceAll("\\s", "");
        for (CardType type : values()) {
            if (type.prefix != null && type.prefix.matcher(digits).find()) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
