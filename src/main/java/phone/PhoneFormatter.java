package phone;

/**
 * The phone number as sent to the server: spaces and dashes removed.
 */
public class PhoneFormatter {

    public static String format(String phone) {
        // Only whitespace and '-' are removed, so "138-0013 8000" becomes "13800138000". phone
        // must not be null.
        return phone.replaceAll("[\\s-]", "");
    }
}
