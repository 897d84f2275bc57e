// Build step (run by the pom after aapt): writes each library's R class with only the symbols of its own R.txt,
// holding the ids that aapt gave them in the app (target/aapt/R.txt). aapt 1 would write every library R in full,
// a copy of all the app's resources per library package, which the compilers then parse again and again.
//
// Usage: TrimR <app R.txt> <output source dir> <unpacked AAR dir>...

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrimR {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        // "type name" -> the whole value part of the app's line ("0x7f..." or "{ 0x..., ... }")
        Map<String, String[]> app = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                app.put(parts[1] + " " + parts[2], new String[]{parts[0], parts[3]});
            }
        }
        Path out = Paths.get(args[1]);
        for (int i = 2; i < args.length; i++) {
            Path aar = Paths.get(args[i]);
            Path symbols = aar.resolve("R.txt");
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(symbols) || !Files.isRegularFile(manifest)) {
                continue;
            }
            Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (!m.find()) {
                continue;
            }
            String pkg = m.group(1);
            Map<String, StringBuilder> types = new TreeMap<>();
            List<String> lines = Files.readAllLines(symbols, StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) {
                    continue;
                }
                String[] value = app.get(parts[1] + " " + parts[2]);
                if (value == null) {
                    continue;
                }
                types.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static final ").append(value[0]).append(' ').append(parts[2])
                        .append(" = ").append(value[1]).append(";\n");
            }
            if (types.isEmpty()) {
                continue;
            }
            StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
                src.append("  public static final class ").append(type.getKey()).append(" {\n")
                        .append(type.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
