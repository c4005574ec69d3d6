/*
 * Tapping one of twelve recovery tiles maps it to a comma-separated order-type tag, stores the tag
 * on the view and asks RecoveryPresenter to query orders for it. The reply comes back through
 * onBuyResult, which parses a VipQueryEntity and routes VIP users to dispatchRecovery and everyone
 * else to startRecoveryActivity. When HomeActivity.priceWrap supplies a GIF, that routing waits
 * until a GIF dialog has played. dispatchRecovery opens a scanner screen for three order types, a
 * customer-service chat on the app-store channel, or otherwise the VIP page. selectedView links a
 * tap to its later reply, and the handler field carries the dialog's delayed callback until
 * onDestroy clears it.
 */
package app.recover;

import media.WxPicVideoActivity;

import recovery.RecoveryOrderActivity;

import app.prefs.LoginUtils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galletor.data.rec.gj.retrive.entity.VipQueryEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.GIF.ResultMessage;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.main.IMainView;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import app.res.IdIds;
import app.res.LayoutIds;
import app.res.StyleIds;

import app.retrieve.binding.FragmentMainBinding;

import analytics.EventTracker;
import toast.ToastUtils2;

public class RecoveryFragment extends BaseFragment implements IMainView {

    /**
     * Set in initView from the mainContent view. getRecoveryTag compares the tapped view against
     * its tiles by identity, so binding must be set before any tap.
     */
    public FragmentMainBinding binding;

    /**
     * Created lazily by createPresenter. requestOrderTypes dereferences it, so createPresenter
     * must have run before any tile is tapped.
     */
    public RecoveryPresenter presenter;
    /**
     * The last tapped tile, with its tag set. onBuyResult routes on this field, so a second tap
     * before the first reply arrives makes that reply act on the second tile.
     */
    public View selectedView;

