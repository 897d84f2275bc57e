/*
 * Shows a three-column grid of selectable preference tags during a guide flow and records which
 * tags the user picks. onViewCreated builds the list, then requests a public config on an IO
 * thread; its tags, or the tag array from resources when the request fails or returns none, fill
 * flowItems and the adapter. Tag names saved earlier in GuidePrefs come back checked. Each check
 * or uncheck updates selectedItems, and the call-to-action button stays disabled and dimmed while
 * nothing is selected. Skipping or submitting stores selectedItems as JSON in GuidePrefs, and
 * onDestroy disposes any pending request.
 */
package com.teltavik.fiction.read.story.book.guide.view.subpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.guide.model.bean.NPFlowObjItem;
import com.teltavik.fiction.read.story.book.guide.view.NPBaseGuideFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPublicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppEnv;
import app.discover.adapter.AppLogger;
import app.discover.adapter.GuideApi;
import app.discover.adapter.GuidePrefs;
import app.discover.adapter.PreferenceAdapter;
import app.discover.adapter.PublicConfigRequest;
import app.discover.adapter.StringDecoder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

public final class NPPreferenceFragment extends NPBaseGuideFragment {
    private PreferenceAdapter adapter;
    /**
     * False from setupList until onDestroy; both API tracking calls report it, so a response that
     * arrives after the fragment is gone is recorded as such.
     */
    private boolean destroyed;
    /**
     * Backing list handed to the adapter; bindConfig and loadDefaultItems fill it and then notify
     * the adapter.
     */
    private ArrayList<NPFlowObjItem> flowItems = new ArrayList();
    /**
     * Names the user has checked in this session, without duplicates; only this list is written to
     * GuidePrefs on skip or submit.
     */
    private final ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Holds the config request so that onDestroy can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * View lookups by id, filled lazily by findView and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * These static accessors let the anonymous callbacks, SubmitClickListener and
     * SubmitDelayRunnable reach private state and methods of a given fragment.
     */
    public static final ArrayList getSelectedItems(NPPreferenceFragment fragment) {
        return fragment.selectedItems;
    }

    public static final void populateFromConfig(NPPreferenceFragment fragment, NPPublicConfig config) {
        fragment.bindConfig(config);
    }

    public static final boolean isDestroyed(NPPreferenceFragment fragment) {
        return fragment.destroyed;
    }

    public static final void reloadDefaultItems(NPPreferenceFragment fragment) {
        fragment.loadDefaultItems();
    }

    public static final CompositeDisposable getDisposables(NPPreferenceFragment fragment) {
        return fragment.disposables;
    }

    /**
     * Only forwards to navigateNext; SubmitDelayRunnable calls it after the submit delay.
     */
    public static final void resetAndReload(NPPreferenceFragment fragment) {
        fragment.navigateNext();
    }

