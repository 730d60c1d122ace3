/*
 * STAND-IN: this class stands in for the publisher's feed server, which these machines cannot
 * reach. It serves the items of a feed data file that ships with it (stubs/feeds/items.xml) on
 * this machine over plain HTTP, applying each query parameter to the items:
 *
 *   GET /feed[?name=value&...]          the items of feeds/items.xml as an RSS document
 *   GET /feed/NAME[?name=value&...]     the items of feeds/NAME.xml
 *   GET /story/N                        a small HTML page of the item whose guid ends in /story/N
 *
 * Each parameter keeps the items whose field of that name equals the value; q keeps the items
 * whose title contains the value (case ignored); all parameters have to hold. Unknown paths and
 * feeds answer 404. The feeds folder is the system property feeds.dir, else stubs/feeds under the
 * working folder.
 * Run: java com.briviro.stubs.FeedServer [port]   (default 8089)
 */
package com.briviro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class FeedServer {
    public static final int DEFAULT_PORT = 8089;
    private static final String DEFAULT_FEED = "items";

    private final File mFeedsDir;
    private HttpServer mServer;

    public FeedServer() {
        this(new File(System.getProperty("feeds.dir", "stubs/feeds")));
    }

    public FeedServer(File feedsDir) {
        mFeedsDir = feedsDir;
    }

    /** Starts serving on the loopback address; port 0 takes a free one. Returns the port bound. */
    public synchronized int start(int port) throws IOException {
        if (mServer == null) {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            mServer.createContext("/feed", this::handleFeed);
            mServer.createContext("/story/", this::handleStory);
            mServer.start();
        }
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    private void handleFeed(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.equals("/feed") || path.equals("/feed/") ? DEFAULT_FEED : path.substring("/feed/".length());
            List<Map<String, String>> items = name.matches("[A-Za-z0-9_-]+") ? readItems(name) : null;
            if (items == null) {
                reply(exchange, 404, "text/plain", "no feed " + name);
                return;
            }
            List<String[]> params = parseQuery(exchange.getRequestURI().getRawQuery());
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                    .append(escape(name)).append("</title>\n");
            for (Map<String, String> item : items) {
                if (matches(item, params)) {
                    xml.append("<item>");
                    for (Map.Entry<String, String> field : item.entrySet()) {
                        xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
                           .append("</").append(field.getKey()).append('>');
                    }
                    xml.append("</item>\n");
                }
            }
            reply(exchange, 200, "application/rss+xml", xml.append("</channel></rss>\n").toString());
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void handleStory(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Map<String, String> item : readItems(DEFAULT_FEED)) {
                if (item.getOrDefault("guid", "").endsWith(path)) {
                    reply(exchange, 200, "text/html", "<html><body><h1>" + escape(item.getOrDefault("title", ""))
                            + "</h1><p>" + escape(item.getOrDefault("description", "")) + "</p></body></html>");
                    return;
                }
            }
            reply(exchange, 404, "text/plain", "no story " + path);
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Every parameter has to hold: q is a case-blind title search, any other an equal field. */
    static boolean matches(Map<String, String> item, List<String[]> params) {
        for (String[] param : params) {
            if (param[0].equals("q")) {
                String title = item.getOrDefault("title", "").toLowerCase(Locale.ROOT);
                if (!title.contains(param[1].toLowerCase(Locale.ROOT))) {
                    return false;
                }
            } else if (!param[1].equals(item.get(param[0]))) {
                return false;
            }
        }
        return true;
    }

    /** The items of feeds/NAME.xml, each its child elements in order; null when there is no such file. */
    List<Map<String, String>> readItems(String name) throws Exception {
        File file = new File(mFeedsDir, name + ".xml");
        if (!file.isFile()) {
            return null;
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        NodeList nodes = doc.getElementsByTagName("item");
        List<Map<String, String>> items = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Map<String, String> item = new LinkedHashMap<>();
            for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    item.put(child.getNodeName(), child.getTextContent().trim());
                }
            }
            items.add(item);
        }
        return items;
    }

    private static List<String[]> parseQuery(String query) {
        List<String[]> params = new ArrayList<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.add(new String[] {URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                             URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)});
                }
            }
        }
        return params;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        FeedServer server = new FeedServer();
        int bound = server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Feed stand-in on http://localhost:" + bound + "/feed (feeds in " + server.mFeedsDir.getAbsolutePath() + ")");
    }
}
