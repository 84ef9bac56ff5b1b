/*
 * Gives the app one cached thread pool, created with the single instance on first use and shared
 * by every task submitted through it.
 */
package com.ixlevio.yidian.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static ThreadPool instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Synchronized so two threads asking at once cannot build two pools.
     */
    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
