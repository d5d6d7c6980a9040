package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the app's servers (they can't be had here), for the tests and the start command:
 * a small HTTP server on 127.0.0.1 that routes on the path alone (the hosts in the code are
 * placeholders) and answers GET and POST from the plain data set in stubs/server/data, in the
 * formats the app's parsers read (see Answers).
 */
public final class StandInServer {
    private static HttpServer server;
    private static String base;

    private StandInServer() {}

    /** Starts the server once and points WeatherApi at it (system property melsara.server). */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                base = "http://127.0.0.1:" + s.getAddress().getPort();
                Answers.load(dataDir(), base);
                s.createContext("/", StandInServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("melsara.server", base);
        return base;
    }

    /** stubs/server/data, looked up from the working directory and its parents. */
    private static Path dataDir() throws IOException {
        for (Path p = Path.of("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
        }
        throw new IOException("stubs/server/data not found");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Answers.Answer a;
            try {
                a = Answers.answer(ex.getRequestURI().getPath(), params(ex));
            } catch (RuntimeException e) {
                a = new Answers.Answer(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", a.type());
            ex.sendResponseHeaders(a.code(), a.body().length == 0 ? -1 : a.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(a.body());
            }
        }
    }

    private static final Pattern JSON_PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",}]*)");

    /** Query parameters, then the body's: a form, or the flat pairs of a JSON object. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            Matcher m = JSON_PAIR.matcher(body);
            while (m.find()) p.put(m.group(1), m.group(2).trim());
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
