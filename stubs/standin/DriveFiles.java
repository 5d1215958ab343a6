/*
 * Stand-in for Google Drive's files API (v3), the part GoogleDriveActivity's Drive client calls: list
 * (with the q forms "mimeType = '<type>'" and "mimeType != '<type>'", in pages of pageSize, 100 by
 * default, each but the last with a nextPageToken that the next request sends back as pageToken),
 * create (metadata alone, or with content through a resumable upload), delete, and download
 * (alt=media, also under /download). The files are held in memory for as long as the server runs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DriveFiles {
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOADS = "/upload" + FILES;
    private static final String DOWNLOADS = "/download" + FILES;
    private static final Pattern QUERY = Pattern.compile("mimeType\\s*(!=|=)\\s*'([^']*)'");

    /** id to metadata (id, name, mimeType, parents); a file's content under the same id in contents. */
    private final Map<String, JSONObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private final Map<String, JSONObject> uploads = new HashMap<>();
    private int lastId;

    static void serve(HttpServer server) {
        DriveFiles drive = new DriveFiles();
        server.createContext(FILES, drive::files);
        server.createContext(UPLOADS, drive::upload);
        server.createContext(DOWNLOADS, drive::files);
    }

    private static Map<String, String> parameters(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    /** The request's content; the Drive client sends it gzip-compressed. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        return ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in).readAllBytes();
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        StandInServer.send(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject newFile(byte[] metadata) throws JSONException {
        JSONObject file = new JSONObject(new String(metadata, StandardCharsets.UTF_8));
        file.put("id", "file" + ++lastId);
        file.put("kind", "drive#file");
        return file;
    }

    private synchronized void files(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String id = path.substring(path.indexOf(FILES) + FILES.length()).replace("/", "");
            Map<String, String> parameters = parameters(exchange);
            String method = exchange.getRequestMethod();
            if (id.isEmpty() && method.equals("GET")) {
                JSONArray list = new JSONArray();
                Matcher query = QUERY.matcher(parameters.getOrDefault("q", ""));
                boolean filtered = query.matches();
                for (JSONObject file : files.values()) {
                    boolean same = filtered && file.optString("mimeType").equals(query.group(2));
                    if (!filtered || same == query.group(1).equals("=")) list.put(file);
                }
                int from = Integer.parseInt(parameters.getOrDefault("pageToken", "0"));
                int to = from + Integer.parseInt(parameters.getOrDefault("pageSize", "100"));
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(to, list.length()); i++) page.put(list.get(i));
                JSONObject result = new JSONObject().put("kind", "drive#fileList").put("files", page);
                if (to < list.length()) result.put("nextPageToken", String.valueOf(to));
                sendJson(exchange, 200, result);
            } else if (id.isEmpty() && method.equals("POST")) {
                JSONObject file = newFile(body(exchange));
                files.put(file.getString("id"), file);
                contents.put(file.getString("id"), new byte[0]);
                sendJson(exchange, 200, file);
            } else if (!files.containsKey(id)) {
                sendJson(exchange, 404, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "File not found: " + id)));
            } else if (method.equals("DELETE")) {
                files.remove(id);
                contents.remove(id);
                StandInServer.send(exchange, 204, "text/plain", new byte[0]);
            } else if ("media".equals(parameters.get("alt"))) {
                StandInServer.send(exchange, 200, "application/octet-stream", contents.get(id));
            } else {
                sendJson(exchange, 200, files.get(id));
            }
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A resumable upload: the POST names the file and gets a session address, the PUT to it brings the content. */
    private synchronized void upload(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> parameters = parameters(exchange);
            String session = parameters.get("upload_id");
            if (exchange.getRequestMethod().equals("POST")) {
                JSONObject file = newFile(body(exchange));
                uploads.put(file.getString("id"), file);
                exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + UPLOADS + "?uploadType=resumable&upload_id=" + file.getString("id"));
                StandInServer.send(exchange, 200, "text/plain", new byte[0]);
            } else if (session != null && uploads.containsKey(session)) {
                JSONObject file = uploads.remove(session);
                files.put(session, file);
                contents.put(session, body(exchange));
                sendJson(exchange, 200, file);
            } else {
                StandInServer.send(exchange, 404, "text/plain", ("No upload " + session).getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
