/*
 * Shows the account's orders in a fragment and handles row taps. The fragment is its own
 * IOrderView: initData asks OrderLoader, which is also its presenter, for the first 100 orders.
 * onLoadOrders keeps the parsed OrderList and hands its list to the adapter. Row taps index into
 * that same list, so orders must have loaded before any tap. The static submitted flag, set
 * elsewhere, makes the next onResume reload once and then clears it.
 */
package state;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.entity.OrderList;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.order.IOrderView;
import com.yq.retrive.ui.adapter.OrderAdapter;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import app.order.OrderDetailActivity;
import app.order.OrderListActivity;
import app.order.OrderLoader;
import app.retrieve.binding.OrderBinding;
import toast.ToastUtils2;

/**
 * The order tab of the hd, zh and finger_manager builds: the account's orders as OrderActivity
 * lists them, with the same row actions. submitted is set when a phone was submitted for an order
 * (SubmitMobileActivity); the tab then reloads when it shows again.
 */
public class AppState extends BaseFragment implements IOrderView, OrderAdapter.Callback {

    /**
     * Static so another screen can set it without a reference to this fragment; it is read and
     * cleared on resume.
     */
    public static boolean submitted;

    public OrderBinding binding;
    public OrderAdapter adapter;
    public OrderList orders;
    public final OrderLoader loader = new OrderLoader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public BasePresenter createPresenter() {
        // The same OrderLoader instance serves as presenter, so its results come back to this
        // fragment's onLoadOrders.
        return loader;
    }

    @Override
    public void initView() {
        binding = OrderBinding.bind(findViewById(R.id.orderRoot));
        // The fragment hides the back arrow of the shared order layout.
        binding.ivBack.setVisibility(View.GONE);
        binding.rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderAdapter();
        adapter.setCallback(this);
        binding.rvOrder.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Only page 1, with up to 100 entries, is requested; no further pages are loaded.
        params.put("limit", 100);
        loader.loadOrders(getContext(), params);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (submitted) {
            // Cleared before reloading, so one submission causes exactly one reload.
            submitted = false;
            initData();
        }
    }

    @Override
    public void onLoadOrders(int code, String data) {
        // Any code but 1 leaves the previous list on screen.
        if (code == 1) {
            orders = JsonUtil.fromJson(data, OrderList.class);
            adapter.setNewData(orders.list);
        }
    }

    @Override
    public void onRefreshUserDetail(boolean result, String err) {
    }

    /** As OrderActivity.onOrderClick: urge (detail or customer service) or copy the course link. */
    @Override
    public void onClick(int position) {
        OrderList.Order order = orders.list.get(position);
        // For demandStatus 1 with a mobile, consult receives the mobile and the id joined by a
        // comma. Without a mobile, the detail screen opens only when the home price config has
        // loaded with hfDetail "1"; otherwise the tap does nothing.
        if (order.demandStatus == 1) {
            if (!TextUtils.isEmpty(order.mobile)) {
                OrderListActivity.consult(getContext(), order.mobile + "," + order.id);
            } else if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null
                    && "1".equals(HomeActivity.priceWrap.getData().hfDetail)) {
                startActivity(new Intent(getContext(), OrderDetailActivity.class).putExtra("id", order.id));
            }
        } else if (!TextUtils.isEmpty(order.courseUrl)) {
            // Orders of any other status copy their course link, if they have one, to the
            // clipboard.
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("courseurl", order.courseUrl));
            ToastUtils2.show(getContext(), "已复制");
        }
    }
}
