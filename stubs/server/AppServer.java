// Stand-in for the app's own REST server (app.network.RestServerInterface), which the project does
// not have: a small HTTP server on this machine (loopback only) doing each endpoint's work in its
// plainest form.
// - GET /backgrounds: the background images under the folder it is given, one category per
//   subfolder, as {"backgrounds":[{"url","thumbnailUrl","category"}]} (the image is its own
//   thumbnail). It wants the app's token, "Authorization: Bearer <installId>.<seconds>"
//   (app.network.TokenRepository) stamped within five minutes of this server's clock, and answers
//   401 otherwise.
// - GET /files/<category>/<name>: the image itself.
// - POST /remove-background (body: an image, with the same token): the image's mask as a PNG,
//   opaque where the subject is and transparent over the background. The background is what
//   reaches the image's border through pixels close (in RGB distance) to the border's mean colour.
// Start it: java stubs/server/AppServer.java [folder [port]] (stubs/server/backgrounds, 8080: the
// app's api_base_url).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AppServer {
    /** How far the time in a token may be from this server's clock. */
    public static final long TOKEN_WINDOW_SECONDS = 300;
    /** How far (RGB distance) a background pixel may be from the border's mean colour. */
    public static final int BACKGROUND_DISTANCE = 60;
    private static final Pattern TOKEN = Pattern.compile("Bearer [0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.(\\d{1,12})");

    private final Path folder;
    private final HttpServer server;

    /** Serves folder at 127.0.0.1:port (0: any free port) until stop(). */
    public AppServer(Path folder, int port) throws IOException {
        this.folder = folder.toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/backgrounds", this::backgrounds);
        server.createContext("/files/", this::file);
        server.createContext("/remove-background", this::removeBackground);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Paths.get(args.length > 0 ? args[0] : "stubs/server/backgrounds"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + server.folder + " at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void backgrounds(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().equals("/backgrounds")) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
        } else {
            List<String> items;
            try (Stream<Path> files = Files.walk(folder, 2)) {
                items = files.filter(file -> Files.isRegularFile(file) && folder.relativize(file).getNameCount() == 2)
                        .sorted()
                        .map(this::background)
                        .collect(Collectors.toList());
            }
            send(exchange, 200, "application/json", ("{\"backgrounds\":[" + String.join(",", items) + "]}").getBytes(UTF_8));
        }
    }

    private String background(Path file) {
        String category = file.getParent().getFileName().toString();
        String url = baseUrl() + "files/" + encode(category) + "/" + encode(file.getFileName().toString());
        return "{\"url\":" + quote(url) + ",\"thumbnailUrl\":" + quote(url) + ",\"category\":" + quote(category) + "}";
    }

    private void file(HttpExchange exchange) throws IOException {
        String[] names = exchange.getRequestURI().getRawPath().substring("/files/".length()).split("/");
        Path file = names.length == 2 ? folder.resolve(decode(names[0])).resolve(decode(names[1])).normalize() : null;
        if (!exchange.getRequestMethod().equals("GET") || file == null || !file.startsWith(folder)
                || folder.relativize(file).getNameCount() != 2 || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else {
            String type = Files.probeContentType(file);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
    }

    private void removeBackground(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        BufferedImage image = body.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(body));
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/remove-background")) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
        } else if (image == null) {
            send(exchange, 400, "text/plain", "not an image".getBytes(UTF_8));
        } else {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(mask(image), "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        }
    }

    /** Opaque white over the subject, transparent over the background (flooded in from the border). */
    static BufferedImage mask(BufferedImage image) {
        int width = image.getWidth(), height = image.getHeight();
        int[] rgb = image.getRGB(0, 0, width, height, null, 0, width);
        long r = 0, g = 0, b = 0, n = 0;
        for (int i = 0; i < rgb.length; i++) {
            int x = i % width, y = i / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                r += (rgb[i] >> 16) & 0xff; g += (rgb[i] >> 8) & 0xff; b += rgb[i] & 0xff; n++;
            }
        }
        int[] queue = new int[rgb.length];
        boolean[] background = new boolean[rgb.length];
        int head = 0, tail = 0;
        for (int i = 0; i < rgb.length; i++) {
            int x = i % width, y = i / width;
            if ((x == 0 || y == 0 || x == width - 1 || y == height - 1) && near(rgb[i], r / n, g / n, b / n)) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++], x = i % width;
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int j : next) {
                if (j >= 0 && j < rgb.length && !background[j] && near(rgb[j], r / n, g / n, b / n)) {
                    background[j] = true;
                    queue[tail++] = j;
                }
            }
        }
        BufferedImage mask = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = background[i] ? 0 : 0xffffffff;
        }
        mask.setRGB(0, 0, width, height, rgb, 0, width);
        return mask;
    }

    private static boolean near(int pixel, long r, long g, long b) {
        long dr = ((pixel >> 16) & 0xff) - r, dg = ((pixel >> 8) & 0xff) - g, db = (pixel & 0xff) - b;
        return dr * dr + dg * dg + db * db <= BACKGROUND_DISTANCE * BACKGROUND_DISTANCE;
    }

    private static boolean authorized(String header) {
        Matcher token = header == null ? null : TOKEN.matcher(header);
        return token != null && token.matches()
                && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(token.group(2))) <= TOKEN_WINDOW_SECONDS;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String encode(String name) {
        return URLEncoder.encode(name, UTF_8).replace("+", "%20");
    }

    private static String decode(String name) {
        return URLDecoder.decode(name.replace("+", "%2B"), UTF_8);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
