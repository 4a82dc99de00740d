package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.Base64;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Does what a user of the block-puzzle captcha does: fetches a puzzle from the server, finds where
 * the piece fits by looking at the two images, slides it there (offset by dx) and sends the point.
 */
public final class PuzzleSolver {
    private static final OkHttpClient http = new OkHttpClient();

    /** The verification string on success, null when the server refuses the slide. */
    public static String solve(int dx) throws Exception {
        String server = System.getProperty("gk.server");
        JsonObject puzzle = post(server + "/captcha/get", "{\"captchaType\":\"blockPuzzle\"}").getAsJsonObject("repData");
        int bestX = findX(puzzle.get("originalImageBase64").getAsString(), puzzle.get("jigsawImageBase64").getAsString());
        String token = puzzle.get("token").getAsString();
        String key = puzzle.get("secretKey").getAsString();
        String pointJson = "{\"x\":" + (bestX + dx) + ",\"y\":5}";
        JsonObject check = new JsonObject();
        check.addProperty("captchaType", "blockPuzzle");
        check.addProperty("token", token);
        check.addProperty("pointJson", Captcha.encrypt(pointJson, key));
        JsonObject answer = post(server + "/captcha/check", check.toString());
        return answer.getAsJsonObject("repData").get("result").getAsBoolean()
                ? Captcha.encrypt(token + "---" + pointJson, key) : null;
    }

    /** Where the piece fits in the background: the x to slide it to. */
    public static int findX(String backgroundBase64, String pieceBase64) throws Exception {
        BufferedImage background = image(backgroundBase64);
        BufferedImage piece = image(pieceBase64);
        int top = 0;
        while ((piece.getRGB(0, top) >>> 24) == 0) {
            top++;
        }
        int bestX = 0;
        long best = Long.MAX_VALUE;
        for (int x = 0; x + piece.getWidth() <= background.getWidth(); x++) {
            long difference = 0;
            for (int i = 0; i < piece.getWidth(); i += 3) {
                for (int j = 0; j < piece.getWidth(); j += 3) {
                    // the hole is the piece's picture under a dark veil
                    int expected = (piece.getRGB(i, top + j) & 0xFF) * 105 / 255;
                    difference += Math.abs((background.getRGB(x + i, top + j) & 0xFF) - expected);
                }
            }
            if (difference < best) {
                best = difference;
                bestX = x;
            }
        }
        return bestX;
    }

    private static BufferedImage image(String base64) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    private static JsonObject post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
