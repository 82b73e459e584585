/*
 * Builds a multipart/form-data POST body by hand and delivers the reply body as a raw string.
 * getBody writes one part per FormHeadImage with writeFile, then the closing line with end; both
 * use the BOUNDARY that getBodyContentType announces. The protected constructor, together with the
 * protected writeFile and end, lets a subclass write its own text parts before the image parts.
 * The loading dialog is shown and dismissed as in PostObjectRequest.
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
import com.selnedor.MApplication.MApplication;

import dyy.volley.form.FormHeadImage;
import dyy.volley.fragment.LoadingFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:上传头像, multipart/form-data 每张图一个part, 返回原始字符串; 发帖(PostUploadWithPraRequest)也用它写图片part;
 */
public class PostUploadRequest extends Request<String> {
    /**
     * 正确数据的时候回掉用
     */
    private ResponseListener mListener;
    /**
     * 请求数据时用到的参数
     */
    private List<FormHeadImage> mListItem;
    /**
     * The same string has to appear in the Content-Type header and on every delimiter line of the
     * body; it is protected so a subclass writes matching delimiters.
     */
    protected String BOUNDARY = "--------------" + "520" + "-13-14";
    private String MULTIPART_FORM_DATA = "multipart/form-data";
    LoadingFragment dialog = new LoadingFragment();
    private Boolean show;

    /**
     * Always shows the loading dialog. The list is stored after the delegate constructor returns,
     * and it is not read until Volley calls getBody.
     */
    public PostUploadRequest(Context context, String url, List<FormHeadImage> listItem, ResponseListener listener) {
        this(context, url, true, listener);
        mListItem = listItem;
    }

    /**
     * Leaves mListItem null; a subclass that uses this constructor has to override getBody,
     * because the getBody here iterates mListItem.
     */
    protected PostUploadRequest(Context context, String url, boolean show, ResponseListener listener) {
        super(Method.POST, url, listener);
        mListener = listener;
        setShouldCache(false);
        this.show = show;
        if (show)
            dialog.show(((Activity) context).getFragmentManager(), "Loading");
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The body is passed on unparsed, so the caller reads whatever JSON or text the server sent;
     * only an unknown charset becomes a ParseError.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String mString;
        Response result;
        try {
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

    // 采用post的时候为了获取输出流，在这里做Override
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Parts are written in list order. An empty list still gives a valid body that holds only
        // the closing line.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (FormHeadImage formImage : mListItem)
            writeFile(bos, formImage.getName(), formImage.getFileName(), formImage.getMime(), formImage.getValue());
        return end(bos);
    }

    // 一个图片part
    protected void writeFile(ByteArrayOutputStream bos, String name, String fileName, String mime, byte[] value) {
        StringBuffer sb = new StringBuffer();
        sb.append("--" + BOUNDARY + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + fileName + "\"" + "\r\n");
        sb.append("Content-Type: " + mime + "\r\n");
        sb.append("\r\n");
        try {
            bos.write(sb.toString().getBytes("utf-8"));
            bos.write(value);
            bos.write("\r\n".getBytes("utf-8"));
        } catch (IOException e) {
            // A write error is only printed, so the part may be left out of the body without any
            // error reaching the caller.
            e.printStackTrace();
        }
    }

    // 结束行
    protected byte[] end(ByteArrayOutputStream bos) {
        // The closing delimiter is the boundary with "--" both before and after it; without this
        // line the server cannot tell where the last part ends.
        String endLine = "--" + BOUNDARY + "--\r\n";
        try {
            bos.write(endLine.getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY;
    }

    // 网络请求的时候还需要带上Header，在这里Override
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return MApplication.addSessionCookie(new HashMap<String, String>());
    }

}
