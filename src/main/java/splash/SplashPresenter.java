package splash;

import com.yqtech.common.base.mvp.BasePresenter;

/** The splash screen's presenter; the screen asks it nothing yet. */
public class SplashPresenter extends BasePresenter {
}
