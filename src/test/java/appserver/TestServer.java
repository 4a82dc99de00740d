package appserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the app-server stand-in once, where the "gk.server" setting points, and reads its log. */
public final class TestServer {
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        System.setOut(new PrintStream(new TeeStream(System.out, log), true, "UTF-8"));
        try {
            // its data offers a newer release than the build's (versionCode 1)
            File data = File.createTempFile("appserver", ".json");
            Files.write(data.toPath(), ("{\"release\":{\"version_number\":2,\"version\":\"1.1\",\"update_content\":\"修复问题\","
                    + "\"download_url\":\"" + System.getProperty("gk.server") + "/files/gk-1.1.apk\"}}").getBytes(StandardCharsets.UTF_8));
            new AppServer(data).start(URI.create(System.getProperty("gk.server")).getPort());
        } catch (BindException alreadyRunning) {
            // another test sandbox of this run started it
        }
        started = true;
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** The last SMS code that the server wrote to its log for this phone. */
    public static String lastSmsCode(String mobile) throws Exception {
        Matcher matcher = Pattern.compile("SMS to " + mobile + ": your code is (\\d+)").matcher(log.toString("UTF-8"));
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** Whether the server wrote this line to its log. */
    public static boolean logged(String line) throws Exception {
        return log.toString("UTF-8").contains("[app server] " + line);
    }

    /**
     * Runs the main looper, and its clock, until the condition holds (30 s at most, for slow machines). A condition
     * that cannot be read yet (a list row not bound while the list reloads) counts as not holding.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a;
        private final java.io.OutputStream b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] data, int off, int len) throws java.io.IOException {
            a.write(data, off, len);
            b.write(data, off, len);
        }
    }
}
