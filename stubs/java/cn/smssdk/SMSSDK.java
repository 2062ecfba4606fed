// Stand-in for the SMS SDK: sends no SMS, only reports each code request as complete to the registered handlers.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        // Sends no SMS: every handler is told of success at once, on the calling thread, with null
        // data, while the real SDK reports later and can report failure.
        for (EventHandler h : new ArrayList<>(handlers)) h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }
}
