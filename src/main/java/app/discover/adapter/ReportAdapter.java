/*
 * RecyclerView adapter that shows report options as tappable rows, drawing selected rows with a
 * highlighted background and blue text. Tapping a row toggles its selected flag, clears the others
 * in single-select mode, tells the listener and redraws every row. The adapter keeps the caller's
 * list reference and changes the NPReport objects in it directly, so the caller sees the selection
 * on its own objects.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.widget.report.NPReport;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    private final Context context;
    private final ReportSelectListener listener;
    /**
     * When false, selecting one report unselects all the others; unselecting a report never
     * changes the others.
     */
    private boolean multiSelect;
    private List<NPReport> reports;

    public interface ReportSelectListener {
        void onReportSelected(NPReport report);
    }

    public ReportAdapter(Context context, List<NPReport> list, boolean multiSelect, ReportSelectListener listener) {
        this.context = context;
        this.reports = list;
        this.multiSelect = multiSelect;
        this.listener = listener;
    }

    public final List<NPReport> getReports() {
        return this.reports;
    }

    public final boolean isMultiSelect() {
        return this.multiSelect;
    }

    public final ReportSelectListener getListener() {
        return this.listener;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_report, parent, false);
        return new ReportViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // reports must not be null; an empty list shows no rows.
        return this.reports.size();
    }

    public static final class ReportViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final FrameLayout rootLayout;

        public ReportViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder. findViewById returns null when an id is
            // absent, which is why onBindViewHolder checks each view.
            this.rootLayout = itemView.findViewById(R.id.fl_report_root);
            this.textView=view.findViewById(R.id.tv_report);
        }

        public final FrameLayout getRootLayout() {
            return this.rootLayout;
        }

        public final TextView getTextView() {
            return textView;
        }
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, final int position) {
        final NPReport npReport = getReports().get(position);
        TextView textView = holder.getTextView();
        if (textView != null) {
            textView.setText(npReport.getTitle());
        }
        // Both branches set the background and the text colour, because a recycled holder keeps
        // whatever its previous row set.
        if (npReport.isSelected()) {
            FrameLayout rootLayout = holder.getRootLayout();
            if (rootLayout != null) {
                rootLayout.setBackgroundResource(R.drawable.shape_mark_fb_item_select);
            }
            TextView textView2 = holder.getTextView();
            if (textView2 != null) {
                textView2.setTextColor(this.context.getResources().getColor(R.color.blue_1));
            }
        } else {
            FrameLayout rootLayout2 = holder.getRootLayout();
            if (rootLayout2 != null) {
                rootLayout2.setBackgroundResource(R.drawable.shape_mark_fb_item_unselect);
            }
            TextView textView3 = holder.getTextView();
            if (textView3 != null) {
                textView3.setTextColor(this.context.getResources().getColor(R.color.black_33));
            }
        }
        FrameLayout rootLayout3 = holder.getRootLayout();
        if (rootLayout3 != null) {
            // The click listener is set again on every bind, so a recycled row acts on the report
            // now at its position.
            rootLayout3.setOnClickListener(view -> onItemClick(npReport, this, view));
        }
    }

    private static void onItemClick(NPReport npReport, ReportAdapter this$0, View view) {
        // The toggle happens first, so tapping a selected row unselects it, and single-select
        // clears the others only when the tap selects. For example, with A selected, tapping B
        // selects B and clears A, while tapping A again leaves nothing selected.
        npReport.setSelected(!npReport.isSelected());
        if (npReport.isSelected() && !this$0.isMultiSelect()) {
            for (NPReport item : this$0.getReports()) {
                // Intrinsics.areEqual compares with equals, so a report equal to the tapped one
                // also stays selected.
                if (!Intrinsics.areEqual(item, npReport)) {
                    item.setSelected(false);
                }
            }
        }
        this$0.getListener().onReportSelected(npReport);
        // Redraws the whole list, since one tap can change the selection of any row.
        this$0.notifyDataSetChanged();
    }
}
