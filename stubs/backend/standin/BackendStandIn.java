package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the app's backend, for tests and local runs (not the real server): an HTTP server on
 * 127.0.0.1 that keeps every request it gets, answers each itype (or itypeStr) with the answer the
 * run handed it (answer(...) or a JSON file {"itype": answer}), else an empty success envelope
 * {"ret":"0"}. It builds no answers of its own. PUT bodies and multipart file parts are kept as
 * uploads; GET of an upload's path (or /file/&lt;name&gt; for a file part) serves it back.
 * Standalone: java standin.BackendStandIn PORT [ANSWERS.json]
 */
public class BackendStandIn implements HttpHandler {

    public static final String EMPTY_SUCCESS = "{\"ret\":\"0\"}";

    /** One request as received: form fields (form or multipart), raw body, multipart file parts. */
    public static class Req {
        public String method;
        public String path;
        public String body;
        public Map<String, String> fields = new LinkedHashMap<String, String>();
        public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
    private final List<Req> requests = Collections.synchronizedList(new ArrayList<Req>());

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts on the port (0 = any free port). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, as the app's private_ip setting takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** itype (e.g. "202") or itypeStr (e.g. "/companyHome/baseData") -> the JSON answer. */
    public void answer(String itype, String json) {
        answers.put(itype, json);
    }

    /** A JSON object file: {"202": {...}, "/companyHome/baseData": {...}}. */
    public void loadAnswers(File file) throws IOException {
        JSONObject obj = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (String key : obj.keySet()) {
            Object value = obj.get(key);
            answer(key, value instanceof String ? (String) value : JSON.toJSONString(value));
        }
    }

    /** A file that GET path serves. */
    public void serve(String path, byte[] bytes) {
        stored.put(path, bytes);
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<Req>(requests);
        }
    }

    public void clear() {
        requests.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            req.body = new String(raw, StandardCharsets.UTF_8);
            if (!"PUT".equals(req.method)) {
                parseForm(req.body, req.fields);
            }
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), req.fields);
        }
        requests.add(req);
        if ("GET".equals(req.method)) {
            byte[] file = stored.get(req.path);
            reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        if ("PUT".equals(req.method)) {
            stored.put(req.path, raw);
        }
        for (Map.Entry<String, byte[]> part : req.files.entrySet()) {
            stored.put("/file/" + part.getKey(), part.getValue());
        }
        String answer = null;
        if (req.fields.get("itypeStr") != null) {
            answer = answers.get(req.fields.get("itypeStr"));
        }
        if (answer == null && req.fields.get("itype") != null) {
            answer = answers.get(req.fields.get("itype"));
        }
        reply(ex, 200, (answer == null ? EMPTY_SUCCESS : answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> fields) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Req req) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                req.files.put(fileName, bytes);
                req.fields.put(name, fileName);
            } else if (name != null) {
                req.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int i = text.indexOf(start);
        return i < 0 ? null : text.substring(i + start.length(), text.indexOf('"', i + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn server = start(Integer.parseInt(args[0]));
        if (args.length > 1) {
            server.loadAnswers(new File(args[1]));
        }
        System.out.println("backend stand-in on " + server.address());
    }
}
