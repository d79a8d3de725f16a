/*
 * Holds one request's result: no, copied from the request to match the reply to its call; the HTTP
 * status, which is 0 when no reply came; the raw body, null unless the status was 200; and the
 * parsed content.
 */
package tools.lin.com.toolaggregate.net;

public class HttpByData {
    int no;
    int responseCode;
    String stringData;
    Object content;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
