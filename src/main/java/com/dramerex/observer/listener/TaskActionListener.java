/*
 * Callback interface that receives a group position and its ObserverCenterResponse.TaskBean child,
 * once for an item click and once for a reward click.
 */
package com.dramerex.observer.listener;

import com.dramerex.data.observers.response.ObserverCenterResponse;

public interface TaskActionListener {
    void onTaskItemClick(int groupPos,ObserverCenterResponse.TaskBean child);
    void onTaskRewardClick(int groupPos,ObserverCenterResponse.TaskBean child);
}
