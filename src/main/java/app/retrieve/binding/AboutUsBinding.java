/*
 * Holds the about screen's back button and content text, found under the root view once when bind
 * is called.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the about screen (activity_about_us). */
public final class AboutUsBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final TextView contentText;

    /**
     * Both lookups go through RequiredViews.find in the constructor, so bind returns a binding
     * whose views are already looked up. getRoot gives back the view that was passed in.
     */
    private AboutUsBinding(View rootView) {
        this.rootView = rootView;
        backButton = RequiredViews.find(rootView, R.id.backButton);
        contentText = RequiredViews.find(rootView, R.id.contentText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AboutUsBinding bind(View rootView) {
        return new AboutUsBinding(rootView);
    }
}
