/*
 * Binds a layout whose root must be a ConstraintLayout, resolving seventeen child views in the
 * constructor through RequiredViews.find. getRoot narrows its return type to ConstraintLayout,
 * which a Java override may do.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galletor.data.rec.gj.R;

/** Views of the hd flavour's personal page (fragment_me). */
public final class MineFragmentBinding implements ViewBinding {
    /**
     * Private, unlike the public child fields; it is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView avatarImage;
    public final TextView userNameText;
    public final View userAgreementItem;
    public final View privacyItem;
    public final View feedbackItem;
    public final View complaintItem;
    /**
     * This button is a TextView rather than plain View, so the layout element under refundButton
     * must be a TextView or a subclass.
     */
    public final TextView refundButton;
    public final View onlineServiceButton;
    public final View aboutUsItem;
    public final View versionItem;
    public final TextView versionText;
    public final View freeUseItem;
    public final View cgalItem;
    public final TextView serviceTelText;
    public final View logoutItem;
    public final View deregisterItem;
    public final View loginOverlay;

    private MineFragmentBinding(View root) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before any id is checked.
        rootView = (ConstraintLayout) root;
        avatarImage = RequiredViews.find(root, R.id.avatarImage);
        userNameText = RequiredViews.find(root, R.id.userNameText);
        userAgreementItem = RequiredViews.find(root, R.id.userAgreementItem);
        privacyItem = RequiredViews.find(root, R.id.privacyItem);
        feedbackItem = RequiredViews.find(root, R.id.feedbackItem);
        complaintItem = RequiredViews.find(root, R.id.complaintItem);
        refundButton = RequiredViews.find(root, R.id.refundButton);
        onlineServiceButton = RequiredViews.find(root, R.id.onlineServiceButton);
        aboutUsItem = RequiredViews.find(root, R.id.aboutUsItem);
        versionItem = RequiredViews.find(root, R.id.versionItem);
        versionText = RequiredViews.find(root, R.id.versionText);
        freeUseItem = RequiredViews.find(root, R.id.freeUseItem);
        cgalItem = RequiredViews.find(root, R.id.cgalItem);
        serviceTelText = RequiredViews.find(root, R.id.serviceTelText);
        logoutItem = RequiredViews.find(root, R.id.logoutItem);
        deregisterItem = RequiredViews.find(root, R.id.deregisterItem);
        loginOverlay = RequiredViews.find(root, R.id.loginOverlay);
    }

    /**
     * Covariant return, so callers get the ConstraintLayout without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Forwards to the constructor; a root that is not a ConstraintLayout, or that lacks any of the
     * seventeen ids, makes it throw instead of returning.
     */
    public static MineFragmentBinding bind(View rootView) {
        return new MineFragmentBinding(rootView);
    }
}
