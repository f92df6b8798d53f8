/* Stand-in for the app's backend (not part of the app, whose real server is not available): a
 * small HTTP server on 127.0.0.1 that answers the app's endpoints from state kept in memory.
 * Endpoints are Contants.Url + path; each path maps to a Handler (the *Api classes register
 * theirs). Any other GET returns an upload kept under that path (Contants.imgUrl + path), in pieces
 * of 1 KB a moment apart, as a network delivers a download. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    private static BackendServer sServer;
    /** The port of the first start, kept for later starts: Contants reads the address only once. */
    private static int sPort;

    public final Store store = new Store();
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final HttpServer mHttp;

    private BackendServer(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new UserApi(store, mHandlers);
        new DiscoverApi(store, mHandlers);
        new QaApi(store, mHandlers);
        new ChatApi(store, mHandlers);
        new MeApi(store, mHandlers);
        new PublishApi(store, mHandlers);
        new WalletApi(store, mHandlers);
        new OrderApi(store, mHandlers);
        new MallApi(store, mHandlers);
        new AgentsApi(store, mHandlers);
        new FeedbackApi(store, mHandlers);
        mHttp.createContext("/", this::serve);
        mHttp.start();
    }

    /**
     * Starts the server (or returns the running one) and points the app at it by setting the
     * system properties jiafaner.url and jiafaner.imgUrl, which Contants reads when it loads, and the
     * feedback addresses (jiafaner.feedbackUrl, feedlistUrl, rechargeFeedbackUrl), read where they are used.
     * A start after stop() begins with empty state, on the same port.
     */
    public static synchronized BackendServer start() throws IOException {
        if (sServer == null) {
            sServer = new BackendServer(sPort);
            sPort = sServer.mHttp.getAddress().getPort();
            String base = "http://127.0.0.1:" + sPort + "/";
            System.setProperty("jiafaner.url", base + "v2/");
            System.setProperty("jiafaner.imgUrl", base);
            System.setProperty("jiafaner.feedbackUrl", base + "v2/Info/feedback");
            System.setProperty("jiafaner.feedlistUrl", base + "v2/Info/feedlist");
            System.setProperty("jiafaner.rechargeFeedbackUrl", base + "v2/Info/feedback");
        }
        return sServer;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            mHttp.stop(0);
            if (sServer == this) sServer = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            if (path.startsWith("/v2/")) {
                Handler h = mHandlers.get(path.substring(4).replaceAll("/$", ""));
                if (h == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                Req r = new Req(ex);
                Map<String, Object> answer;
                synchronized (store) {
                    answer = h.handle(r);
                }
                send(ex, 200, "application/json;charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] b;
                synchronized (store) {
                    b = store.uploads.get(path.substring(1));
                }
                if (b == null && path.startsWith("/Public/")) b = own(path);
                String type = URLConnection.guessContentTypeFromName(path);
                if (b == null) send(ex, 404, "text/plain", new byte[0]);
                else download(ex, type == null ? "application/octet-stream" : type, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** A file of the server's own (stubs/server/public, on the class path), or null. */
    private static byte[] own(String path) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends an upload in pieces of 1 KB, each flushed, 5 ms apart. */
    private static void download(HttpExchange ex, String type, byte[] body) throws IOException, InterruptedException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < body.length; i += 1024) {
                if (i > 0) Thread.sleep(5);
                out.write(body, i, Math.min(1024, body.length - i));
                out.flush();
            }
        }
    }

    /** Runs the server by hand; it serves until the process is killed. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend at " + System.getProperty("jiafaner.url"));
    }
}
