// Stand-in for the app's server (it can't be had here): java stubs/yldserver/ServerStub.java PORT
package yldserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerStub {
    public static void main(String[] args) throws IOException {
        Map<String, String> patients = new ConcurrentHashMap<>(); // cardCode -> pid
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/app/manage/addPatientFace", ex -> {
            Map<String, String> form = form(ex);
            patients.put(form.get("cardCode"), form.get("pid"));
            answer(ex, "card " + form.get("cardCode") + " added for patient " + form.get("pid"));
        });
        server.createContext("/app/manage/AjaxOrcCard", ex -> {
            String card = form(ex).get("cardCode");
            String pid = patients.get(card);
            answer(ex, pid == null ? "card " + card + ": no patient recorded" : "card " + card + ": patient " + pid);
        });
        server.start();
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.ISO_8859_1),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.ISO_8859_1) : "");
        }
        return form;
    }

    static void answer(HttpExchange ex, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
