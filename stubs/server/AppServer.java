// Stand-in for the app's own REST server (app.network.RestServerInterface), which the project does
// not have: a small HTTP server on this machine (loopback only) doing each endpoint's work in its
// plainest form.
// - GET /backgrounds: the background images under the folder it is given, one category per
//   subfolder, as {"backgrounds":[{"url","thumbnailUrl","category"}]} (the image is its own
//   thumbnail). It wants the app's token, "Authorization: Bearer <installId>.<seconds>"
//   (app.network.TokenRepository) stamped within five minutes of this server's clock, and answers
//   401 otherwise.
// - GET /files/<category>/<name>: the image itself.
// - POST /objects (body: a PNG or JPEG): the objects in the image, as
//   {"objects":[{"type","left","top","right","bottom"}]}: the connected regions of pixels that differ
//   from the background (the commonest colour along the border), each with its bounding box (right
//   and bottom exclusive) and its type: "person" when the region stands upright (at least half
//   again as tall as wide), "other" otherwise. Regions smaller than MIN_OBJECT_FRACTION of the image
//   are noise and left out.
// - POST /remove (body: a PNG): the image with its transparent pixels (alpha below half) filled from
//   their surroundings, as an opaque PNG: layer by layer from the edge of each hole inwards, each
//   pixel takes the mean of its already known neighbours; then the filled pixels are smoothed with
//   their neighbours a few times. Opaque pixels are returned unchanged.
// Both want the token as /backgrounds does, and answer 400 to a body that is not an image.
// Start it: java stubs/server/AppServer.java [folder [port]] (stubs/server/backgrounds, 8080: the
// app's api_base_url).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AppServer {
    /** How far the time in a token may be from this server's clock. */
    public static final long TOKEN_WINDOW_SECONDS = 300;
    /** How far (in any of red, green, blue) a pixel's colour may be from the background's and still be background. */
    public static final int BACKGROUND_TOLERANCE = 40;
    /** The smallest region, as a fraction of the image's pixels, that counts as an object. */
    public static final double MIN_OBJECT_FRACTION = 0.001;
    /** How many times the filled pixels are smoothed with their neighbours. */
    public static final int SMOOTHING_PASSES = 50;
    private static final Pattern TOKEN = Pattern.compile("Bearer [0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.(\\d{1,12})");

    private final Path folder;
    private final HttpServer server;

    /** Serves folder at 127.0.0.1:port (0: any free port) until stop(). */
    public AppServer(Path folder, int port) throws IOException {
        this.folder = folder.toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/backgrounds", this::backgrounds);
        server.createContext("/files/", this::file);
        server.createContext("/objects", this::objects);
        server.createContext("/remove", this::remove);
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

    private void objects(HttpExchange exchange) throws IOException {
        BufferedImage image = postedImage(exchange, "/objects");
        if (image == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int[] box : detect(image)) {
            int width = box[2] - box[0];
            int height = box[3] - box[1];
            String type = height * 2 >= width * 3 ? "person" : "other";
            items.add("{\"type\":" + quote(type) + ",\"left\":" + box[0] + ",\"top\":" + box[1]
                    + ",\"right\":" + box[2] + ",\"bottom\":" + box[3] + "}");
        }
        send(exchange, 200, "application/json", ("{\"objects\":[" + String.join(",", items) + "]}").getBytes(UTF_8));
    }

    private void remove(HttpExchange exchange) throws IOException {
        BufferedImage image = postedImage(exchange, "/remove");
        if (image == null) {
            return;
        }
        BufferedImage filled = fill(image);
        if (filled == null) {
            send(exchange, 400, "text/plain", "nothing to fill from".getBytes(UTF_8));
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(filled, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * The image posted to path, or null once the answer (404, 401 or 400) has been sent.
     */
    private static BufferedImage postedImage(HttpExchange exchange, String path) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
            return null;
        }
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
            return null;
        }
        BufferedImage image;
        try (InputStream in = exchange.getRequestBody()) {
            image = ImageIO.read(in);
        }
        if (image == null) {
            send(exchange, 400, "text/plain", "not an image".getBytes(UTF_8));
        }
        return image;
    }

    /**
     * The bounding boxes {left, top, right, bottom} of the regions of image that differ from its
     * background, in the order their top-left-most pixel is met.
     */
    static List<int[]> detect(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        int background = background(pixels, width, height);
        boolean[] seen = new boolean[pixels.length];
        int minSize = (int) Math.max(4, pixels.length * MIN_OBJECT_FRACTION);
        List<int[]> boxes = new ArrayList<>();
        int[] stack = new int[pixels.length];
        for (int start = 0; start < pixels.length; start++) {
            if (seen[start] || !differs(pixels[start], background)) {
                continue;
            }
            int[] box = {width, height, 0, 0};
            int size = 0;
            int top = 0;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int at = stack[--top];
                int x = at % width;
                int y = at / width;
                size++;
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x + 1);
                box[3] = Math.max(box[3], y + 1);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx;
                        int ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                            continue;
                        }
                        int next = ny * width + nx;
                        if (!seen[next] && differs(pixels[next], background)) {
                            seen[next] = true;
                            stack[top++] = next;
                        }
                    }
                }
            }
            if (size >= minSize) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    /** The commonest colour along the border of the image. */
    private static int background(int[] pixels, int width, int height) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0] & 0xFFFFFF;
        int bestCount = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x != 0 && y != 0 && x != width - 1 && y != height - 1) {
                continue;
            }
            int colour = pixels[i] & 0xFFFFFF;
            int count = counts.merge(colour, 1, Integer::sum);
            if (count > bestCount) {
                best = colour;
                bestCount = count;
            }
        }
        return best;
    }

    private static boolean differs(int colour, int background) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((colour >> shift) & 0xFF) - ((background >> shift) & 0xFF)) > BACKGROUND_TOLERANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of image without alpha whose transparent pixels are filled from their surroundings,
     * or null when the image has no opaque pixel to fill from.
     */
    static BufferedImage fill(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        boolean[] known = new boolean[pixels.length];
        boolean[] queued = new boolean[pixels.length];
        boolean any = false;
        for (int i = 0; i < pixels.length; i++) {
            known[i] = (pixels[i] >>> 24) >= 128;
            any |= known[i];
        }
        if (!any) {
            return null;
        }
        // The first layer: the holes next to a known pixel; each next layer: the holes next to the last.
        List<Integer> layer = new ArrayList<>();
        for (int i = 0; i < pixels.length; i++) {
            if (!known[i] && neighbours(i, width, height, known, true).length > 0) {
                layer.add(i);
                queued[i] = true;
            }
        }
        List<Integer> holes = new ArrayList<>();
        while (!layer.isEmpty()) {
            holes.addAll(layer);
            int[] values = new int[layer.size()];
            for (int i = 0; i < layer.size(); i++) {
                int red = 0;
                int green = 0;
                int blue = 0;
                int[] around = neighbours(layer.get(i), width, height, known, true);
                for (int at : around) {
                    red += (pixels[at] >> 16) & 0xFF;
                    green += (pixels[at] >> 8) & 0xFF;
                    blue += pixels[at] & 0xFF;
                }
                values[i] = Math.round((float) red / around.length) << 16
                        | Math.round((float) green / around.length) << 8 | Math.round((float) blue / around.length);
            }
            List<Integer> next = new ArrayList<>();
            for (int i = 0; i < layer.size(); i++) {
                pixels[layer.get(i)] = values[i];
                known[layer.get(i)] = true;
            }
            for (int hole : layer) {
                for (int at : neighbours(hole, width, height, known, false)) {
                    if (!queued[at]) {
                        queued[at] = true;
                        next.add(at);
                    }
                }
            }
            layer = next;
        }
        smooth(pixels, width, height, holes);
        BufferedImage filled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        filled.setRGB(0, 0, width, height, pixels, 0, width);
        return filled;
    }

    /**
     * Smooths the filled holes: each hole pixel becomes the mean of its 8 neighbours, again and
     * again, so that a colour met on the edge of a hole does not run through it in lines.
     */
    private static void smooth(int[] pixels, int width, int height, List<Integer> holes) {
        boolean[] all = new boolean[pixels.length];
        Arrays.fill(all, true);
        for (int pass = 0; pass < SMOOTHING_PASSES; pass++) {
            for (int hole : holes) {
                int red = 0;
                int green = 0;
                int blue = 0;
                int[] around = neighbours(hole, width, height, all, true);
                for (int at : around) {
                    red += (pixels[at] >> 16) & 0xFF;
                    green += (pixels[at] >> 8) & 0xFF;
                    blue += pixels[at] & 0xFF;
                }
                pixels[hole] = Math.round((float) red / around.length) << 16
                        | Math.round((float) green / around.length) << 8 | Math.round((float) blue / around.length);
            }
        }
    }

    /** The 8 neighbours of pixel at that are known (with wanted false: that are not known). */
    private static int[] neighbours(int at, int width, int height, boolean[] known, boolean wanted) {
        int x = at % width;
        int y = at / width;
        int[] found = new int[8];
        int count = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int nx = x + dx;
                int ny = y + dy;
                if ((dx != 0 || dy != 0) && nx >= 0 && ny >= 0 && nx < width && ny < height
                        && known[ny * width + nx] == wanted) {
                    found[count++] = ny * width + nx;
                }
            }
        }
        return Arrays.copyOf(found, count);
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
