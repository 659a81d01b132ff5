// Shared ground of the loopback stand-ins (the search server and the image service): an HTTP server on 127.0.0.1, one a port.
package loopback;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves handle() under basePath + path of one port on 127.0.0.1; mContext is that path, which handle() strips.
 */
public abstract class LoopbackServer {
    private static final Map<Integer, LoopbackServer> sRunning = new HashMap<>();

    private final int mPort;
    protected final String mContext;
    private final HttpServer mServer;

    protected LoopbackServer(int port, String basePath, String path) throws IOException {
        mPort = port;
        mContext = (basePath == null || basePath.isEmpty() ? "/" : basePath) + path;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(mContext, this::handle);
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    protected interface Factory {
        LoopbackServer create(int port, String basePath) throws IOException;
    }

    /** Serves the port and path of baseUrl; the running server of that port when there is one. */
    protected static synchronized LoopbackServer start(String tag, String baseUrl, Factory factory) {
        URI base = URI.create(baseUrl);
        int port = base.getPort() < 0 ? 80 : base.getPort();
        LoopbackServer server = sRunning.get(port);
        if (server != null) return server;
        try {
            server = factory.create(port, base.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(tag + ": cannot listen on 127.0.0.1:" + port, e);
        }
        // Started from a daemon thread, so the server's own thread is a daemon too.
        Thread starter = new Thread(server.mServer::start, tag);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sRunning.put(port, server);
        Log.i(tag, "listening on 127.0.0.1:" + port + server.mContext);
        return server;
    }

    public void stop() {
        synchronized (LoopbackServer.class) {
            if (sRunning.get(mPort) == this) sRunning.remove(mPort);
        }
        mServer.stop(0);
    }
}
