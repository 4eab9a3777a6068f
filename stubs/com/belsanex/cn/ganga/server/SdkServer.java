/*
 * Stand-in for the channel SDK's server (a billing service, not rebuilt here): a small HTTP
 * server on the loopback address that a test or run starts. It answers the balance query,
 * command 0xd9, with 0xda, state 0 and the balance kept for the packet's open id (0 unless a
 * test's own call to setBalance set one). Requests are the command (4 bytes, big-endian) and the
 * packet, as ComReq sends them.
 */
package com.belsanex.cn.ganga.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer implements HttpHandler {
    public static final int CMD_BALANCE = 0xd9;
    public static final int CMD_BALANCE_ANSWER = 0xda;

    private final Map<String, Long> balances = new ConcurrentHashMap<String, Long>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void setBalance(String openId, long balance) {
        balances.put(openId, balance);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        int cmd = in.readInt();
        if (cmd != CMD_BALANCE) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] openId = new byte[in.readUnsignedShort()];
        in.readFully(openId);
        Long balance = balances.get(new String(openId, "UTF-8"));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeInt(CMD_BALANCE_ANSWER);
        out.writeByte(0);
        out.writeInt((int) (balance == null ? 0 : balance.longValue()));
        exchange.sendResponseHeaders(200, body.size());
        OutputStream response = exchange.getResponseBody();
        body.writeTo(response);
        response.close();
    }
}
