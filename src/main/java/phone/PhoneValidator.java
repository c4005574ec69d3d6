package phone;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits, starting 13 to 19.
 */
public class PhoneValidator {

    /**
     * Anchored, so spaces or a country prefix fail. Format the number first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
