/*
 * Holds a presenter's view between attachView and detachView. It can also register the presenter
 * with the default EventBus for that same span, so events reach it only while a view is attached.
 */
package com.evtanor.mobox.ui.base;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<V> {

    private final boolean mTakesEvents;
    private V mView;

    protected BasePresenter() {
        this(false);
    }

    /**
     * A presenter that takes events gets them while its view is attached.
     */
    protected BasePresenter(boolean takesEvents) {
        mTakesEvents = takesEvents;
    }

    /**
     * Calls must alternate with detachView, because EventBus rejects registering the same
     * subscriber twice.
     */
    public void attachView(V view) {
        mView = view;
        if (mTakesEvents) {
            EventBus.getDefault().register(this);
        }
    }

    public void detachView() {
        if (mTakesEvents) {
            EventBus.getDefault().unregister(this);
        }
        mView = null;
    }

    /**
     * Returns null before attachView and after detachView.
     */
    protected V getView() {
        return mView;
    }
}
