// Replacement for the Aliyun Log Service (the cloud endpoint the producer sends to): a small HTTP
// server on 127.0.0.1 at a free port (JDK com.sun.net.httpserver). It answers each POST to
// /logstores/<store>/track with 200 and an x-log-requestid header, and keeps and prints what arrived.
// Examples and tests point bdc_endpoint / setInitValue at getEndpoint(), then read received() or
// wait with await().
package com.aliyun.sls.logservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class LocalLogService {
    /** One request that arrived: its path (/logstores/<store>/track) and its JSON body. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private LocalLogService(HttpServer server) {
        this.server = server;
    }

    public static LocalLogService start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LocalLogService service = new LocalLogService(server);
        server.createContext("/logstores/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Received request = new Received(exchange.getRequestURI().getPath(), body);
            System.out.println("[log service] " + request);
            synchronized (service) {
                service.received.add(request);
                service.notifyAll();
            }
            exchange.getResponseHeaders().add("x-log-requestid", UUID.randomUUID().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return service;
    }

    /** http://127.0.0.1:<port> */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to timeoutMillis for a request that passes the test; null if none came in time. */
    public synchronized Received await(long timeoutMillis, Predicate<Received> test) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Received request : received) {
                if (test.test(request)) {
                    return request;
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
