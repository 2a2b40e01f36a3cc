package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's home-info server, on 127.0.0.1 at a free port: it answers a theme's
 * query with the launcher package put for the theme's package, and 404 for an unknown one.
 */
public class HomeInfoServer {
    private final Map<String, String> homes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public HomeInfoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void put(String themePackage, String homePackage) {
        homes.put(themePackage, homePackage);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/home?";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery() + "&";
        String home = homes.get(query.substring(query.indexOf("pkg=") + 4, query.indexOf('&')));
        byte[] body = ("{\"home\":\"" + home + "\"}").getBytes();
        exchange.sendResponseHeaders(home == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
