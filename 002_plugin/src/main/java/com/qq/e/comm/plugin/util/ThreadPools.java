package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    /**
     * Grows as needed, so a task waiting on another (a download waiting on its click fetch) never
     * blocks it.
     */
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
}
