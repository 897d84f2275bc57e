/*
 * Turns intercepted views and dialog presses into labelled events and hands them to Dispatcher
 * with the shared Sender. trackView builds a view path and derives a label from the view class
 * plus any '#' suffix of the path. The first matching alias may override that label, an identical
 * repeat within 50 ms is dropped, and the event is then sent. trackDialog uses the same repeat
 * filter with the dialog's class label and a target ending in the button index. The last target,
 * label and time fields are shared by both methods, so each repeat check compares against
 * whichever call sent last.
 */
package app.discover.adapter;

import android.content.DialogInterface;
import android.view.View;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import android.util.Log;

public final class ClickTracker {
    public static final Companion Companion = new Companion(null);
    /**
     * volatile so the double-checked creation in Companion.getInstance publishes a fully
     * constructed tracker to other threads.
     */
    private static volatile ClickTracker instance;
    /**
     * Overrides from a key to a label. Each key is tested against the view path both as
     * case-insensitive text and as a normalized regex. The constructor fills the map with one
     * entry.
     */
    private Map<String, String> aliases;
    /**
     * Time of the last sent event. It starts at 0 and, together with lastTarget and lastLabel,
     * drives the 50 ms repeat check.
     */
    private long lastEventTime;
    private String lastLabel;
    private String lastTarget;

    private final Sender sender;

    public ClickTracker() {
        this.sender = Sender.Companion.getInstance();
        this.aliases = MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        this.lastLabel = "";
        this.lastTarget = "";
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking: the unlocked read avoids locking once the tracker exists, and
         * the second read under the lock stops two threads from each creating one.
         */
        public final ClickTracker getInstance() {
            ClickTracker instance = ClickTracker.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = ClickTracker.getInstance();
                    if (instance == null) {
                        instance = new ClickTracker();
                        ClickTracker.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }


    public static final ClickTracker getInstance() {
        return ClickTracker.instance;
    }


    public static final void setInstance(ClickTracker clickTracker) {
        ClickTracker.instance = clickTracker;
    }

    /**
     * Returns without tracking while AccountManager.getEnabled() is false.
     */
    public final void trackView(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        boolean enabled = AccountManager.getEnabled();
        if (!enabled) {
            return;
        }
        String viewPath = ViewPathHelper.buildViewPath(view);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + viewPath);
        Intrinsics.checkNotNullExpressionValue(viewPath, StringDecryptor.decrypt(""));
        String classLabel = getClassLabel(view.getClass());
        CharSequence c = viewPath;
        String fragmentName;
        // For a path such as "a/b#c", the suffix from the '#' inclusive ("#c") is appended to the
        // class label; a path without '#' appends nothing.
        if (StringsKt.contains(c, '#', false)) {
            int hashIndex = StringsKt.indexOf(c, '#', 0, false);
            // viewPath has already passed a null check, so this else branch cannot be reached.
            if (viewPath != null) {
                String substring = viewPath.substring(hashIndex);
                Intrinsics.checkNotNullExpressionValue(substring, StringDecryptor.decrypt(""));
                fragmentName = substring;
            } else {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
        } else {
            fragmentName = "";
        }

        String label = classLabel + fragmentName;
        Set<Map.Entry<String, String>> entrySet = aliases.entrySet();

        String alias;

        // The first alias whose key equals the view path or matches it as a pattern replaces the label.
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            if (key != null) {
                String aliasKey = StringsKt.trim((CharSequence) key).toString();
                String value = entry.getValue();
                if (value != null) {
                    alias = StringsKt.trim((CharSequence) value).toString();
                    // A key matches on case-insensitive equality with the whole path, or when its
                    // normalized regex matches anywhere in the path, ignoring case. A new Regex is
                    // compiled for every entry on every call, and map iteration order decides
                    // which alias wins.
                    if (StringsKt.equals(aliasKey, viewPath, true) || new Regex(normalize(aliasKey), RegexOption.IGNORE_CASE).containsMatchIn(c)) {
                        label = alias;
                        break;
                    }
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            } else {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }


        }
        String resolvedLabel = label;
        long timeStamp = System.currentTimeMillis();
        // Skip a repeated event for the same target and label within 50 ms.
        if (Intrinsics.areEqual(viewPath, lastTarget) && Intrinsics.areEqual(resolvedLabel, lastLabel)) {
            // abs treats a clock that moved backwards like one that moved forwards. For example,
            // events at 1000 ms and 1030 ms with the same path and label give elapsed 30 < 50, so
            // the second is dropped.
            long elapsed = Math.abs(timeStamp - lastEventTime);
            if (elapsed < 50) {
                return;
            }
        }
        // Updated only when an event is sent. Identical events at 0, 30 and 60 ms therefore send
        // at 0 and 60 ms: the 30 ms event is dropped and leaves lastEventTime at 0.
        lastTarget = viewPath;
        lastLabel = resolvedLabel;
        lastEventTime = timeStamp;
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + resolvedLabel);
        Dispatcher.Companion.send(sender, resolvedLabel, viewPath, null, 4, null);
    }

    /**
     * The target is the class label, a fixed separator and the button index, while the label has
     * no index, so two buttons of one dialog differ only in target.
     */
    public final void trackDialog(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, StringDecryptor.decrypt(""));
        boolean enabled = AccountManager.getEnabled();
        if (!enabled) {
            return;
        }
        String classLabel = getClassLabel(dialogInterface.getClass());
        String target = getClassLabel(dialogInterface.getClass()) + StringDecryptor.decrypt("") + i;
        long timeStamp = System.currentTimeMillis();
        // Applies the same 50 ms repeat rule as trackView, written as one condition.
        if (Intrinsics.areEqual(target, lastTarget) && Intrinsics.areEqual(classLabel, lastLabel) && Math.abs(timeStamp - lastEventTime) < 50) {
            return;
        }
        lastTarget = target;
        lastLabel = classLabel;
        lastEventTime = timeStamp;
        Dispatcher.Companion.send(sender, classLabel, target, null, 4, null);
    }

