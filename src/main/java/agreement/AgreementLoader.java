package agreement;

import android.content.Context;

import com.yqtech.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The agreements shipped with the app, as HTML from assets/&lt;key&gt;.html: "user-agree" (the
 * user/service agreement) and "private" (the privacy policy).
 */
public class AgreementLoader {

    /** The agreement's HTML; empty when the app has none under that key. */
    public String load(Context context, String key) {
        try (InputStream in = context.getAssets().open(key + ".html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 only at the end of the stream and never 0 for a non-empty buffer, so
            // the loop copies every byte before it stops.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset throws here, so an unknown key is logged and yields "", never null.
            LogUtil.logThrowable("AgreementLoader", "no agreement " + key, e);
            return "";
        }
    }
}
