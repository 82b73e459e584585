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

import dyy.volley.form.FormImage;
import dyy.volley.fragment.LoadingFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:发帖, multipart/form-data 文字part title/content/kindId 加每张图一个part, 返回原始字符串;
 */
public class PostUploadWithPraRequest extends Request<String> {
    /**
     * 正确数据的时候回掉用
     */
    private ResponseListener mListener;
    /**
     * 请求数据时用到的参数
     */
    private List<FormImage> mListItem;
    private String title;
    private String content;
    private String kindId;
    private String BOUNDARY = "--------------" + "520" + "-13-14";
    private String MULTIPART_FORM_DATA = "multipart/form-data";
    LoadingFragment dialog = new LoadingFragment();
    private Boolean show;

    public PostUploadWithPraRequest(Context context, String url, List<FormImage> listItem, String title,
                                    String content, String kindId, boolean show, ResponseListener listener) {
        super(Method.POST, url, listener);
        mListener = listener;
        setShouldCache(false);
        mListItem = listItem;
        this.title = title;
        this.content = content;
        this.kindId = kindId;
        this.show = show;
        if (show)
            dialog.show(((Activity) context).getFragmentManager(), "Loading");
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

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
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        StringBuffer sb = new StringBuffer();
        sb.append("--" + BOUNDARY + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"title\"" + "\r\n");
        sb.append("\r\n");
        sb.append(title + "\r\n");

        sb.append("--" + BOUNDARY + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"content\"" + "\r\n");
        sb.append("\r\n");
        sb.append(content + "\r\n");

        sb.append("--" + BOUNDARY + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"kindId\"" + "\r\n");
        sb.append("\r\n");
        sb.append(kindId + "\r\n");
        try {
            bos.write(sb.toString().getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        final int N = mListItem.size();
        for (int i = 0; i < N; i++) {
            FormImage formImage = mListItem.get(i);
            StringBuffer sbi = new StringBuffer();
            sbi.append("--" + BOUNDARY + "\r\n");
            sbi.append("Content-Disposition: form-data; name=\"" + formImage.getName()
                    + "\"; filename=\"" + formImage.getFileName() + "\"" + "\r\n");
            sbi.append("Content-Type: " + formImage.getMime() + "\r\n");
            sbi.append("\r\n");
            try {
                bos.write(sbi.toString().getBytes("utf-8"));
                bos.write(formImage.getValue());
                bos.write("\r\n".getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
