// Build step (run by the pom before the AARs are unpacked): rewrites the android.support.* references in the AARs
// named on the command line to their AndroidX names with jetifier, in place. An AAR already done (its ".jetified"
// stamp is newer) is skipped.

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = null;
        for (String path : args) {
            File aar = new File(path);
            File stamp = new File(path + ".jetified");
            if (stamp.exists() && stamp.lastModified() >= aar.lastModified()) {
                continue;
            }
            if (processor == null) {
                // the library's defaults: not reversed, not rewriting the support library itself, fall back on
                // unknown types, no ambiguous packages, keep signatures, no data binding, keep timestamps
                processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            }
            File out = new File(aar.getParentFile().getParentFile(), "jetified/" + aar.getName());
            out.getParentFile().mkdirs();
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(stamp.toPath(), new byte[0]);
            System.out.println("jetified " + aar.getName());
        }
    }
}
