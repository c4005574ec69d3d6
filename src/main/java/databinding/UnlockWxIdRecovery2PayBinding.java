/*
 * Gives the pay screen typed access to the views of a layout whose root is a LinearLayout: texts
 * for price and remark, an input field, a pay-way radio group with its buttons, and the close and
 * pay controls. bind looks them up in order under the root and throws naming the first one absent;
 * otherwise it builds the binding from them. The public constructor also lets a caller assemble
 * one from views it already holds.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.R;

/** Views of the pay screen layout unlock_wxid_recover_2pay. */
public final class UnlockWxIdRecovery2PayBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvPrice;
    public final TextView tvRemark;
    public final EditText etWxid;
    /**
     * The radio group and its four buttons are bound separately, so a screen can read the checked
     * id from the group or address one button directly.
     */
    public final RadioGroup rgPayWay;
    public final RadioButton rbWxPay;
    public final RadioButton rbWxPayQr;
    public final RadioButton rbAliPay;
    public final RadioButton rbAliPayQr;
    public final TextView tvPayPrice;
    public final Button btnPay;

    /**
     * Public, unlike the lookup-based path, so it stores whatever is passed, nulls included,
     * without any check.
     */
    public UnlockWxIdRecovery2PayBinding(LinearLayout rootView, ImageView ivClose, TextView tvPrice,
            TextView tvRemark, EditText etWxid, RadioGroup rgPayWay, RadioButton rbWxPay,
            RadioButton rbWxPayQr, RadioButton rbAliPay, RadioButton rbAliPayQr,
            TextView tvPayPrice, Button btnPay) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvPrice = tvPrice;
        this.tvRemark = tvRemark;
        this.etWxid = etWxid;
        this.rgPayWay = rgPayWay;
        this.rbWxPay = rbWxPay;
        this.rbWxPayQr = rbWxPayQr;
        this.rbAliPay = rbAliPay;
        this.rbAliPayQr = rbAliPayQr;
        this.tvPayPrice = tvPayPrice;
        this.btnPay = btnPay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Finds each view of the layout under rootView, or throws naming the first one missing. */
    public static UnlockWxIdRecovery2PayBinding bind(View rootView) {
        // Updated before each lookup, so the throw below can name the view that was absent.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.tvPrice;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) break missingId;
            id = R.id.tvRemark;
            TextView tvRemark = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) break missingId;
            id = R.id.etWxid;
            EditText etWxid = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etWxid == null) break missingId;
            id = R.id.rgPayWay;
            RadioGroup rgPayWay = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgPayWay == null) break missingId;
            // The radio buttons are looked up under the ids wxPay, wxPayQr, aliPay and aliPayQr
            // while their fields carry an rb prefix, so renaming an id means changing it here, not
            // the field name.
            id = R.id.wxPay;
            RadioButton rbWxPay = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbWxPay == null) break missingId;
            id = R.id.wxPayQr;
            RadioButton rbWxPayQr = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbWxPayQr == null) break missingId;
            id = R.id.aliPay;
            RadioButton rbAliPay = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbAliPay == null) break missingId;
            id = R.id.aliPayQr;
            RadioButton rbAliPayQr = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbAliPayQr == null) break missingId;
            id = R.id.tvPayPrice;
            TextView tvPayPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayPrice == null) break missingId;
            id = R.id.btnPay;
            Button btnPay = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) break missingId;
            // The root is cast to LinearLayout last, so a root of another class passes every
            // lookup and then throws ClassCastException.
            return new UnlockWxIdRecovery2PayBinding((LinearLayout) rootView, ivClose, tvPrice,
                    tvRemark, etWxid, rgPayWay, rbWxPay, rbWxPayQr, rbAliPay, rbAliPayQr,
                    tvPayPrice, btnPay);
        }
        // The labelled break lands here with id still holding the missing view, and
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
