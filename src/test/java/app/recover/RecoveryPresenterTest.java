package app.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.entity.VipQueryEntity;
import com.galletor.data.rec.gj.retrive.ui.fragment.main.IMainView;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import order.SetupOrderApi;
import stubs.server.LocalServer;

/** The VIP query of the recovery entries, through AccountApi against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPresenterTest implements IMainView {

    private LocalServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private int code;
    private String data;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onBuyResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    @Test
    public void entryIsVipOnlyOnceItsOrderIsPaid() throws Exception {
        RecoveryPresenter presenter = new RecoveryPresenter();
        presenter.attachView(this);

        Map order = new HashMap();
        order.put("orderType", 27);
        order.put("priceSetupId", 127);
        order.put("payWay", 1);
        new SetupOrderApi(context).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        presenter.requestOrderTypes(context, "1,27");
        server.settle();
        assertEquals(1, code);
        VipQueryEntity entity = JsonUtil.fromJson(data, VipQueryEntity.class);
        assertFalse(entity.isVip);
        assertEquals(String.valueOf(server.orderIds().get(0)), entity.orderIds);

        server.markPaid(server.orderIds().get(0));
        presenter.requestOrderTypes(context, "27");
        server.settle();
        assertTrue(JsonUtil.fromJson(data, VipQueryEntity.class).isVip);

        presenter.requestOrderTypes(context, "");
        server.settle();
        assertEquals(-1, code);

        server.failNext();
        presenter.requestOrderTypes(context, "27");
        server.settle();
        assertEquals(500, code);
    }
}
