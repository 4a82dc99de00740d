/*
 * Part of the app-server stand-in (see AppServer): the block-puzzle captcha. /captcha/get draws a
 * background with a square hole at a random place and the piece that fills it; /captcha/check
 * takes the point the user slid the piece to (AES with the puzzle's secret key when it has one)
 * and passes it within 5 px. A passed puzzle's verification string then pays for one SMS code.
 */
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Captcha {
    static final int WIDTH = 310;
    static final int HEIGHT = 155;
    static final int PIECE = 47;
    private static final int TOLERANCE = 5;

    /** One puzzle: where its hole is, and the key the client encrypts with. */
    private static class Puzzle {
        int x;
        String secretKey;
    }

    private final SecureRandom random;
    private final Map<String, Puzzle> puzzles = new ConcurrentHashMap<>();
    private final Set<String> passed = ConcurrentHashMap.newKeySet();

    Captcha(SecureRandom random) {
        this.random = random;
        System.setProperty("java.awt.headless", "true");
    }

    Object get(AppServer.Request request) throws IOException {
        Puzzle puzzle = new Puzzle();
        puzzle.x = PIECE + 10 + random.nextInt(WIDTH - 2 * PIECE - 20);
        int y = 10 + random.nextInt(HEIGHT - PIECE - 20);
        puzzle.secretKey = randomText(16);
        String token = randomText(24);
        puzzles.put(token, puzzle);

        BufferedImage background = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = background.createGraphics();
        for (int band = 0; band < WIDTH; band += 20) {
            g.setColor(new Color(90 + random.nextInt(120), 120 + random.nextInt(100), 160 + random.nextInt(90)));
            g.fillRect(band, 0, 20, HEIGHT);
        }
        BufferedImage piece = new BufferedImage(PIECE, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        piece.createGraphics().drawImage(background.getSubimage(puzzle.x, y, PIECE, PIECE), 0, y, null);
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(puzzle.x, y, PIECE, PIECE);
        g.dispose();

        JsonObject data = new JsonObject();
        data.addProperty("originalImageBase64", png(background));
        data.addProperty("jigsawImageBase64", png(piece));
        data.addProperty("token", token);
        data.addProperty("secretKey", puzzle.secretKey);
        return answer(data);
    }

    Object check(AppServer.Request request) {
        String token = request.get("token");
        Puzzle puzzle = puzzles.remove(token);
        JsonObject data = new JsonObject();
        data.addProperty("captchaType", request.get("captchaType"));
        data.addProperty("token", token);
        boolean result = false;
        if (puzzle != null) {
            try {
                String pointJson = decrypt(request.get("pointJson"), puzzle.secretKey);
                double x = JsonParser.parseString(pointJson).getAsJsonObject().get("x").getAsDouble();
                result = Math.abs(x - puzzle.x) <= TOLERANCE;
                if (result) {
                    passed.add(encrypt(token + "---" + pointJson, puzzle.secretKey));
                }
            } catch (Exception e) {
                AppServer.log("captcha check failed: " + e);
            }
        }
        data.addProperty("result", result);
        JsonObject answer = answer(data);
        if (!result) {
            answer.addProperty("repCode", "6111");
            answer.addProperty("repMsg", "验证失败");
        }
        return answer;
    }

    /** True once for each verification string of a passed puzzle. */
    boolean redeem(String verification) {
        return passed.remove(verification);
    }

    private static JsonObject answer(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("repCode", "0000");
        answer.add("repData", data);
        answer.addProperty("success", true);
        answer.addProperty("error", false);
        return answer;
    }

    private String randomText(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        return text.toString();
    }

    private static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
