// Stand-in for the app's own REST server (app.network.RestServerInterface), which the project does
// not have: a small HTTP server on this machine (loopback only) doing each endpoint's work in its
// plainest form.
// - GET /backgrounds: the background images under the folder it is given, one category per
//   subfolder, as {"backgrounds":[{"url","thumbnailUrl","category"}]} (the image is its own
//   thumbnail). It wants the app's token, "Authorization: Bearer <installId>.<seconds>"
//   (app.network.TokenRepository) stamped within five minutes of this server's clock, and answers
//   401 otherwise.
// - GET /files/<category>/<name>: the image itself.
// - POST /anime?render_type=super|simple&seed=<n>[&effect=<name>][&video=true], the picked image
//   (JPEG or PNG) as the body, with the app's token: the image as a cartoon, its colours posterized
//   to 3 to 6 levels a channel (the seed picks how many, so a new seed gives a new result); "super"
//   (Best Look) smooths the image first and draws dark outlines along its edges. With video=true
//   also a short animated GIF in which the photo fades into the cartoon. Answers
//   {"imageUrl","videoUrl"} (/results/<name>; videoUrl null without video), 400 for a body that is
//   not an image, and 429 with Retry-After (seconds) past animeRendersPerMinute renders of one
//   install in a minute. The effect is taken but changes nothing: the app has no list of effects.
// - GET /results/<name>: a rendered result.
// - POST /restyle/<style>: the image in the body (any format ImageIO reads) in that style of the
//   restyle screen, as PNG: mono (grey by luminance), sepia, negative, poster (4 levels a channel)
//   or pixel (8x8 blocks of their mean colour); 404 for another style, 400 for a body that is no
//   image. It wants the same token as /backgrounds.
// - POST /remove-background (body: an image, with the same token): the image's mask as a PNG,
//   opaque where the subject is and transparent over the background. The background is what
//   reaches the image's border through pixels close (in RGB distance) to the border's mean colour.
// - POST /enhance?zoom=2|4 (the enhance screen's app.network.RestServerInterface.enhanceImage): the
//   image in the body (PNG or JPEG) upscaled zoom times (bicubic) and sharpened (a 3x3 sharpen
//   filter), answered as PNG; same token as /backgrounds; 400 for another zoom or an unreadable
//   image.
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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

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
    /** How far (RGB distance) a background pixel may be from the border's mean colour. */
    public static final int BACKGROUND_DISTANCE = 60;
    /** The styles POST /restyle/<style> applies. */
    public static final Set<String> STYLES = Set.of("mono", "sepia", "negative", "poster", "pixel");
    private static final Pattern TOKEN = Pattern.compile("Bearer [0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.(\\d{1,12})");

    private final Path folder;
    private final HttpServer server;
    /** Anime renders one install may ask for in any minute; past that /anime answers 429. */
    public volatile int animeRendersPerMinute = 10;
    private final Map<String, Deque<Long>> animeRenders = new HashMap<>();
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();

    /** Serves folder at 127.0.0.1:port (0: any free port) until stop(). */
    public AppServer(Path folder, int port) throws IOException {
        this.folder = folder.toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/backgrounds", this::backgrounds);
        server.createContext("/files/", this::file);
        server.createContext("/anime", this::anime);
        server.createContext("/results/", this::result);
        server.createContext("/restyle/", this::restyle);
        server.createContext("/remove-background", this::removeBackground);
        server.createContext("/enhance", this::enhance);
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

    private void anime(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = query.get("render_type");
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/anime")) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (!authorized(token)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            send(exchange, 401, "text/plain", "unauthorized".getBytes(UTF_8));
        } else if (!"super".equals(type) && !"simple".equals(type) || seed(query) == null) {
            send(exchange, 400, "text/plain", "render_type (super or simple) and seed wanted".getBytes(UTF_8));
        } else {
            BufferedImage photo = ImageIO.read(exchange.getRequestBody());
            long wait = photo == null ? 0 : admit(token.substring("Bearer ".length(), token.lastIndexOf('.')));
            if (photo == null) {
                send(exchange, 400, "text/plain", "not an image".getBytes(UTF_8));
            } else if (wait > 0) {
                exchange.getResponseHeaders().set("Retry-After", String.valueOf(wait));
                send(exchange, 429, "text/plain", "too many renders".getBytes(UTF_8));
            } else {
                photo = fit(photo, 1024);
                BufferedImage cartoon = cartoon(photo, type.equals("super"), seed(query));
                String name = UUID.randomUUID().toString();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(cartoon, "png", png);
                results.put(name + ".png", png.toByteArray());
                String videoUrl = null;
                if ("true".equals(query.get("video"))) {
                    results.put(name + ".gif", fade(photo, cartoon));
                    videoUrl = quote(baseUrl() + "results/" + name + ".gif");
                }
                send(exchange, 200, "application/json", ("{\"imageUrl\":" + quote(baseUrl() + "results/" + name + ".png")
                        + ",\"videoUrl\":" + videoUrl + "}").getBytes(UTF_8));
            }
        }
    }

    private void result(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/results/".length());
        byte[] body = results.get(name);
        if (!exchange.getRequestMethod().equals("GET") || body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", body);
        }
    }

    /** Counts a render of install now and gives 0, or, when it has had its renders this minute, the seconds to wait. */
    private synchronized long admit(String install) {
        long now = System.currentTimeMillis();
        Deque<Long> times = animeRenders.computeIfAbsent(install, key -> new ArrayDeque<>());
        while (!times.isEmpty() && times.peekFirst() <= now - 60_000) {
            times.pollFirst();
        }
        if (times.size() >= animeRendersPerMinute) {
            return Math.max(1, (times.peekFirst() + 60_000 - now + 999) / 1000);
        }
        times.addLast(now);
        return 0;
    }

    /** The image scaled down so that neither side passes max, as RGB. */
    private static BufferedImage fit(BufferedImage image, int max) {
        double scale = Math.min(1, (double) max / Math.max(image.getWidth(), image.getHeight()));
        BufferedImage fitted = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
        fitted.createGraphics().drawImage(image, 0, 0, fitted.getWidth(), fitted.getHeight(), null);
        return fitted;
    }

    /** Posterized colours (levels from the seed); bestLook smooths first (3x3 mean) and outlines edges (Sobel on luminance). */
    static BufferedImage cartoon(BufferedImage photo, boolean bestLook, long seed) {
        int width = photo.getWidth(), height = photo.getHeight();
        int levels = 3 + (int) Math.floorMod(seed, 4L);
        BufferedImage cartoon = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int sum = 0, count = 0;
                    for (int dy = bestLook ? -1 : 0; dy <= (bestLook ? 1 : 0); dy++) {
                        for (int dx = bestLook ? -1 : 0; dx <= (bestLook ? 1 : 0); dx++) {
                            int px = Math.min(width - 1, Math.max(0, x + dx)), py = Math.min(height - 1, Math.max(0, y + dy));
                            sum += photo.getRGB(px, py) >> shift & 0xff;
                            count++;
                        }
                    }
                    int level = Math.round(sum / (float) count * (levels - 1) / 255f);
                    rgb |= level * 255 / (levels - 1) << shift;
                }
                cartoon.setRGB(x, y, bestLook && edge(photo, x, y) ? 0x202020 : rgb);
            }
        }
        return cartoon;
    }

    private static boolean edge(BufferedImage photo, int x, int y) {
        int[] l = new int[9];
        for (int i = 0; i < 9; i++) {
            int rgb = photo.getRGB(Math.min(photo.getWidth() - 1, Math.max(0, x + i % 3 - 1)), Math.min(photo.getHeight() - 1, Math.max(0, y + i / 3 - 1)));
            l[i] = (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
        }
        int gx = l[2] + 2 * l[5] + l[8] - l[0] - 2 * l[3] - l[6];
        int gy = l[6] + 2 * l[7] + l[8] - l[0] - 2 * l[1] - l[2];
        return gx * gx + gy * gy > 160 * 160;
    }

    /** An endlessly looping GIF of 8 frames, 150 ms each, fading from photo into cartoon. */
    static byte[] fade(BufferedImage photo, BufferedImage cartoon) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int frame = 0; frame < 8; frame++) {
                BufferedImage image = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        int from = photo.getRGB(x, y), to = cartoon.getRGB(x, y), rgb = 0;
                        for (int shift = 16; shift >= 0; shift -= 8) {
                            rgb |= ((from >> shift & 0xff) * (7 - frame) + (to >> shift & 0xff) * frame) / 7 << shift;
                        }
                        image.setRGB(x, y, rgb);
                    }
                }
                ImageWriteParam param = writer.getDefaultWriteParam();
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
                String format = metadata.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", "15");
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                if (frame == 0) {
                    IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
                    loop.setAttribute("applicationID", "NETSCAPE");
                    loop.setAttribute("authenticationCode", "2.0");
                    loop.setUserObject(new byte[]{1, 0, 0});
                    IIOMetadataNode extensions = new IIOMetadataNode("ApplicationExtensions");
                    extensions.appendChild(loop);
                    root.appendChild(extensions);
                }
                metadata.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, metadata), param);
            }
            writer.endWriteSequence();
        }
        return gif.toByteArray();
    }

    private static Long seed(Map<String, String> query) {
        try {
            return Long.valueOf(query.get("seed"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            values.put(decode(equals < 0 ? pair : pair.substring(0, equals)), equals < 0 ? "" : decode(pair.substring(equals + 1)));
        }
        return values;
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
