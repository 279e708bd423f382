// Stand-in for the app's own REST server (app.network.RestServerInterface), which the project does
// not have: a small HTTP server on this machine (loopback only) doing each endpoint's work in its
// plainest form.
// - GET /backgrounds: the background images under the folder it is given, one category per
//   subfolder, as {"backgrounds":[{"url","thumbnailUrl","category"}]} (the image is its own
//   thumbnail). It wants the app's token, "Authorization: Bearer <installId>.<seconds>"
//   (app.network.TokenRepository) stamped within five minutes of this server's clock, and answers
//   401 otherwise.
// - GET /files/<category>/<name>: the image itself.
// - POST /restyle/<style>: the image in the body (any format ImageIO reads) in that style of the
//   restyle screen, as PNG: mono (grey by luminance), sepia, negative, poster (4 levels a channel)
//   or pixel (8x8 blocks of their mean colour); 404 for another style, 400 for a body that is no
//   image. It wants the same token as /backgrounds.
// Start it: java stubs/server/AppServer.java [folder [port]] (stubs/server/backgrounds, 8080: the
// app's api_base_url).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AppServer {
    /** How far the time in a token may be from this server's clock. */
    public static final long TOKEN_WINDOW_SECONDS = 300;
    /** The styles POST /restyle/<style> applies. */
    public static final Set<String> STYLES = Set.of("mono", "sepia", "negative", "poster", "pixel");
    private static final Pattern TOKEN = Pattern.compile("Bearer [0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.(\\d{1,12})");

    private final Path folder;
    private final HttpServer server;

    /** Serves folder at 127.0.0.1:port (0: any free port) until stop(). */
    public AppServer(Path folder, int port) throws IOException {
        this.folder = folder.toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/backgrounds", this::backgrounds);
        server.createContext("/files/", this::file);
        server.createContext("/restyle/", this::restyle);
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

    private void restyle(HttpExchange exchange) throws IOException {
        String style = exchange.getRequestURI().getPath().substring("/restyle/".length());
        if (!exchange.getRequestMethod().equals("POST") || !STYLES.contains(style)) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
        } else {
            BufferedImage image;
            try (InputStream body = exchange.getRequestBody()) {
                image = ImageIO.read(new ByteArrayInputStream(body.readAllBytes()));
            }
            if (image == null) {
                send(exchange, 400, "text/plain", "not an image".getBytes(UTF_8));
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(restyle(image, style), "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        }
    }

    /** image in style (one of STYLES), as a new RGB image. */
    static BufferedImage restyle(BufferedImage image, String style) {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = style.equals("pixel") ? blockMean(image, x - x % 8, y - y % 8) : image.getRGB(x, y);
                int r = rgb >> 16 & 0xff;
                int g = rgb >> 8 & 0xff;
                int b = rgb & 0xff;
                switch (style) {
                    case "mono":
                        r = g = b = (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                        break;
                    case "sepia": {
                        int sr = (int) Math.round(0.393 * r + 0.769 * g + 0.189 * b);
                        int sg = (int) Math.round(0.349 * r + 0.686 * g + 0.168 * b);
                        int sb = (int) Math.round(0.272 * r + 0.534 * g + 0.131 * b);
                        r = Math.min(255, sr);
                        g = Math.min(255, sg);
                        b = Math.min(255, sb);
                        break;
                    }
                    case "negative":
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case "poster":
                        r = r / 64 * 85;
                        g = g / 64 * 85;
                        b = b / 64 * 85;
                        break;
                    default:
                        break;
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    /** The mean colour of the 8x8 block at (left, top), cut at the image's edges. */
    private static int blockMean(BufferedImage image, int left, int top) {
        int right = Math.min(left + 8, image.getWidth());
        int bottom = Math.min(top + 8, image.getHeight());
        long r = 0, g = 0, b = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int rgb = image.getRGB(x, y);
                r += rgb >> 16 & 0xff;
                g += rgb >> 8 & 0xff;
                b += rgb & 0xff;
            }
        }
        long n = (long) (right - left) * (bottom - top);
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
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