    @Override
    public String guideKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both steps use views from the inflated layout, so they need the super call first;
        // setupList also starts the config request.
        setupList();
        setupClickListener();
        // Default-argument form: mask 4 leaves the third argument at its default
        NPBaseGuideFragment.trackDefault(this, StringDecoder.decode(""), guideKey(), null, 4, null);
    }

    private final void setupList() {
        // Reset here so a fragment whose view is created again reports as live to the tracker.
        this.destroyed = false;
        LinearLayout linearLayout = (LinearLayout) findView(R.id.rl_btn_cta);
        if (linearLayout != null) {
            // The button starts disabled because nothing is selected yet; onItemChecked enables it
            // once a tag is checked.
            linearLayout.setEnabled(false);
        }
        this.adapter = new PreferenceAdapter(getHostContext());
        PreferenceAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.setOnItemCheckListener(new PreferenceAdapter.OnItemCheckListener() {
                @Override
                public void onItemChecked(String str, boolean checked) {
                    // Adds a name only when it is newly checked and absent, and tracks only that
                    // case; unchecking removes it whether or not it was present.
                    if (checked && !getSelectedItems(NPPreferenceFragment.this).contains(str)) {
                        getSelectedItems(NPPreferenceFragment.this).add(str);
                        NPPreferenceFragment.this.track(StringDecoder.decode(""), NPPreferenceFragment.this.guideKey(), str);
                    } else if (!checked) {
                        getSelectedItems(NPPreferenceFragment.this).remove(str);
                    }
                    LinearLayout linearLayout = (LinearLayout) NPPreferenceFragment.this.findView(R.id.rl_btn_cta);
                    if (linearLayout != null) {
                        // Dimmed to half opacity at zero selections, for example 0.5 after the
                        // last tag is unchecked and 1.0 after the first is checked.
                        linearLayout.setAlpha(getSelectedItems(NPPreferenceFragment.this).size() <= 0 ? 0.5f : 1.0f);
                    }
                    LinearLayout linearLayout2 = (LinearLayout) NPPreferenceFragment.this.findView(R.id.rl_btn_cta);
                    if (linearLayout2 != null) {
                        // The click listener is attached regardless, so this enabled flag alone
                        // keeps an empty selection from being submitted.
                        linearLayout2.setEnabled(getSelectedItems(NPPreferenceFragment.this).size() > 0);
                    }
                }
            });
        }
        PreferenceAdapter itemsAdapter = this.adapter;
        if (itemsAdapter != null) {
            ArrayList<NPFlowObjItem> arrayList = this.flowItems;
            // Falls back to an empty list so the adapter never receives null.
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            itemsAdapter.setItems(arrayList);
        }
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_list);
        if (recyclerView != null) {
            // Three columns, so nine tags lay out as three rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getHostContext(), 3));
        }
        RecyclerView recyclerView2 = (RecyclerView) findView(R.id.rv_list);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
        }
        PreferenceAdapter refreshAdapter = this.adapter;
        if (refreshAdapter != null) {
            refreshAdapter.notifyDataSetChanged();
        }
        // Called last so the adapter and RecyclerView already exist when the response is bound.
        fetchConfig();
    }

    private final void fetchConfig() {
        // The loading overlay stays up until bindConfig runs on success or the error handler hides
        // it.
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findView(R.id.view_full_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.showLoading();
        }
        // Holds the subscription so the callbacks can drop it from the bag once done
        final Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = null;
        final PublicConfigRequest request = new PublicConfigRequest(AppEnv.Companion.getConfigKey(), null, 0, 0, 0, 0, 0, 126, null);
        ApiTracker.INSTANCE.trackBegin(StringDecoder.decode(""));
        // Start time for the elapsed milliseconds that both tracking calls report.
        final long startTime = System.currentTimeMillis();
        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // the views can be touched.
        disposableRef.element = GuideApi.INSTANCE.getPublicConfig(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

            public final void handleResponse(ApiResponse<NPPublicConfig> response) {
                // Drops the finished subscription from the bag so it does not stay referenced
                // after completion.
                Disposable handle = (Disposable) disposableRef.element;
                if (handle != null) {
                    CompositeDisposable bag = NPPreferenceFragment.getDisposables(NPPreferenceFragment.this);
                    if (bag != null) {
                        bag.remove(handle);
                    }
                }
                // Reports success with the elapsed time and the server response time, which is 0
                // when the response is null.
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, StringDecoder.decode(""), request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response != null ? response.getRespTime() : 0L, NPPreferenceFragment.isDestroyed(NPPreferenceFragment.this), 0L, 256, null);
                // A null response or null data reaches bindConfig as null, which falls back to the
                // resource tags.
                NPPreferenceFragment.populateFromConfig(NPPreferenceFragment.this, response != null ? response.getData() : null);
            }

            @Override
            public void accept(Object o) {
                handleResponse((ApiResponse<NPPublicConfig>) o);
            }
        }, new Consumer() {

            public final void handleError(Throwable th) {
                String message = th.getMessage();
                // The message may be null; it goes to the logger as is, while the tracker below
                // gets an empty string instead.
                AppLogger.error(message);

                ApiTracker tracker = ApiTracker.INSTANCE;
                String eventKey = StringDecoder.decode("");
                String requestText = request.toString();
                long elapsed = System.currentTimeMillis() - startTime;
                // The error code and response time are both derived from the throwable by the
                // tracker.
                int errorCode = ApiTracker.INSTANCE.getErrorCode3(th);
                String message2 = th.getMessage();
                if (message2 == null) {
                    message2 = "";
                }
                ApiTracker.trackEnd$default(tracker, eventKey, requestText, false, elapsed, errorCode, message2, ApiTracker.INSTANCE.getResponseTime(th), NPPreferenceFragment.isDestroyed(NPPreferenceFragment.this), 0L, 256, null);
                NFullLoadingView nFullLoadingView = (NFullLoadingView) NPPreferenceFragment.this.findView(R.id.view_full_loading);
                if (nFullLoadingView != null) {
                    // Needed here because on this path bindConfig, which hides the overlay on
                    // success, never runs.
                    nFullLoadingView.hideLoading();
                }
                // A failed request still leaves the user a full tag list from resources.
                NPPreferenceFragment.reloadDefaultItems(NPPreferenceFragment.this);
                Disposable handle = (Disposable) disposableRef.element;
                if (handle != null) {
                    CompositeDisposable bag = NPPreferenceFragment.getDisposables(NPPreferenceFragment.this);
                    if (bag != null) {
                        bag.remove(handle);
                    }
                }
            }

            @Override
            public void accept(Object o) {
                handleError((Throwable) o);
            }
        });
        Disposable handle = (Disposable) disposableRef.element;
        if (handle != null) {
            CompositeDisposable bag = this.disposables;
            if (bag != null) {
                // Adding to the bag is what lets onDestroy's dispose cancel a request that is
                // still pending.
                bag.add(handle);
            }
        }
    }

    /**
     * Hides the loading overlay, shows the list, then uses the config's preference tags if there
     * are any and the resource tags otherwise.
     */
    private final void bindConfig(NPPublicConfig config) {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findView(R.id.view_full_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hideLoading();
        }
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A null config or an empty or null tag list falls through to loadDefaultItems at the end.
        if (config != null) {
            ArrayList<String> tags = config.getPreferenceTags();
            if ((tags != null ? tags.size() : 0) > 0) {
                ArrayList<String> tagList = config.getPreferenceTags();
                if (tagList != null && tagList.size() > 0) {
                    ArrayList<NPFlowObjItem> arrayList = this.flowItems;
                    if (arrayList != null) {
                        // Cleared first so server tags replace the list instead of adding to it.
                        arrayList.clear();
                    }
                    for (String name : tagList) {
                        ArrayList<NPFlowObjItem> arrayList2 = this.flowItems;
                        if (arrayList2 != null) {
                            arrayList2.add(new NPFlowObjItem(name, false));
                        }
                    }
                    ArrayList arrayList3 = null;
                    try {
                        // Parses the saved JSON into an ArrayList of String; a null result means
                        // no saved tags and skips the matching below.
                        arrayList3 = (ArrayList) new Gson().fromJson(GuidePrefs.INSTANCE.getSelectedTags(), new StringListTypeToken().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (arrayList3 == null) {
                            // A parse failure leaves no restored selection and the list shows with
                            // nothing checked.
                            arrayList3 = new ArrayList();
                        }
                    }
                    ArrayList<NPFlowObjItem> arrayList4 = this.flowItems;
                    if (arrayList4 != null && arrayList3 != null) {
                        // For each saved name, the first item with an equal name is checked. For
                        // example, tags A, B, C with saved ["B"] check only B, and a saved name
                        // missing from the tags matches nothing.
                        Iterator it = arrayList3.iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            Iterator it2 = arrayList4.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                NPFlowObjItem nPFlowObjItem2 = (NPFlowObjItem) it2.next();
                                if (TextUtils.equals(str, nPFlowObjItem2.getName())) {
                                    nPFlowObjItem2.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    PreferenceAdapter listAdapter = this.adapter;
                    if (listAdapter != null) {
                        ArrayList<NPFlowObjItem> arrayList5 = this.flowItems;
                        if (arrayList5 == null) {
                            arrayList5 = new ArrayList<>();
                        }
                        listAdapter.setItems(arrayList5);
                    }
                    PreferenceAdapter refreshAdapter = this.adapter;
                    if (refreshAdapter != null) {
                        refreshAdapter.notifyDataSetChanged();
                        // Returns here, and below as well when the adapter is null, so the
                        // server-tag path never also loads the defaults.
                        return;
                    }
                }
                return;
            }
        }
        loadDefaultItems();
    }

    /**
     * Appends every string in the preference_tags resource array to flowItems without clearing it,
     * then pushes the list to the adapter.
     */
    private final void loadDefaultItems() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        String[] stringArray = AppContextHolder.Companion.getContext().getResources().getStringArray(R.array.preference_tags);
        if (stringArray != null) {
            for (String name : stringArray) {
                ArrayList<NPFlowObjItem> arrayList = this.flowItems;
                if (arrayList != null) {
                    arrayList.add(new NPFlowObjItem(name, false));
                }
            }
            PreferenceAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                ArrayList<NPFlowObjItem> arrayList2 = this.flowItems;
                listAdapter.setItems(arrayList2 != null ? arrayList2 : new ArrayList<NPFlowObjItem>());
            }
            PreferenceAdapter refreshAdapter = this.adapter;
            if (refreshAdapter != null) {
                refreshAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before disposing, so any tracking done after this reports the fragment as destroyed.
        this.destroyed = true;
        CompositeDisposable bag = this.disposables;
        if (bag != null) {
            // Disposing cancels the pending config request, so neither callback touches this
            // fragment afterwards.
            bag.dispose();
        }
    }

    @Override
    public void onSkip() {
        GuidePrefs prefs = GuidePrefs.INSTANCE;
        prefs.setSelectedTags(new Gson().toJson(this.selectedItems));
        String eventKey = StringDecoder.decode("");
        String pageKey = guideKey();
        String selectedTags = GuidePrefs.INSTANCE.getSelectedTags();
        track(eventKey, pageKey, selectedTags == null ? "" : selectedTags);
        super.onSkip();
    }

    private final void setupClickListener() {
        LinearLayout linearLayout = (LinearLayout) findView(R.id.rl_btn_cta);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new SubmitClickListener(this));
        }
    }

    @Override
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so an id that was absent earlier is searched again on
        // the next call.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preference;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
