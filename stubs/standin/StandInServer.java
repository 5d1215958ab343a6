/*
 * Stand-in for the servers the app calls and that can't be had here (the update page, and what later
 * parts add: the tax table, the weather database and forecast, the community API, Google Drive's files
 * API). One small HTTP server on 127.0.0.1, JDK's own com.sun.net.httpserver; the app reaches it through
 * PreferenceUtil.serverAddress, which takes the place of the hosts written in the code.
 */
package standin;

import com.dorbeza.partpay.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInServer {
    private final HttpServer server;

    /** The newest version the update page announces; the app's own by default. */
    public volatile String version = BuildConfig.VERSION_NAME;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/kinmu.html", exchange ->
                send(exchange, 200, "text/html", ("<html><body>\nversion:\n" + version + "\n</body></html>\n").getBytes(StandardCharsets.UTF_8)));
        WeatherService.serve(server);
        server.createContext(TaxTable.PATH, new TaxTable());
        CommunityApi.serve(server);
        DriveFiles.serve(server);
        server.start();
    }

    /** "http://127.0.0.1:port", the value for PreferenceUtil.serverAddress. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
