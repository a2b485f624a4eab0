// Stand-in for Huawei HMS Core's com.huawei.hmf.tasks.Task (not served by any registry).
// A task that is already finished, with a result or with an exception; HMS is absent on this device,
// so the stand-in services hand out failed tasks (or empty results). Listeners run on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A failed task, for calls that need HMS Core. */
    public static <T> Task<T> hmsNotAvailable() {
        return new Task<T>(null, new Exception("HMS is not available on this device"));
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        if (isSuccessful()) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (!isSuccessful()) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        final Task<T> task = this;
        handler.post(new Runnable() {
            public void run() {
                listener.onComplete(task);
            }
        });
        return this;
    }
}
