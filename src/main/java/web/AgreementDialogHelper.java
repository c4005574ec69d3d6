package web;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an agreement's HTML in a dialog with a web view, under its title (none when title is
 * null), closed by its button.
 */
public class AgreementDialogHelper {

    public static void show(Context context, String html, String title) {
        WebView webView = new WebView(context);
        // With a null base URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(webView)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
