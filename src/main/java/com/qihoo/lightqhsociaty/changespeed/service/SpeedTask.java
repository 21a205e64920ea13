/*
 * Worker thread that speaks a line-based protocol to each foreground process over abstract local
 * sockets named qga_ plus the pid. It takes SpeedMessage items from the shared queue one at a
 * time: type 1 sends gtime| and forwards each reply line to the UI handler as what 1, and type 2
 * sends stime| with the value and forwards replies as what 2. A slot whose stream failed is marked
 * by nulling its input stream, and connectSockets later reopens only such slots. The pid list is
 * read once when the thread starts, so a changed process set needs a new task.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qihoo.lightqhsociaty.changespeed.core.FwTools;
import com.qihoo.lightqhsociaty.util.LogUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;

class SpeedTask extends Thread {
    double speed = 0d;
    private List<String> pids;
    /**
     * Number of pids read at start; all three arrays have this length.
     */
    private int count;
    private Context mContext;
    private LocalSocket[] sockets;
    private InputStream[] inputStreams;
    private OutputStream[] outputStreams;
    private BlockingQueue queue;
    private String socketPrefix = "qga_";
    /**
     * Its handler is read for each reply, so a handler registered after this task started is still
     * used.
     */
    private HandlerHolder holder = null;

    public SpeedTask(Context context, BlockingQueue queue, HandlerHolder handlerHolder) {
        mContext = context;
        this.queue = queue;
        holder = handlerHolder;
    }

    /**
     * Volatile so a requestStop call from another thread is seen by the loop.
     */
    private volatile boolean isRunning = true;

    String processName = "";
    String timestamp = "";

    /**
     * Wraps the stream in a new reader on each call and returns one line without its terminator,
     * or null at end of stream.
     */
    private String readLine(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        return bufferedReader.readLine();
    }

    private void applySpeed(SpeedMessage s) {
        // 1:请求，2：设置
        LogUtil.debug("cgt", "setSpeed.....");
        // Example: value 2.0 gives stime|2.0 followed by a newline.
        final String pack = "stime|" + s.value + "\n";
        final byte[] bytes = pack.getBytes();
        Log.d("cgt", "设置速度:" + s.value);
        // Writes go to every live slot first, then replies are read in the same order; a failed
        // write nulls the slot so its read is skipped.
        for (int i = 0; i < count; i++) {
            if (inputStreams[i] != null && outputStreams[i] != null) {
                try {
                    outputStreams[i].write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    inputStreams[i] = null;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (inputStreams[i] != null && outputStreams[i] != null) {
                try {
                    String line = readLine(inputStreams[i]);
                    Log.d("cgt", "设置速度得到的响应:" + line);
                    Handler handler = holder.getHandler();

                    if (null != handler) {
                        // Sent as what 2 with the raw reply line.
                        Message message = handler.obtainMessage(2, line);
                        message.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    inputStreams[i] = null;
                }

            }
        }
    }

    /**
     * Shuts down and closes each open socket; an IOException on one slot is printed and the loop
     * moves on to the next.
     */
    private void closeSockets() {
        LogUtil.debug("cgt", "sendCloseMsg.....");
        for (int i = 0; i < count; i++) {
            try {
                if (sockets[i] != null) {
                    sockets[i].shutdownInput();
                    sockets[i].shutdownOutput();
                    inputStreams[i] = null;
                    sockets[i].close();
                    sockets[i] = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.gc();
    }

    /**
     * A slot fails when its streams are missing, its socket is not connected, or the exchange
     * throws or reaches end of stream. Only when every slot fails does it reconnect; with count 0,
     * failCount 0 equals count and connectSockets runs over no slots.
     */
    private void requestSpeeds() {
        LogUtil.debug("cgt", "requestSpeed.....");
        int failCount = 0;
        for (int i = 0; i < count; i++) {
            if (inputStreams[i] != null && outputStreams[i] != null) {
                if (sockets[i] != null && sockets[i].isConnected()) {
                    try {
                        Log.d("cgt", "requestSpeed:" + i + ",pid:" + pids.get(i));
                        String gtime = "gtime|\n";
                        outputStreams[i].write(gtime.getBytes());
                        outputStreams[i].flush();
                        // Blocks until the process replies; null at end of stream means the
                        // process closed its socket.
                        String line = readLine(inputStreams[i]);
                        if (line == null) {
                            throw new EOFException(socketPrefix + pids.get(i) + " closed");
                        }
                        Log.d("cgt", "得到的速度:" + line);
                        Handler handler = holder.getHandler();
                        if (null != handler) {
                            // Each process's reply reaches the overlay as its own message, so with
                            // several processes the last reply decides what the bar shows.
                            Message message = handler.obtainMessage(1, line);
                            message.sendToTarget();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The slot counts as failed and is reopened by connectSockets.
                        inputStreams[i] = null;
                        failCount++;
                    }
                } else {
                    LogUtil.debug("cgt", "requestSpeed.i:" + i + ",sockets closed....");
                    failCount++;
                }
            } else {
                LogUtil.debug("cgt", "requestSpeed.i:" + i + ",null warning....");
                failCount++;
            }
        }
        if (failCount == count) {
            connectSockets();
        }
    }

    /**
     * Reopens only slots whose input or output stream is null, closing any stale socket first; pid
     * 1234 connects to the abstract name qga_1234. The input stream is assigned last, so a failure
     * at any step leaves it null and the slot is retried next time.
     */
    private void connectSockets() {
        LogUtil.debug("cgt", "connectToServer.......");
        LocalSocketAddress.Namespace namespace = LocalSocketAddress.Namespace.ABSTRACT;
        for (int i = 0; i < count; i++) {
            String pid = pids.get(i);
            try {
                if (outputStreams[i] == null || inputStreams[i] == null) {
                    if (sockets[i] != null) {
                        sockets[i].close();
                        sockets[i] = null;
                    }
                    LocalSocketAddress address = new LocalSocketAddress(socketPrefix + pid, namespace);
                    sockets[i] = new LocalSocket();
                    sockets[i].connect(address);
                    outputStreams[i] = sockets[i].getOutputStream();
                    inputStreams[i] = sockets[i].getInputStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The type-3 message wakes a thread blocked in take. The queue is shared with the task that
     * replaces this one, so the thread is also interrupted; it ends at its next sleep or take, or
     * the next time it checks isRunning, and closes its sockets.
     */
    public void requestStop() {

        SpeedMessage s = new SpeedMessage();
        s.type = 3;
        queue.offer(s);
        isRunning = false;
        interrupt();

    }

    @Override
    public void run() {
        try {
            pids = FwTools.getForegroundProcessList(mContext);
            count = pids.size();
            sockets = new LocalSocket[count];
            inputStreams = new InputStream[count];
            outputStreams = new OutputStream[count];
            connectSockets();
            while (isRunning) {
                LogUtil.debug("cgt", "尝试获取message,pname:" + processName + ",sm.size:" + queue.size());
                // Each pass waits half a second before taking the next message, which spaces out
                // the handling of queued requests.
                sleep(500);
                SpeedMessage s = (SpeedMessage) queue.take();
                LogUtil.debug("cgt", "得到了msg:" + s.type);
                switch (s.type) {
                    case 1:
                        requestSpeeds();
                        break;
                    case 2:
                        applySpeed(s);
                        break;
                    case 3:
                        // Only wakes the loop: a stopped task leaves it and closes its sockets
                        // below, and a running task ignores the stop message of the task it
                        // replaced.
                        break;
                    default:
                        break;
                }
            }

            LogUtil.debug("cgt", "stop running,panme:" + processName);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after the loop ends normally or through an interrupt, so the sockets are closed
        // in both cases.
        closeSockets();

    }
}
