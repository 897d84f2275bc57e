/*
 * Shows a bottom-sheet dialog that offers a book's chapters for offline download, lets the reader
 * pick one purchase option, and then either starts the download or hands off to a coin purchase.
 * The Factory puts a source tag, a chapter number and the book as JSON into the arguments.
 * onViewCreated wires the clicks, reads those arguments into a lazily built OfflinePurchaseManager
 * and fills in the prices through its callback. Each option click copies the price shown on screen
 * into that state, repaints the option borders, refreshes the balance button and stores the
 * chapter range. The download button then acts on the flags those steps left behind.
 * ChapterLockState carries the chosen option out when the dialog closes for a coin purchase, and
 * back in when a later instance finds it marked unlocked.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;

import java.util.ArrayList;

import app.discover.adapter.ChapterCallback;
import app.discover.adapter.ChapterLockState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.JsonUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.OfflineEventReporter;
import app.discover.adapter.OfflinePurchaseManager;
import app.discover.adapter.RCoinManager;
import kotlin.ranges.IntRange;
import kotlin.Unit;

/**
 * Purchase data lives in the shared OfflinePurchaseManager reached through getState, while the
 * listener and the downloadTriggered flag live only on this object and are lost if the
 * FragmentManager recreates it.
 */
public final class NPReadOfflineDownLoadDlg extends NPFixDialogFragment {

    /**
     * Single static Factory; callers build the dialog through companion.newInstance so the Bundle
     * keys match what readArguments reads.
     */
    public static final Factory companion = new Factory(null);
    /**
     * Source tag attached to every analytics report. readArguments sets it to null when there are
     * no arguments, so each report passes an empty string in that case.
     */
    private String fromSource = "";
    /**
     * Receives the result of the dialog. It is set by the Factory or by setListener and is not
     * stored in the arguments, so it is null after recreation, and every call site checks it
     * first.
     */
    private ChapterCallback listener;
    /**
     * Created on the first getState call by OfflineStateInitializer and reused afterwards, so
     * every method works on one OfflinePurchaseManager per dialog instance; LazyKt.lazy without a
     * mode is synchronized.
     */
    private final Lazy state$delegate = LazyKt.lazy(OfflineStateInitializer.INSTANCE);
    /**
     * Set by the first download tap that passes the range check and never cleared in this class,
     * so later taps neither report nor call the listener again for this instance.
     */
    private boolean downloadTriggered;

