/*
 * Writes Android log messages that carry the caller's class, line and method. Each d, i or e call
 * runs through logInternal, which asks buildLogParts for a tag, a message and a caller location.
 * It puts the location before the message, and logChunked splits the joined text into pieces of at
 * most 4000 characters that printLog passes to android.util.Log. The static enabled and
 * useDefaultTag flags are shared by all callers.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class AppLog {
    /**
     * Tag used for every message while useDefaultTag is false, in place of both the caller's tag
     * and the class name.
     */
    private static String fallbackTag;
    /**
     * Message text used when the varargs array itself is null, as opposed to an array that holds
     * null items.
     */
    public final static String nullArgsText = StringDecryptor.decrypt("");

    private static final String unusedTag = StringDecryptor.decrypt("");
    private static final String itemPrefix = StringDecryptor.decrypt("");
    private static final String nullText = StringDecryptor.decrypt("");
    private static final String defaultTag = StringDecryptor.decrypt("");
    private static final String classSuffix = StringDecryptor.decrypt("");

    public static final String systemProp = System.getProperty(StringDecryptor.decrypt(""));

    private static boolean useDefaultTag = true;
    /**
     * Checked first in logInternal, so turning it off skips the stack walk as well as the output.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    /**
     * A null tag makes buildLogParts use the caller's shortened class name instead.
     */
    public static void d(String classTag, Object... args) {
        logInternal(2, classTag, args);
    }

    public static void i(String classTag, Object... args) {
        logInternal(3, classTag, args);
    }

    public static void e(String classTag, Object... args) {
        logInternal(5, classTag, args);
    }

    // Levels 1..6 map to verbose, debug, info, warn, error and wtf.
    private static void logInternal(int priority, String tag, Object... args) {
        if (!enabled) {
            return;
        }
        String[] parts = buildLogParts(tag, args);
        String finalTag = parts[0];
        String message = parts[1];
        String location = parts[2];
        // Priorities outside 1 to 6 produce no output.
        switch (priority) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                logChunked(priority, finalTag, location + message);
                break;
            default:
                break;
        }
    }

    private static void logChunked(int priority, String tag, String message) {
        // Example: a 9,500 character text gives num 2 and remain 1,500, and is printed as
        // characters 0 to 4,000, 4,000 to 8,000 and 8,000 to 9,500. A length that is an exact
        // multiple of 4,000 ends with an empty piece, and texts under 4,000 characters, including
        // empty ones, go out in one call.
        int chunkIndex = 4000;
        String tempMessage = message;
        int len = tempMessage.length();
        int num = len / chunkIndex;
        if (num > 0) {
            int remain = len - num * chunkIndex;
            int pos =0;
            int i = 0;
            while (i < num) {
                String subMessage = tempMessage.substring(pos, pos + chunkIndex);
                pos += 4000;
                printLog(priority, tag, subMessage);
                i++;
            }
            printLog(priority, tag, tempMessage.substring(pos, pos + remain));
        } else {
            printLog(priority, tag, tempMessage);
        }
    }

    private static void printLog(int priority, String str, String message) {
        switch (priority) {
            case 1:
                Log.v(str, message);
                return;
            case 2:
                Log.d(str, message);
                return;
            case 3:
                Log.i(str, message);
                return;
            case 4:
                Log.w(str, message);
                return;
            case 5:
                Log.e(str, message);
                return;
            case 6:
                Log.wtf(str, message);
                return;
        }
    }

    private static String[] buildLogParts(String classTag, Object... args) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 5 is the first frame past the logging methods themselves. The loop then skips
        // frames whose file name contains a fixed marker, and if none qualifies the frame at 5 is
        // kept, so the trace must have more than five frames.
        int selfCallIndex = 5;
        for (int i = 5; i < elements.length; i++) {
            if (elements[i].getFileName() == null || !elements[i].getFileName().contains(StringDecryptor.decrypt(""))) {
                selfCallIndex = i;
                break;
            }
        }
        StackTraceElement element = elements[selfCallIndex];
        String className = element.getClassName();
        // Keeps only the last piece of the split class name and adds classSuffix. The next check
        // cuts the name at another fixed marker and keeps the part before it.
        String[] classNames = className.split(StringDecryptor.decrypt(""));
        if (classNames.length > 0) {
            className = classNames[classNames.length - 1] + classSuffix;
        }
        if (className.contains(StringDecryptor.decrypt(""))) {
            className = className.split(StringDecryptor.decrypt(""))[0] + classSuffix;
        }
        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        // StackTraceElement gives negative numbers for unknown lines, and these are shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // Upper-cases the first letter, so onCreate becomes OnCreate. The method name must not be
        // empty.
        String methodName2 = methodName.substring(0, 1).toUpperCase(Locale.US) + methodName.substring(1);
        // A null tag becomes the class name, and an empty result becomes defaultTag. With
        // useDefaultTag off, fallbackTag replaces all of these.
        if (classTag == null) {
            classTag = className;
        }
        if (useDefaultTag && TextUtils.isEmpty(classTag)) {
            classTag = defaultTag;
        } else if (!useDefaultTag) {
            classTag = fallbackTag;
        }
        // Returns tag, message and location in the order logInternal reads them.
        return new String[]{classTag, args == null ? nullArgsText : formatArgs(args), StringDecryptor.decrypt("") + className + StringDecryptor.decrypt("") + lineNumber + StringDecryptor.decrypt("") + methodName2 + StringDecryptor.decrypt("")};
    }

    private static String formatArgs(Object... args) {
        // Several arguments are listed one per line after a leading newline, each with itemPrefix,
        // its index and its value or nullText. A single argument becomes its toString or nullText,
        // and no arguments give an empty message.
        if (args.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    sb.append(itemPrefix);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(i);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(nullText);
                    sb.append("\n");
                } else {
                    sb.append(itemPrefix);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(i);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(args[i].toString());
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
        Object obj = args.length == 0 ? "" : args[0];
        return obj == null ? nullText : obj.toString();
    }
}
