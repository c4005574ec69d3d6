/*
 * Lists the account's orders in a RecyclerView and acts on taps from its adapter. onResume asks
 * the OrderLoader for the first page each time the screen shows. onLoadOrders parses the answer
 * into the orders field and hands its list to the adapter, and the click callbacks look orders up
 * by position in that same list. A tap opens the pay screen or the customer-service chat, or
 * copies a course link to the clipboard.
 */
package app.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.entity.OrderList;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.order.IOrderView;
import com.yq.retrive.ui.adapter.OrderAdapterKy;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import app.prefs.LoginUtils;
import app.recovery.RecoveryTypes;
import app.res.IdIds;
import app.retrieve.binding.OrderBinding;
import toast.ToastUtils2;

/**
 * The ky build's order list: the account's orders (reloaded each time it shows), an unpaid one
 * with its pay button (the pay screen for its type and price), a paid one with customer service
 * and its course link.
 */
public class OrderListActivity extends BaseActivity implements IOrderView, OrderAdapterKy.Callback {

    public OrderBinding binding;
    public OrderAdapterKy adapter;
    public OrderList orders;
    public final OrderLoader loader = new OrderLoader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns the loader field itself, so the presenter and loader are one object.
        return loader;
    }

    @Override
    public void initView(View view) {
        binding = OrderBinding.bind(view);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapterKy(IdIds.itemOrderKy);
        adapter.setCallback(this);
        binding.rvOrder.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so coming back from the pay screen reloads
        // the list. Only page 1, with up to 100 orders, is asked for.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 100);
        loader.loadOrders(this, params);
    }

    @Override
    public void onLoadOrders(int code, String data) {
        // Any code other than 1 leaves orders and the adapter as they were.
        if (code != 1) {
            return;
        }
        orders = JsonUtil.fromJson(data, OrderList.class);
        adapter.setNewData(orders.list);
    }

    @Override
    public void onRefreshUserDetail(boolean result, String err) {
    }

    @Override
    public void onClickToPay(int position) {
        // position indexes orders.list, which is the list the adapter was last given, so orders is
        // always set when a row exists to tap.
        OrderList.Order order = orders.list.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", order.orderType);
        bundle.putInt("KEY_PRICE_ID", (int) order.priceSetupId);
        SellerOrderBean goods = new SellerOrderBean();
        // The goods' name comes from the order type, and both broadcast actions are built from it:
        // a type named N gives aliaction_N and wxaction_N. price is the money value turned to
        // text.
        goods.name = RecoveryTypes.lookup.getTypeName(order.orderType);
        goods.price = "" + order.money;
        goods.aliaction = "aliaction_" + goods.name;
        goods.wxaction = "wxaction_" + goods.name;
        bundle.putSerializable("KEY_GOODS", goods);
        startActivity(new Intent(this, SelectWay2PayActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void onClickToContact(int position) {
        OrderList.Order order = orders.list.get(position);
        // desc is the order's mobile and id joined by a comma, or only the id when no mobile is
        // set. Mobile 555 with id 42 gives "555,42", and an empty mobile gives "42".
        consult(this, (TextUtils.isEmpty(order.mobile) ? "" : order.mobile + ",") + order.id);
    }

    @Override
    public void onClickToCopyUrl(int position) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the tapped order's courseUrl as plain text, then confirms with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("courseurl", orders.list.get(position).courseUrl));
        ToastUtils2.show(this, "已复制");
    }

    /** Opens the customer-service chat about the orders, with desc as the visitor's description. */
    public static void consult(final Context context, final String desc) {
        // The visitor is identified by the Android id from LoginUtils. desc is sent as a
        // one-element JSON array that holds a single field object with the key desc.
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = LoginUtils.getAndroidId(context);
        JSONObject field = new JSONObject();
        field.put("index", 0);
        field.put("key", "desc");
        field.put("label", "用户描述");
        field.put("value", desc);
        userInfo.data = "[" + field.toJSONString() + "]";
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The chat opens only after the user info is accepted. On failure or exception
                // nothing happens and no chat is shown.
                Unicorn.openServiceActivity(context, "客服", new ConsultSource("订单列表", "订单列表", desc));
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
