/*
 * Holds static lookup tables that turn an integer order-type code into a drawable id, a title, a
 * description and a keyword string, for subclasses of an abstract activity that also implements
 * IVipView. Static initializers fill the four tables when the class is first initialized, so they
 * are ready before any instance exists and are shared by every subclass. Each table covers its own
 * set of codes, so a code present in one may be absent from another.
 */
package recovery;

import app.res.DrawableIds;
import com.yq.retrive.ui.activity.vip.IVipView;
import com.yqtech.common.base.BaseActivity;

import java.util.HashMap;

abstract public class RecoveryOrderActivity extends BaseActivity implements IVipView {


    /**
     * Both keys are plain strings in mutable static fields shared by every subclass.
     */
    public static String orderTypeKey1 = "KEY_ORDETYPE1";
    public static String orderTypeKey2 = "KEY_ORDETYPE2";
    // Lookup tables keyed by order type: keywords, titles, descriptions and drawables
    public static HashMap keywordMap = new HashMap();
    public static HashMap titleMap = new HashMap();
    public static HashMap descriptionMap = new HashMap();
    /**
     * Codes 25, 26, 27, 28, 35 and 36 have titles but no entry in typeMap, so get returns null for
     * them.
     */
    public static HashMap typeMap = new HashMap();

    static {

        // Each static block runs once, in source order, at class initialization, and fills only
        // its own map, so the order of the blocks does not matter.
        typeMap.put(6, DrawableIds.drawableBillRecovery);

        typeMap.put(7, DrawableIds.drawableVideoRecovery);

        typeMap.put(4, DrawableIds.drawableAddFriend);

        typeMap.put(14, DrawableIds.drawableFileRecovery);


        typeMap.put(41, DrawableIds.drawableVoiceRecovery);

        typeMap.put(15, DrawableIds.drawableAppleWechatRecovery);


        typeMap.put(3, DrawableIds.drawableImageRecovery);


        typeMap.put(1000, DrawableIds.drawableExpertAssist1);
        
        typeMap.put(1001, DrawableIds.drawableExpertAssist2);

        typeMap.put(1002, DrawableIds.drawableExpertAssist3);


        typeMap.put(10, DrawableIds.drawableImageClear);
        
        typeMap.put(42, DrawableIds.drawableBillClear);

        typeMap.put(13, DrawableIds.drawableAudioClear);


        typeMap.put(9, DrawableIds.drawableMessageClear);

        typeMap.put(33, DrawableIds.drawableChatRecovery);


        // Codes 33 and 34 share one drawable, so the icon alone cannot tell them apart.
        typeMap.put(34, DrawableIds.drawableChatRecovery);

    }

    static {

        descriptionMap.put(33, "可恢复、查看、导出微信&QQ聊天记录");
        descriptionMap.put(34, "可恢复、查看、导出微信&QQ聊天好友");
        descriptionMap.put(6, "微信红包、转账、扫码支付、收入与支出，近期删除与未删除的账单明细");
        descriptionMap.put(7, "支持本地视频恢复，包括微信&QQ");

        descriptionMap.put(4, "通过微信原始ID加回好友，软件使用按此次收费，每次只能一条，请输入正确的wxid/微信号再进行付款，每个订单只能加回一个好友，购买后点击查看加回好友教程，按教程即可添加成功，如有问题及时联系客服。");

        descriptionMap.put(14, "支持本地文件恢复，包括微信&QQ");


        descriptionMap.put(41, "支持本地语音恢复，包括微信&QQ等");


        descriptionMap.put(15, "支持微信&QQ好友消息、图片、视频等恢复，近期删除与未删除等聊天记录");


        descriptionMap.put(3, "自动查找手机图片、一键找回所需图片，近期删除与未删除的相册图片");


        // Codes 1000, 1001, 1002 and 35 map to the same text, as do 9 and 25, and 27 and 28.
        descriptionMap.put(1000, "专家在24小时内响应，非工作时间按照下单顺序在工作时间提供服务，节假日正常服务");


        descriptionMap.put(1001, "专家在24小时内响应，非工作时间按照下单顺序在工作时间提供服务，节假日正常服务");

        descriptionMap.put(1002, "专家在24小时内响应，非工作时间按照下单顺序在工作时间提供服务，节假日正常服务");

        descriptionMap.put(35, "专家在24小时内响应，非工作时间按照下单顺序在工作时间提供服务，节假日正常服务");

        descriptionMap.put(36, "工程师在15分钟为你处理，非工作时间下单顺序在工作时间提供服务，专家1对1处理");


        descriptionMap.put(10, "无限次使用无限张图片，支持微信/QQ/手机图片清除");

        descriptionMap.put(42, "微信账单清除");


        descriptionMap.put(13, "无限次使用音频清除功能，支持微信/QQ/手机音频清除");


        descriptionMap.put(25, "彻底清除后，微信消息将无法恢复，谨慎操作，支持微信消息、图片清除、账单清除");

        descriptionMap.put(9, "彻底清除后，微信消息将无法恢复，谨慎操作，支持微信消息、图片清除、账单清除");


        descriptionMap.put(28, "支持全部恢复功能 (微信&QQ消息、图片、手机其他恢复、文件、视频)");

        descriptionMap.put(27, "支持全部恢复功能 (微信&QQ消息、图片、手机其他恢复、文件、视频)");


        descriptionMap.put(26, "支持全部清除功能 (微信&QQ消息、图片、手机其他恢复、文件、视频)");

    }

