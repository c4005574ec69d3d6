package com.yqtech.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.yqtech.common.base.mvp.BasePresenter;

/**
 * Base of the screens: shows getLayoutId(), creates the presenter and attaches this screen as its
 * view, then calls initView with the layout's root and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout_ attributes are dropped and
        // setContentView fills the window.
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        BasePresenter presenter = createPresenter();
        if (presenter != null) {
            // Attached before initView, so subclasses may already use the presenter there.
            presenter.attachView(this);
        }
        initView(root);
        initData();
    }

    public abstract int getLayoutId();

    public BasePresenter createPresenter() {
        return null;
    }

    public abstract void initView(View view);

    public abstract void initData();
}
