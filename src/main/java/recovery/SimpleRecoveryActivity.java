/*
 * Abstract activity base joining BaseActivity and IVipView, with no members of its own.
 */
package recovery;

import com.yq.retrive.ui.activity.vip.IVipView;
import com.yqtech.common.base.BaseActivity;

public abstract class SimpleRecoveryActivity  extends BaseActivity implements IVipView {


}
