package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

// Stand-in for Mob SMSSDK: sends no SMS anywhere. A code request is answered as done, on the main
// thread, to the handlers registered by then (the stand-in server takes a phone's last four digits
// as its code).
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final Set<EventHandler> handlers = new LinkedHashSet<>();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<EventHandler> now;
            synchronized (handlers) {
                now = new ArrayList<>(handlers);
            }
            // The data is the SDK's "checked without SMS" flag: the code was sent.
            for (EventHandler h : now) h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
        });
    }
}
