/*
 * Binds twelve ImageViews of one fragment layout, resolving each in the constructor through
 * RequiredViews.find. Its ids come from app.res.R rather than the gj package's R that most other
 * bindings here use.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import app.res.R;

/**
 * Views of the hd recovery home (fragment_main): its twelve entry images.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * Public and plain View, so any root layout type works, and callers can read it directly as
     * well as through getRoot.
     */
    public final View rootView;
    public final ImageView ivWxChatRecovery;
    public final ImageView ivFriendRecovery;
    public final ImageView ivAlbumRecovery;
    public final ImageView ivDuokaiReco;
    public final ImageView ivAccountReco;
    public final ImageView ivWxidReco;
    public final ImageView ivWxPicVideoReco;
    public final ImageView ivWxfileReco;
    public final ImageView ivMsgRecordReco;
    public final ImageView ivContactsReco;
    public final ImageView ivDataClear;
    public final ImageView ivWxdataQianyi;

    /**
     * Lookups run in field order and the first absent id throws, so no partly filled binding
     * escapes.
     */
    private FragmentMainBinding(View rootView) {
        this.rootView = rootView;
        ivWxChatRecovery = RequiredViews.find(rootView, R.id.ivWxChatRecovery);
        ivFriendRecovery = RequiredViews.find(rootView, R.id.ivFriendRecovery);
        ivAlbumRecovery = RequiredViews.find(rootView, R.id.ivAlbumRecovery);
        ivDuokaiReco = RequiredViews.find(rootView, R.id.ivDuokaiReco);
        ivAccountReco = RequiredViews.find(rootView, R.id.ivAccountReco);
        ivWxidReco = RequiredViews.find(rootView, R.id.ivWxidReco);
        ivWxPicVideoReco = RequiredViews.find(rootView, R.id.ivWxPicVideoReco);
        ivWxfileReco = RequiredViews.find(rootView, R.id.ivWxfileReco);
        ivMsgRecordReco = RequiredViews.find(rootView, R.id.ivMsgRecordReco);
        ivContactsReco = RequiredViews.find(rootView, R.id.ivContactsReco);
        ivDataClear = RequiredViews.find(rootView, R.id.ivDataClear);
        ivWxdataQianyi = RequiredViews.find(rootView, R.id.ivWxdataQianyi);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Pass the inflated root; a tree that lacks any of the twelve ids makes this throw
     * NullPointerException naming that id.
     */
    public static FragmentMainBinding bind(View rootView) {
        return new FragmentMainBinding(rootView);
    }
}
