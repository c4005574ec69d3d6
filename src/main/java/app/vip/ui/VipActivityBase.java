/*
 * Declares an abstract activity type joining BaseActivity with IVipView, adding no members.
 */
package app.vip.ui;

import com.yq.retrive.ui.activity.vip.IVipView;
import com.yqtech.common.base.BaseActivity;

public abstract class VipActivityBase extends BaseActivity implements IVipView {
}
