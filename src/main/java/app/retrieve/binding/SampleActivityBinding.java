/*
 * Resolves a back view, a title TextView and a WebView from one inflated layout in the constructor
 * through RequiredViews.find. bind only forwards to the constructor, so the first absent id
 * throws.
 */
package app.retrieve.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the success-story screen (activity_sample). */
public final class SampleActivityBinding implements ViewBinding {
    private final View rootView;
    public final View back;
    public final TextView title;
    /**
     * Cast to WebView at this assignment, so the layout element under webView must be a WebView or
     * a subclass.
     */
    public final WebView webView;

    private SampleActivityBinding(View rootView) {
        this.rootView = rootView;
        back = RequiredViews.find(rootView, R.id.back);
        title = RequiredViews.find(rootView, R.id.title);
        webView = RequiredViews.find(rootView, R.id.webView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SampleActivityBinding bind(View rootView) {
        return new SampleActivityBinding(rootView);
    }
}