    @Override
    public BasePresenter createPresenter() {
        // Repeated calls return the same instance, so the fragment keeps a single presenter.
        if (presenter == null) {
            presenter = new RecoveryPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentMain;
    }

    @Override
    public void initView() {

        binding =  FragmentMainBinding.bind(findViewById(IdIds.mainContent));

        // 添加点击事件监听
        binding.ivWxChatRecovery.setOnClickListener(this::onRecoveryClick);
        // Every tile shares one listener. getRecoveryTag tells the tiles apart by view identity.
        binding.ivFriendRecovery.setOnClickListener(this::onRecoveryClick);
        binding.ivAlbumRecovery.setOnClickListener(this::onRecoveryClick);
        binding.ivDuokaiReco.setOnClickListener(this::onRecoveryClick);
        binding.ivAccountReco.setOnClickListener(this::onRecoveryClick);
        binding.ivWxidReco.setOnClickListener(this::onRecoveryClick);
        binding.ivWxPicVideoReco.setOnClickListener(this::onRecoveryClick);
        binding.ivWxfileReco.setOnClickListener(this::onRecoveryClick);
        binding.ivMsgRecordReco.setOnClickListener(this::onRecoveryClick);
        binding.ivContactsReco.setOnClickListener(this::onRecoveryClick);
        binding.ivDataClear.setOnClickListener(this:: onRecoveryClick);
        binding.ivWxdataQianyi.setOnClickListener(this::onRecoveryClick);

    }

    @Override
    public void initData() {

    }

    /**
     * Asks the presenter for orders of the tapped type; the reply arrives in onBuyResult.
     */
    private void requestOrderTypes(String tag) {

        presenter.requestOrderTypes(getContext(), tag);
    }

    private void onRecoveryClick(View v) {
        selectedView = v;
        String tag = getRecoveryTag(v);
        // dispatchRecovery and startRecoveryActivity read the order types back from the view's
        // tag, not from a parameter, so the tag has to be set before the request goes out.
        selectedView.setTag(tag);

        requestOrderTypes(tag);



    }

    /**
     * Returns "orderType1" or "orderType1,orderType2" for the tapped entry and records a tracking
     * event with the field name. An unmatched view gives "", which reads back as orderType1 0.
     */
    public final String getRecoveryTag(View v) {
        String tag = "";

        if (v == binding.ivWxChatRecovery) {
            tag = "1,27";
            EventTracker.onEvent(getContext(), "ivWxChatRecovery");
        }


        if (v == binding.ivFriendRecovery) {
            tag = "2,27";
            EventTracker.onEvent(getContext(),"ivFriendRecovery");
        }


        if (v == binding.ivAlbumRecovery) {
            tag = "3,27";
            EventTracker.onEvent(getContext(),"ivAlbumRecovery");
        }


        if (v == binding.ivDuokaiReco) {
            tag = "43,27";
            EventTracker.onEvent(getContext(),"ivDuokaiReco");
        }


        // This tile and the next carry a single number, so startRecoveryActivity sends that number
        // under both order-type keys.
        if (v == binding.ivAccountReco) {
            EventTracker.onEvent(getContext(),"ivAccountReco");
            tag = "6";
        }


        if (v == binding.ivWxidReco) {
            EventTracker.onEvent(getContext(),"ivWxidReco");
            tag = "4";
        }


        if (v== binding.ivWxPicVideoReco) {
            tag = "44,27";
            EventTracker.onEvent(getContext(),"ivWxPicVideoReco");
        }


        if (v == binding.ivWxfileReco) {
            tag = "14,27";
            EventTracker.onEvent(getContext(),"ivWxfileReco");
        }


        if (v == binding.ivMsgRecordReco) {
            tag = "40,27";
            EventTracker.onEvent(getContext(),"ivMsgRecordReco");
        }


        if (v == binding.ivContactsReco) {
            tag = "38,27";
            EventTracker.onEvent(getContext(),"ivContactsReco");
        }


        // Unlike the other two-number tags, this one pairs its type with 25 instead of 27.
        if (v == binding.ivDataClear) {
            tag = "9,25";
            EventTracker.onEvent(getContext(),"ivDataClear");
        }

        // Another single-number tag: "30" yields orderType1 30 and orderType2 0.
        if (v == binding.ivWxdataQianyi) {
            tag = "30";
            EventTracker.onEvent(getContext(),"ivWxdataQianyi");
        }

        return tag;
    }

    /**
     * onBuyResult calls this for VIP users. It opens a scanner screen directly for order types 3,
     * 44 and 14, a service chat on the app-store channel, and the VIP page anywhere else.
     */
    public final void dispatchRecovery(View v, VipQueryEntity vipEntity) {
        // "44,27" splits to orderType1 44 and orderType2 27. "" splits to [""], so Integer.valueOf
        // throws here; a tag of "" must not reach this point.
        String[] str = ((String) v.getTag()).split(",");
        Integer orderType1 = 0;
        if (str.length > 0)
            orderType1 = Integer.valueOf(str[0]);

        Integer orderType2 = 0;
        if (str.length > 1)
            orderType2 = Integer.valueOf(str[1]);

        Intent intent = null;

        // Only the first number picks a screen. For example "3,27" opens PicScannerActivity with
        // the mode string shown, and "1,27" matches no case and falls through to the channel
        // check.
        switch (orderType1) {
            case 3:
                intent = new Intent(getContext(), PicScannerActivity.class);
                intent.putExtra(PicScannerActivity.Companion.getModeKey(), "删除");
                break;
            case 44:
                intent = new Intent(getContext(), WxPicVideoActivity.class);
                break;
            case 14:
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
                break;
            default:
                break;
        }

        // A matched scanner screen ends the dispatch, so no chat or VIP page opens after it.
        if (intent != null) {
            startActivity(intent);
            return;
        }

        // On the app-store channel a VIP user reaches customer service instead of the VIP purchase
        // page.
        if (AppInfo.isAppStoreChannel()) {
            String accountId = LoginUtils.getAndroidId(getActivity());
            // A non-empty mobile from the server is used as the chat identity as it stands.
            if (vipEntity != null && !TextUtils.isEmpty(vipEntity.mobile)) {
                startServiceChat(vipEntity.mobile, vipEntity.orderIds, accountId);
                return;
            }

            // Without a mobile, the identity is the MD5 hex string of the Android ID followed by
            // the version code padded to at least three digits. Version 7 appends "007", and
            // version 1234 appends "1234".
            String phone = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(accountId);
            startServiceChat(phone + String.format("%03d", AppInfo.versionCode), vipEntity == null ? null : vipEntity.orderIds, accountId);
        }
        else
            startRecoveryActivity(v);
    }

    /**
     * Builds a one-entry JSON description of the user, registers it with Unicorn, and opens the
     * service screen only after registration succeeds.
     */
    private void startServiceChat(String mobile, String orderIds, String accountId) {
        String desc = "";
        // desc is mobile, a comma, then orderIds, or "null" when orderIds is empty. For example,
        // mobile "m1" with no orders gives "m1,null", and an empty mobile with orders "A" gives
        // "A".
        if (!TextUtils.isEmpty(mobile)) {
            desc += mobile + ",";
        }

        if (!TextUtils.isEmpty(orderIds)) {
            desc += orderIds;
        } else
            desc += "null";

        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty account id falls back to the OAID, so the chat user id comes from one of the
        // two device identifiers.
        if (TextUtils.isEmpty(accountId)) {
            userInfo.userId = LoginUtils.getOaid(getContext());
        } else
            userInfo.userId = accountId;

        userInfo.authToken = "auth-token-from-user-server";

        JSONObject json = new JSONObject();
        json.put("index", 0);
        json.put("key", "desc");
        json.put("label", "用户描述");
        json.put("value", desc.toString());
        // The brackets are added by hand so that data holds a JSON array with one object
        // containing index, key, label and value.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(json.toJSONString());
        sb.append("]");
        Log.e("tag", "desc="  + sb.toString());
        userInfo.data = sb.toString();

        // The service screen is opened inside the success callback, so it never opens before the
        // user info is accepted.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                // The callback can arrive after the fragment is detached, when getContext returns
                // null. isAdded skips opening the screen in that case.
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                // Failures and exceptions are only logged, so the tap ends without any visible
                // result.
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("tag", "throwable=" + exception.getMessage());
            }
        });
    }

    /**
     * Opens VipActivity with the tag's order types as int extras. It parses the tag the same way
     * dispatchRecovery does, so an empty tag throws here too.
     */
    private void startRecoveryActivity(View v) {
        Intent intent = new Intent(getContext(), VipActivity.class);
        String[] str = ((String) v.getTag()).split(",");
        int orderType1 = 0;
        if (str.length > 0)
            orderType1 = Integer.valueOf(str[0]);

        int orderType2 = 0;
        if (str.length > 1)
            orderType2 = Integer.valueOf(str[1]);

        // When both numbers are positive they go under separate keys. When only one is positive,
        // that one is sent under both keys, so both plans of the VIP page offer the tapped type.
        if (orderType1 > 0 && orderType2 > 0) {
             intent.putExtra(RecoveryOrderActivity.orderTypeKey1, orderType1);
            intent.putExtra(RecoveryOrderActivity.orderTypeKey2, orderType2);
        }
        else if (orderType1 > 0) {
            intent.putExtra(RecoveryOrderActivity.orderTypeKey1, orderType1);
            intent.putExtra(RecoveryOrderActivity.orderTypeKey2, orderType1);
        }
        else if (orderType2 > 0) {
             intent.putExtra(RecoveryOrderActivity.orderTypeKey2, orderType2);
        }

        startActivity(intent);
    }

    /**
     * Reply from RecoveryPresenter. Code 1 carries the order JSON in data. Any other code is shown
     * as a toast "code,msg", for example "-1,msg" when the server answered with a code other than
     * 1.
     */
    @Override
    public void onBuyResult(int code, String data) {
        Log.e("tag", data);
        if (code != 1) {
            ToastUtils2.show(getContext(), code + "," + data);
            return;
        }
        VipQueryEntity vipEntity = JsonUtil.fromJson(data, VipQueryEntity.class);

        PriceWrap priceWrap = HomeActivity.priceWrap;

        // With no GIF configured, routing runs at once. Otherwise showGifDialog runs first and the
        // same routing follows in its callback.
        if (priceWrap == null || priceWrap.getData() == null || priceWrap.getData().HfGif.isEmpty()) {
            if (vipEntity.isVip)
                dispatchRecovery(selectedView, vipEntity);
            else
                startRecoveryActivity(selectedView);
            return;
        }

        // success and fail route the same way, so a GIF that fails to load does not block the user
        // from reaching the next screen.
        showGifDialog(new ResultMessage() {
            @Override
            public void success() {
                if (vipEntity.isVip) {
                    dispatchRecovery(selectedView, vipEntity);
                } else {
                    startRecoveryActivity(selectedView);
                }
            }

            @Override
            public void fail() {
                System.out.println("失败");
                success();
            }
        });

    }

    /**
     * Shows a dialog playing HomeActivity's GIF and then reports to resultMessage. It reads
     * priceWrap.getData().HfGif again, so the caller must first check that it is set, as
     * onBuyResult does.
     */
    public void showGifDialog(ResultMessage resultMessage) {
        Dialog dialog = new Dialog(getContext(), StyleIds.dialogTheme);
        dialog.setContentView(LayoutIds.dialogGif);
        ImageView iv = dialog.findViewById(IdIds.ivGif);

        // skipMemoryCache(true) keeps this GIF out of Glide's memory cache, so each showing
        // decodes it again.
        Glide.with(getContext()).asGif().load(HomeActivity.priceWrap.getData().HfGif).skipMemoryCache(true).listener(new RequestListener<GifDrawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // On load failure the dialog closes and fail runs at once with no delay. Returning
                // false leaves Glide's own failure handling in place.
                dialog.dismiss();
                resultMessage.fail();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success fires 2.5 s after the GIF is ready, and only if the dialog is still
                // showing, so dismissing the dialog early cancels the routing. It is posted on the
                // field handler, so onDestroy removes it.
                handler.postDelayed(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        resultMessage.success();
                    }
                }, 2500);
                return false;
            }
        }).into(iv);

        // The GIF load runs asynchronously, so the dialog shows empty until onResourceReady or
        // onLoadFailed fires.
        dialog.show();
    }

    /**
     * The no-argument constructor binds to the Looper of the thread creating the fragment, and the
     * delayed dialog callback runs on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the 2.5 s GIF callback from dismissing a dialog or
        // routing after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
