/*
 * Posts a new entry as multipart/form-data: three text parts named title, content and kindId, then
 * one image part per FormImage, then the closing line. It reuses its parent's constructor,
 * boundary, writeFile, end, headers, raw-string reply and dialog handling, and replaces only
 * getBody. Its own image list takes the place of the parent's, which stays unset.
 */
package dyy.volley.network;

import android.content.Context;

import com.android.volley.AuthFailureError;

import dyy.volley.form.FormImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Function:发帖, multipart/form-data 文字part title/content/kindId 加每张图一个part, 返回原始字符串;
 */
public class PostUploadWithPraRequest extends PostUploadRequest {
    /**
     * 请求数据时用到的参数
     */
    private List<FormImage> mListItem;
    private String title;
    private String content;
    private String kindId;

    public PostUploadWithPraRequest(Context context, String url, List<FormImage> listItem, String title,
                                    String content, String kindId, boolean show, ResponseListener listener) {
        // Goes through the protected parent constructor, so the caller decides whether the loading
        // dialog is shown.
        super(context, url, show, listener);
        mListItem = listItem;
        this.title = title;
        this.content = content;
        this.kindId = kindId;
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
        // writeFile uses the same BOUNDARY as the text parts above, so the whole body shares one
        // delimiter.
        for (FormImage formImage : mListItem)
            writeFile(bos, formImage.getName(), formImage.getFileName(), formImage.getMime(), formImage.getValue());
        return end(bos);
    }
}
