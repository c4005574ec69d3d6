/*
 * Binds the VIP page's 27 views by id under one root so the page code reads them as final fields.
 * The constructor does every lookup through RequiredViews.find in field order, and bind wraps it;
 * nothing else is stored. Most views come in first/second pairs for the two plans: name, price,
 * cost price, preview button, package with body and footer, and service label and icon. The rest
 * are single: the description, the second hint, the buy and give-up buttons, the prompt switcher
 * and four layout containers.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galletor.data.rec.gj.R;

/** Views of the VIP page (vip): the two plans, their prices, the prompt switcher and the buttons. */
public final class VipBinding {
    public final TextView tvFirstName;
    public final TextView tvSecondName;
    public final TextView tvFirstPrice;
    public final TextView tvSecondPrice;
    public final TextView tvFirstCostPrice;
    public final TextView tvSecondCostPrice;
    public final TextView tvDescr;
    public final TextView tvSecondHint;
    /**
     * btnBuy is typed TextView rather than View, so its text can be set through TextView methods.
     */
    public final TextView btnBuy;
    /**
     * A TextSwitcher swaps between its two child text views when its text changes.
     */
    public final TextSwitcher advertSwitcher;
    public final View btnGiveUp;
    public final View btnPreviewFirst;
    public final View btnPreviewSecond;
    public final View firstPackage;
    public final View secondPackage;
    public final View firstPackageBody;
    public final View firstPackageFooter;
    public final View secondPackageBody;
    public final View secondPackageFooter;
    public final View layoutLogo;
    public final View layoutTip;
    public final View layoutDescr;
    /**
     * layoutRoot is looked up by id like the other views; it is a separate field from the View
     * passed to bind.
     */
    public final View layoutRoot;
    public final View serviceFirstLabel;
    public final View serviceFirstIcon;
    public final View serviceSecondLabel;
    public final View serviceSecondIcon;

    private VipBinding(View root) {
        tvFirstName = RequiredViews.find(root, R.id.tvFirstName);
        tvSecondName = RequiredViews.find(root, R.id.tvSecondName);
        tvFirstPrice = RequiredViews.find(root, R.id.tvFirstPrice);
        tvSecondPrice = RequiredViews.find(root, R.id.tvSecondPrice);
        tvFirstCostPrice = RequiredViews.find(root, R.id.tvFirstCostPrice);
        tvSecondCostPrice = RequiredViews.find(root, R.id.tvSecondCostPrice);
        tvDescr = RequiredViews.find(root, R.id.tvDescr);
        tvSecondHint = RequiredViews.find(root, R.id.tvSecondHint);
        btnBuy = RequiredViews.find(root, R.id.btnBuy);
        advertSwitcher = RequiredViews.find(root, R.id.advertSwitcher);
        btnGiveUp = RequiredViews.find(root, R.id.btnGiveUp);
        btnPreviewFirst = RequiredViews.find(root, R.id.btnPreviewFirst);
        btnPreviewSecond = RequiredViews.find(root, R.id.btnPreviewSecond);
        firstPackage = RequiredViews.find(root, R.id.firstPackage);
        secondPackage = RequiredViews.find(root, R.id.secondPackage);
        firstPackageBody = RequiredViews.find(root, R.id.firstPackageBody);
        firstPackageFooter = RequiredViews.find(root, R.id.firstPackageFooter);
        secondPackageBody = RequiredViews.find(root, R.id.secondPackageBody);
        secondPackageFooter = RequiredViews.find(root, R.id.secondPackageFooter);
        layoutLogo = RequiredViews.find(root, R.id.layoutLogo);
        layoutTip = RequiredViews.find(root, R.id.layoutTip);
        layoutDescr = RequiredViews.find(root, R.id.layoutDescr);
        layoutRoot = RequiredViews.find(root, R.id.layoutRoot);
        serviceFirstLabel = RequiredViews.find(root, R.id.serviceFirstLabel);
        serviceFirstIcon = RequiredViews.find(root, R.id.serviceFirstIcon);
        serviceSecondLabel = RequiredViews.find(root, R.id.serviceSecondLabel);
        serviceSecondIcon = RequiredViews.find(root, R.id.serviceSecondIcon);
    }

    public static VipBinding bind(View root) {
        return new VipBinding(root);
    }
}
