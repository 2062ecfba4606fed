// Stand-in for Alibaba's FeedbackAPI: the feedback service is not rebuilt, so opening it does nothing.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
    /**
     * Empty here, unlike the real API, which opens the feedback screen.
     */
    public static void openFeedbackActivity() {}
}
