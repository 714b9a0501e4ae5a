// Stand-in for Huawei's hmf OnCompleteListener (no registry serves it).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
