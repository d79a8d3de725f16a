/*
 * Maps a Throwable from a request to a ResponeThrowable that keeps the cause and carries the text
 * the user sees.
 */
package tools.lin.com.toolaggregate.base.mvp;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns a request error into the text shown to the user.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // The order of checks matters: SocketTimeoutException is an IOException, so it must come
        // before that branch, or a timeout would show as a failed connection.
        if (e instanceof HttpException) {
            // The HTTP status goes into the text, so a 404 answer shows 网络错误(404).
            return new ResponeThrowable(e, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            return new ResponeThrowable(e, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, "连接超时");
        } else if (e instanceof IOException) {
            return new ResponeThrowable(e, "网络连接失败");
        }
        return new ResponeThrowable(e, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public String message;

        public ResponeThrowable(Throwable throwable, String message) {
            super(message, throwable);
            this.message = message;
        }
    }
}
