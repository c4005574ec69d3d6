/*
 * Binds one large layout of 48 child views: a Banner, a TextSwitcher, two typed panels, info
 * TextViews, a GradientProgressView and many buttons. All of them are looked up in the constructor
 * through RequiredViews.find, in declaration order, with ids from app.res.R rather than the gj
 * package's R. Construction stops with NullPointerException at the first id absent from the tree,
 * so callers either get every field non-null or no binding at all.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.res.R;
import com.galletor.data.rec.gj.retrive.ui.view.GradientProgressView;
import com.youth.banner.Banner;

/**
 * Views of the default recovery home (activity_main): banner, prompts, phone storage panel, VIP panels, buttons and entries.
 */
public final class MainBinding implements ViewBinding {
    /**
     * Public and plain View, so the root may be any layout type; getRoot returns this same object.
     */
    public final View rootView;
    /**
     * Typed as the com.youth.banner Banner widget. The layout must declare that class or a
     * subclass under R.id.banner, or the assignment in the constructor throws ClassCastException.
     */
    public final Banner banner;
    public final TextSwitcher warmSwitcher;
    /**
     * The two panels carry concrete container types, LinearLayoutCompat and ConstraintLayout, so
     * changing either container's element in the layout also means changing its field type here.
     */
    public final LinearLayoutCompat panelA;
    public final ConstraintLayout panelB;
    /**
     * Despite the Layout in their names, these two fields are TextViews, and the views under these
     * ids must be TextViews or subclasses.
     */
    public final TextView channelLayout;
    public final TextView bottomLayout;
    public final TextView androidVersionText;
    public final TextView modelText;
    public final TextView usedSpaceText;
    public final TextView phoneSpaceText;
    public final TextView usageText;
    /**
     * A custom view class from the gj package; its lookup uses the id usage_progress.
     */
    public final GradientProgressView usageProgress;
    public final View helpButton;
    public final View idButton;
    /**
     * The only button typed as ImageView; the other buttons are plain View, so their layout
     * elements may be of any type.
     */
    public final ImageView vipButton;
    public final View tpTopButton;
    public final View tpBottomButton;
    public final View wxRechargeButton;
    public final View wxMemberButton;
    public final View wxSendButton;
    public final View wxAutoButton;
    public final View wxVideoButton;
    public final View wxPhotoButton;
    public final View wxRestoreButton;
    public final View wxDocButton;
    public final View tpRechargeButton;
    public final View wjRechargeButton;
    public final View spRechargeButton;
    public final View ypRechargeButton;
    public final View tpRestoreButton;
    public final View wjRestoreButton;
    public final View spRestoreButton;
    public final View ypRestoreButton;
    public final View qqTalkButton;
    public final View qqMemberButton;
    public final View qqDocButton;
    public final View evaluateButton;
    public final View qqPhotoButton;
    public final View qqVideoButton;
    public final View qqAudioButton;
    public final View tpRecoverButton;
    public final View wjRecoverButton;
    public final View spRecoverButton;
    public final View ypRecoverButton;
    public final View tpDeleteButton;
    public final View wjDeleteButton;
    public final View spDeleteButton;
    public final View ypDeleteButton;

    /**
     * Lookups run top to bottom; reordering them only changes which id is named when several are
     * absent.
     */
    private MainBinding(View rootView) {
        this.rootView = rootView;
        banner = RequiredViews.find(rootView, R.id.banner);
        warmSwitcher = RequiredViews.find(rootView, R.id.warmSwitcher);
        panelA = RequiredViews.find(rootView, R.id.panelA);
        panelB = RequiredViews.find(rootView, R.id.panelB);
        channelLayout = RequiredViews.find(rootView, R.id.channelLayout);
        bottomLayout = RequiredViews.find(rootView, R.id.bottomLayout);
        androidVersionText = RequiredViews.find(rootView, R.id.androidVersionText);
        modelText = RequiredViews.find(rootView, R.id.modelText);
        usedSpaceText = RequiredViews.find(rootView, R.id.usedSpaceText);
        phoneSpaceText = RequiredViews.find(rootView, R.id.phoneSpaceText);
        usageText = RequiredViews.find(rootView, R.id.usageText);
        // The one snake_case id in this class. Field and id names differ, so renaming one side
        // does not rename the other.
        usageProgress = RequiredViews.find(rootView, R.id.usage_progress);
        helpButton = RequiredViews.find(rootView, R.id.helpButton);
        idButton = RequiredViews.find(rootView, R.id.idButton);
        vipButton = RequiredViews.find(rootView, R.id.vipButton);
        tpTopButton = RequiredViews.find(rootView, R.id.tpTopButton);
        tpBottomButton = RequiredViews.find(rootView, R.id.tpBottomButton);
        wxRechargeButton = RequiredViews.find(rootView, R.id.wxRechargeButton);
        wxMemberButton = RequiredViews.find(rootView, R.id.wxMemberButton);
        wxSendButton = RequiredViews.find(rootView, R.id.wxSendButton);
        wxAutoButton = RequiredViews.find(rootView, R.id.wxAutoButton);
        wxVideoButton = RequiredViews.find(rootView, R.id.wxVideoButton);
        wxPhotoButton = RequiredViews.find(rootView, R.id.wxPhotoButton);
        wxRestoreButton = RequiredViews.find(rootView, R.id.wxRestoreButton);
        wxDocButton = RequiredViews.find(rootView, R.id.wxDocButton);
        tpRechargeButton = RequiredViews.find(rootView, R.id.tpRechargeButton);
        wjRechargeButton = RequiredViews.find(rootView, R.id.wjRechargeButton);
        spRechargeButton = RequiredViews.find(rootView, R.id.spRechargeButton);
        ypRechargeButton = RequiredViews.find(rootView, R.id.ypRechargeButton);
        tpRestoreButton = RequiredViews.find(rootView, R.id.tpRestoreButton);
        wjRestoreButton = RequiredViews.find(rootView, R.id.wjRestoreButton);
        spRestoreButton = RequiredViews.find(rootView, R.id.spRestoreButton);
        ypRestoreButton = RequiredViews.find(rootView, R.id.ypRestoreButton);
        qqTalkButton = RequiredViews.find(rootView, R.id.qqTalkButton);
        qqMemberButton = RequiredViews.find(rootView, R.id.qqMemberButton);
        qqDocButton = RequiredViews.find(rootView, R.id.qqDocButton);
        evaluateButton = RequiredViews.find(rootView, R.id.evaluateButton);
        qqPhotoButton = RequiredViews.find(rootView, R.id.qqPhotoButton);
        qqVideoButton = RequiredViews.find(rootView, R.id.qqVideoButton);
        qqAudioButton = RequiredViews.find(rootView, R.id.qqAudioButton);
        tpRecoverButton = RequiredViews.find(rootView, R.id.tpRecoverButton);
        wjRecoverButton = RequiredViews.find(rootView, R.id.wjRecoverButton);
        spRecoverButton = RequiredViews.find(rootView, R.id.spRecoverButton);
        ypRecoverButton = RequiredViews.find(rootView, R.id.ypRecoverButton);
        tpDeleteButton = RequiredViews.find(rootView, R.id.tpDeleteButton);
        wjDeleteButton = RequiredViews.find(rootView, R.id.wjDeleteButton);
        spDeleteButton = RequiredViews.find(rootView, R.id.spDeleteButton);
        ypDeleteButton = RequiredViews.find(rootView, R.id.ypDeleteButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only forwards to the constructor; inflating is left to the caller, and the root passed must
     * contain all 48 ids.
     */
    public static MainBinding bind(View rootView) {
        return new MainBinding(rootView);
    }
}
