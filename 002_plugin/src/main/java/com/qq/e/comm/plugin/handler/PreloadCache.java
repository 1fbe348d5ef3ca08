package com.qq.e.comm.plugin.handler;

import com.qq.e.comm.plugin.model.FetchData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Click fetches of app ads by the ad's preload key; FetchDispatcher puts them here.
 */
class PreloadCache {

    static final Map<String, Future<FetchData>> futures = new ConcurrentHashMap<>();
}
