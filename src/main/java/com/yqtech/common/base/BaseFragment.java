package com.yqtech.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yqtech.common.base.mvp.BasePresenter;

/**
 * Base of the tab pages: inflates getLayoutId(), creates the presenter and attaches this page as
 * its view, then calls initView and initData. findViewById searches the inflated layout.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        BasePresenter presenter = createPresenter();
        if (presenter != null) {
            // Attached before initView and initData, so both may use the presenter.
            presenter.attachView(this);
        }
        initView();
        initData();
        return rootView;
    }

    public View findViewById(int id) {
        // rootView is null before onCreateView, so calling this earlier throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public abstract int getLayoutId();

    public BasePresenter createPresenter() {
        return null;
    }

    public abstract void initView();

    public abstract void initData();
}
