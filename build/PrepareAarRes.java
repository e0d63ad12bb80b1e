// Build step, run by maven-antrun-plugin before compiling: unpacks the aar dependencies copied to
// target/aar (classes into target/classes, androidx.test ones into target/test-classes), rewrites each
// aar's res/ into a form Debian's aapt (Android 10) accepts, then runs aapt for R and resources.ap_
// (R classes for the app and for each aar package whose classes use an R).
// Arguments: project folder, build folder.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAarRes {
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Slash-form package paths found just before "/R$" in the class bytes of every unpacked jar,
     * test-classes jars included; read only after all aars are unpacked.
     */
    static final Set<String> rUsers = new HashSet<>();

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        // The app's own manifest and res come first; -m writes R.java files and --auto-add-overlay
        // lets each aar's -S folder add new resources, not only override existing ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "34", "-M", base + "/src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", base + "/src/main/res"));
        List<String> packages = new ArrayList<>();
        Map<String, Map<String, byte[]>> resOf = new TreeMap<>();
        File[] aars = target.resolve("aar").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // listFiles gives no set order, so sorting fixes which aar wins on duplicate macro names
        // and on class files with the same path.
        Arrays.sort(aars);
        for (File aar : aars) {
            // For androidx.test aars only classes are taken, into test-classes; their manifest and
            // res are ignored.
            boolean testOnly = aar.getName().startsWith("androidx.test.");
            Map<String, byte[]> res = new TreeMap<>();
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Matches classes.jar and jars directly under libs/ only; [^/]+ keeps out jars
                    // in deeper folders.
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        unjar(zip.getInputStream(e), target.resolve(testOnly ? "test-classes" : "classes"));
                    } else if (n.equals("AndroidManifest.xml") && !testOnly) {
                        // Takes the first package="..." found by regex, without parsing the XML.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/") && !e.isDirectory() && !testOnly
                            && !n.matches("res/[^/]*-v(3[1-9]|[4-9]\\d)(-[^/]*)?/.*")) {
                        // Entries reach here only outside folders qualified -v31 to -v99:
                        // values-v31 and values-night-v34 are skipped, values-v30 is kept.
                        byte[] b = zip.getInputStream(e).readAllBytes();
                        res.put(n, b);
                        // Macros come from the raw text now, before any rewrite, which runs in the
                        // second loop, so a reference can resolve to a macro from any aar.
                        if (n.endsWith(".xml")) collectMacros(text(b));
                    }
                }
            }
            // The key is the aar file name without ".aar"; an aar that keeps no res gets no folder
            // and no -S.
            if (!res.isEmpty()) resOf.put(aar.getName().replaceAll("\\.aar$", ""), res);
        }
        for (Map.Entry<String, Map<String, byte[]>> lib : resOf.entrySet()) {
            // Each aar gets its own tree under aar-res; entry keys keep their "res/" prefix, which
            // is why -S points at dir/res.
            Path dir = target.resolve("aar-res").resolve(lib.getKey());
            for (Map.Entry<String, byte[]> f : lib.getValue().entrySet()) {
                byte[] b = f.getValue();
                // Only .xml files are rewritten; images and other binaries are copied byte for
                // byte.
                if (f.getKey().endsWith(".xml")) b = fix(f.getKey(), text(b), dir).getBytes(StandardCharsets.UTF_8);
                write(dir.resolve(f.getKey()), b);
            }
            cmd.add("-S");
            cmd.add(dir.resolve("res").toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base + "/src/main/assets");
        }
        // Created up front so the -J folder exists when aapt writes R.java into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        // Keeps a manifest package only if some class names its R: "androidx.core" stays when a
        // class holds "androidx/core/R$string".
        packages.removeIf(p -> !rUsers.contains(p.replace('.', '/')));
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", target + "/generated-sources/r",
                "-F", target + "/resources.ap_"));
        // inheritIO sends aapt's output to the build log; waitFor blocks until aapt exits.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static void collectMacros(String s) {
        // The body is captured only up to the first '<', so a macro containing markup is not
        // collected.
        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /**
     * Returns the rewritten text of one res xml, whose zip path is name (e.g.
     * "res/drawable/btn.xml"), and writes any inline resources it pulls out as new files under
     * dir.
     */
    static String fix(String name, String s, Path dir) throws IOException {
        // Macro definitions are dropped from the output; their values were already stored by
        // collectMacros.
        s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
        s = m.appendTail(sb).toString();
        // Rewrites, in order: <id name="x"/> to an id item, @id/ references to @+id/ so the id is
        // created if nothing else declares it, percent dimens to dimen items, format dropped from
        // redeclared android: attrs, and android:lStar declared as the float attr android_lStar.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("=\"@id/", "=\"@+id/")
                .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
                .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                .replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // inline <aapt:attr> resources move into files of their own, innermost first
        String folder = name.split("/")[1], file = name.replaceAll(".*/|\\.xml$", "");
        // Each distinct xmlns declaration of the file, space-joined, is copied onto every
        // extracted root so prefixes such as android: still resolve there.
        String ns = String.join(" ", findAll("xmlns:\\w+=\"[^\"]*\"", s));
        // Group 2 is the first child tag and group 3 the rest of that child up to </aapt:attr>;
        // the tempered (?!<aapt:attr) forbids a nested block, so only an innermost block matches.
        // DOTALL lets it span lines.
        Pattern inline = Pattern.compile("<aapt:attr name=\"([^\"]+)\">\\s*<([\\w-]+)((?:(?!<aapt:attr).)*?)</aapt:attr>\\s*", Pattern.DOTALL);
        // The matcher is rebuilt on every pass because s changes; the loop ends when no block is
        // left, and i numbers the extracted files.
        for (int i = 0; (m = inline.matcher(s)).find(); i++) {
            // The resource type comes from the attr suffix: android:drawable gives drawable, one
            // ending in "animation" gives animator, any other gives color.
            String attr = m.group(1), type = attr.endsWith("animation") ? "animator" : attr.endsWith("drawable") ? "drawable" : "color";
            // File "btn.xml" with i = 0 gives "btn_inline_0".
            String ref = file + "_inline_" + i;
            // Only the folder's leading lowercase letters are swapped, so qualifiers stay:
            // drawable-v24 with a color attr gives color-v24.
            write(dir.resolve("res/" + folder.replaceFirst("^[a-z]+", type) + "/" + ref + ".xml"),
                    ("<" + m.group(2) + " " + ns + m.group(3)).getBytes(StandardCharsets.UTF_8));
            // The last '>' before the block ends the parent's start tag; the new attribute goes
            // just inside it.
            int tagEnd = s.lastIndexOf('>', m.start());
            // The parent gains attr="@type/ref" (for example
            // android:drawable="@drawable/btn_inline_0"), the whitespace before the block is kept,
            // and the block itself is cut out.
            s = s.substring(0, tagEnd) + " " + attr + "=\"@" + type + "/" + ref + "\"" + s.substring(tagEnd, m.start()) + s.substring(m.end());
        }
        return s;
    }

    /**
     * Returns the distinct full matches in the order they first appear.
     */
    static List<String> findAll(String re, String s) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile(re).matcher(s);
        while (m.find()) if (!out.contains(m.group())) out.add(m.group());
        return out;
    }

    static void unjar(InputStream in, Path to) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // endsWith also skips versioned copies such as META-INF/versions/9/module-info.class.
            if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
            // On a ZipInputStream readAllBytes reads only the current entry.
            byte[] b = jar.readAllBytes();
            // A later jar overwrites a file of the same path from an earlier one.
            write(to.resolve(e.getName()), b);
            // ISO_8859_1 turns each byte into one char, so any class bytes can be searched by
            // regex; "androidx/appcompat/R$styleable" adds "androidx/appcompat".
            if (e.getName().endsWith(".class")) rUsers.addAll(findAll("[\\w/]+(?=/R\\$)", new String(b, StandardCharsets.ISO_8859_1)));
        }
    }

    static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    static void write(Path p, byte[] b) throws IOException {
        // Parent folders are created first; Files.write truncates an existing file.
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }
}