    /**
     * Uses the ClassLabel annotation value when it is present. Otherwise the canonical name is
     * split on a pattern and the last segment of the trimmed parts is used; when fewer than two
     * parts remain, the full canonical name is used instead.
     */
    public final String getClassLabel(Class<?> cls) {
        String label;
        Intrinsics.checkNotNullParameter(cls, StringDecryptor.decrypt(""));
        if (cls.isAnnotationPresent(ClassLabel.class)) {
            label = cls.getAnnotation(ClassLabel.class).value();
        } else {
            String canonicalName = cls.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(canonicalName, StringDecryptor.decrypt(""));
            List<String> parts = new Regex(StringDecryptor.decrypt("")).split(canonicalName, 0);
            List list;
            // Drop trailing empty parts.
            trimmed:
            {
                // Walks back from the end to the last non-empty part and keeps every part up to
                // it, so trailing empty parts are removed; if every part is empty, the result is
                // an empty list.
                if (!parts.isEmpty()) {
                    ListIterator<String> listIterator = parts.listIterator(parts.size());
                    while (listIterator.hasPrevious()) {
                        if (((CharSequence) listIterator.previous()).length() != 0) {
                            list = CollectionsKt.take((Iterable) parts, listIterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }
                }
                list = CollectionsKt.emptyList();
            }
            Collection collection = (Collection) list;
            if (collection == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            Object[] array = collection.toArray(new String[0]);
            if (array == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            String[] strArr = (String[]) array;
            // With one part or none, the whole canonical name is used instead, as for a class
            // whose name has no separator.
            String lastSegment = strArr.length > 1 ? strArr[strArr.length - 1] : cls.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(lastSegment, StringDecryptor.decrypt(""));
            label = lastSegment;
        }
        return label;
    }

    /**
     * Applies four literal (non-regex) replacements so an alias key can serve as a regex. Each
     * step works on the output of the one before, so reordering them can change the result.
     */
    public final String normalize(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        String first = StringsKt.replace(str, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        String second = StringsKt.replace(first, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        String third = StringsKt.replace(second, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        return StringsKt.replace(third, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
    }
}
