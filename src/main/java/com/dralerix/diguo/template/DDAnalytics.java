package com.dralerix.diguo.template;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

/**
 * Hands events to the analytics SDK; parameters may be null.
 */
public class DDAnalytics {
    public static void onEvent(String event, Map<String, Object> parameters) {
        TalkingDataGA.onEvent(event, parameters);
    }
}
