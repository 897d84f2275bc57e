package app.discover.adapter;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.text.StringsKt;

public final class ReportBuilder implements Account2 {

	@Override public void recordEvent(@NonNull String id, @NonNull String name, @NonNull Map<String, String> params) {
		Map<String, String> copy = new HashMap<String, String>();
		for(Map.Entry<String, String> entry : params.entrySet()) {
			copy.put(entry.getKey(), entry.getValue());
		}
		if(AppContextHolder.INSTANCE.isDebug()) {
            // Builds a readable summary of the event and stores it as a debug report
            String baseName;
            if(Objects.equals(name, StringCrypt.decrypt(""))) {
                baseName = StringCrypt.decrypt("");
            }else{
                baseName = params.get(StringCrypt.decrypt(""));
                if(baseName == null) baseName = name;
            }

            StringBuilder sb = new StringBuilder();
            String stepValue = params.get(StringCrypt.decrypt(""));
            if(stepValue == null) stepValue = StringCrypt.decrypt("");
            String stepId = stepValue.substring(0,
                    StringsKt.contains((CharSequence) stepValue, (CharSequence) StringCrypt.decrypt(""), false, 2, null)
                    ? StringsKt.indexOf((CharSequence) stepValue, StringCrypt.decrypt(""), 0, false, 6, null) : stepValue.length());
            String stepListId = params.get(Objects.equals(name, StringCrypt.decrypt("")) ? StringCrypt.decrypt("") : StringCrypt.decrypt(""));
            
            String formatted = String.format(StringCrypt.decrypt(""), params.get(StringCrypt.decrypt("")));
            sb.append(formatted);
            formatted = String.format(StringCrypt.decrypt(""), stepListId);
            sb.append(formatted);
            String value;
            if(Objects.equals(name, StringCrypt.decrypt(""))) {
                formatted = String.format(StringCrypt.decrypt(""), name);
                sb.append(formatted);
                formatted = String.format(StringCrypt.decrypt(""), baseName);
                sb.append(formatted);
            }else{
                formatted = String.format(StringCrypt.decrypt(""), name);
                sb.append(formatted);
                formatted = String.format(StringCrypt.decrypt(""), baseName);
                sb.append(formatted);
            }
            formatted = String.format(StringCrypt.decrypt(""), stepId);
            sb.append(formatted);

            if(StringsKt.startsWith(baseName, StringCrypt.decrypt(""), false, 2, null)) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }else{
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }
            if(Objects.equals(name, StringCrypt.decrypt(""))) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }else if(Objects.equals(baseName, StringCrypt.decrypt(""))) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }else if(Objects.equals(name, StringCrypt.decrypt(""))) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }
            sb.append("\n"); 
            if(StringsKt.startsWith(baseName, StringCrypt.decrypt(""), false, 2, null)) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
                if(StringsKt.contains((CharSequence) baseName, (CharSequence) StringCrypt.decrypt(""), false, 2, null)) {
                    sb.append(StringCrypt.decrypt(""));
                    sb.append(params.get(StringCrypt.decrypt("")));
                }
            }else if(Objects.equals(name, StringCrypt.decrypt(""))) {
                sb.append(StringCrypt.decrypt(""));
                sb.append((value = params.get(StringCrypt.decrypt(""))) != null ? value : StringCrypt.decrypt(""));
            }
            String setIdent = sb.toString();
            AppContextHolder.INSTANCE.storeReport(StringCrypt.decrypt(""), setIdent);
		}
		AppContextHolder.INSTANCE.getEventLogger().logEvent(id, name, copy);
	}

	@NonNull @Override public String getSessionId() {
		return AppContextHolder.INSTANCE.getAnalytics().getSessionId();
	}

	@Override public long getTimestamp() {
		return StatsReporter.getCurrentTime();
	}
}
