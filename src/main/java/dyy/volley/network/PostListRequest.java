/*
 * Volley request that POSTs one order as a hand-built multipart/form-data body and passes the raw
 * response string to a ResponseListener. The constructor shows a LoadingFragment over the given
 * Activity at once. deliverResponse or deliverError dismisses that dialog before calling the
 * listener. getBody walks the goodId list by index, writing goodsCount, goodId and flag parts for
 * each item, then single location, phone, name and remark parts. Caching is turned off, and
 * headers come from MApplication's session cookie helper.
 */
package dyy.volley.network;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnedor.MApplication.MApplication;

import dyy.volley.fragment.LoadingFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:对列表数据提交到服务器的进行封装;
 */
public class PostListRequest extends Request<String> {
    /**
     * 正确数据的时候回掉用
     */
    private ResponseListener mListener;
    /**
     * 请求数据时用到的参数
     */
    private List<String> goodId;
    /**
     * Parallel to goodId: getBody reads index i of goodsCount and flag for each goodId entry, so
     * both lists need at least as many elements.
     */
    private List<String> goodsCount;
    private List<String> flag;
    private String location;
    private String phone;
    private String name;
    private String remark;
    private List<String> image;
    /**
     * Evaluates to "--------------520-13-14". getBody puts "--" before it to start each part, and
     * getBodyContentType sends it in the header.
     */
    private String BOUNDARY = "--------------" + "520" + "-13-14";
    private String MULTIPART_FORM_DATA = "multipart/form-data";
    private List<String> accountId;
    private List<String> price;
    private String customerId;
    private List<String> totalprice;
    private List<String> goodsName;
    /**
     * Created along with the request, shown in the constructor and dismissed on delivery.
     */
    LoadingFragment dialog = new LoadingFragment();
    private Boolean show = true;

    /**
     * activity is cast to Activity, so any other type throws ClassCastException here.
     */
    public PostListRequest(Object activity, String url, List<String> goodsCount,
                           List<String> goodId, List<String> flag, String location, String phone, String name, String remark, ResponseListener listener) {
        super(Method.POST, url, listener);
        mListener = listener;
        // Turns off Volley's cache for this POST.
        setShouldCache(false);
        this.goodsCount = goodsCount;
        this.goodId = goodId;
        this.flag = flag;
        this.location = location;
        this.phone = phone;
        this.name = name;
        this.remark = remark;

        // The dialog is shown as soon as the request is constructed.
        dialog.show(((Activity) activity).getFragmentManager(), "Loading");
        // Timeout of 5 * 1000 = 5,000 ms, with Volley's default retry count and backoff
        // multiplier.
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String mString;
        Response result;
        try {
            // The charset comes from the response's Content-Type header; HttpHeaderParser falls
            // back to ISO-8859-1 when none is given.
            mString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.v("dyy", "====mString===" + mString);
            result = Response.success(mString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(String response) {
        // Closes the loading dialog before the listener sees the result.
        dialog.dismiss();
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // show stays true in this class, so the dialog is dismissed before the error reaches the
        // listener.
        if (show)
            dialog.dismiss();
        mListener.onErrorResponse(error);
    }

    // 采用post的时候为了获取输出流，在这里做Override
    @Override
    public byte[] getBody() throws AuthFailureError {

        // With no goodId entries the multipart body is skipped and the base class body is
        // returned.
        if (goodId != null && goodId.size() != 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            String endLine = "--" + BOUNDARY + "--\r\n";
            // Example: with two goodIds the loop writes six parts, four order parts follow, and
            // one closing line ends the body.
            final int N = goodId.size();
            for (int i = 0; i < N; i++) {
                StringBuffer sb = new StringBuffer();
                // Each part is a delimiter line, a Content-Disposition header, a blank line, then
                // the value and CRLF. A null value becomes the text "null" through string
                // concatenation.
                sb.append("--" + BOUNDARY + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"goodsCount\"" + "\r\n");
                sb.append("\r\n");
                sb.append(goodsCount.get(i) + "\r\n");

                sb.append("--" + BOUNDARY + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"goodId\"" + "\r\n");
                sb.append("\r\n");
                sb.append(goodId.get(i) + "\r\n");

                sb.append("--" + BOUNDARY + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"flag\"" + "\r\n");
                sb.append("\r\n");
                sb.append(flag.get(i) + "\r\n");

                // Each item's parts are encoded to UTF-8 and appended in turn; a write failure is
                // printed and the loop continues.
                try {
                    bos.write(sb.toString().getBytes("utf-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Order-level fields are written once, after all item parts.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("--" + BOUNDARY + "\r\n");
            sb1.append("Content-Disposition: form-data; name=\"location\"" + "\r\n");
            sb1.append("\r\n");
            sb1.append(location + "\r\n");

            sb1.append("--" + BOUNDARY + "\r\n");
            sb1.append("Content-Disposition: form-data; name=\"phone\"" + "\r\n");
            sb1.append("\r\n");
            sb1.append(phone + "\r\n");


            sb1.append("--" + BOUNDARY + "\r\n");
            sb1.append("Content-Disposition: form-data; name=\"name\"" + "\r\n");
            sb1.append("\r\n");
            sb1.append(name + "\r\n");

            sb1.append("--" + BOUNDARY + "\r\n");
            sb1.append("Content-Disposition: form-data; name=\"remark\"" + "\r\n");
            sb1.append("\r\n");
            sb1.append(remark + "\r\n");

            try {
                bos.write(sb1.toString().getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The closing delimiter ends in "--" and must come last.
                bos.write(endLine.getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Logs the full body, including the phone and name values.
            Log.v("dyy", "=====formImage====\n" + bos.toString());
            return bos.toByteArray();
        } else {
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        // Must carry the same BOUNDARY that getBody writes, or the server cannot split the parts.
        return MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY;
    }

    // 网络请求的时候还需要带上Header，在这里Override
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // The returned headers come only from MApplication.get().addSessionCookie applied to a new
        // empty map.
        requestHeaders = MApplication.get().addSessionCookie(requestHeaders);

        Log.v("dyy", requestHeaders.keySet().toString());
        return requestHeaders;
    }

}
