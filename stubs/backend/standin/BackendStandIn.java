// Stand-in for the app's backend (tests and local runs): an HTTP server on 127.0.0.1 that keeps every request and answers each itype with the answer the run handed it, else {"ret":"0"}.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the app's backend, for tests and local runs (not the real server): a small HTTP
 * server on 127.0.0.1 that keeps every request it gets, answers each itype (or itypeStr) with the
 * answer the run handed it (answer(...) or a JSON file {"itype": answer}), else an empty success
 * envelope {"ret":"0"}. It builds no answers of its own.
 * Uploads: PUT bodies, multipart file parts (kept as /file/&lt;name&gt;) and OSS multipart uploads
 * (the app's OssService; the OSS endpoint reaches here through an HTTP proxy set to this server);
 * GET of a kept path serves it back (downloads).
 * Standalone: java -cp fastjson.jar:. standin.BackendStandIn PORT [ANSWERS.json]
 */
public class BackendStandIn {

    public static final String EMPTY_SUCCESS = "{\"ret\":\"0\"}";

    /** One request as received: form fields (form, multipart or query), raw body, file parts. */
    public static class Req {
        public String method;
        public String path;
        public String body;
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        public Map<String, String> fields = new LinkedHashMap<String, String>();
        public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    }

    private final ServerSocket socket;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, Map<Integer, byte[]>> parts = new ConcurrentHashMap<String, Map<Integer, byte[]>>();
    private final List<Req> requests = Collections.synchronizedList(new ArrayList<Req>());
    private final Map<String, CompletableFuture<Void>> held = new ConcurrentHashMap<String, CompletableFuture<Void>>();

    private BackendStandIn(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket s = socket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts on the port (0 = any free port). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** host:port, as the app's private_ip setting takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** itype (e.g. "202") or itypeStr (e.g. "/companyHome/baseData") -> the JSON answer. */
    public void answer(String itype, String json) {
        answers.put(itype, json);
    }

    /** Holds the answers to that itype (kept as they come) until the test completes the returned future: a late answer. */
    public CompletableFuture<Void> hold(String itype) {
        held.put(itype, new CompletableFuture<Void>());
        return held.get(itype);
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

    /** An uploaded or served file, null when none. */
    public byte[] file(String path) {
        return stored.get(path);
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<Req>(requests);
        }
    }

    public void clear() {
        requests.clear();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            Req req = new Req();
            String[] line = readLine(in).split(" ");
            req.method = line[0];
            URI uri = URI.create(line[1]);
            req.path = uri.getPath();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                req.headers.put(h.substring(0, h.indexOf(':')).toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            String length = req.headers.get("content-length");
            byte[] raw = new byte[length == null ? 0 : Integer.parseInt(length)];
            in.readFully(raw);
            String type = req.headers.get("content-type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                req.body = new String(raw, StandardCharsets.UTF_8);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(req.body, req.fields);
                }
            }
            if (uri.getRawQuery() != null) {
                parseForm(uri.getRawQuery(), req.fields);
            }
            requests.add(req);
            respond(req, uri.getRawQuery(), raw, out);
            s.close();
        } catch (IOException | RuntimeException e) {
            // client went away, or a request this stand-in does not take (e.g. CONNECT)
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void respond(Req req, String query, byte[] raw, OutputStream out) throws IOException {
        if (query != null && (query.contains("uploads") || query.contains("uploadId="))) {
            ossMultipart(req, query, raw, out);
        } else if ("GET".equals(req.method)) {
            byte[] file = stored.get(req.path);
            reply(out, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file, "");
        } else {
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
                held.getOrDefault(req.fields.get("itype"), CompletableFuture.completedFuture(null)).join();
            }
            reply(out, 200, "application/json;charset=UTF-8",
                    (answer == null ? EMPTY_SUCCESS : answer).getBytes(StandardCharsets.UTF_8), "");
        }
    }

    /**
     * OSS multipart upload: POST ?uploads starts it, PUT ?partNumber=&amp;uploadId= sends a part,
     * POST ?uploadId= joins the parts into the object at the path. Answers are the protocol's XML.
     */
    private void ossMultipart(Req req, String query, byte[] raw, OutputStream out) throws IOException {
        String xml;
        if (query.contains("uploads")) {
            String id = "up" + requests.size();
            parts.put(id, new TreeMap<Integer, byte[]>());
            xml = "<InitiateMultipartUploadResult><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>";
        } else if ("PUT".equals(req.method)) {
            parts.get(req.fields.get("uploadId")).put(Integer.valueOf(req.fields.get("partNumber")), raw);
            reply(out, 200, "application/xml", new byte[0], "ETag: \"" + req.fields.get("partNumber") + "\"\r\n");
            return;
        } else {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : parts.get(req.fields.get("uploadId")).values()) {
                joined.write(part);
            }
            stored.put(req.path, joined.toByteArray());
            xml = "<CompleteMultipartUploadResult><Key>" + req.path + "</Key><ETag>\"1\"</ETag></CompleteMultipartUploadResult>";
        }
        reply(out, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8), "");
    }

    private static void reply(OutputStream out, int code, String type, byte[] bytes, String headers) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\n" + headers + "Connection: close\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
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
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = between(headers, " name=\"");
            String fileName = between(headers, "filename=\"");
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

    public static void main(String[] args) throws Exception {
        BackendStandIn server = start(Integer.parseInt(args[0]));
        if (args.length > 1) {
            server.loadAnswers(new File(args[1]));
        }
        System.out.println("backend stand-in on " + server.address());
        Thread.sleep(Long.MAX_VALUE);
    }
}
