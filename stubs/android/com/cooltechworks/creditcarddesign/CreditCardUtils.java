// Stand-in for com.cooltechworks:creditcarddesign (no registry serves it): card text helpers.
package com.cooltechworks.creditcarddesign;

/**
 * The extras CardEditActivity returns, and the expiry formatting the card forms use.
 */
public class CreditCardUtils {

    public static final String EXTRA_CARD_NUMBER = "card_number";
    public static final String EXTRA_CARD_EXPIRY = "card_expiry";
    public static final String EXTRA_CARD_CVV = "card_cvv";
    public static final String EXTRA_CARD_HOLDER_NAME = "card_holder_name";

    /** The expiry as shown while typing: "MM/YY" once the year has begun, else just the month part. */
    public static String handleExpiration(String month, String year) {
        if (year == null || year.isEmpty()) {
            return month;
        }
        return month + "/" + year;
    }
}
