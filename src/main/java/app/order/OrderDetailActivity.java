/*
 * Shows one order's details. initData reads the id extra and fetches the order as a JSONObject on
 * the BackgroundExecutor, then posts it to the main thread, where showOrder fills the text views.
 * The views are bound in initView and must be bound before initData or showOrder write to them. A
 * missing id, a failed fetch and a loaded order each leave a different status text.
 */
package app.order;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yqtech.common.base.BaseActivity;

import org.json.JSONObject;

import app.recovery.BackgroundExecutor;
import qrcode.QrCodePay;
import resource.R;

/**
 * Shows one order, by the long extra "id" the callers pass after a purchase: its number, amount,
 * whether it is paid and its times, as the server has them. Id 0 (none known) shows no order.
 */
public class OrderDetailActivity extends BaseActivity {
    public TextView tvOrderId;
    public TextView tvMoney;
    public TextView tvStatus;
    public TextView tvCreateTime;
    public TextView tvPayTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(View root) {
        tvOrderId = root.findViewById(R.id.tvOrderId);
        tvMoney = root.findViewById(R.id.tvMoney);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvCreateTime = root.findViewById(R.id.tvCreateTime);
        tvPayTime = root.findViewById(R.id.tvPayTime);
        root.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // getLongExtra answers 0 when the extra is absent, so a missing id and an id of 0 both
        // take the no-order branch and nothing is fetched.
        final long id = getIntent().getLongExtra("id", 0);
        if (id == 0) {
            tvStatus.setText("暂无订单信息");
            return;
        }
        tvOrderId.setText("订单号：" + id);
        // The fetch runs off the main thread. Its result, null included, is posted back to the
        // main looper because views may only be changed there.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final JSONObject order = QrCodePay.fetchOrder(OrderDetailActivity.this, id);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showOrder(order);
                    }
                });
            }
        });
    }

    public void showOrder(JSONObject order) {
        // The activity may be closing by the time the posted result arrives, and then nothing is
        // shown.
        if (isFinishing()) {
            return;
        }
        if (order == null) {
            tvStatus.setText("订单信息获取失败");
            return;
        }
        tvMoney.setText("金额：¥" + order.optString("money"));
        // optInt gives 0 for a missing status, so only a status of exactly 1 reads as paid.
        // Missing money or time fields print as empty text after their labels, because optString
        // defaults to an empty string.
        tvStatus.setText(order.optInt("status") == 1 ? "已支付" : "待支付");
        tvCreateTime.setText("下单时间：" + order.optString("createTime"));
        tvPayTime.setText("支付时间：" + order.optString("payTime"));
    }
}
