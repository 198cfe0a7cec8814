// Stand-in for the Aliyun Log Service Android producer's LogProducerClient (aliyun-log-android-sdk),
// whose native library cannot load here. addLog queues the log; sender threads (the config's send
// thread count) POST each log's contents as one JSON object to <endpoint>/logstores/<store>/track
// and report the real HTTP outcome through LogProducerCallback.onCall: 0 for a 2xx answer, otherwise
// a LogProducerResult ordinal with the status line or the connection error.
package com.aliyun.sls.android.producer;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final BlockingQueue<Log> queue = new LinkedBlockingQueue<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
        for (int i = 0; i < config.getSendThreadCount(); i++) {
            Thread sender = new Thread(this::sendLoop, "log-producer-sender-" + i);
            sender.setDaemon(true);
            sender.start();
        }
    }

    /**
     * flush is ignored and every call returns LOG_PRODUCER_OK, whereas the library's addLog can
     * return an error result when it does not take the log.
     */
    public LogProducerResult addLog(Log log, int flush) {
        queue.add(log);
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void sendLoop() {
        while (true) {
            Log log;
            try {
                log = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            send(log);
        }
    }

    private void send(Log log) {
        // Each log is posted alone as plain JSON, unsigned and uncompressed, so compressedBytes
        // equals logBytes; the library sends signed, compressed batches.
        byte[] body = JSON.toJSONString(log.getContent()).getBytes(StandardCharsets.UTF_8);
        try {
            URL url = new URL(config.getEndpoint() + "/logstores/" + config.getLogstore() + "/track");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            String reqId = connection.getHeaderField("x-log-requestid");
            String message = "HTTP " + code + " " + connection.getResponseMessage();
            connection.disconnect();
            if (code / 100 == 2) {
                callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), reqId, "", body.length, body.length);
            } else {
                callback.onCall(resultOf(code).ordinal(), reqId, message, body.length, body.length);
            }
        } catch (IOException e) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR.ordinal(), "", e.toString(), body.length, body.length);
        }
    }

    private static LogProducerResult resultOf(int httpCode) {
        return httpCode == 401 || httpCode == 403
                ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                : LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
    }
}
