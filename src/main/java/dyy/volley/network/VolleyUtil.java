/*
 * Keeps one Volley RequestQueue for the whole process. initialize has to run before
 * getRequestQueue, which returns null until then, and calling initialize again replaces the queue.
 */
package dyy.volley.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局请求队列, MApplication.onCreate 中初始化.
 */
public class VolleyUtil {
    private static RequestQueue mRequestQueue;

    public static void initialize(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
