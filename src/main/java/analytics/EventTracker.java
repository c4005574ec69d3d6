package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics wrapper: hands each event id to Umeng.
 */
public class EventTracker {

    /**
     * The context and the event id pass to Umeng unchanged.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
