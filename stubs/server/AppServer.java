// Stand-in for the app's own REST server (app.network.RestServerInterface), which the project does
// not have: a small HTTP server on this machine (loopback only) doing each endpoint's work in its
// plainest form.
// - GET /backgrounds: the background images under the folder it is given, one category per
//   subfolder, as {"backgrounds":[{"url","thumbnailUrl","category"}]} (the image is its own
//   thumbnail). It wants the app's token, "Authorization: Bearer <installId>.<seconds>"
//   (app.network.TokenRepository) stamped within five minutes of this server's clock, and answers
//   401 otherwise.
// - GET /files/<category>/<name>: the image itself.
// - POST /enhance?zoom=2|4 (the enhance screen's app.network.RestServerInterface.enhanceImage): the
//   image in the body (PNG or JPEG) upscaled zoom times (bicubic) and sharpened (a 3x3 sharpen
//   filter), answered as PNG; same token as /backgrounds; 400 for another zoom or an unreadable
//   image.
// Start it: java stubs/server/AppServer.java [folder [port]] (stubs/server/backgrounds, 8080: the
// app's api_base_url).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AppServer {
    /** How far the time in a token may be from this server's clock. */
    public static final long TOKEN_WINDOW_SECONDS = 300;
    private static final Pattern TOKEN = Pattern.compile("Bearer [0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.(\\d{1,12})");

    private final Path folder;
    private final HttpServer server;

    /** Serves folder at 127.0.0.1:port (0: any free port) until stop(). */
    public AppServer(Path folder, int port) throws IOException {
        this.folder = folder.toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/backgrounds", this::backgrounds);
        server.createContext("/files/", this::file);
        server.createContext("/enhance", this::enhance);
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

    private void enhance(HttpExchange exchange) throws IOException {
        Matcher zoomQuery = Pattern.compile("zoom=([24])").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/enhance")) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
        } else {
            BufferedImage image;
            try (InputStream body = exchange.getRequestBody()) {
                image = ImageIO.read(new ByteArrayInputStream(body.readAllBytes()));
            }
            if (image == null || !zoomQuery.matches()) {
                send(exchange, 400, "text/plain", (image == null ? "not an image" : "zoom is 2 or 4").getBytes(UTF_8));
                return;
            }
            BufferedImage enhanced = sharpen(upscale(image, Integer.parseInt(zoomQuery.group(1))));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(enhanced, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        }
    }

    /** The image zoom times wider and higher, interpolated bicubically. */
    static BufferedImage upscale(BufferedImage image, int zoom) {
        BufferedImage large = new BufferedImage(image.getWidth() * zoom, image.getHeight() * zoom, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = large.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        graphics.drawImage(image, 0, 0, large.getWidth(), large.getHeight(), null);
        graphics.dispose();
        return large;
    }

    /** A 3x3 sharpen filter (the centre against its four neighbours); the edge pixels stay. */
    static BufferedImage sharpen(BufferedImage image) {
        float[] kernel = {0, -1, 0, -1, 5, -1, 0, -1, 0};
        return new ConvolveOp(new Kernel(3, 3, kernel), ConvolveOp.EDGE_NO_OP, null).filter(image, null);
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
