/*
 * Scores the running device against a set of heuristic checks and reports the evidence gathered
 * along the way. isEmulator recreates the shared static results map, then runs eight scored checks
 * in a fixed order, each adding one point and writing a 1 or 0 flag. It then stores the total and
 * the checkBuildProps outcome and hands a copy of the map to AppState.statsListener when one is
 * set. The two battery checks send a registerReceiver call with a null receiver through
 * NPRegisterReceiverAspect, using join-point static parts that the static initializer prepares.
 * Most helpers turn failures into null or an empty string rather than throwing.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;
import com.safedk.android.internal.partials.LottieFilesBridge;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Scanner;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class EmulatorDetector {
    /**
     * Static parts for the two registerReceiver call sites: A serves getBatteryLevel and B serves
     * getBatteryTemperature.
     */
    private static JoinPoint.StaticPart registerReceiverCallA;
    private static JoinPoint.StaticPart registerReceiverCallB;

    static {
        // Runs before INSTANCE and the other static fields are assigned, so both static parts
        // exist before any battery check can build a join point from them.
        initJoinPoints();
    }

    public static final EmulatorDetector INSTANCE = new EmulatorDetector();
    private static final String logTag = EmulatorDetector.class.getSimpleName();
    /**
     * Event name that isEmulator passes to trackEvent together with the collected results.
     */
    private static final String reportKey = StringDecryptor.decrypt("");
    /**
     * Shared across calls and replaced by a new map at the start of each isEmulator call.
     * checkBuildProps writes into it, so calling that method before isEmulator has run at least
     * once would hit a null map.
     */
    private static Map<String, Object> results;

    /**
     * Ten paths checked by countEmulatorFiles. Any number of existing paths still adds only one
     * point in isEmulator.
     */
    private static final String[] emulatorFilePaths = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
    };

    // Builds the static parts of the two intercepted registerReceiver calls.
    private static void initJoinPoints() {
        // The two static parts differ only by the source location passed as the last argument,
        // which keeps the two call sites apart.
        Factory factory = new Factory("EmulatorDetector.kt", EmulatorDetector.class);
        registerReceiverCallA = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "registerReceiver", "android.content.Context",
                        "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "",
                        "android.content.Intent"), 242);
        registerReceiverCallB = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "registerReceiver", "android.content.Context",
                        "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "",
                        "android.content.Intent"), 262);
    }

    private EmulatorDetector() {
    }

    /**
     * Returns 1 when any of the case-sensitive tests matches, otherwise 0: two fingerprint
     * prefixes, three model substrings, one manufacturer substring, a brand prefix together with a
     * device prefix, or an exact product match. The result is stored in results but never added to
     * the score.
     */
    private int checkBuildProps() {
        final String buildFingerprint = android.os.Build.FINGERPRINT;
        boolean res = (StringsKt.startsWith(buildFingerprint, StringDecryptor.decrypt(""), false)
                || StringsKt.startsWith(buildFingerprint, StringDecryptor.decrypt(""), false)
                || StringsKt.contains((CharSequence) android.os.Build.MODEL, (CharSequence) StringDecryptor.decrypt(""), false)
                || StringsKt.contains((CharSequence) android.os.Build.MODEL, (CharSequence) StringDecryptor.decrypt(""), false)
                || StringsKt.contains((CharSequence) android.os.Build.MODEL, (CharSequence) StringDecryptor.decrypt(""), false)
                || StringsKt.contains((CharSequence) android.os.Build.MANUFACTURER, (CharSequence) StringDecryptor.decrypt(""), false)
                || (StringsKt.startsWith(android.os.Build.BRAND, StringDecryptor.decrypt(""), false) && StringsKt.startsWith(android.os.Build.DEVICE, StringDecryptor.decrypt(""), false)))
                || StringDecryptor.decrypt("").equals(android.os.Build.PRODUCT);

                // These four raw build fields are recorded whatever the outcome of the tests.
                results.put(StringDecryptor.decrypt(""),Build.FINGERPRINT);
                results.put(StringDecryptor.decrypt(""),Build.MODEL);
                results.put(StringDecryptor.decrypt(""),Build.MANUFACTURER);
                results.put(StringDecryptor.decrypt(""),Build.BRAND);

                return res ? 1:0;
    }

    /**
     * Yields null when the file cannot be read or has no entry for the key.
     */
    private String getFileProperty() {
        Map<String,String> map = parseKeyValueFile();
        return map.get(StringDecryptor.decrypt(""));
    }

    /**
     * Reads a file line by line, splits each line with a regex and drops trailing empty tokens.
     * Each line with at least two tokens becomes a map entry from the trimmed first token to the
     * trimmed second; any further tokens are ignored. A later duplicate key overwrites an earlier
     * one. If the file is missing or reading fails, the entries parsed so far are returned.
     */
    private Map<String, String> parseKeyValueFile() {
        final Map<String, String> map = new HashMap<>();
        try {
            Scanner scanner = new Scanner(new File(StringDecryptor.decrypt("")));
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                List<String> tokensList = new Regex(StringDecryptor.decrypt("")).split(line, 0);
                // Drop trailing empty tokens
                List<String> keptTokens = null;
                if (!tokensList.isEmpty()) {
                    // Walks backwards from the end to find the last non-empty token.
                    ListIterator<String> iterator = tokensList.listIterator(tokensList.size());

                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            // After previous() returns the element at index i, nextIndex() is i,
                            // so i + 1 tokens are kept. For ["k", "v", "", ""], the backward walk
                            // passes indices 3 and 2 and stops at "v" on index 1, keeping ["k",
                            // "v"].
                            keptTokens = (List<String>) CollectionsKt.take((Iterable) tokensList, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                // Reached for a line with no tokens or with only empty tokens, which then yields
                // no entry.
                if (keptTokens == null) {
                    keptTokens = CollectionsKt.<String>emptyList();
                }
                String[] tokens = keptTokens.toArray(new String[0]);

                if (tokens.length > 1) {
                    map.put(tokens[0].trim(), tokens[1].trim());
                }
            }
        } catch (Exception ex) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, Arrays.toString(ex.getStackTrace()));
            }
        }

        return map;
    }

    /**
     * Concatenates every line of the file with the line separators removed. Returns "" when the
     * file cannot be opened.
     */
    private String readFileContents() {
        try {
            InputStream stream;
            try {
                stream = (InputStream) LottieFilesBridge.fileInputStreamCtor(StringDecryptor.decrypt(""));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream), 8192);
            StringBuilder builder = new StringBuilder();
            // The first read happens outside the inner try, so an IOException here reaches the
            // outer catch and is rethrown.
            String str = bufferedReader.readLine();

            try {
                while (true) {
                    if (str != null) {
                        builder.append(str);
                        str = bufferedReader.readLine();
                        continue;
                    }
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedReader.close();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return builder.toString();
        } catch (Throwable t) {
           // Any other throwable is rethrown unchecked instead of being wrapped.
           throw sneakyThrow(t);
        }
    }

    // Each matching check adds one point; more than two points counts as an emulator.
    public final boolean isEmulator(Context context) {
        // Counts positive checks; eight checks can contribute, so the score ranges from 0 to 8.
        int rate = 0;
        results = new HashMap();
        String fileProperty = getFileProperty();
        // The property value is stored only when present, so a missing value leaves no entry under
        // that key.
        if(fileProperty != null ){ Map<String, Object> map = results; map.put(StringDecryptor.decrypt(""),fileProperty);}
        // Scores when the property contains either of two substrings. A null property never scores
        // here.
        if (fileProperty != null && (StringsKt.contains((CharSequence)fileProperty,(CharSequence) StringDecryptor.decrypt(""), false) || StringsKt.contains((CharSequence)fileProperty,(CharSequence) StringDecryptor.decrypt(""), false))) {
                AppLogger logger = AppLogger.INSTANCE;
                if (logger.isEnabled()) {
                    logger.log(logTag, StringDecryptor.decrypt(""));
                }

                ++rate;
                Map<String, Object> map = results;
                map.put(StringDecryptor.decrypt(""), 1);
        } else { Map<String, Object> map =results; map.put(StringDecryptor.decrypt(""),0);}

        String fileContents = readFileContents();
        // The file contents are stored whether or not they match. They are "" when the file could
        // not be opened.
        Map<String, Object> map = results; map.put(StringDecryptor.decrypt(""), fileContents);
        if (StringsKt.contains((CharSequence)fileContents,(CharSequence) StringDecryptor.decrypt(""), false) || StringsKt.contains((CharSequence)fileContents,(CharSequence) StringDecryptor.decrypt(""), false) || StringsKt.contains((CharSequence)fileContents,(CharSequence) StringDecryptor.decrypt(""), false)) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt("") + fileContents);
            }

            Map<String, Object> map2 = results; map2.put(StringDecryptor.decrypt(""),1);
            rate = rate + 1;
        } else {
            Map<String, Object> map2 = results; map2.put(StringDecryptor.decrypt(""),0);
        }

        String batteryLevel = getBatteryLevel(context);
        // A null level is recorded as "" so the map never holds null values.
        Map<String, Object> map2 = results; map2.put(StringDecryptor.decrypt(""), batteryLevel == null ? "" : batteryLevel);
        // Scores when the level is unavailable. getBatteryLevel returns null for any level that is
        // not positive, so a reported 0 scores as well.
        if (TextUtils.isEmpty((CharSequence) batteryLevel)) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt("") + batteryLevel);
            }

            ++rate;
            Map<String, Object> map3 = results; map3.put(StringDecryptor.decrypt(""),1);
        }else { Map<String, Object> map3 = results; map3.put(StringDecryptor.decrypt(""),0);}

        String batteryTemperature = getBatteryTemperature(context);
        Map<String, Object> map3 = results; map3.put(StringDecryptor.decrypt(""), batteryTemperature != null ? batteryTemperature : "");
        // Same rule as the level check: a missing or non-positive temperature scores a point.
        if (TextUtils.isEmpty((CharSequence) batteryTemperature)) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt("") + batteryTemperature);
            }

            ++rate;
            Map<String, Object> map4 = results; map4.put(StringDecryptor.decrypt("")  ,1);
        }else { Map<String, Object> map4 = results; map4.put(StringDecryptor.decrypt(""), 0);}

        int foundFiles = countEmulatorFiles();
        // One point if at least one listed path exists, regardless of how many do.
        if (foundFiles > 0) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt("") + Integer.valueOf(foundFiles));
            }
            ++rate;
            Map<String, Object> map5 = results; map5.put(StringDecryptor.decrypt(""), 1);
        } else { Map<String, Object> map5 = results; map5.put(StringDecryptor.decrypt(""),0);}

        // Scores when the property is missing or empty; getSystemProperty returns null on any
        // reflection failure, so such a failure also scores.
        if (TextUtils.isEmpty((CharSequence) getSystemProperty(StringDecryptor.decrypt("")))) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt(""));
            }
            ++rate;
            Map<String, Object> map6 = results; map6.put(StringDecryptor.decrypt(""), 1);
        } else { Map<String, Object> map6 = results; map6.put(StringDecryptor.decrypt(""),0);}

        String someStr = getSystemProperty(StringDecryptor.decrypt(""));
        // The non-short-circuit | evaluates both sides, which is harmless because the right side
        // checks for null itself.
        if (TextUtils.isEmpty((CharSequence) someStr) | (someStr != null && StringsKt.contains((CharSequence) someStr, (CharSequence) StringDecryptor.decrypt(""), false))) {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt(""));
            }
            ++rate;
            Map<String, Object> map6 = results; map6.put(StringDecryptor.decrypt(""),1);
        } else { Map<String, Object> map6 = results; map6.put(StringDecryptor.decrypt(""),0);}

        String qmessLines = runShellCommand(StringDecryptor.decrypt(""));
        // A failed command yields null from runShellCommand and so scores the same as empty
        // output.
        if (qmessLines != null && qmessLines.length() != 0) {
            Map<String, Object> map7 = results; map7.put(StringDecryptor.decrypt(""), 0);
        } else {
            AppLogger logger = AppLogger.INSTANCE;
            if (logger.isEnabled()) {
                logger.log(logTag, StringDecryptor.decrypt(""));
            }
            ++rate;
            Map<String, Object> map7 = results; map7.put(StringDecryptor.decrypt(""), 1);
        }

        AppLogger logger = AppLogger.INSTANCE;
        if (logger.isEnabled()) {
            logger.log(logTag, StringDecryptor.decrypt("") + Integer.valueOf(rate));
        }
        // The score is stored before checkBuildProps runs, so the build-property result never
        // changes it.
        Map<String, Object> map7 = results; map7.put(StringDecryptor.decrypt(""), rate);
        Map<String, Object> map8 = results; map8.put(StringDecryptor.decrypt(""), checkBuildProps());
        AdStatsTracker reporter = AppState.statsListener;
        if (reporter != null) {
            // Passes a copy, so the tracker does not share the static map that the next call
            // replaces.
            reporter.trackEvent(reportKey,new HashMap<>(results));
        }

        AppLogger logger2 = AppLogger.INSTANCE;
        if (logger2.isEnabled()) {
            logger2.log(logTag,(results.toString()));
        }
        // Three or more points return true. For example, missing battery level and temperature
        // plus empty command output give 3 and true, while any two of them alone give false.
        return rate > 2 ? true : false;
    }

    /**
     * Counts how many of the listed paths exist.
     */
    private int countEmulatorFiles() {
        Map<String, Boolean> fileCheckResults = new HashMap<>();
        int founded = 0;

        for (String path : EmulatorDetector.emulatorFilePaths) {
            File tempFile = new File(path);
            fileCheckResults.put(path, tempFile.exists());
            if (tempFile.exists()) {
                founded++;
                AppLogger logger = AppLogger.INSTANCE;
                if (logger.isEnabled()) {
                    logger.log(logTag, StringDecryptor.decrypt("") + path);
                }
            }
        }

        return founded;
    }

    /**
     * Registering with a null receiver returns the current sticky broadcast Intent for the filter,
     * if there is one, without keeping a receiver registered. The call goes through the aspect,
     * with the arguments and join point wrapped in a closure.
     */
    private String getBatteryLevel(Context context) {
        if (context == null) {
            return null;
        } else {
            Intent batteryIntent;
            try {
                IntentFilter batteryFilter = new IntentFilter(StringDecryptor.decrypt(""));
                JoinPoint jp = Factory.makeJP(registerReceiverCallA,this,context,null,batteryFilter);
                NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
                Object [] ob = new Object[] {this, context, null, batteryFilter, jp };
                batteryIntent = (Intent) aspect.handleRegisterReceiver(new RegisterReceiverClosureA(ob).linkClosureAndJoinPoint(4112));
                // No matching sticky broadcast: the level is treated as unavailable.
                if (batteryIntent == null) {
                    return null;
                }
            } catch (Exception e) {
                // Ordinary exceptions mean "unavailable"; other throwables are rethrown unchecked
                // below.
                return null;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
            int level = batteryIntent.getIntExtra(StringDecryptor.decrypt(""), -1);
            // The extra defaults to -1 when absent, so an absent level, a 0 and a negative value
            // all yield null.
            return level > 0 ? String.valueOf(level) : null;
        }
    }

    // Performs the intercepted call on behalf of the woven closure.
    static final Intent registerReceiverForLevel(EmulatorDetector target, Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint jp) {
        // The target and join-point parameters are not used here; only the context, receiver and
        // filter take part in the call.
        return context.registerReceiver(receiver,filter);
    }

    // Performs the intercepted call on behalf of the woven closure.
    static final Intent registerReceiverForTemperature(EmulatorDetector target, Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint jp) {
        // Same call as the level variant, reached through the second call site.
        return context.registerReceiver(receiver,filter);
    }

    /**
     * Mirrors getBatteryLevel but reads a different extra and uses call site B.
     */
    private String getBatteryTemperature(Context context) {
        if (context == null) {
            return null;
        } else {
            Intent batteryIntent;
            try {
                IntentFilter batteryFilter = new IntentFilter(StringDecryptor.decrypt(""));
                JoinPoint jp = Factory.makeJP( registerReceiverCallB,this,context,null,batteryFilter);
                NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
                Object [] ob = new Object[] {this, context, null, batteryFilter, jp };
                batteryIntent = (Intent) aspect.handleRegisterReceiver(new RegisterReceiverClosureB(ob).linkClosureAndJoinPoint(4112));
                if (batteryIntent == null) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
            int temperature = batteryIntent.getIntExtra(StringDecryptor.decrypt(""), -1);
            // Only a positive value is returned, so a reading of 0 or below is reported as
            // unavailable, just like a missing one.
            return temperature > 0 ? String.valueOf(temperature) : null;
        }
    }

    /**
     * Looks up a class by name and calls its static one-String-argument method with the key
     * through reflection. Any failure, including a result that is not a String, gives null.
     */
    private String getSystemProperty(String key) {
        String value = null;

        try {
            Class<?> systemProperties = Class.forName(StringDecryptor.decrypt(""));
            Method method = systemProperties.getMethod(StringDecryptor.decrypt(""), String.class);
            Object result = method.invoke(null, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception ignored) {
        }

        return value;
    }

    private String runShellCommand(String command) {
        Process process = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;

        String result;
        try {
            // Starts a process and feeds it the command on standard input, instead of passing the
            // command as exec arguments.
            process = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            String cmdWithNewline = command + "\n";
            bufferedOutputStream.write(cmdWithNewline.getBytes(Charsets.UTF_8));
            bufferedOutputStream.flush();
            // Closing standard input signals end of input, so the process can finish before
            // waitFor.
            bufferedOutputStream.close();
            process.waitFor();
            result = readStreamToString(bufferedInputStream);
        } catch (Exception e) {
            // Any failure, including an interrupted wait, makes the result null rather than "".
            result = null;
        } finally {
            // The stream may already be closed on the success path. A second close is attempted
            // anyway, and any IOException from it is only printed.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (process != null) {
                // The process is destroyed whether the command succeeded or failed.
                process.destroy();
            }

        }

        return result;
    }

    /**
     * Reads in 512-byte chunks and stops after the first read that returns fewer than 512 bytes.
     * For example, 1200 available bytes are read as 512, 512 and 176, and the loop then ends. A
     * read of -1 appends nothing and also ends the loop. Each chunk is decoded as UTF-8 on its
     * own.
     */
    private String readStreamToString(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        } else {
            int BUFFER_LEN = 512;
            byte[] buffer = new byte[BUFFER_LEN];
            StringBuilder builder = new StringBuilder();

            try {
                int code;
                do {
                    code = inputStream.read(buffer);
                    if (code > 0) {
                        builder.append(new String(buffer,0, code, Charsets.UTF_8));
                    }
                } while (code >= BUFFER_LEN);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return builder.toString();
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the compiler does not require the
        // throwable to be declared. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), which ends their control flow.
        throw (T) thrown;
    }
}
