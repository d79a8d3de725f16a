/*
 * Sends print jobs to the printer one at a time through a single process-wide queue. Callers add
 * PosPrintingContent jobs with addQueue, and a worker thread started by init() sends the head job
 * to ZTPOSPrinter whenever no job is in flight. That job stays at the head until the printer's
 * callback reports success or the retry limit runs out, so jobs print in arrival order and a
 * failed one is resent. printingState is set by the worker and reset in the callback, and it keeps
 * a second job from starting early.
 */
package com.mibenia.posmachine.pos;

import android.os.SystemClock;

import com.mibenia.posmachine.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zt.ZTPOSPrinter;

public class PosPrintingQueue {

    private static PosPrintingQueue instance;
    private List<PosPrintingContent> printQueue = new ArrayList<>();

    private volatile int printingState = QueueState.free;//状态

    private long recordTime = 0;
    private int RETRY_COUNT = 5;
    private int retry_count = 0;

    private PosPrintingQueue() {
        this.printQueue = Collections.synchronizedList(printQueue);
    }

    public static PosPrintingQueue getInstance() {
        if (instance == null)
            synchronized (PosPrintingQueue.class) {
                if (instance == null)
                    instance = new PosPrintingQueue();
            }
        return instance;
    }

    public void init() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                starQueue();
            }
        }.start();
    }


    /**
     * 打印队列
     */
    private void starQueue() {
        // Loops until release() or a new instance replaces this one. While a job is in flight or
        // the queue is empty, each pass sleeps one second.
        while (instance == this) {
            if (printingState == QueueState.free && printQueue.size() > 0) {
                LogUtils.i("pos", "pos:开始打印任务");
                // The head is read, not removed, so a failed job is sent again on the next free
                // pass.
                PosPrintingContent posPrintingContent = printQueue.get(0);
                printingState = QueueState.printingIng;
                ZTPOSPrinter.newInstance().printContent(posPrintingContent.getList(), posPrintingContent.getBillToType(), posPrintingContent.getQrBitmap(), posPrintingContent.getSignBitmap(), (retCode) -> {
                    if (retCode == 0) {
                        remove(posPrintingContent);
                        retry_count = 0;
                        LogUtils.i("pos", "pos:打印成功");
                    } else {
                        // retry_count counts the head job's failures. Counting from zero, a job is
                        // dropped on its sixth failure.
                        if (retry_count >= RETRY_COUNT) {
                            remove(posPrintingContent);
                            retry_count = 0;
                            LogUtils.i("pos", String.format("pos:删除打印任务", retry_count));
                        } else {
                            retry_count++;
                            LogUtils.i("pos", String.format("pos:打印失败第%d次,失败原因:%d", retry_count, retCode));
                        }

                    }
                    // Freed only once a finished job is removed, so the next pass takes the next job.
                    printingState = QueueState.free;
                });
            } else {
                SystemClock.sleep(1000);
            }
        }
    }


    /**
     * 添加打印任务
     *
     * @param posPrintingContent
     */
    public void addQueue(PosPrintingContent posPrintingContent, boolean checkNext) {
        // With checkNext, a job arriving within 2000 ms of the last accepted add is dropped
        // silently. recordTime moves only on accepted adds, so checked adds at 0, 1000 and 2000 ms
        // keep the first and third.
        if (checkNext && System.currentTimeMillis() - recordTime < 2000)
            return;
        recordTime = System.currentTimeMillis();
        LogUtils.i("pos", "pos:addQueue" + recordTime);
        printQueue.add(posPrintingContent);

    }

    private void remove(PosPrintingContent posPrintingContent) {
        // Removes the first element equal to this job. PosPrintingContent does not override
        // equals, so only this same object matches.
        printQueue.remove(posPrintingContent);
    }

    /**
     * Nulling instance ends this queue's worker loop. A later getInstance builds a new queue, which
     * needs init() again.
     */
    public void release() {
        if (instance != null) {
            printQueue.clear();
            instance = null;
        }
    }

    interface QueueState {
        int free = 1;//自由
        int printingIng = 2;//打印中
    }
}
