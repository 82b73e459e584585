package dyy.volley.network;

import com.android.volley.Response;

/**
 * 请求结果回调: onResponse(T) 正确数据, onErrorResponse(VolleyError) 网络或解析错误.
 */
public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
