/*
 * Holds the single-thread executor that runs HttpController's network work, one task at a time, in
 * order.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */

public class ThreadPool {
    public static ExecutorService executorService = Executors.newSingleThreadExecutor();


}