    /**
     * Every state read and write goes through this getter, so the lazy delegate always builds the
     * manager before its first use.
     */
    private final OfflinePurchaseManager getState() {
        return (OfflinePurchaseManager) this.state$delegate.getValue();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Throws a NullPointerException that names the parameter "manager" when fm is null, before
        // any fragment transaction is started.
        Intrinsics.checkNotNullParameter(fm, "manager");
        super.show(fm, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the DialogFragment adds the returned view to its own
        // dialog window.
        return inflater.inflate(R.layout.layout_dialog_offline_chapters, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs inside onViewCreated, where getView already returns this view, so the findViewById
        // lookups in bindClickListeners find their targets; called any earlier, every lookup would
        // be null and no click would be wired.
        bindClickListeners();
        // Must run before the show report below, because that report reads the book id and the
        // chapter number that readArguments loads into the state.
        readArguments();
        // Reports that the popup was shown, with the book id, the chapter number, the current
        // price and the current shortfall in coins.
        OfflineEventReporter.reportOfflineReading$default(
            OfflineEventReporter.instance,
            "show",
            "",
            "read_offline_popup",
            fromSource == null ? "" : fromSource,
            getState().getBookId(),
            getState().getSelectedCount(),
            getState().getPriceCoins(),
            getState().getChapterOffset(),
            0,
            null,
            null,
            0,
            0,
            7936,
            null
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the platform dialog frame, so the inflated layout and the window
        // background set in onActivityCreated supply the whole look.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null when the fragment is not shown as a dialog, and in that case the
        // window setup below is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.shape_rec_round_white_top_left_right_8dp);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Anchors the sheet to the bottom edge; a width of -1 is MATCH_PARENT, so the
                // sheet spans the full screen width.
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = -1;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                // The dim amount runs from 0 (no dimming) to 1 (fully dark), so 0.7 darkens the
                // content behind the sheet strongly.
                window.setDimAmount(0.7f);
            }
            // Neither outside taps nor the back key close the dialog; the close icon and the buy
            // branch of the download button end it through dismissWithReason.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    /**
     * Loads the arguments written by Factory.newInstance into the state, asks the state for the
     * option prices, then refreshes the balance line and the button. Missing arguments give a null
     * source, chapter number 0 and empty book JSON.
     */
    private final void readArguments() {
        Bundle args = getArguments();
        fromSource = args == null ? null : args.getString("from_source");
        // The "cid" key holds the selectedCount passed to newInstance, and it is the starting
        // chapter for the five and ten chapter ranges in selectChapters.
        getState().setSelectedCount(args == null ? 0 : args.getInt("cid", 0));
        String bookInfo = args == null ? null : args.getString("book_info", "");
        // An empty string is passed instead of null when the key is missing or holds null.
        getState().loadBookInfo(bookInfo == null ? "" : bookInfo);
        // Called with the computed prices and the display mode of the purchase options
        getState().computePurchaseOptions(
                (preferentialPrice, originPrice, fivePrice, tenPrice, unlockMode) -> {
                    // The callback delivers boxed Numbers; each one is narrowed to int and passed
                    // by position, so the order preferential, origin, five, ten, mode must match
                    // updatePriceViews.
                    updatePriceViews(((Number) preferentialPrice).intValue(), ((Number) originPrice).intValue(),
                            ((Number) fivePrice).intValue(), ((Number) tenPrice).intValue(),
                            ((Number) unlockMode).intValue());
                    // A set unlocked flag means an earlier instance stored its choice on the buy
                    // path. The flag is cleared first so the restore runs only once. Then the
                    // price (kept in chapterIndex), the chapters, the option index and the buy
                    // count are copied back, and the borders are repainted.
                    if (ChapterLockState.Companion.getInstance().getUnlocked()) {
                        ChapterLockState.Companion.getInstance().setUnlocked(false);
                        getState().setPriceCoins(ChapterLockState.Companion.getInstance().getChapterIndex());
                        getState().setSelectedChapters(ChapterLockState.Companion.getInstance().getChapters());
                        getState().setUnlockCount(ChapterLockState.Companion.getInstance().getLockedCount());
                        getState().setCurrentBuyCount(ChapterLockState.Companion.getInstance().getChapterCount());
                        updateChapterBackgrounds();
                    }

                    // Pending chapters override any restored choice. Option index 4 leaves every
                    // border unhighlighted, the price drops to 0, and the pending list replaces
                    // the selection. purchaseEnabled and freeRange are set so the download button
                    // takes the onChapterLoaded branch.
                    if (getState().hasPendingChapters()) {
                        getState().setUnlockCount(4);
                        getState().setPriceCoins(0);
                        ArrayList<RBookChapter> customChapters = getState().getSelectedChapters();
                        // The list is cleared in place rather than replaced, so the list object
                        // the state holds is kept; a null list stays null and the pending chapters
                        // are then not copied into it.
                        if (customChapters != null) {
                            customChapters.clear();
                        }
                        ArrayList<RBookChapter> customChapters2 = getState().getSelectedChapters();
                        if (customChapters2 != null) {
                            customChapters2.addAll(getState().getPendingChapters());
                        }
                        getState().setPurchaseEnabled(true);
                        getState().setFreeRange(true);
                        getState().setCurrentBuyCount(0);
                        updateChapterBackgrounds();
                    }
                    // Unit is the return value the Kotlin function type requires.
                    return Unit.INSTANCE;
                }
        );
        // Passing true lets a book with pending chapters switch the button to "download again";
        // the click handlers call through the $default helper, which always passes false.
        updateBalanceAndButton(true);
    }

    /**
     * Fills in the price options for the display mode that computePurchaseOptions reports. Each
     * case writes the preferential and origin prices into the all-chapters option; the cases
     * differ only in which of the center and next panels they show. A missing view skips just that
     * step.
     */
    private final void updatePriceViews(int preferentialPrice, int originPrice, int fivePrice, int tenPrice, int unlockMode) {
        switch (unlockMode) {
            // Mode 3 shows only the all-chapters option and hides both the center and the next
            // panel.
            case 3:
                ConstraintLayout allContent = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_all_chapter_content);
                if (allContent != null) {
                    allContent.setVisibility(View.VISIBLE);
                }

                // The special label appears only when there is an original price to compare; for
                // example, originPrice 0 hides it and 120 shows it.
                if (originPrice > 0) {
                    LatoItalicTextView special = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special != null) {
                        special.setVisibility(View.VISIBLE);
                    }
                } else {
                    LatoItalicTextView special2 = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special2 != null) {
                        special2.setVisibility(View.GONE);
                    }
                }

                DDinExpBoldTextView tvOrigin = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOrigin != null) {
                    tvOrigin.setText(String.valueOf(originPrice));
                }

                DDinExpBoldTextView tvOriginPaint = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOriginPaint != null) {
                    // 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing it in keeps the existing flags and
                    // draws the original price struck through.
                    tvOriginPaint.setPaintFlags(tvOriginPaint.getPaintFlags() | 16);
                }

