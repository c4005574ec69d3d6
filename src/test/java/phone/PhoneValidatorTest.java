package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(PhoneValidator.isValid("13912345678"));
        assertTrue(PhoneValidator.isValid("19912345678"));
        assertFalse("second digit 2", PhoneValidator.isValid("12912345678"));
        assertFalse("ten digits", PhoneValidator.isValid("1391234567"));
        assertFalse("twelve digits", PhoneValidator.isValid("139123456789"));
        assertFalse(PhoneValidator.isValid(""));
        assertEquals("13912345678", PhoneFormatter.format("139 1234-5678"));
    }
}
