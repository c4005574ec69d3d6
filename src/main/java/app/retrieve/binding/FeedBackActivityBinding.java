/*
 * Resolves a layout's back view, text field and submit view in the constructor through
 * RequiredViews.find. bind only forwards to the constructor, so binding throws on the first absent
 * id and never returns a partly filled object.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the feedback screen (activity_feed_back). */
public final class FeedBackActivityBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final EditText feedbackEdit;
    public final View submitButton;

    private FeedBackActivityBinding(View rootView) {
        this.rootView = rootView;
        backButton = RequiredViews.find(rootView, R.id.backButton);
        // The EditText type is checked by a cast at this assignment, so the layout element under
        // feedbackEdit must be an EditText or a subclass.
        feedbackEdit = RequiredViews.find(rootView, R.id.feedbackEdit);
        submitButton = RequiredViews.find(rootView, R.id.submitButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FeedBackActivityBinding bind(View rootView) {
        return new FeedBackActivityBinding(rootView);
    }
}
