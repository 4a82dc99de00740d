// Build step: rewrites the android.support references of the AARs that were compiled against the old
// support library (SmartRefreshLayout's kernel, for one) to AndroidX, as Android's own build does.
// Run with the Jetifier processor on the class path: java Jetify.java IN_DIR OUT_DIR
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (File aar : in.listFiles((dir, name) -> name.endsWith(".aar"))) {
            File target = new File(out, aar.getName());
            if (target.lastModified() < aar.lastModified()) {
                files.add(new FileMapping(aar, target));
            }
        }
        if (files.isEmpty()) {
            return;
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
