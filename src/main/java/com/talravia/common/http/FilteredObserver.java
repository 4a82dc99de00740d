/*
 * Passes each received item through one static filter shared by every instance before handing it
 * to handleNext. A rejected item disposes the subscription and ends the stream through onComplete.
 * Errors are printed, given to handleError and then also end in onComplete, which subclasses
 * implement.
 */
package com.talravia.common.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 功能：过滤网络请求数据
 */
public abstract class FilteredObserver<T> implements Observer<T> {

    public interface Filter<T> {
        boolean accept(T t);
    }

    /**
     * Static and raw-typed: one filter applies to every observer, whatever its item type.
     */
    private static Filter filter;

    private Disposable upstream;

    public static void setFilter(Filter f) {
        filter = f;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        handleError(e);
        onComplete();
    }

    @Override
    public void onNext(T t) {
        try {
            if (null != filter) {
                if (filter.accept(t)) {
                    handleNext(t);
                } else {
                    cancelUpstream();
                    onComplete();
                }
            } else {
                handleNext(t);
            }
        } catch (Exception e) {
            cancelUpstream();
            onError(e);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        upstream = disposable;
    }

    private void cancelUpstream() {
        if (upstream != null) {
            upstream.dispose();
        }
    }

    public abstract void handleNext(T t);

    public abstract void handleError(Throwable e);

}
