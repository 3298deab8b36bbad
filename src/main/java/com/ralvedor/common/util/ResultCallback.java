/*
 * Callback for one asynchronous result: a value on success, a throwable on failure.
 */
package com.ralvedor.common.util;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable t);
}
