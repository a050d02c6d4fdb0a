package com.gj.basemodule.observer;

/**
 * A request's observer whose error shows a toast (see ObserverAdapter).
 */
public abstract class BaseObserver<T> extends ObserverAdapter<T> {
    @Override
    public abstract void onNext(T t);
}
