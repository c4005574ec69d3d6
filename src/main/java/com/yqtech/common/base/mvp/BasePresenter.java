package com.yqtech.common.base.mvp;

/**
 * Base of the screens' presenters. The screen that creates a presenter attaches itself as the view;
 * presenters cast getViewProxy() to their view interface.
 */
public class BasePresenter {

    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public Object getViewProxy() {
        // Null until attachView is called.
        return view;
    }
}
