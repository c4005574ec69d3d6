/*
 * Binds another large layout of 39 child views: a Banner, a TextSwitcher, three indicator
 * ImageViews and 34 entries and buttons held as plain View. All are resolved through
 * RequiredViews.find in the constructor, with ids from app.res.R. Lookups follow declaration order
 * and the first absent id throws NullPointerException, so a returned binding has every field
 * non-null.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import androidx.viewbinding.ViewBinding;
import app.res.R;
import com.youth.banner.Banner;

/**
 * Views of the ky recovery home (recover_layout): banner, its indicators, the prompt switcher, the buttons and the entries.
 */
public final class RecoverLayoutBinding implements ViewBinding {
    /**
     * Public and plain View, so any root layout type is accepted; no cast is applied to it.
     */
    public final View rootView;
    /**
     * Typed as com.youth.banner's Banner. The layout element under R.id.banner must be that class
     * or a subclass, or the assignment throws ClassCastException.
     */
    public final Banner banner;
    public final TextSwitcher promptSwitcher;
    /**
     * Three separately named ImageViews give exactly three indicator slots; more or fewer needs
     * new fields and lookups.
     */
    public final ImageView indicatorFirst;
    public final ImageView indicatorSecond;
    public final ImageView indicatorThird;
    /**
     * Every remaining field is plain View, so the layout may use any widget for these entries
     * without matching casts here.
     */
    public final View delayButton;
    public final View payButton;
    public final View consultButton;
    public final View wxChatRecover;
    public final View wxFriendRecover;
    public final View wxFansRecover;
    public final View wxBillRecover;
    public final View wxVideoRecover;
    public final View wxPicRecover;
    public final View wxClean;
    public final View wxDocRecover;
    public final View estimate;
    public final View picRecover;
    public final View fileRecover;
    public final View videoRecover;
    public final View audioRecover;
    public final View picClean;
    public final View fileClean;
    public final View videoClean;
    public final View audioClean;
    public final View qqChatRecover;
    public final View qqFriendRecover;
    public final View qqFileRecover;
    public final View qqPicRecover;
    public final View qqVideoRecover;
    public final View qqAudioRecover;
    /**
     * The shortcut views have ids of their own, separate from the matching entries above, so the
     * layout must contain both sets; a layout with only one set fails at construction.
     */
    public final View picRecoverShortcut;
    public final View fileRecoverShortcut;
    public final View videoRecoverShortcut;
    public final View audioRecoverShortcut;
    public final View picCleanShortcut;
    public final View fileCleanShortcut;
    public final View videoCleanShortcut;
    public final View audioCleanShortcut;

    /**
     * Lookups run in declaration order; when several ids are absent, only the first, counting from
     * banner, is named in the exception.
     */
    private RecoverLayoutBinding(View rootView) {
        this.rootView = rootView;
        banner = RequiredViews.find(rootView, R.id.banner);
        promptSwitcher = RequiredViews.find(rootView, R.id.promptSwitcher);
        indicatorFirst = RequiredViews.find(rootView, R.id.indicatorFirst);
        indicatorSecond = RequiredViews.find(rootView, R.id.indicatorSecond);
        indicatorThird = RequiredViews.find(rootView, R.id.indicatorThird);
        delayButton = RequiredViews.find(rootView, R.id.delayButton);
        payButton = RequiredViews.find(rootView, R.id.payButton);
        consultButton = RequiredViews.find(rootView, R.id.consultButton);
        wxChatRecover = RequiredViews.find(rootView, R.id.wxChatRecover);
        wxFriendRecover = RequiredViews.find(rootView, R.id.wxFriendRecover);
        wxFansRecover = RequiredViews.find(rootView, R.id.wxFansRecover);
        wxBillRecover = RequiredViews.find(rootView, R.id.wxBillRecover);
        wxVideoRecover = RequiredViews.find(rootView, R.id.wxVideoRecover);
        wxPicRecover = RequiredViews.find(rootView, R.id.wxPicRecover);
        wxClean = RequiredViews.find(rootView, R.id.wxClean);
        wxDocRecover = RequiredViews.find(rootView, R.id.wxDocRecover);
        estimate = RequiredViews.find(rootView, R.id.estimate);
        picRecover = RequiredViews.find(rootView, R.id.picRecover);
        fileRecover = RequiredViews.find(rootView, R.id.fileRecover);
        videoRecover = RequiredViews.find(rootView, R.id.videoRecover);
        audioRecover = RequiredViews.find(rootView, R.id.audioRecover);
        picClean = RequiredViews.find(rootView, R.id.picClean);
        fileClean = RequiredViews.find(rootView, R.id.fileClean);
        videoClean = RequiredViews.find(rootView, R.id.videoClean);
        audioClean = RequiredViews.find(rootView, R.id.audioClean);
        qqChatRecover = RequiredViews.find(rootView, R.id.qqChatRecover);
        qqFriendRecover = RequiredViews.find(rootView, R.id.qqFriendRecover);
        qqFileRecover = RequiredViews.find(rootView, R.id.qqFileRecover);
        qqPicRecover = RequiredViews.find(rootView, R.id.qqPicRecover);
        qqVideoRecover = RequiredViews.find(rootView, R.id.qqVideoRecover);
        qqAudioRecover = RequiredViews.find(rootView, R.id.qqAudioRecover);
        picRecoverShortcut = RequiredViews.find(rootView, R.id.picRecoverShortcut);
        fileRecoverShortcut = RequiredViews.find(rootView, R.id.fileRecoverShortcut);
        videoRecoverShortcut = RequiredViews.find(rootView, R.id.videoRecoverShortcut);
        audioRecoverShortcut = RequiredViews.find(rootView, R.id.audioRecoverShortcut);
        picCleanShortcut = RequiredViews.find(rootView, R.id.picCleanShortcut);
        fileCleanShortcut = RequiredViews.find(rootView, R.id.fileCleanShortcut);
        videoCleanShortcut = RequiredViews.find(rootView, R.id.videoCleanShortcut);
        audioCleanShortcut = RequiredViews.find(rootView, R.id.audioCleanShortcut);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only forwards to the constructor. Pass the root of the inflated layout, not one of its
     * children, since the lookups search from this view downward.
     */
    public static RecoverLayoutBinding bind(View rootView) {
        return new RecoverLayoutBinding(rootView);
    }
}