                DDinExpBoldTextView tvPreferential = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_preferential_price);
                if (tvPreferential != null) {
                    tvPreferential.setText(String.valueOf(preferentialPrice));
                }

                // The struck-through original price is shown only for a purchase quantity of at
                // least 10; for example, 9 hides it and 10 shows it.
                if (getState().getPurchaseQuantity() < 10) {
                    DDinExpBoldTextView tvOrig = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrig != null) {
                        tvOrig.setVisibility(View.GONE);
                    }
                } else {
                    DDinExpBoldTextView tvOrigVisible = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrigVisible != null) {
                        tvOrigVisible.setVisibility(View.VISIBLE);
                    }
                }

                // Hiding the center and next panels leaves the all-chapters option as the only
                // choice on screen in this mode.
                ConstraintLayout center = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_center_chapter_content);
                if (center != null) {
                    center.setVisibility(View.GONE);
                }

                LinearLayout next = getView() == null ? null :
                        (LinearLayout) getView().findViewById(R.id.view_next_chapter_content);
                if (next != null) {
                    next.setVisibility(View.GONE);
                }
                break;

            // Mode 2 shows the all-chapters option plus the center panel, titled with the state's
            // free chapter count and priced with fivePrice, while the next panel stays hidden.
            case 2:
                ConstraintLayout allContent2 = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_all_chapter_content);
                if (allContent2 != null) {
                    allContent2.setVisibility(View.VISIBLE);
                }

                if (originPrice > 0) {
                    LatoItalicTextView special = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special != null) {
                        special.setVisibility(View.VISIBLE);
                    }
                } else {
                    LatoItalicTextView special2 = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special2 != null) {
                        special2.setVisibility(View.GONE);
                    }
                }

                DDinExpBoldTextView tvOrigin2 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOrigin2 != null) {
                    tvOrigin2.setText(String.valueOf(originPrice));
                }

                DDinExpBoldTextView tvOriginPaint2 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOriginPaint2 != null) {
                    tvOriginPaint2.setPaintFlags(tvOriginPaint2.getPaintFlags() | 16);
                }

                DDinExpBoldTextView tvPreferential2 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_preferential_price);
                if (tvPreferential2 != null) {
                    tvPreferential2.setText(String.valueOf(preferentialPrice));
                }

                if (getState().getPurchaseQuantity() < 10) {
                    DDinExpBoldTextView tvOrig2 = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrig2 != null) {
                        tvOrig2.setVisibility(View.GONE);
                    }
                } else {
                    DDinExpBoldTextView tvOrigVisible2 = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrigVisible2 != null) {
                        tvOrigVisible2.setVisibility(View.VISIBLE);
                    }
                }

                ConstraintLayout center2 = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_center_chapter_content);
                if (center2 != null) {
                    center2.setVisibility(View.VISIBLE);
                }

                LinearLayout next2 = getView() == null ? null :
                        (LinearLayout) getView().findViewById(R.id.view_next_chapter_content);
                if (next2 != null) {
                    next2.setVisibility(View.GONE);
                }

                LatoBoldTextView tvNext2 = getView() == null ? null :
                        (LatoBoldTextView) getView().findViewById(R.id.tv_next_chapter_title);
                if (tvNext2 != null) {
                    // The number in the title comes from getFreeChapterCount in the state, not
                    // from any of the prices passed in.
                    tvNext2.setText(getString(R.string.string_next_chapters, getState().getFreeChapterCount()));
                }

                DDinExpBoldTextView tvFivePreferential = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_five_preferential_price);
                if (tvFivePreferential != null) {
                    tvFivePreferential.setText(String.valueOf(fivePrice));
                }
                break;

            // Mode 1 shows the all-chapters option plus the next panel with two options: the first
            // is titled with the free chapter count and priced fivePrice, the second is titled
            // with getAdUnlockCount and priced tenPrice. The center panel is hidden.
            case 1:
                ConstraintLayout allContent3 = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_all_chapter_content);
                if (allContent3 != null) {
                    allContent3.setVisibility(View.VISIBLE);
                }

                if (originPrice > 0) {
                    LatoItalicTextView special = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special != null) {
                        special.setVisibility(View.VISIBLE);
                    }
                } else {
                    LatoItalicTextView special2 = getView() == null ? null :
                            (LatoItalicTextView) getView().findViewById(R.id.tv_offline_special);
                    if (special2 != null) {
                        special2.setVisibility(View.GONE);
                    }
                }

                DDinExpBoldTextView tvOrigin3 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOrigin3 != null) {
                    tvOrigin3.setText(String.valueOf(originPrice));
                }

                DDinExpBoldTextView tvOriginPaint3 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                if (tvOriginPaint3 != null) {
                    tvOriginPaint3.setPaintFlags(tvOriginPaint3.getPaintFlags() | 16);
                }

                DDinExpBoldTextView tvPreferential3 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_preferential_price);
                if (tvPreferential3 != null) {
                    tvPreferential3.setText(String.valueOf(preferentialPrice));
                }

                if (getState().getPurchaseQuantity() < 10) {
                    DDinExpBoldTextView tvOrig3 = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrig3 != null) {
                        tvOrig3.setVisibility(View.GONE);
                    }
                } else {
                    DDinExpBoldTextView tvOrigVisible3 = getView() == null ? null :
                            (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_origin_price);
                    if (tvOrigVisible3 != null) {
                        tvOrigVisible3.setVisibility(View.VISIBLE);
                    }
                }

                ConstraintLayout center3 = getView() == null ? null :
                        (ConstraintLayout) getView().findViewById(R.id.view_center_chapter_content);
                if (center3 != null) {
                    center3.setVisibility(View.GONE);
                }

                LinearLayout next3 = getView() == null ? null :
                        (LinearLayout) getView().findViewById(R.id.view_next_chapter_content);
                if (next3 != null) {
                    next3.setVisibility(View.VISIBLE);
                }

                LatoBoldTextView tvFiveTitle3 = getView() == null ? null :
                        (LatoBoldTextView) getView().findViewById(R.id.tv_five_next_chapter_title);
                if (tvFiveTitle3 != null) {
                    tvFiveTitle3.setText(getString(R.string.string_next_chapters, getState().getFreeChapterCount()));
                }

                DDinExpBoldTextView tvFivePrice3 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_five_price);
                if (tvFivePrice3 != null) {
                    tvFivePrice3.setText(String.valueOf(fivePrice));
                }

                LatoBoldTextView tvTenTitle3 = getView() == null ? null :
                        (LatoBoldTextView) getView().findViewById(R.id.tv_ten_next_chapter_title);
                if (tvTenTitle3 != null) {
                    tvTenTitle3.setText(getString(R.string.string_next_chapters, getState().getAdUnlockCount()));
                }

                DDinExpBoldTextView tvTenPrice3 = getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_ten_price);
                if (tvTenPrice3 != null) {
                    tvTenPrice3.setText(String.valueOf(tenPrice));
                }
                break;

            // Any other mode changes nothing, so the views keep the visibility they had after
            // inflation.
            default:
                break;
        }
    }

    /**
     * Shows the coin balance and the current price, then picks the button label and the enabled
     * flag. An affordable price enables the button. A shortfall disables it and stores the missing
     * coins in chapterOffset. With checkPending, a book with pending chapters is enabled
     * regardless of price.
     */
    private final void updateBalanceAndButton(boolean checkPending) {
        // The balance is read fresh on every call, so each option click compares the new price
        // with the current balance.
        int balance = RCoinManager.Companion.get().loadRcoinBalance();

        LatoRegularTextView tvBalance = getView() == null ? null :
                (LatoRegularTextView) getView().findViewById(R.id.tv_offline_balances);
        if (tvBalance != null) {
            tvBalance.setText(getString(R.string.string_balance_amount, balance));
        }

        DDinExpBoldTextView tvCost = getView() == null ? null :
                (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_rcoins_cost);
        if (tvCost != null) {
            tvCost.setText(String.valueOf(getState().getPriceCoins()));
        }

        // Example: balance 30 and price 50 give 30 - 50 = -20, so the else branch stores 50 - 30 =
        // 20 and the button asks for 20 more coins. A price equal to the balance counts as
        // affordable.
        if (balance - getState().getPriceCoins() >= 0) {
            getState().setAdUnlockEnabled(true);
            LatoBoldTextView btn = getView() == null ? null :
                    (LatoBoldTextView) getView().findViewById(R.id.download_now_btn);
            if (btn != null) {
                btn.setText(getString(R.string.string_download_now));
            }
        } else {
            getState().setAdUnlockEnabled(false);
            int needed = getState().getPriceCoins() - balance;
            // The shortfall stored here is reported by the show and buy_now events.
            getState().setChapterOffset(needed);
            LatoBoldTextView btn = getView() == null ? null :
                    (LatoBoldTextView) getView().findViewById(R.id.download_now_btn);
            if (btn != null) {
                btn.setText(getString(R.string.string_need_more_rcoins, needed));
            }
        }

        // Checked after the balance so it overrides the need-more label; only readArguments passes
        // true.
        if (checkPending && getState().hasPendingChapters()) {
            getState().setAdUnlockEnabled(true);
            LatoBoldTextView btn = getView() == null ? null :
                    (LatoBoldTextView) getView().findViewById(R.id.download_now_btn);
            if (btn != null) {
                btn.setText(getString(R.string.string_download_again));
            }
        }
    }

    /**
     * Reads back the number that an option's price view displays, which updatePriceViews wrote. A
     * null view or null text becomes "0". Anything Integer.parseInt rejects, such as an empty
     * string or a value beyond int range, yields 0.
     */
    private final int parsePrice(DDinExpBoldTextView textView) {
        try {
            CharSequence text = textView == null ? null : textView.getText();
            String str = text != null ? text.toString() : null;
            if (str == null) {
                str = "0";
            }
            return Integer.parseInt(str);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Turns a selection mode into the chapter range the purchase covers, then stores the cost
     * chapter ids, the cursor bounds, whether that range counts as free, and how many chapters it
     * buys. Mode 1 spans chapter 1 to getTotalChapters; modes 2 and 3 start at the selected
     * chapter and span the configured five or ten count.
     */
    private final void selectChapters(int unlockMode) {
        NPOfflinePurchaseConf conf = getState().getOfflineConf();
        // A missing config or a null count yields 0 for that count.
        int fiveCount = conf == null ? 0 : conf.getFiveChapterCount() != null ? conf.getFiveChapterCount() : 0;
        NPOfflinePurchaseConf conf2 = getState().getOfflineConf();
        int tenCount = 0;
        if (conf2 != null) {
            tenCount = conf2.getTenChapterCount() != null ? conf2.getTenChapterCount() : 0;
        }

        // Any explicit option choice clears purchaseEnabled, so the download button then takes the
        // onChapterListUpdated branch instead of onChapterLoaded.
        getState().setPurchaseEnabled(false);

        switch (unlockMode) {
            case 1:
                getState().setCostChapterIds(getState().buildCostChapterIds(1, getState().getTotalChapters()));
                getState().setCursorStart(1);
                getState().setCursorEnd(getState().getTotalChapters());
                getState().setFreeRange(getState().isRangeFree(1, getState().getTotalChapters()));
                // The all-chapters range uses getPurchaseQuantity directly instead of counting
                // purchased chapters in a range.
                getState().setCurrentBuyCount(getState().getPurchaseQuantity());
                break;

            case 2:
                // Example: selected chapter 12 and fiveCount 5 give cost ids and cursor bounds 12
                // to 16 (12 + 5 - 1), while the bought count is taken over 13 to 17. With
                // fiveCount 0, the end is 11, one before the start.
                getState().setCostChapterIds(getState().buildCostChapterIds(getState().getSelectedCount(),
                        getState().getSelectedCount() + fiveCount - 1));
                getState().setCursorStart(getState().getSelectedCount());
                getState().setCursorEnd(getState().getSelectedCount() + fiveCount - 1);
                getState().setFreeRange(getState().isRangeFree(getState().getSelectedCount(),
                        getState().getSelectedCount() + fiveCount - 1));
                getState().setCurrentBuyCount(getState().countPurchasedChapters(
                        new IntRange(getState().getSelectedCount() + 1, getState().getSelectedCount() + fiveCount)));
                break;

            case 3:
                // Same shape as mode 2 with the ten count; for example, chapter 12 and tenCount 10
                // give 12 to 21.
                getState().setCostChapterIds(getState().buildCostChapterIds(getState().getSelectedCount(),
                        getState().getSelectedCount() + tenCount - 1));
                getState().setCursorStart(getState().getSelectedCount());
                getState().setCursorEnd(getState().getSelectedCount() + tenCount - 1);
                getState().setFreeRange(getState().isRangeFree(getState().getSelectedCount(),
                        getState().getSelectedCount() + tenCount - 1));
                getState().setCurrentBuyCount(getState().countPurchasedChapters(
                        new IntRange(getState().getSelectedCount() + 1, getState().getSelectedCount() + tenCount)));
                break;

            default:
                break;
        }
    }

    /**
     * Wires each clickable view once. The option handlers differ only in which price view they
     * read, the option index 0 to 3 used for borders, and the selectChapters mode. A view missing
     * from the layout simply gets no listener.
     */
    private final void bindClickListeners() {
        LatoRegularTextView paymentTips = getView() == null ? null :
                (LatoRegularTextView) getView().findViewById(R.id.tv_offline_payment_tips);
        if (paymentTips != null) {
            paymentTips.setOnClickListener(v -> {
                OfflineEventReporter.reportOfflineReading$default(
                    OfflineEventReporter.instance,
                    "click",
                    "click_info",
                    "read_offline_popup",
                    fromSource == null ? "" : fromSource,
                    getState().getBookId(),
                    getState().getSelectedCount(),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    0,
                    8128,
                    null
                );
                // Every listener call in this class is skipped when no listener is set.
                if (listener != null) {
                    listener.onChaptersRequested();
                }
            });
        }

        ImageView close = getView() == null ? null :
                (ImageView) getView().findViewById(R.id.iv_offline_close);
        if (close != null) {
            close.setOnClickListener(v -> {
                // Mask 1 forces closeReason to false, so the close icon reports
                // offline_reading_popup_close.
                NPReadOfflineDownLoadDlg.dismissWithReason$default(this, false, 1, null);
            });
        }

        ConstraintLayout allContent = getView() == null ? null :
                (ConstraintLayout) getView().findViewById(R.id.view_all_chapter_content);
        if (allContent != null) {
            allContent.setOnClickListener(v -> {
                // Order matters: the price is set first so that updateBalanceAndButton compares
                // the new price with the balance, and the option index is set before
                // updateChapterBackgrounds so the right border is highlighted.
                getState().setPriceCoins(parsePrice(getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_offline_preferential_price)));
                getState().setUnlockCount(0);
                updateChapterBackgrounds();
                NPReadOfflineDownLoadDlg.updateBalanceAndButton$default(this, false, 1, null);
                selectChapters(1);
            });
        }

        ConstraintLayout center = getView() == null ? null :
                (ConstraintLayout) getView().findViewById(R.id.view_center_chapter_content);
        if (center != null) {
            center.setOnClickListener(v -> {
                // The center option and the five option both use selectChapters mode 2, but they
                // read different price views and keep separate indices 1 and 2 for their borders.
                getState().setPriceCoins(parsePrice(getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_five_preferential_price)));
                getState().setUnlockCount(1);
                updateChapterBackgrounds();
                NPReadOfflineDownLoadDlg.updateBalanceAndButton$default(this, false, 1, null);
                selectChapters(2);
            });
        }

        FrameLayout five = getView() == null ? null :
                (FrameLayout) getView().findViewById(R.id.view_five_chapter_content);
        if (five != null) {
            five.setOnClickListener(v -> {
                getState().setPriceCoins(parsePrice(getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_five_price)));
                getState().setUnlockCount(2);
                updateChapterBackgrounds();
                NPReadOfflineDownLoadDlg.updateBalanceAndButton$default(this, false, 1, null);
                selectChapters(2);
            });
        }

        FrameLayout ten = getView() == null ? null :
                (FrameLayout) getView().findViewById(R.id.view_ten_chapter_content);
        if (ten != null) {
            ten.setOnClickListener(v -> {
                // The ten option uses index 3 for its border and mode 3 for the ten-chapter range.
                getState().setPriceCoins(parsePrice(getView() == null ? null :
                        (DDinExpBoldTextView) getView().findViewById(R.id.tv_ten_price)));
                getState().setUnlockCount(3);
                updateChapterBackgrounds();
                NPReadOfflineDownLoadDlg.updateBalanceAndButton$default(this, false, 1, null);
                selectChapters(3);
            });
        }

        LatoBoldTextView download = getView() == null ? null :
                (LatoBoldTextView) getView().findViewById(R.id.download_now_btn);
        if (download != null) {
            download.setOnClickListener(v -> {
                // The button is enabled when the price is affordable or chapters are pending;
                // otherwise the tap becomes a hand-off to a coin purchase.
                if (getState().isAdUnlockEnabled()) {
                    // A range that is not marked free shows a snackbar on the tapped view, using a
                    // 60 dp value from DensityUtils, and starts nothing. downloadTriggered stays
                    // unset, so a later tap can still go through.
                    if (!getState().isFreeRange()) {
                        MessageToaster toaster = MessageToaster.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(v, "it");
                        String msg = getResources().getString(R.string.offline_rang_chapters_downloaded);
                        Intrinsics.checkNotNullExpressionValue(msg, "resources.getString(\n   …                        )");
                        toaster.showSnackbar(
                            v,
                            msg,
                            DensityUtils.INSTANCE.dpToPx(getContext(), 60.0f),
                            false,
                            false,
                            "",
                            null
                        );
                    } else if (!downloadTriggered) {
                        // Set before any report or listener call, so a second tap, even one during
                        // the callback, is ignored.
                        downloadTriggered = true;
                        // purchaseEnabled is true only after the pending-chapters branch in
                        // readArguments and false after any option click, so this branch downloads
                        // the pending chapters again without a price.
                        if (getState().isPurchaseEnabled()) {
                            OfflineEventReporter.reportOfflineReading$default(
                                OfflineEventReporter.instance,
                                "click",
                                "download_again",
                                "read_offline_popup",
                                fromSource == null ? "" : fromSource,
                                getState().getBookId(),
                                getState().getSelectedCount(),
                                0,
                                0,
                                getState().getSelectedChapters() == null ? 0 : getState().getSelectedChapters().size(),
                                null,
                                null,
                                0,
                                0,
                                7872,
                                null
                            );
                            if (listener != null) {
                                listener.onChapterLoaded(getState().getBookId(), getState().getSelectedChapters());
                            }
                        } else {
                            OfflineEventReporter.reportOfflineReading$default(
                                OfflineEventReporter.instance,
                                "click",
                                "download",
                                "read_offline_popup",
                                fromSource == null ? "" : fromSource,
                                getState().getBookId(),
                                getState().getSelectedCount(),
                                getState().getPriceCoins(),
                                0,
                                getState().getSelectedChapters() == null ? 0 : getState().getSelectedChapters().size(),
                                null,
                                null,
                                0,
                                0,
                                7808,
                                null
                            );
                            if (listener != null) {
                                // The listener receives the price, the book id, the selected
                                // chapters and the buy count; the last argument is always null
                                // here.
                                listener.onChapterListUpdated(getState().getPriceCoins(), getState().getBookId(),
                                        getState().getSelectedChapters(), getState().getCurrentBuyCount(), null);
                            }
                        }
                    }
                } else {
                    // Shortfall branch: reports the price and the missing coins, asks the listener
                    // to move on, then stores the choice in ChapterLockState so that a later
                    // instance can restore it in readArguments once unlocked is set.
                    OfflineEventReporter.reportOfflineReading$default(
                        OfflineEventReporter.instance,
                        "click",
                        "buy_now",
                        "read_offline_popup",
                        fromSource == null ? "" : fromSource,
                        getState().getBookId(),
                        getState().getSelectedCount(),
                        getState().getPriceCoins(),
                        getState().getChapterOffset(),
                        getState().getSelectedChapters() == null ? 0 : getState().getSelectedChapters().size(),
                        null,
                        null,
                        0,
                        0,
                        7680,
                        null
                    );
                    if (listener != null) {
                        listener.onPageChanged(getState().getPriceCoins(), getState().getBookId(), getState().getSelectedCount());
                    }
                    // Must happen before dismissWithReason. The price goes into chapterIndex and
                    // the option index into lockedCount, matching the restore in readArguments.
                    ChapterLockState.Companion.getInstance().setChapterIndex(getState().getPriceCoins());
                    ChapterLockState.Companion.getInstance().setChapters(getState().getSelectedChapters());
                    ChapterLockState.Companion.getInstance().setLockedCount(getState().getUnlockCount());
                    ChapterLockState.Companion.getInstance().setChapterCount(getState().getCurrentBuyCount());
                    // Passing true reports auto_close instead of the user-close action.
                    dismissWithReason(true);
                }
            });
        }
    }

    /**
     * Reports why the dialog closed and then dismisses it. dismissAllowingStateLoss avoids the
     * IllegalStateException that dismiss can throw after the host has saved its state.
     */
    private final void dismissWithReason(boolean closeReason) {
        OfflineEventReporter.reportOfflineReading$default(
            OfflineEventReporter.instance,
            "click",
            closeReason ? "auto_close" : "offline_reading_popup_close",
            "read_offline_popup",
            fromSource == null ? "" : fromSource,
            getState().getBookId(),
            getState().getSelectedCount(),
            0,
            0,
            0,
            null,
            null,
            0,
            0,
            8128,
            null
        );
        dismissAllowingStateLoss();
    }

    /**
     * Highlights the chosen option: index 0 to 3 gives shape_stoke_f04747_r8 to the all, center,
     * five or ten background and shape_stoke_f2c16a_r8 to the rest. Index 4, set for pending
     * chapters, gives every background the second drawable; any other value changes nothing.
     */
    private final void updateChapterBackgrounds() {
        int unlock = getState().getUnlockCount();
        switch (unlock) {
            case 1:
                View allContent1 = getView() == null ? null :
                        getView().findViewById(R.id.bg_all_chapter_content);
                if (allContent1 != null) {
                    allContent1.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View centerContent1 = getView() == null ? null :
                        getView().findViewById(R.id.bg_center_chapter_content);
                if (centerContent1 != null) {
                    centerContent1.setBackgroundResource(R.drawable.shape_stoke_f04747_r8);
                }

                View fiveContent1 = getView() == null ? null :
                        getView().findViewById(R.id.bg_five_chapter_content);
                if (fiveContent1 != null) {
                    fiveContent1.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View tenContent1 = getView() == null ? null :
                        getView().findViewById(R.id.bg_ten_chapter_content);
                if (tenContent1 != null) {
                    tenContent1.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }
                break;

            case 2:
                View allContent2 = getView() == null ? null :
                        getView().findViewById(R.id.bg_all_chapter_content);
                if (allContent2 != null) {
                    allContent2.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View centerContent2 = getView() == null ? null :
                        getView().findViewById(R.id.bg_center_chapter_content);
                if (centerContent2 != null) {
                    centerContent2.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View fiveContent2 = getView() == null ? null :
                        getView().findViewById(R.id.bg_five_chapter_content);
                if (fiveContent2 != null) {
                    fiveContent2.setBackgroundResource(R.drawable.shape_stoke_f04747_r8);
                }

                View tenContent2 = getView() == null ? null :
                        getView().findViewById(R.id.bg_ten_chapter_content);
                if (tenContent2 != null) {
                    tenContent2.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }
                break;

            case 3:
                View allContent3 = getView() == null ? null :
                        getView().findViewById(R.id.bg_all_chapter_content);
                if (allContent3 != null) {
                    allContent3.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View centerContent3 = getView() == null ? null :
                        getView().findViewById(R.id.bg_center_chapter_content);
                if (centerContent3 != null) {
                    centerContent3.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View fiveContent3 = getView() == null ? null :
                        getView().findViewById(R.id.bg_five_chapter_content);
                if (fiveContent3 != null) {
                    fiveContent3.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View tenContent3 = getView() == null ? null :
                        getView().findViewById(R.id.bg_ten_chapter_content);
                if (tenContent3 != null) {
                    tenContent3.setBackgroundResource(R.drawable.shape_stoke_f04747_r8);
                }
                break;

            case 4:
                View allContent4 = getView() == null ? null :
                        getView().findViewById(R.id.bg_all_chapter_content);
                if (allContent4 != null) {
                    allContent4.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View centerContent4 = getView() == null ? null :
                        getView().findViewById(R.id.bg_center_chapter_content);
                if (centerContent4 != null) {
                    centerContent4.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View fiveContent4 = getView() == null ? null :
                        getView().findViewById(R.id.bg_five_chapter_content);
                if (fiveContent4 != null) {
                    fiveContent4.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View tenContent4 = getView() == null ? null :
                        getView().findViewById(R.id.bg_ten_chapter_content);
                if (tenContent4 != null) {
                    tenContent4.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }
                break;

            case 0:
                View allContent0 = getView() == null ? null :
                        getView().findViewById(R.id.bg_all_chapter_content);
                if (allContent0 != null) {
                    allContent0.setBackgroundResource(R.drawable.shape_stoke_f04747_r8);
                }

                View centerContent0 = getView() == null ? null :
                        getView().findViewById(R.id.bg_center_chapter_content);
                if (centerContent0 != null) {
                    centerContent0.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View fiveContent0 = getView() == null ? null :
                        getView().findViewById(R.id.bg_five_chapter_content);
                if (fiveContent0 != null) {
                    fiveContent0.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }

                View tenContent0 = getView() == null ? null :
                        getView().findViewById(R.id.bg_ten_chapter_content);
                if (tenContent0 != null) {
                    tenContent0.setBackgroundResource(R.drawable.shape_stoke_f2c16a_r8);
                }
                break;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Builds dialogs whose Bundle keys match the ones readArguments reads.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * A null bookInfo is serialized as an empty string, and a serialization failure also
         * leaves json empty, so readArguments never receives a failed conversion.
         */
        public final NPReadOfflineDownLoadDlg newInstance(String fromSource, RBookInfo bookInfo,
                                                          int selectedCount, ChapterCallback listener) {
            String json;
            try {
                json = JsonUtils.INSTANCE.toJson(bookInfo == null ? "" : bookInfo);
            } catch (Exception ignored) {
                json = "";
            }

            NPReadOfflineDownLoadDlg dialog = new NPReadOfflineDownLoadDlg();
            // Set on the field rather than in the Bundle, so it lasts only as long as this
            // instance.
            dialog.listener = listener;
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("cid", selectedCount);
            bundle.putString("book_info", json);
            Unit unit = Unit.INSTANCE;
            dialog.setArguments(bundle);
            return dialog;
        }

        /**
         * Called with null by the static companion initializer; the marker carries no data.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors let code outside the class reach the private state and methods; each one
     * forwards to the given instance.
     */
    public static final OfflinePurchaseManager getStateOf(NPReadOfflineDownLoadDlg dialog) {
        return dialog.getState();
    }

    public static final void refreshChapterBackgrounds(NPReadOfflineDownLoadDlg dialog) {
        dialog.updateChapterBackgrounds();
    }

    /**
     * Bit 0 of the mask replaces z with false, so every call in this class that passes mask 1 runs
     * updateBalanceAndButton(false).
     */
    static void updateBalanceAndButton$default(NPReadOfflineDownLoadDlg dialog, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        dialog.updateBalanceAndButton(z);
    }

    /**
     * Same mask rule as above, so mask 1 always closes with the user-close reason.
     */
    static void dismissWithReason$default(NPReadOfflineDownLoadDlg dialog, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        dialog.dismissWithReason(z);
    }

    /**
     * Repaints the prices from outside the class, with the same argument order as
     * updatePriceViews.
     */
    public static final void updatePricesFor(NPReadOfflineDownLoadDlg dialog, int price, int origin, int five, int ten, int mode) {
        dialog.updatePriceViews(price, origin, five, ten, mode);
    }

    /**
     * Replaces the listener, for example on an instance recreated without one.
     */
    public static final void setListener(NPReadOfflineDownLoadDlg dialog, ChapterCallback callback) {
        dialog.listener = callback;
    }
}