    static {

        titleMap.put(33, "微信&QQ消息恢复");
        titleMap.put(34, "微信&QQ好友恢复");
        titleMap.put(6, "账单恢复");
        titleMap.put(7, "视频恢复");
        titleMap.put(4, "微信id加好友");
        titleMap.put(14, "文件恢复");
        titleMap.put(41, "语音恢复");
        titleMap.put(15, "苹果微信恢复");
        titleMap.put(3, "图片恢复");

        // Codes 1000 to 1002 share one title, and 9 and 25 share another, so a title does not
        // identify a single code.
        titleMap.put(1000, "预约专家协助");
        titleMap.put(1001, "预约专家协助");
        
        titleMap.put(1002, "预约专家协助");
        titleMap.put(35, "普通专家-排队处理");
        titleMap.put(36, "高级专家-加急处理");

        titleMap.put(10, "图片清除");
        titleMap.put(42, "微信账单清除");
        titleMap.put(13, "音频清除");

        titleMap.put(25, "微信消息清除");
        titleMap.put(9, "微信消息清除");




        titleMap.put(28, "苹果超级会员");
        titleMap.put(27, "超级会员");
        titleMap.put(26, "超级清除");

    }

    static {

        // An empty string is stored rather than leaving the key out, so get returns "" here but
        // null for codes 25 to 28, which have no keyword entry.
        keywordMap.put(33, "");
        keywordMap.put(34, "");
        keywordMap.put(6, "微信账单导出,已删除账单恢复,查找微信转账记录,微信交易信息找回");
        keywordMap.put(7, "");
        keywordMap.put(4, "原始ID加回好友,二维码加回好友,静默加回好友,加回已知微信好友");
        keywordMap.put(14, "");

        keywordMap.put(41, "");


        keywordMap.put(15, "微信消息找回,好友找回,恢复图片/视频,通讯录恢复,通话记录恢复,恢复短信,恢复QQ,备忘录,恢复Safari");


        keywordMap.put(3, "本手机图片找回,误删除手机照片,找回微信/QQ图片,本手机无故丢失照片");


        keywordMap.put(1000, "微信&QQ好友消息,恢复通讯录,恢复短信,备忘录,Safari数据,本手机无故丢失照片");


        keywordMap.put(1001, "微信&QQ好友消息,恢复通讯录,恢复短信,备忘录,Safari数据,本手机无故丢失照片");

        keywordMap.put(1002, "微信&QQ好友消息,恢复通讯录,恢复短信,备忘录,Safari数据,本手机无故丢失照片");

        keywordMap.put(35, "微信&QQ好友消息,恢复通讯录,恢复短信,备忘录,Safari数据,本手机无故丢失照片");

        keywordMap.put(36, "");


        keywordMap.put(10, "微信&QQ图片清除,相册图片彻底清除,手机缓存图片清除,深层清理残留图片");

        keywordMap.put(42, "");


        keywordMap.put(13, "");


        // Each keyword value is one comma-separated string, so a caller wanting separate keywords
        // must split it.
        keywordMap.put(9, "微信消息图片清除,彻底清除后无法找回,客服协助清除,定向清除微信消息,选择清除微信消息");

    }


}
