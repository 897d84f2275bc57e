package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.ExitBookAdapter;
import app.discover.adapter.ReaderUnlockCache;
import feature.taskcenter.BookReaderLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reader's exit popup (ReaderExitManager.showExitPopup): how much of the book was read and for
 * how long, and the recommended books (the first page of ReaderUnlockCache's list, which the
 * manager checked is not empty) in ExitBookAdapter's rows. A row opens that book in the reader.
 * However the popup closes, the manager's onClose runs once.
 */
public final class NReaderExitDialog extends NPFixDialogFragment<Object> {

    public static final Companion instance = new Companion();

    private String source;
    private int progress;
    private long durationMs;
    private Function0<Unit> onClose;

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fm, AppCompatActivity activity, String source, int bookId, int progress,
                               long durationMs, double progressRate, Function0<Unit> onClose) {
            // A finishing or destroyed reader shows nothing, and onClose is not called.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            NReaderExitDialog dialog = new NReaderExitDialog();
            dialog.source = source;
            dialog.progress = progress;
            dialog.durationMs = durationMs;
            dialog.onClose = onClose;
            dialog.show(fm, "NReaderExitDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reader_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_reader_exit_title);
        title.setText(getString(R.string.reader_exit_title, progress, (int) (durationMs / 60000)));
        ExitBookAdapter adapter = new ExitBookAdapter(requireContext(), (book, position) -> {
            openBook(book);
            return Unit.INSTANCE;
        });
        adapter.setItems(new ArrayList<>(ReaderUnlockCache.Companion.getInstance().getBookPage(1)));
        RecyclerView books = view.findViewById(R.id.rcv_reader_exit_books);
        books.setLayoutManager(new LinearLayoutManager(requireContext()));
        books.setAdapter(adapter);
        view.findViewById(R.id.tv_reader_exit_leave).setOnClickListener(v -> dismiss());
    }

    private void openBook(RBookInfo book) {
        if (book != null) {
            BookReaderLauncher.start(requireActivity(), book, source);
        }
        dismiss();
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
