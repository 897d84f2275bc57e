/*
 * Shows ConfigKey entries as rows of radio buttons, one button per allowed value, with the value
 * FeatureFlags reports as current checked. A "debug" boolean in the default KeyValueStore gates
 * the rows: when it is false, the buttons and group are disabled, text uses the faded color, and
 * selections post nothing. When it is true, a choice posts a DebugEvent with the key's param and
 * the chosen value on AppEventBus.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 调试配置列表
 */
public final class DebugAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Read by getItemCount and bindItem. setItems swaps it without notifying the adapter, so the
     * caller must trigger a refresh.
     */
    private List<? extends ConfigKey> items;

    public DebugAdapter(Context context, List<? extends ConfigKey> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.items = list;
    }

    public final void setItems(List<? extends ConfigKey> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((DebugViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)this.createDebugHolder(parent, viewType);
    }

    public DebugViewHolder createDebugHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_debug, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DebugViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem( DebugViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must lie within items, as RecyclerView guarantees when positions come from
        // getItemCount.
        final ConfigKey item = this.items.get(position);

        // Read on every bind, so a change to the flag shows once rows are rebound.
        boolean isDev = KeyValueStore.Companion.getDefault().getBoolean("debug", false);

        @ColorInt int titleColor = Color.parseColor(isDev ? "#1b223c" : "#28000000");
        TextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText((CharSequence)item.getDiv());
        }

        TextView nameView2 = holder.getNameView();
        if (nameView2 != null) {
            nameView2.setTextColor(titleColor);
        }
        RadioGroup radioGroup = holder.getRadioGroup();
        if (radioGroup != null) {
            // Holders are reused, so buttons from the previously bound key must be removed before
            // the new ones are added.
            radioGroup.removeAllViews();
        }
        List values = item.getValues();

        for(Object o : values) {
            final String value = (String)o;
            // Zero width with weight 1 and wrap-content height makes the buttons share the row
            // equally. For example, three values give each button a third of the width.
            RadioGroup.LayoutParams radioButtonLp = new RadioGroup.LayoutParams(0, -2, 1.0F);
            String paramValue = FeatureFlags.getValue(item);
            RadioButton button = new RadioButton(holder.itemView.getContext());
            button.setLayoutParams((ViewGroup.LayoutParams)radioButtonLp);
            button.setEnabled(isDev);
            button.setText((CharSequence)value);
            // The tag carries the value so onRadioChecked can recover it from the checked button's
            // ID.
            button.setTag(value);
            // areEqual is null-safe, so a key with no current value leaves every button unchecked.
            button.setChecked(Intrinsics.areEqual(paramValue, value));
            button.setTextColor(titleColor);
            RadioGroup radioGroup2 = holder.getRadioGroup();
            if (radioGroup2 != null) {
                radioGroup2.addView((View)button, (ViewGroup.LayoutParams)radioButtonLp);
            }
        }
        RadioGroup radioGroup3 = holder.getRadioGroup();
        if (radioGroup3 != null) {
            radioGroup3.setEnabled(isDev);
        }

        RadioGroup radioGroup4 = holder.getRadioGroup();
        if (radioGroup4 != null) {
            // The lambda captures this bind's isDev and item, so a selection is reported against
            // the key shown in the row.
            radioGroup4.setOnCheckedChangeListener((group, checkedId) -> {
                onRadioChecked(isDev, item, group, checkedId);
            });
        }
    }

    /**
     * Maps the checked ID back to its button and reads the value from the tag. A cleared group
     * reports ID -1, which matches no button, so nothing is posted. An event is posted only when
     * debug mode was on at bind time and a value was found.
     */
    private static final void onRadioChecked(boolean configuration, ConfigKey $npEzBean, RadioGroup group, int it) {
        Intrinsics.checkNotNullParameter($npEzBean, "$npEzBean");
        String select = null;
        if (group != null) {
            RadioButton button = (RadioButton)group.findViewById(it);
            if (button != null) {
                Object tag = button.getTag();
                if (tag != null) {
                    select = tag.toString();
                }
            }
        }

        if (configuration && select != null) {
            AppEventBus.instance.post(new DebugEvent($npEzBean.getParam(), select));
        }
    }

    public static final class DebugViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final RadioGroup radioGroup;

        public DebugViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.nameView = (TextView) view.findViewById(R.id.tv_debug_name);
            this.radioGroup = (RadioGroup) view.findViewById(R.id.rg_debug);
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final RadioGroup getRadioGroup() {
            return this.radioGroup;
        }
    }
}
