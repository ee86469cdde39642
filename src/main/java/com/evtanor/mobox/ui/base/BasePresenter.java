package com.evtanor.mobox.ui.base;

public abstract class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    protected V getView() {
        return mView;
    }
}
