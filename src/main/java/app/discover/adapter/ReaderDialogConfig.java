/*
 * Holds an immutable set of dialog settings copied from a Builder, and turns them into one of the
 * reader's dialog fragments chosen by the type string. Build one with new
 * Builder().withType(...).build(), or copy an existing config with toBuilder() to change its type
 * while keeping every other value. createDialog returns a configured but unshown fragment for five
 * types. show builds and displays only the market and book-rate dialogs, each under a fixed
 * fragment-manager tag. Any other type, including the default empty string, makes createDialog
 * return null and makes show do nothing.
 */
package app.discover.adapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPBookRateDialogFragment;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPMarketDialogFragment;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPOfflineDialog;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPReaderSaleDialog;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPRewardReaderTaskDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderDialogConfig {
    /**
     * The builder reference is kept, but every value is copied out in the constructor. A later
     * setType on that builder therefore does not alter this config.
     */
    private final Builder builder;

    private final Integer bookId;

    private final NPMarketDialogFragment.Listener marketConfig;

    private final Integer count;

    private final Integer maxCount;

    private final Function1<String, Unit> onResult;

    private final Function3<Integer, String, Integer, Unit> onAction;

    private final Integer position;

    private final Integer progress;

    private final SkuPurchaseListener listener;

    private final String subtitle;

    private final String title;

    private final String type;

    private final Boolean enabled;

    /**
     * Private: callers reach it through build(), which goes through the marker constructor, or
     * through the no-argument constructor.
     */
    private ReaderDialogConfig(Builder builder) {
        this.builder = builder;
        this.type = this.builder.getType();
        this.enabled = this.builder.getEnabled();
        this.bookId = this.builder.getBookId();
        this.position = this.builder.getPosition();
        this.marketConfig = this.builder.getMarketConfig();
        this.progress = this.builder.getProgress();
        this.title = this.builder.getTitle();
        this.count = this.builder.getCount();
        this.onResult = this.builder.getOnResult();
        this.onAction = this.builder.getOnAction();
        this.subtitle = this.builder.getSubtitle();
        this.maxCount = this.builder.getMaxCount();
        this.listener = this.builder.getListener();
        return;
    }


    public final String getType() {
        return this.type;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final NPMarketDialogFragment.Listener getMarketConfig() {
        return this.marketConfig;
    }

    public final Integer getProgress() {
        return this.progress;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final Function1<String, Unit> getOnResult() {
        return this.onResult;
    }

    public final Function3<Integer, String, Integer, Unit> getOnAction() {
        return this.onAction;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Integer getMaxCount() {
        return this.maxCount;
    }

    public final SkuPurchaseListener getListener() {
        return this.listener;
    }

    /**
     * Uses Builder defaults, so the type is the empty string and the result neither creates nor
     * shows any dialog.
     */
    public ReaderDialogConfig() {
        this(new Builder());
    }

    /**
     * The new Builder copies every field, so a caller can change only the type and rebuild.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Fails fast on a null fm before any dialog is built.
     */
    public final void show(FragmentManager fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        // areEqual tolerates a null type, which simply matches neither branch.
        if (Intrinsics.areEqual(this.type, "MARKET_DIALOG")) {
            NPMarketDialogFragment dialog = new NPMarketDialogFragment();
            dialog.setListener(getMarketConfig());
            dialog.show(fm, "NPMarketDialogFragment");
        } else if (Intrinsics.areEqual(this.type, "BOOK_RATE_DIALOG")) {
            NPBookRateDialogFragment dialog = new NPBookRateDialogFragment();
            dialog.setProgress(getProgress());
            // The book-rate dialog takes position as text, for example 4 becomes "4". A null
            // position stays null.
            dialog.setPosition(getPosition() != null ? getPosition().toString() : null);
            dialog.setOnResult(getOnResult());
            dialog.setCount(getCount());
            dialog.setOnAction(getOnAction());
            dialog.setTitle(getTitle());
            dialog.show(fm, "NPBookRateDialogFragment");
        }
        return;
    }

    /**
     * T is fixed by the caller, and the cast is unchecked. Asking for a T that does not match the
     * type's dialog class fails with a ClassCastException where the result is assigned, not here.
     */
    public final <T extends DialogFragment> T createDialog() {
        if (this.type != null) {
            switch (this.type) {
                case "MARKET_DIALOG": {
                    NPMarketDialogFragment dialog = new NPMarketDialogFragment();
                    dialog.setListener(getMarketConfig());
                    return (T) dialog;
                }
                case "REWARD_REDEEM_DIALOG":
                    // The reward dialog is created without any of the config's values.
                    return (T) new NPRewardReaderTaskDialog();
                case "SALE_DIALOG":
                    // Missing values get fixed fallbacks. With progress, position and maxCount all
                    // null, the dialog receives -1, -1 and 0 alongside title, subtitle and
                    // listener.
                    return (T) new NPReaderSaleDialog(this.title, this.subtitle, this.progress != null ? this.progress.intValue() : -1, this.position != null ? this.position.intValue() : -1, this.maxCount != null ? this.maxCount.intValue() : 0, this.listener);
                case "OFFLINE_DIALOG":
                    // Uses the same argument order and fallbacks as the sale dialog.
                    return (T) new NPOfflineDialog(this.title, this.subtitle, this.progress != null ? this.progress.intValue() : -1, this.position != null ? this.position.intValue() : -1, this.maxCount != null ? this.maxCount.intValue() : 0, this.listener);
                // Configured the same way as in show, but returned without being displayed.
                case "BOOK_RATE_DIALOG": {
                    NPBookRateDialogFragment dialog = new NPBookRateDialogFragment();
                    dialog.setProgress(getProgress());
                    dialog.setPosition(getPosition() != null ? getPosition().toString() : null);
                    dialog.setOnResult(getOnResult());
                    dialog.setCount(getCount());
                    dialog.setOnAction(getOnAction());
                    dialog.setTitle(getTitle());
                    return (T) dialog;
                }
            }
        }
        // Reached for a null type or any type string not listed above.
        return null;
    }

    /**
     * The marker is ignored. This constructor exists so that build() can reach the private
     * constructor.
     */
    public ReaderDialogConfig(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    /**
     * Defaults are an empty type and title, false, zeros for the numbers, and null for subtitle,
     * callbacks and listeners. Only type and marketConfig have setters, so the other fields get
     * non-default values only by copying an existing config.
     */
    public static final class Builder {
        private String type = "";

        private Boolean enabled = false;

        private Integer bookId = 0;

        private Integer position = 0;

        private NPMarketDialogFragment.Listener marketConfig;

        private Integer progress = 0;

        private String title = "";

        private Integer count = 0;

        private Function1<? super String, Unit> onResult;

        private Function3<? super Integer, ? super String, ? super Integer, Unit> onAction;

        private String subtitle;

        private Integer maxCount = 0;

        private SkuPurchaseListener listener;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
            return;
        }

        public final Boolean getEnabled() {
            return this.enabled;
        }

        public final Integer getBookId() {
            return this.bookId;
        }

        public final Integer getPosition() {
            return this.position;
        }

        public final void setMarketConfig(NPMarketDialogFragment.Listener listener) {
            this.marketConfig = listener;
            return;
        }

        public final NPMarketDialogFragment.Listener getMarketConfig() {
            return this.marketConfig;
        }

        public final Integer getProgress() {
            return this.progress;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Integer getCount() {
            return this.count;
        }

        /**
         * The callback is stored with wildcard types and cast to the exact types the config
         * exposes.
         */
        public final Function1<String, Unit> getOnResult() {
            return (Function1<String, Unit>) this.onResult;
        }

        public final Function3<Integer, String, Integer, Unit> getOnAction() {
            return (Function3<Integer, String, Integer, Unit>) this.onAction;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final Integer getMaxCount() {
            return this.maxCount;
        }

        public final SkuPurchaseListener getListener() {
            return this.listener;
        }

        public Builder() {
        }

        /**
         * Rejects a null config, then copies every value so the copy starts identical to the
         * source.
         */
        public Builder(ReaderDialogConfig dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            this.type = dialog.getType();
            this.enabled = dialog.getEnabled();
            this.bookId = dialog.getBookId();
            this.position = dialog.getPosition();
            this.marketConfig = dialog.getMarketConfig();
            this.progress = dialog.getProgress();
            this.title = dialog.getTitle();
            this.count = dialog.getCount();
            this.onResult = dialog.getOnResult();
            this.onAction = dialog.getOnAction();
            this.subtitle = dialog.getSubtitle();
            this.maxCount = dialog.getMaxCount();
            this.listener = dialog.getListener();
            return;
        }

        /**
         * Returns this same builder, so calls can be chained straight into build().
         */
        public final Builder withType(String type) {
            Builder $this$apply = this;
            $this$apply.setType(type);
            return $this$apply;
        }

        /**
         * Each call creates a new snapshot. Changing the builder afterwards does not affect
         * configs already built.
         */
        public final ReaderDialogConfig build() {
            return new ReaderDialogConfig(this, null);
        }
    }
}
