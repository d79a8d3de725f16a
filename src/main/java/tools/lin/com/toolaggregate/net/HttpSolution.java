/*
 * Runs the GET or POST requests described by HttpToData on a thread pool, parses each reply body
 * as JSON and hands the result back, through the single DataReturn, on the thread that queued it.
 * Requests with a dialog are tracked in map, keyed by identification. A duplicate identification
 * is ignored while the first request is pending. Dismissing the dialog reports cancelReturn and
 * drops the later result, while a reply closes its dialog before delivery. Headers added by
 * addHead go on every later request. After onDestruction, queued work stops and results are
 * dropped.
 */
package tools.lin.com.toolaggregate.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tools.lin.com.toolaggregate.functions.Functions;

/**
 * 网络访问类
 */
public class HttpSolution {
    String ip = "";
    public static final int MPOST = 1;
    public static final int MGET = 2;
    private static final String JSON_NULL = "([:\\[,]\\s*)null(?=\\s*[,}\\]])";
    private Map<String, HttpToData> map = new HashMap<>(); // 用于保存有窗体的请求线程标识 以便已关闭窗体不接受返回数据
    /**
     * With an unbounded queue, tasks past the third wait instead of starting new threads, so at
     * most three requests run at once.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 1,
            TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>()); // 记载可以并发处理的线程数

    public HttpSolution(String ip, Context context) {
        this.ip = ip;
        this.context = context;
    }

    /**
     * A dialog request whose identification is still in map is dropped, so a repeated tap while
     * its dialog shows sends nothing. Requests without a dialog are never deduplicated.
     */
    public void addHttpQueue(final HttpToData httpToData) {
        if (httpToData.getDialog() != null) {
            if (map.get(httpToData.getIdentification()) != null) // 判断窗体是否已存在
            {
                return;
            }
            showDialog(httpToData); // 开始保存该窗体
        }
        // The Handler binds to the calling thread's Looper, so results come back on that thread.
        // The caller therefore needs a Looper, as the main thread has.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final HttpByData data;
                // Only MPOST selects POST; MGET and any other value are sent as GET.
                if (httpToData.getOrPost == MPOST)
                    data = httpPostData(httpToData);
                else
                    data = httpGetData(httpToData);
                // With no target class the body is parsed generically. Otherwise JsonAnalytical
                // parses it into aClass.
                if (httpToData.getaClass() == null)
                    data.setContent(json.JsonRe(data.getStringData()));
                else
                    data.setContent(json.analyJs(data.getStringData(), httpToData.aClass));
                // Delivery is posted back instead of done here, so the dialog and listener are
                // touched on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        retuData(httpToData.getIdentification(), data);
                    }
                });

            }
        };

        threadPoolExecutor.execute(runnable);
    }

    JsonAnalytical json = new JsonAnalytical();
    Map<String, String> requestProperty = new HashMap<>();

    public void addHead(String key, String value) {
        requestProperty.put(key, value);
    }

    // 处理请求返回结果
    private boolean retuData(String identification, HttpByData data) {
        if (isOndie)
            return false;
        if (cloDialog(identification))// 处理窗体
        {
            if (dataReturn != null)
                dataReturn.content(data);// 返回并处理结果
        }
        return true;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * With an empty ip or any exception before the reply, returns data with responseCode 0 and null
     * stringData. A non-200 reply, or a 200 body that fails to read, also leaves stringData null.
     */
    private HttpByData httpGetData(HttpToData httpData) {
        String parms = "";
        String result = "";
        HttpByData data = new HttpByData();
        data.setNo(httpData.getNo());
        InputStream is = null;
        if (ip != null && ip.length() != 0)// 解析检查服务器ip
        {
            URL url;
            try {
                Map<String, String> map = httpData.getParameter();
                if (map != null) {
                    // Example: {"q":"a b"} builds "?q=a+b&", and the trim below gives "?q=a+b". An
                    // empty map leaves only "?", which the trim turns into an empty string.
                    parms = "?";
                    Set<String> SetKey = map.keySet();
                    for (Iterator<String> it = SetKey.iterator(); it.hasNext(); ) {
                        String key = it.next();
                        parms += key + "="
                                + URLEncoder.encode(map.get(key), "utf-8") + "&";
                    }

                    parms = parms.substring(0, parms.length() - 1);
                }
                // The address is ip, then route if set, then the query.
                String uri = ip + (httpData.getRoute() != null ? httpData.getRoute() : "") + parms;// 生成get地址
                Log.i("httpto", uri);
                url = new URL(uri);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET"); // 设置访问方法为get
                conn.setConnectTimeout(30000); // 设置连接超时时间
                conn.setReadTimeout(30000); // 设置读取超时时间
                if (requestProperty.size() > 0) // 添加请求头
                {
                    Set<Map.Entry<String, String>> set = requestProperty
                            .entrySet();
                    for (Iterator<Map.Entry<String, String>> it = set
                            .iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> entry = it.next();
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                Log.i("httphead", conn.getRequestProperties().toString());
                conn.connect(); // 开始访问服务器
                int code = conn.getResponseCode(); // 获取响应代码
                data.setResponseCode(code);
                if (code == 200) {
                    is = conn.getInputStream(); // 读取返回值
                    result = is2String(is);
                    is.close();
                    // Each JSON null value (after ':', '[' or ',' and before ',', '}' or ']')
                    // becomes a pair of quotes; the letters null inside text stay.
                    result = result.replaceAll(JSON_NULL, "$1\"\"");
                    data.setStringData(result);
                } else {
                    // Used only for the log below, and stringData stays null for a non-200 reply.
                    result = "返回:" + code;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("httpby", e.toString());
            }
            Log.i("httpby", result);
        }
        return data;
    }

    /**
     * An empty ip returns data with only no set. Unlike GET, keys and values are written unencoded
     * as a form body.
     */
    private HttpByData httpPostData(HttpToData httpData) {// Post传送访问方法
        String parms = "";
        String data = "";
        HttpByData byData = new HttpByData();
        byData.setNo(httpData.getNo());
        if (ip == null || ip.length() == 0)// 解析服务器
            return byData;
        try {
            Map<String, String> map = httpData.getParameter();// 获取服务器参数
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // An empty key writes the bare value. {"a":"1","b":"2"} gives "a=1&b=2&"
                    // before the trim, in the map's iteration order.
                    parms += key + (Functions.isNotEmpty(key) ? "=" : "") + value + "&";
                }
                parms = parms.substring(0, parms.length() - 1);
            }
            URL url = new URL(ip
                    + (httpData.getRoute() != null ? httpData.getRoute() : ""));
            Log.i("httpto", url.toString() + "/" + parms);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // 设置一个发送方式为 POST
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            // 添加请求头
            if (requestProperty.size() > 0) {
                for (Map.Entry<String, String> entry : requestProperty
                        .entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            Log.i("httphead", conn.getRequestProperties().toString());
            conn.connect();// 开始访问服务器
            // 开始写入post数据
            if (parms.length() > 0) {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                        conn.getOutputStream(), "UTF-8"));
                out.write(parms);
                out.close();
            }
            int code = conn.getResponseCode();
            byData.setResponseCode(code);
            if (code == 200) {
                InputStream is = conn.getInputStream();
                data = is2String(is);
                is.close();
                data = data.replaceAll(JSON_NULL, "$1\"\"");
                byData.setStringData(data);
            } else {
                data = "返回:" + code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("httpby", data);
        return byData;
    }

    /**
     * readLine drops line breaks, so lines are joined directly. Bytes are decoded with the
     * platform default charset. An IOException is passed on, so a body cut short is not returned
     * as a whole one.
     */
    private String is2String(InputStream is) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return builder.toString();
    }

    boolean isOndie;

    /**
     * shutdownNow interrupts running requests and discards queued ones. isOndie then makes
     * retuData drop any result that was already posted.
     */
    public void onDestruction() {
        threadPoolExecutor.shutdownNow();
        isOndie = true;
        cloDialog(); // 关闭所有窗口
    }

    /**
     * cancelReturn does nothing unless overridden, and content receives each delivered result.
     */
    public abstract static class DataReturn {
        public void cancelReturn(String identification) {
        }

        public abstract void content(HttpByData data);
    }

    DataReturn dataReturn;

    /**
     * Registers the request in map and makes its dialog cancelable. The dismiss listener reports
     * cancelReturn only when cloDialog(String) did not cause the dismissal, since that method sets
     * isDialogClose first.
     */
    public void showDialog(HttpToData httpToData) {
        final HttpToData httpToData2 = httpToData;
        httpToData2.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dataReturn != null)
                    if (!httpToData2.isDialogClose)
                        dataReturn.cancelReturn(httpToData2.getIdentification());// 返回已取消
                // Marked closed so cloDialog(String) discards the reply that arrives later.
                httpToData2.setDialogClose(true);
            }
        });
        httpToData.getDialog().setCancelable(true);// 允许取消窗体
        map.put(httpToData.getIdentification(), httpToData);
    }

    /**
     * Dismisses every tracked dialog but leaves the entries in map and isDialogClose unset, so
     * each dismiss listener can still report cancelReturn.
     */
    public void cloDialog() {
        for (Map.Entry<String, HttpToData> data : map.entrySet()) {
            if (data.getValue().getDialog() != null) {
                data.getValue().getDialog().dismiss();
                data.getValue().setDialog(null);
            }
        }
    }

    /**
     * Returns whether the result should be delivered. If the dialog is still open, it is closed
     * and removed, and the method returns true. If the user already dismissed it, the entry is
     * removed and it returns false. An unknown identification also gives false.
     */
    public boolean cloDialog(String identification) {
        if (identification == null) // 判断是否含有Dialog,无则返回有数据
            return true;
        else if (map.get(identification) == null) {
            return false;
        } else {
            if (map.get(identification).isDialogClose) {
                map.remove(identification);
                return false;// 因为点击返回无数据
            }
            // Set before dismiss so the dismiss listener does not report a cancel for a request
            // that succeeded.
            map.get(identification).setDialogClose(true);
            if (map.get(identification).getDialog() != null) {
                map.get(identification).getDialog().dismiss();
                map.get(identification).setDialog(null);
            }
            map.remove(identification);
            return true;
        }
    }

    Context context;

    public void setDataReturn(final DataReturn dataReturn) {
        this.dataReturn = dataReturn;
    }
}
