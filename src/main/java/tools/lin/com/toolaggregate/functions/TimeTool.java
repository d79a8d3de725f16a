/*
 * Runs a repeating java.util.Timer that either counts up or counts down, posting each tick to a
 * Handler so the callback runs on the thread that started it. Each start method first calls close,
 * so one instance drives at most one timer at a time. Ticks share executionTime and isSuspend,
 * which can be changed while running, while start and interval are read only when a start method
 * schedules.
 */
package tools.lin.com.toolaggregate.functions;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述 : 定时器
 */
public class TimeTool {

    private Timer timer;//定时器
    private int start = 0;//多少毫秒后开始,默认0
    private int interval = 1000;//执行的间隔,默认1000毫秒
    private int executionTime = 0;//延时间,倒计时=倒计时时间,非倒计时=已执行时间
    private boolean isSuspend = false;//挂起期间不执行定时任务

    /**
     * 开始正序计时器
     *
     * @param onTimeFunction 计时任务
     */
    public void startTime(final OnTimeFunction onTimeFunction) {
        close();
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread with one; the count and callback then change there, not on the Timer thread.
        final Handler handler = new Handler();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A suspended tick is dropped rather than queued, so the count pauses
                        // while the timer keeps firing.
                        if (isSuspend) {
                            return;
                        }
                        // Incremented before the callback, so the first call reports 1.
                        executionTime++;
                        if (onTimeFunction != null) {
                            onTimeFunction.timeFunction(TIME_ING, executionTime);
                        }
                    }
                });
            }
        }, start, interval);
    }

    /**
     * 开始倒数计时器
     *
     * @param time           倒计时
     * @param onTimeFunction 计时任务
     */
    public void startCountDown(int time, final OnTimeFunction onTimeFunction) {
        close();
        //倒计时时间
        executionTime = time;
        final Handler handler = new Handler();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuspend) {
                            return;
                        }
                        if (onTimeFunction != null) {
                            // With time 3, ticks report TIME_ING with 3, 2, 1, then TIME_COMPLETE
                            // with 0; a time of 0 or less completes on the first tick.
                            if (executionTime > 0) {
                                //开始
                                onTimeFunction.timeFunction(TIME_ING, executionTime);
                            } else {
                                //完成
                                onTimeFunction.timeFunction(TIME_COMPLETE, executionTime);
                            }
                        }
                        // Closed at 0 with or without a callback; the time then reads 0.
                        if (executionTime <= 0) {
                            close();
                            return;
                        }
                        executionTime--;
                    }
                });
            }
        }, start, interval);
    }

    /**
     * 设置挂起,true=挂起
     */
    public void setSuspend(boolean suspend) {
        this.isSuspend = suspend;
    }

    /**
     * 设置执行时间
     */
    public void setExecutionTime(int time) {
        // During a countdown, a value of 0 or less makes the next tick report completion and stop.
        this.executionTime = time;
    }

    /**
     * 设置定时间隔
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 返回当前时间
     */
    public int getExecutionTime() {
        return executionTime;
    }

    /**
     * 结束计时器
     */
    public void close() {
        executionTime = 0;
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so each start creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 正常计时器
     */
    public static final int TIME_ING = 1;

    /**
     * 结束
     */
    public static final int TIME_COMPLETE = 2;

    /**
     * 定时回调
     */
    public interface OnTimeFunction {

        /**
         * 定时任务
         *
         * @param state =1正在计时 ;=2 计时结束
         */
        void timeFunction(int state, int time);

    }

}
