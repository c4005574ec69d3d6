package cgal;

import android.view.View;

import com.galletor.data.rec.gj.R;
import com.yqtech.common.base.BaseActivity;

import app.sample.SampleFragment;

/**
 * 成功案例: the success stories (the sample list) as a screen, for the flavour whose mine page
 * opens it instead of a sample tab.
 */
public class CgalActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cgal;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.back).setOnClickListener(v -> finish());
        // replace, not add, so a restored SampleFragment is swapped out after a recreation rather
        // than stacked under a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SampleFragment()).commit();
    }

    @Override
    public void initData() {
    }
}
