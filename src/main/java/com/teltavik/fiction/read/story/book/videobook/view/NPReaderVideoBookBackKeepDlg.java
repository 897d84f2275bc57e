package com.teltavik.fiction.read.story.book.videobook.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;

import app.discover.adapter.ReaderUnlockCache;
import app.discover.adapter.VideoBookInfo;
import feature.taskcenter.VideoFlowActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reader's keep popup on leaving a book after a short read (ReaderExitManager.showExitPopup):
 * the book's video stories (ReaderUnlockCache's limited chapter segments, which the manager checked
 * are not empty), one row each; a row opens the video stories flow (VideoFlowActivity) at that story. However the popup closes, the
 * manager's onClose runs once.
 */
public final class NPReaderVideoBookBackKeepDlg extends NPFixDialogFragment<Object> {

    public static final Companion instance = new Companion();

    private String source;
    private int bookId = -1;
    private Function0<Unit> onClose;

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fm, AppCompatActivity activity, String source, int bookId, Function0<Unit> onClose) {
            // A finishing or destroyed reader shows nothing, and onClose is not called.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            NPReaderVideoBookBackKeepDlg dialog = new NPReaderVideoBookBackKeepDlg();
            dialog.source = source;
            dialog.bookId = bookId;
            dialog.onClose = onClose;
            dialog.show(fm, "NPReaderVideoBookBackKeepDlg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reader_keep_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout rows = view.findViewById(R.id.ll_reader_keep_videos);
        ArrayList<VideoBookInfo> videos = ReaderUnlockCache.Companion.getInstance().getLimitedChapterSegments(bookId);
        for (int i = 0; i < videos.size(); i++) {
            VideoBookInfo video = videos.get(i);
            int index = i;
            TextView row = new TextView(requireContext());
            row.setText(video.getBookName());
            row.setPadding(0, 12, 0, 12);
            row.setOnClickListener(v -> {
                Integer videoBookId = video.getBookId();
                VideoFlowActivity.VideoFlowLauncher.start(requireActivity(), source, videoBookId == null ? -1 : videoBookId, index, bookId);
                dismiss();
            });
            rows.addView(row);
        }
        view.findViewById(R.id.tv_reader_keep_leave).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Function0<Unit> close = onClose;
        onClose = null;
        if (close != null) {
            close.invoke();
        }
    }
}
