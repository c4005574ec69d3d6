package crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringSignerTest {

    @Test
    public void signsWithLowerCaseMd5Hex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringSigner.sign("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringSigner.sign(""));
    }
}
