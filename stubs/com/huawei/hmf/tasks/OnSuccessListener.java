// Stand-in for Huawei HMS Core's com.huawei.hmf.tasks.OnSuccessListener (not served by any registry).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
