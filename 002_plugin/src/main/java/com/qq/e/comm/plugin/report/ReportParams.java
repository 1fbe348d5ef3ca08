/*
 * Collects extra key/value pairs for one report and prints them in map form.
 */
package com.qq.e.comm.plugin.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values sent with a report event.
 */
public class ReportParams {

    /**
     * Insertion-ordered, so several puts print in call order, e.g. {pkg=a, pos=b}; a repeated key
     * replaces its value in place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ReportParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
