/*
 * Sends a Volley POST whose form parameters come from getParams and turns the JSON reply into an
 * object of the given Type. The constructor shows the loading dialog when show is true.
 * parseNetworkResponse runs off the main thread and hands a result or a ParseError back to Volley.
 * deliverResponse and deliverError then dismiss that same dialog before calling the one
 * ResponseListener, which serves as both the success listener and the error listener.
 */
package dyy.volley.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.selnedor.MApplication.MApplication;

import dyy.volley.fragment.LoadingFragment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:表单参数POST到服务器, 返回的json用Gson(只取@Expose字段)解析成type;
 * show为true时显示加载框.
 */
public class PostObjectRequest<T> extends Request<T> {
    /**
     * 正确数据的时候回掉用
     */
    private ResponseListener mListener;
    /**
     * 请求数据时用到的参数
     */
    private Map<String, String> mParams;
    /**
     * A reflective Type rather than a Class, so callers can ask for generic wrappers; fromJson's
     * result is cast to T without a check.
     */
    private Type mType;
    private Gson mGson;
    /**
     * One dialog per request; the show flag decides whether it is ever shown and whether it is
     * later dismissed, so the two always match.
     */
    LoadingFragment dialog = new LoadingFragment();
    private Boolean show;

    public PostObjectRequest(Context context, String url, Map<String, String> params, boolean show,
                             Type type, ResponseListener listener) {
        // The listener is also passed to Volley as its error listener; deliverError below calls it
        // directly.
        super(Method.POST, url, listener);
        mListener = listener;
        mParams = params;
        mType = type;
        this.show = show;
        // Only @Expose fields are mapped, so a reply field missing from the entity, or a field
        // without @Expose, is skipped instead of failing.
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        setShouldCache(false);
        // Showing the dialog casts the context to Activity, so callers that pass true must pass an
        // Activity.
        if (show)
            dialog.show(((Activity) context).getFragmentManager(), "Loading");
        // Allows 5 s per attempt, with Volley's default retry count and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers, or Volley's default
            // charset when none is named.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.v("dyy", "====jsonString===" + jsonString);
            // A body that is not valid JSON for mType throws JsonSyntaxException, which becomes a
            // ParseError and so reaches onErrorResponse and not onResponse.
            T result = mGson.fromJson(jsonString, mType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Dismisses before calling the listener, so the listener can open its own dialogs or
        // finish the activity.
        if (show)
            dialog.dismiss();
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (show)
            dialog.dismiss();
        mListener.onErrorResponse(error);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the POST body.
        return mParams;
    }

    // 网络请求的时候还需要带上Header，在这里Override
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every request starts from an empty header map, to which MApplication adds the session
        // cookie.
        return MApplication.addSessionCookie(new HashMap<String, String>());
    }

}
