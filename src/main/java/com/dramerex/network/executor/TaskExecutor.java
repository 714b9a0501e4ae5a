package com.dramerex.network.executor;

import java.util.concurrent.Executor;

/**
 * 线程执行器接口。
 */
public interface TaskExecutor extends Executor {
}
