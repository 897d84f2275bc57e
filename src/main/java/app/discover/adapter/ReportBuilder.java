/*
 * Account2 sink that forwards each recorded event to the app's event logger. In debug builds it
 * first builds a two-line text summary from values read under fixed parameter keys, then stores it
 * with storeReport. The session id comes from the analytics backend and the timestamp from
 * StatsReporter.
 */
package app.discover.adapter;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.text.StringsKt;

public final class ReportBuilder implements Account2 {

	@Override public void recordEvent(@NonNull String id, @NonNull String name, @NonNull Map<String, String> params) {
		// The logger at the end receives this new HashMap rather than the caller's map.
		Map<String, String> copy = new HashMap<String, String>();
		for(Map.Entry<String, String> entry : params.entrySet()) {
			copy.put(entry.getKey(), entry.getValue());
		}
		if(AppContextHolder.INSTANCE.isDebug()) {
            // Builds a readable summary of the event and stores it as a debug report
            String baseName;
            // One particular event name gets a fixed baseName. For other events baseName is read
            // from params, and the event name itself is used when that key is absent.
            if(Objects.equals(name, StringDecryptor.decrypt(""))) {
                baseName = StringDecryptor.decrypt("");
            }else{
                baseName = params.get(StringDecryptor.decrypt(""));
                if(baseName == null) baseName = name;
            }

            StringBuilder sb = new StringBuilder();
            // A missing value falls back to a fixed string, so the substring below never receives
            // null.
            String stepValue = params.get(StringDecryptor.decrypt(""));
            if(stepValue == null) stepValue = StringDecryptor.decrypt("");
            // stepId is stepValue up to, but not including, the first occurrence of a separator,
            // or the whole value when there is none. For example, if the separator first appears
            // at index 4, stepId is characters 0 to 3.
            String stepId = stepValue.substring(0,
                    StringsKt.contains((CharSequence) stepValue, (CharSequence) StringDecryptor.decrypt(""), false)
                    ? StringsKt.indexOf((CharSequence) stepValue, StringDecryptor.decrypt(""), 0, false) : stepValue.length());
            // The key that supplies stepListId depends on whether the event name matches the fixed
            // name tested above.
            String stepListId = params.get(Objects.equals(name, StringDecryptor.decrypt("")) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            
            // The header line is built in a fixed order: one parameter value, stepListId, the
            // event name, baseName, then stepId.
            String formatted = String.format(StringDecryptor.decrypt(""), params.get(StringDecryptor.decrypt("")));
            sb.append(formatted);
            formatted = String.format(StringDecryptor.decrypt(""), stepListId);
            sb.append(formatted);
            String value;
            // Both branches format name and baseName and differ only in the patterns they apply.
            if(Objects.equals(name, StringDecryptor.decrypt(""))) {
                formatted = String.format(StringDecryptor.decrypt(""), name);
                sb.append(formatted);
                formatted = String.format(StringDecryptor.decrypt(""), baseName);
                sb.append(formatted);
            }else{
                formatted = String.format(StringDecryptor.decrypt(""), name);
                sb.append(formatted);
                formatted = String.format(StringDecryptor.decrypt(""), baseName);
                sb.append(formatted);
            }
            formatted = String.format(StringDecryptor.decrypt(""), stepId);
            sb.append(formatted);

            // In these sections a missing parameter is replaced by a fixed fallback string.
            if(StringsKt.startsWith(baseName, StringDecryptor.decrypt(""), false)) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }else{
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }
            // At most one of these three branches adds an extra field. The event name is checked
            // first, then baseName.
            if(Objects.equals(name, StringDecryptor.decrypt(""))) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }else if(Objects.equals(baseName, StringDecryptor.decrypt(""))) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }else if(Objects.equals(name, StringDecryptor.decrypt(""))) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }
            // The newline ends the header line. Detail fields follow only in the two cases below;
            // otherwise the second line stays empty.
            sb.append("\n"); 
            if(StringsKt.startsWith(baseName, StringDecryptor.decrypt(""), false)) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
                if(StringsKt.contains((CharSequence) baseName, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(params.get(StringDecryptor.decrypt("")));
                }
            }else if(Objects.equals(name, StringDecryptor.decrypt(""))) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append((value = params.get(StringDecryptor.decrypt(""))) != null ? value : StringDecryptor.decrypt(""));
            }
            String setIdent = sb.toString();
            AppContextHolder.INSTANCE.storeReport(StringDecryptor.decrypt(""), setIdent);
		}
		// This runs in every build, after the optional debug summary, and passes the copied
		// parameters.
		AppContextHolder.INSTANCE.getEventLogger().logEvent(id, name, copy);
	}

	/**
	 * Account events use the same session id as the analytics backend.
	 */
	@NonNull @Override public String getSessionId() {
		return AppContextHolder.INSTANCE.getAnalytics().getSessionId();
	}

	@Override public long getTimestamp() {
		return StatsReporter.getCurrentTime();
	}
}
