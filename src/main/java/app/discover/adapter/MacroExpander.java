/*
 * Expands macros in strings through a static processor chain, either one string at a time or per
 * list item, with list results reported to a callback in iteration order.
 */
package app.discover.adapter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MacroExpander {

    /**
     * Static and mutable, so it is shared by all callers; it is seeded with one
     * DefaultMacroProcessor.
     */
    public static List<MacroProcessor> processors = new ArrayList<MacroProcessor>() {
        {
            this.add(new DefaultMacroProcessor());
        }
    };

    public static String expandMacros(String s, Bundle bundle) {
        // Null input returns at once, so processors never receive null.
        if (s == null) {
            return null;
        } else {
            for (MacroProcessor processor : processors) {
                // Each processor gets the previous one's output, so list order matters; with an
                // empty list the input comes back unchanged.
                s = processor.expandMacros(s, bundle);
            }
            return s;
        }

    }

    public interface UrlCallback {
        void onExpanded(String url);
    }

    public static void expandAllMacros(List<String> list, Bundle bundle, MacroExpander.UrlCallback callback) {
        // A null or empty list, or a null callback, makes this do nothing.
        if (list != null && !list.isEmpty() && callback != null) {
            Iterator<String> iterator = list.iterator();

            while (iterator.hasNext()) {
                callback.onExpanded(expandMacros(iterator.next(), bundle));
            }
        }
    }
}
