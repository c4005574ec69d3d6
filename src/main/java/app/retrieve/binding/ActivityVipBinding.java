/*
 * Holds the purchase screen's views, looked up under the given root once in bind. Unlike the other
 * bindings it does not implement ViewBinding and keeps no reference to the root.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galletor.data.rec.gj.R;

/** Views of the data-manager purchase (activity_vip): back, the pay-way radios and the buy button. */
public final class ActivityVipBinding {
    public final View backButton;
    public final RadioGroup payWayGroup;
    public final RadioButton alipayRadio;
    public final RadioButton wxpayRadio;
    public final TextView buyButton;

    /**
     * Each field is filled through RequiredViews.find with the same root, in declaration order.
     */
    private ActivityVipBinding(View root) {
        backButton = RequiredViews.find(root, R.id.backButton);
        payWayGroup = RequiredViews.find(root, R.id.payWayGroup);
        alipayRadio = RequiredViews.find(root, R.id.alipayRadio);
        wxpayRadio = RequiredViews.find(root, R.id.wxpayRadio);
        buyButton = RequiredViews.find(root, R.id.buyButton);
    }

    public static ActivityVipBinding bind(View root) {
        return new ActivityVipBinding(root);
    }
}
