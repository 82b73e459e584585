/*
 * Adds to ResponseListener a postData callback that receives one string.
 */
package dyy.volley.network;

public interface DataResponseListener<T> extends ResponseListener<T> {
    void postData(String jsonstring);
}
