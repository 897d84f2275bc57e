package com.teltavik.fiction.read.story.book.widget.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.ReportAdapter;

/**
 * Asks why something is reported: the user picks one or more reasons and may add words of their
 * own. Submit hands the picked reasons and the text on; it is possible once a reason is picked.
 * Closing the dialog any other way counts as a cancel.
 */
public final class NPReportDialog extends NPFixDialogFragment {
    public static final ReportDialogLauncher INSTANCE = new ReportDialogLauncher();

    private ReportDialogBuilder builder = new ReportDialogBuilder();
    private ReportSelectionListener listener;
    private final List<NPReport> reports = new ArrayList<>();
    private boolean answered;

    public interface ReportSelectionListener {
        void onCancel();

        void onSubmit(List<NPReport> list, String reportContent, boolean isPrivate);
    }

    /** What the dialog offers: several reasons at once or only one. */
    public static final class ReportDialogBuilder {
        private boolean multiSelect = true;

        public final ReportDialogBuilder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public final boolean isMultiSelect() {
            return multiSelect;
        }
    }

    public static final class ReportDialogLauncher {
        private ReportDialogLauncher() {
        }

        public final void show(FragmentManager fm, ReportDialogBuilder builder, ReportSelectionListener listener) {
            NPReportDialog dialog = new NPReportDialog();
            dialog.builder = builder;
            dialog.listener = listener;
            dialog.show(fm, "NPReportDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dlg_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] reasons = getResources().getStringArray(R.array.account_report_reasons);
        reports.clear();
        for (int i = 0; i < reasons.length; i++) {
            reports.add(new NPReport(String.valueOf(i + 1), reasons[i]));
        }
        TextView submit = view.findViewById(R.id.tv_report_submit);
        submit.setEnabled(false);
        RecyclerView list = view.findViewById(R.id.rv_report);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new ReportAdapter(requireContext(), reports, builder.isMultiSelect(),
                report -> submit.setEnabled(!picked().isEmpty())));
        EditText content = view.findViewById(R.id.et_report_content);
        TextView count = view.findViewById(R.id.tv_report_count);
        count.setText(getString(R.string.report_others_input_num, "0"));
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                count.setText(getString(R.string.report_others_input_num, String.valueOf(s.length())));
            }
        });
        view.findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        submit.setOnClickListener(v -> {
            answered = true;
            if (listener != null) {
                listener.onSubmit(picked(), content.getText().toString().trim(), false);
            }
            dismissAllowingStateLoss();
        });
    }

    private List<NPReport> picked() {
        List<NPReport> out = new ArrayList<>();
        for (NPReport report : reports) {
            if (report.isSelected()) {
                out.add(report);
            }
        }
        return out;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!answered && listener != null) {
            listener.onCancel();
        }
    }
}
