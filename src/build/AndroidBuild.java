/*
 * Copies AAR classes into the compile and test output trees, compiles the app's and libraries'
 * resources with aapt, and writes the R sources and the Robolectric settings, all driven by
 * --key=value arguments gathered into the shared opt map. main runs a fixed sequence: copy
 * classes, unpack AAR resources, build or reuse the framework shim, optionally write a pinning
 * public.xml, write the merged manifest, run aapt once, then check the committed R.java and write
 * the properties file. The order matters: robolectricManifest reads aarManifests, which only
 * extractResources fills, and verifyR reads the R.txt that the main aapt run writes into the work
 * directory. Class copying and the shim are redone only when their stamp files no longer match the
 * inputs' paths and byte sizes. Every failure goes through die, which prints to stderr and ends
 * the JVM with status 1.
 */
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android build step for Maven, without the Android SDK (run by exec-maven-plugin as a single-file
 * Java program, before compilation):
 *
 * 1. copies the classes of every AAR dependency (classes.jar and libs/*.jar) into target/classes
 *    (AARs of the compile/runtime scopes) or target/test-classes (test-only AARs), so that Maven's
 *    compilers and Surefire see them without any classpath trick;
 * 2. compiles src/main/res together with the resources of every AAR with Debian's aapt (manifest: the
 *    app's plus the <activity> entries of the AARs' manifests, see robolectricManifest) into
 *    target/android/resources.ap_, and generates the R classes of the libraries' packages
 *    (aapt --extra-packages) into target/generated-sources/android-r;
 * 3. pins the app's ids to those of a committed R.java (--pin-ids-from-r=true: a generated public.xml;
 *    res/values/public.xml works too), checks every id of it against what aapt assigned, and moves
 *    aapt's own R.java of the app aside to target/android/aapt-R.java;
 * 4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
 *
 * aapt (Android 10) cannot read newer framework resources, so a small "framework shim" package
 * holding the public resources added after API 29 (ids read off android.R in the android-all jar)
 * is built once and given to aapt as a second -I.
 */
public class AndroidBuild {
    /**
     * Filled only by main from the command line and read by main and req; a key given twice keeps
     * its last value.
     */
    static final Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so "--res-dir=a=b" gives key "res-dir" and value "a=b"; an
        // argument without the "--" prefix or without '=' stops the build.
        for (String a : args) {
            int i = a.indexOf('=');
            if (!a.startsWith("--") || i < 0) die("bad argument: " + a);
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        long t0 = System.nanoTime();
        Path work = Paths.get(req("work-dir"));
        Path classes = Paths.get(req("classes-dir"));
        Path testClasses = Paths.get(req("test-classes-dir"));
        Path gen = Paths.get(req("gen-dir"));
        Path manifest = Paths.get(req("manifest"));
        Path res = Paths.get(req("res-dir"));
        Path assets = Paths.get(opt.getOrDefault("assets-dir", "src/main/assets"));
        Path frameworkRes = Paths.get(opt.getOrDefault("framework-res", "/usr/share/android-framework-res/framework-res.apk"));
        Path androidAll = Paths.get(req("android-all"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        // Both lists use the platform path separator; a missing option gives an empty list, not an
        // error.
        List<Path> mainAars = paths(opt.getOrDefault("aars-main", ""));
        List<Path> allAars = paths(opt.getOrDefault("aars-all", ""));
        // Test-only AARs are all AARs minus the main ones, compared as Path objects, so an AAR
        // must be spelled the same in both lists. Example: aars-all "a.aar:b.aar" and aars-main
        // "a.aar" give [b.aar].
        List<Path> testAars = new ArrayList<>(allAars);
        testAars.removeAll(mainAars);
        for (Path p : allAars) if (!p.toString().endsWith(".aar")) die("not an AAR: " + p);
        // Checked before anything is written, so a missing framework package leaves the work
        // directory untouched.
        if (!Files.isRegularFile(frameworkRes))
            die(frameworkRes + " is missing: apt-get install aapt android-framework-res");
        Files.createDirectories(work);

        // Each destination keeps its own list and stamp file, so the main and test copies are
        // tracked and cleaned up separately.
        extractClasses(mainAars, classes, work.resolve("classes-main.files"));
        extractClasses(testAars, testClasses, work.resolve("classes-test.files"));

        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        // Also fills aarManifests, which robolectricManifest reads further down, so this call must
        // stay before it.
        extractResources(allAars, work.resolve("aar-res"), resDirs, libPackages);

        Path shim = frameworkShim(aapt, frameworkRes, androidAll, work.resolve("framework-shim"));

        String manifestText = Files.readString(manifest);
        Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifestText);
        // An explicit --package= wins over the manifest; otherwise the first package="..." in the
        // manifest text is used.
        String appPackage = opt.getOrDefault("package", pm.find() ? pm.group(1) : null);
        if (appPackage == null) die("no package attribute in " + manifest + " and no --package=");
        // Keeps the app's own package out of --extra-packages even when an AAR declares the same
        // package.
        libPackages.remove(appPackage);

        // A committed R.java of the app (if any) is the source of truth for the app's ids.
        Path committedR = null;
        // The first source directory holding R.java for the package wins. Example: package
        // com.example.app looks for src/main/java/com/example/app/R.java, then the same path under
        // src/main/kotlin.
        for (String src : opt.getOrDefault("src-dirs", "src/main/java:src/main/kotlin").split(":")) {
            Path r = Paths.get(src).resolve(appPackage.replace('.', '/')).resolve("R.java");
            if (Files.isRegularFile(r)) { committedR = r; break; }
        }
        Path pinRes = work.resolve("pinned-ids");
        // Deleted on every run, so a pinning public.xml from an earlier run cannot survive once
        // pinning is off or the R.java is gone.
        deleteTree(pinRes);
        // Pinning needs both a committed R.java and the flag, while the check after aapt runs
        // whenever a committed R.java exists.
        if (committedR != null && Boolean.parseBoolean(opt.getOrDefault("pin-ids-from-r", "false"))) {
            List<Path> all = new ArrayList<>();
            // The app's res comes first, so its dotted style and attr names are the ones
            // writePublicXml records when names collide.
            if (Files.isDirectory(res)) all.add(res);
            all.addAll(resDirs);
            writePublicXml(committedR, all, pinRes.resolve("values/public.xml"));
        }

        // Robolectric reads the manifest compiled into the .ap_ (binary resources mode), so aapt gets the merged one
        Path testManifest = robolectricManifest(manifestText, appPackage, work.resolve("AndroidManifest.xml"));

        // Cleared so R classes of packages no longer among the AARs do not linger in the generated
        // sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("resources.ap_");
        // -m puts each R.java under a directory per package in gen, and --output-text-symbols
        // makes aapt write the R.txt that verifyR reads.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", testManifest.toString(), "-I", frameworkRes.toString(), "-I", shim.toString(),
                "-F", apk.toString(), "-J", gen.toString(), "--output-text-symbols", work.toString()));
        // the first -S is aapt's base package, the others are overlays (earlier ones win)
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        // Added right after the app's res, so the pinning public.xml is the first overlay.
        if (Files.isDirectory(pinRes)) { cmd.add("-S"); cmd.add(pinRes.toString()); }
        // Library resource directories follow in the order of aars-all, so an earlier AAR's
        // resource wins over a later one.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!libPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPackages)); }
        run(cmd, true);

        // check that every id of the committed R.java is what aapt assigned; aapt's own R.java is kept aside
        if (committedR != null) {
            // verifyR ends the build on any mismatch, so aapt's R.java is moved only after every
            // committed id has been matched.
            verifyR(committedR, work.resolve("R.txt"));
            // Moving it out of gen leaves the committed R.java as the only R class of the app's
            // package for the compiler.
            Files.move(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"), work.resolve("aapt-R.java"),
                    StandardCopyOption.REPLACE_EXISTING);
            log("ids of " + committedR + " match the compiled resources; aapt's own R.java moved to "
                    + work.resolve("aapt-R.java"));
        }

        // Written into the test output tree so it is on the test classpath; the two paths are
        // absolute so they resolve whatever the working directory of the tests.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "# written by src/build/AndroidBuild.java\n"
                + "android_merged_manifest=" + esc(testManifest.toAbsolutePath()) + "\n"
                + "android_resource_apk=" + esc(apk.toAbsolutePath()) + "\n"
                + "android_custom_package=" + appPackage + "\n");
        log(String.format("done in %.1f s: %d AARs (%d test-only), %d library R packages, %s",
                (System.nanoTime() - t0) / 1e9, allAars.size(), testAars.size(), libPackages.size(), apk));
    }

    // ---------------------------------------------------------------- manifest

    static final Pattern ACTIVITY = Pattern.compile("<activity\\b(?:[^>]*/>|[^>]*>.*?</activity>)", Pattern.DOTALL);
    /**
     * ACTIVITY matches a self-closing <activity/> or everything up to the nearest </activity>,
     * across lines; NAME takes the first android:name inside that match, which is the activity's
     * own attribute when it comes before any child element.
     */
    static final Pattern NAME = Pattern.compile("android:name\\s*=\\s*\"([^\"]+)\"");

    /**
     * The manifest Robolectric reads: the app's, plus the <activity> entries of the AARs' manifests (such as
     * ui-test-manifest's ComponentActivity for createComposeRule()). No other manifest merging is done:
     * providers, receivers, services and permissions of libraries are left out.
     */
    static Path robolectricManifest(String appManifest, String appPackage, Path out) throws IOException {
        // Names the app declares itself, made absolute: ".MainActivity" in package com.example.app
        // becomes com.example.app.MainActivity.
        Set<String> declared = new java.util.HashSet<>();
        for (Matcher a = ACTIVITY.matcher(appManifest); a.find(); ) {
            Matcher n = NAME.matcher(a.group());
            if (n.find()) declared.add(n.group(1).startsWith(".") ? appPackage + n.group(1) : n.group(1));
        }
        StringBuilder extra = new StringBuilder();
        // Walks the AAR manifests in the order the AARs were unpacked, each keyed by the library's
        // package.
        for (Map.Entry<String, String> m : aarManifests.entrySet()) {
            for (Matcher a = ACTIVITY.matcher(m.getValue()); a.find(); ) {
                // Drops tools: attributes, whose namespace prefix the library's manifest declares
                // but the app's may not, and puts the app package in place of ${applicationId}.
                String activity = a.group().replaceAll("\\s+tools:\\w+\\s*=\\s*\"[^\"]*\"", "")
                        .replace("${applicationId}", appPackage);
                Matcher n = NAME.matcher(activity);
                if (!n.find()) continue;
                // A relative name resolves against the library's package, not the app's:
                // ".TestActivity" from com.lib becomes com.lib.TestActivity.
                String name = n.group(1).startsWith(".") ? m.getKey() + n.group(1) : n.group(1);
                // Set.add returns false for a name already present, so an activity declared by the
                // app or an earlier AAR is added once only.
                if (!declared.add(name)) continue;
                // The quoted short name is swapped for the full one so the copied entry still
                // resolves inside the app's manifest.
                extra.append("    <!-- from ").append(m.getKey()).append(" -->\n        ")
                        .append(activity.replace("\"" + n.group(1) + "\"", "\"" + name + "\"")).append('\n');
            }
        }
        // The library entries go just before the last </application>; without that tag the app
        // manifest is written unchanged.
        int end = appManifest.lastIndexOf("</application>");
        if (end < 0) { warn("no </application> in the app manifest: library activities not added"); end = -1; }
        Files.writeString(out, end < 0 ? appManifest : appManifest.substring(0, end) + extra + "    " + appManifest.substring(end));
        return out;
    }

    // ---------------------------------------------------------------- classes

    static void extractClasses(List<Path> aars, Path dest, Path listFile) throws IOException {
        // The stamp records each AAR's path and byte size in list order, so adding, removing,
        // reordering or resizing an AAR forces a fresh copy.
        StringBuilder stamp = new StringBuilder();
        for (Path aar : aars) stamp.append(aar).append(' ').append(Files.size(aar)).append('\n');
        Path stampFile = Paths.get(listFile + ".stamp");
        List<String> previous = Files.exists(listFile) ? Files.readAllLines(listFile) : List.of();
        // Only the first 50 previously copied files are checked for existence, enough to notice a
        // cleaned output directory without stat-ing every class.
        boolean allThere = previous.stream().limit(50).allMatch(f -> Files.exists(dest.resolve(f)));
        if (Files.exists(stampFile) && Files.readString(stampFile).contentEquals(stamp) && allThere) {
            log("AAR classes in " + dest + " are up to date (" + aars.size() + " AARs)");
            return;
        }
        // Files copied last time are deleted first, so classes of an AAR that left the list do not
        // remain in the output tree.
        for (String f : previous) Files.deleteIfExists(dest.resolve(f));
        // Maps each copied entry name to the AAR that wrote it last; its keys become the list file
        // for the next run's cleanup.
        Map<String, Path> owner = new LinkedHashMap<>();
        int clashes = 0;
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    // Only classes.jar and jars directly under libs/ are read; any other AAR entry
                    // is ignored.
                    if (!e.getName().equals("classes.jar") && !e.getName().matches("libs/[^/]+\\.jar")) continue;
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry je; (je = in.getNextEntry()) != null; ) {
                            String name = je.getName();
                            // Each jar's MANIFEST.MF is skipped, in any letter case, so no jar
                            // manifest lands in the class output.
                            if (je.isDirectory() || name.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
                            // An entry whose normalized path leaves dest, such as one starting
                            // with "../", stops the build before anything is written for it.
                            Path out = dest.resolve(name).normalize();
                            if (!out.startsWith(dest)) die("bad entry " + name + " in " + aar);
                            // A clash counts only between different AARs, and only the first ten
                            // are reported; the later AAR's copy overwrites the earlier one.
                            Path prev = owner.put(name, aar);
                            if (prev != null && !prev.equals(aar) && clashes++ < 10)
                                warn(name + " is in both " + prev.getFileName() + " and " + aar.getFileName());
                            Files.createDirectories(out.getParent());
                            // Copies only the current entry's bytes, since ZipInputStream ends the
                            // stream at the entry boundary.
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        Files.write(listFile, owner.keySet());
        // The stamp is written only after every copy and the list succeeded.
        Files.writeString(stampFile, stamp);
        log("copied " + owner.size() + " files from the classes of " + aars.size() + " AARs into " + dest
                + (clashes > 0 ? " (" + clashes + " clashes)" : ""));
    }

    // ---------------------------------------------------------------- resources

    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

    /**
     * Shared between extractResources, which writes it, and robolectricManifest, which reads it; a
     * second AAR with the same package replaces the first one's text.
     */
    static final Map<String, String> aarManifests = new LinkedHashMap<>();   // package -> AndroidManifest.xml text

    static void extractResources(List<Path> aars, Path dest, List<Path> resDirs, Set<String> packages) throws IOException {
        deleteTree(dest);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = dest.resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry m = zip.getEntry("AndroidManifest.xml");
                if (m != null) {
                    String text = new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
                    // An AAR whose manifest has no package attribute adds nothing to packages or
                    // aarManifests, but its resources are still unpacked.
                    if (pm.find()) { packages.add(pm.group(1)); aarManifests.put(pm.group(1), text); }
                }
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    Path out = dir.resolve(e.getName()).normalize();
                    // Same escape check as for classes: an entry resolving outside this AAR's
                    // directory stops the build.
                    if (!out.startsWith(dir)) die("bad entry " + e.getName() + " in " + aar);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML files directly inside a values* folder are rewritten; example: <id
                    // name="foo"/> or <id name="foo"></id> becomes <item type="id" name="foo"/>.
                    if (e.getName().matches("res/values[^/]*/[^/]+\\.xml")) {
                        // aapt2 syntax that Android 10's aapt does not know: <id name="x"/>
                        String text = new String(data, StandardCharsets.UTF_8);
                        String fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        data = fixed.getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(out, data);
                    hasRes = true;
                }
            }
            // An AAR without any res/ file adds no -S directory, so aapt is never given an empty
            // resource tree.
            if (hasRes) resDirs.add(dir.resolve("res"));
        }
    }

    /** Placeholders (with their real ids) for public framework resources newer than framework-res.apk. */
    static Path frameworkShim(String aapt, Path frameworkRes, Path androidAll, Path dir) throws Exception {
        // Reused when the apk exists and the stamp, paths and byte sizes of both inputs, is
        // unchanged.
        Path apk = dir.resolve("framework-shim.apk");
        Path stampFile = dir.resolve("stamp");
        String stamp = frameworkRes + " " + Files.size(frameworkRes) + "\n" + androidAll + " " + Files.size(androidAll) + "\n";
        if (Files.exists(apk) && Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) return apk;
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // what framework-res.apk already has, by type/name and by id
        Set<String> names = new java.util.HashSet<>();
        Set<Integer> ids = new java.util.HashSet<>();
        // Parses aapt dump lines, taking the 8-digit hex id, the type and the name after
        // "android:", into the sets of names and ids already present.
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:(\\w+)/([^:\\s]+):");
        for (String line : run(List.of(aapt, "dump", "resources", frameworkRes.toString()), false).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) { ids.add((int) Long.parseLong(m.group(1), 16)); names.add(m.group(2) + "/" + m.group(3)); }
        }
        // Fewer than 1000 names means the dump could not be read or parsed, so the build stops
        // rather than shimming the whole framework.
        if (names.size() < 1000) die("could not list the resources of " + frameworkRes);
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder publics = new StringBuilder();
        // Keyed by R inner class name; only these types get placeholders, and "%%" in the fraction
        // template formats to a single percent sign.
        Map<String, String> placeholder = new LinkedHashMap<>();
        placeholder.put("attr", "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>");
        placeholder.put("id", "<item type=\"id\" name=\"%s\"/>");
        placeholder.put("style", "<style name=\"%s\" parent=\"\"/>");
        placeholder.put("string", "<string name=\"%s\">-</string>");
        placeholder.put("dimen", "<dimen name=\"%s\">0dp</dimen>");
        placeholder.put("color", "<color name=\"%s\">#00000000</color>");
        placeholder.put("array", "<array name=\"%s\"/>");
        placeholder.put("drawable", "<drawable name=\"%s\">#00000000</drawable>");
        placeholder.put("integer", "<integer name=\"%s\">0</integer>");
        placeholder.put("bool", "<bool name=\"%s\">false</bool>");
        placeholder.put("fraction", "<fraction name=\"%s\">0%%</fraction>");
        int count = 0;
        // The null parent makes android.R load only from the android-all jar, never from the
        // classpath this program runs with.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (Map.Entry<String, String> t : placeholder.entrySet()) {
                Class<?> c;
                // Loaded without running static initializers; a type missing from the jar is
                // skipped.
                try { c = Class.forName("android.R$" + t.getKey(), false, cl); } catch (ClassNotFoundException e) { continue; }
                Map<Integer, Integer> typeBytes = new HashMap<>();
                Map<String, Integer> fields = new TreeMap<>();
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    fields.put(f.getName(), id);
                    // Counts how often each type byte, bits 16 to 23, occurs among the type's ids;
                    // 0x01010000 has package byte 0x01 and type byte 0x01.
                    typeBytes.merge((id >>> 16) & 0xff, 1, Integer::sum);
                }
                // The most frequent type byte is taken as the type's real range; a class with no
                // int fields gives 0.
                int typeByte = typeBytes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
                for (Map.Entry<String, Integer> f : fields.entrySet()) {
                    int id = f.getValue();
                    // R field names lose the dots of style names
                    String name = t.getKey().equals("style") ? f.getKey().replace('_', '.') : f.getKey();
                    // Keeps only ids in package 0x01 with the dominant type byte, dropping fields
                    // whose ids fall elsewhere.
                    if ((id >>> 24) != 1 || ((id >>> 16) & 0xff) != typeByte) continue;   // staged / flagged ids
                    if (names.contains(t.getKey() + "/" + name)) continue;
                    // An attr whose id the framework package already has is skipped, even under a
                    // different name.
                    if (t.getKey().equals("attr") && ids.contains(id)) continue;   // aapt reads attr formats by id
                    // Each kept resource gets a placeholder value and a public entry fixing it to
                    // the id read off android.R.
                    values.append("  ").append(String.format(t.getValue(), name)).append('\n');
                    publics.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), name, id));
                    count++;
                }
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values + publics.toString() + "</resources>\n");
        // Package "android" with aapt's -x option makes a framework-style package, so the 0x01 ids
        // of the public entries fit it.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        // Written last, so a failed aapt run leaves no stamp and the shim is rebuilt next time.
        Files.writeString(stampFile, stamp);
        log("framework shim: " + count + " public resources newer than " + frameworkRes.getFileName());
        return apk;
    }

    /**
     * R_CLASS matches only a class body without nested braces; R_FIELD matches plain int fields in
     * hex or decimal, so int[] fields never match.
     */
    static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)\\}");
    static final Pattern R_FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    /** type -> field name -> id of a committed R.java (styleables left out) */
    static Map<String, Map<String, Integer>> readR(Path rJava) throws IOException {
        // TreeMaps keep types and names sorted, so the public.xml and the error lists come out in
        // a stable order.
        Map<String, Map<String, Integer>> out = new TreeMap<>();
        // an R.java with private constructors (`private color() {}`) has braces inside each class
        String src = Files.readString(rJava).replaceAll("private\\s+\\w+\\(\\)\\s*\\{\\s*\\}", "");
        for (Matcher c = R_CLASS.matcher(src); c.find(); ) {
            // Styleable int fields hold indexes into attribute arrays, not resource ids, so they
            // are neither pinned nor checked.
            if (c.group(1).equals("styleable")) continue;
            for (Matcher f = R_FIELD.matcher(c.group(2)); f.find(); )
                out.computeIfAbsent(c.group(1), k -> new TreeMap<>()).put(f.group(1), (int) Long.decode(f.group(2)).longValue());
        }
        return out;
    }

    /** A public.xml pinning every id of the committed R.java (R field names have '_' where names have '.'). */
    static void writePublicXml(Path rJava, List<Path> resDirs, Path out) throws IOException {
        Map<String, String> realNames = new HashMap<>();   // "style/Theme_MyApplication" -> "Theme.MyApplication"
        Pattern named = Pattern.compile("<(style|item|declare-styleable|attr)\\s[^>]*name=\"([^\"]+)\"");
        for (Path dir : resDirs) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(x -> x.getParent().getFileName().toString().startsWith("values")
                        && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    // Only names containing a dot are recorded, keyed by their underscore form;
                    // putIfAbsent makes the first directory in resDirs win.
                    Matcher m = named.matcher(Files.readString(f));
                    while (m.find()) if (m.group(2).contains(".")) realNames.putIfAbsent(m.group(2).replace('.', '_'), m.group(2));
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- from " + rJava + " -->\n<resources>\n");
        int n = 0;
        for (Map.Entry<String, Map<String, Integer>> t : readR(rJava).entrySet())
            for (Map.Entry<String, Integer> f : t.getValue().entrySet()) {
                // A field with no dotted source name keeps its own name: id/button_ok stays
                // button_ok.
                String name = realNames.getOrDefault(f.getKey(), f.getKey());
                xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), name, f.getValue()));
                n++;
            }
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml.append("</resources>\n").toString());
        log("pinned " + n + " ids of " + rJava + " (" + out + ")");
    }

    /**
     * Compares every non-styleable id of the committed R.java with aapt's R.txt, gathering all
     * problems before stopping the build once.
     */
    static void verifyR(Path committed, Path rTxt) throws IOException {
        Map<String, Integer> compiled = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // R.txt lines look like "int id button_ok 0x7f0a0001"; "int[] styleable ..." lines
            // fail the "int" test and styleable int lines are dropped.
            String[] p = line.split(" ", 4);
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable"))
                compiled.put(p[1] + "." + p[2], (int) Long.decode(p[3].trim()).longValue());
        }
        List<String> bad = new ArrayList<>();
        int checked = 0;
        for (Map.Entry<String, Map<String, Integer>> t : readR(committed).entrySet())
            for (Map.Entry<String, Integer> f : t.getValue().entrySet()) {
                String key = t.getKey() + "." + f.getKey();
                Integer got = compiled.get(key);
                checked++;
                // A committed field aapt did not produce is reported as well as a differing id;
                // extra compiled resources are not an error.
                if (got == null) bad.add(key + " is not a compiled resource");
                else if (!got.equals(f.getValue()))
                    bad.add(String.format("%s: R.java has 0x%08x, aapt gave 0x%08x", key, f.getValue(), got));
            }
        if (!bad.isEmpty())
            die(committed + " does not match the compiled resources (pin them in res/values/public.xml):\n  "
                    + String.join("\n  ", bad));
        log("checked " + checked + " ids of " + committed);
    }

    // ---------------------------------------------------------------- helpers

    static String run(List<String> cmd, boolean echo) throws Exception {
        Process p;
        try {
            // stderr is merged into stdout so one read captures aapt's whole output.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            die("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            // Never reached, since die exits, but it lets the compiler see p as assigned on every
            // path.
            throw e;
        }
        // All output is read before waitFor, so the child cannot block on a full pipe while this
        // waits for it.
        byte[] out = p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        String text = new String(out, StandardCharsets.UTF_8);
        if (rc != 0 || echo) {
            // Lines with those two aapt messages and blank lines are dropped, and at most 60 lines
            // are shown; the returned text is unfiltered.
            String shown = Arrays.stream(text.split("\n"))
                    .filter(l -> !l.contains("is beyond type entryCount") && !l.contains("entry count inconsistent") && !l.isBlank())
                    .limit(60).collect(Collectors.joining("\n"));
            if (!shown.isEmpty()) System.out.println(shown);
        }
        // The message names the first two words of the command, for example "aapt package failed
        // with exit code 1".
        if (rc != 0) die(String.join(" ", cmd.subList(0, 2)) + " failed with exit code " + rc);
        return text;
    }

    static List<Path> paths(String s) {
        // Splits on the platform path separator, ':' on Unix and ';' on Windows; an empty string
        // gives an empty list.
        return Arrays.stream(s.split(java.io.File.pathSeparator)).map(String::trim).filter(x -> !x.isEmpty())
                .map(Paths::get).collect(Collectors.toList());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their directories; a missing path returns
            // at once.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /**
     * Escapes backslash and colon for the properties format: C:\x becomes C\:\\x.
     */
    static String esc(Path p) { return p.toString().replace("\\", "\\\\").replace(":", "\\:"); }
    /**
     * An empty value counts as missing.
     */
    static String req(String k) { String v = opt.get(k); if (v == null || v.isEmpty()) die("missing --" + k + "="); return v; }
    static void log(String s) { System.out.println("[android-build] " + s); }
    static void warn(String s) { System.out.println("[android-build] WARNING " + s); }
    /**
     * Ends the JVM, so no code after a die call runs.
     */
    static void die(String s) { System.err.println("[android-build] ERROR " + s); System.exit(1); }
}
