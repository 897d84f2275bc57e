/*
 * Shows a bottom-sheet dialog for picking an avatar from lists fetched through a ProfilePresenter.
 * Companion.show puts the activity, presenter, current avatar URL and result callback on a new
 * instance before showing it. onViewCreated then reads the source argument, reports a "show"
 * event, wires the list adapter and buttons, and starts loading. Each loaded avatar group is split
 * into rows of at most four and appended to the adapter. Tapping an avatar stores its URL in
 * headImgUrl and enables the save button; save dismisses the dialog and hands that URL to the
 * callback.
 */
package com.teltavik.fiction.read.story.book.naccount.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPUseAvatarRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.UseAvatarConf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.discover.adapter.AvatarHeadAdapter;
import app.discover.adapter.ScreenEventTracker;
import kotlin.collections.ArraysKt;
import app.discover.adapter.BookListAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ProfilePresenter;
import java.util.Collection;
import kotlin.Unit;

/**
 * describe：账号选择头像的Diglog管理类
 */
public final class NPAccountHeadDialog extends NPFixDialogFragment {

     public static final Companion Companion = new Companion(null);

     /**
      * Used only for the network check in loadAvatars; when it is null (including after
      * dismissAllowingStateLoss) loading is tried without checking.
      */
     private FragmentActivity activity;

     /**
      * The current selection: seeded by Companion.show, replaced on each avatar tap, and passed to
      * callback on save. If it is null, save only dismisses.
      */
     private String headImgUrl;
     private ProfilePresenter avatarSource;
     /**
      * Receives the chosen URL once, on save; the dismissAllowingStateLoss override nulls it.
      */
     private Function1<? super String, Unit> callback;
     /**
      * Multi-type list adapter whose items are UseAvatarConf rows, each rendered by
      * avatarDelegate.
      */
     private BookListAdapter adapter = new BookListAdapter();

     private AvatarHeadAdapter avatarDelegate;
     /**
      * Analytics source read from the arguments in onViewCreated; it becomes null when no
      * arguments are set.
      */
     private String source = "";

     /**
      * 刷新数据（后续可以实现Paging分页）
      */
     private void loadAvatars() {
          // Offline with a known activity: the error view is shown at once and no loading view is
          // started.
          if (activity == null || DeviceUtils.INSTANCE.isNetworkAvailable(activity)) {
               NFullLoadingView loading = (NFullLoadingView) (getView() == null ? null : getView().findViewById(R.id.view_use_head_loading));
               if (loading != null) {
                    loading.startLoading();
               }
               // Without an avatarSource no request is made; the loading view is stopped and the
               // error view is shown instead.
               if (avatarSource != null) {
                    // The response handler treats a null result as a failure. Any non-null result
                    // hides the error view, even one with no groups.
                    avatarSource.uploadAvatar(new Function1<NPUseAvatarRes, Unit>() {
                         @Override
                         public Unit invoke(NPUseAvatarRes useAvatarRes) {
                              NFullLoadingView loadingView = (NFullLoadingView) (getView() == null ? null : getView().findViewById(R.id.view_use_head_loading));
                              if (loadingView != null) {
                                   loadingView.stopLoading();
                              }
                              if (useAvatarRes != null) {
                                   View errorView = getView() == null ? null : getView().findViewById(R.id.view_use_head_network_error);
                                   if (errorView != null) {
                                        errorView.setVisibility(View.GONE);
                                   }

                                   ArrayList<UseAvatarConf> modified = new ArrayList<UseAvatarConf>();

                                   // A null group list adds nothing but still refreshes the
                                   // adapter.
                                   ArrayList<UseAvatarConf> temp = useAvatarRes.getAvatarConfList();
                                   if (temp != null) {
                                        for (UseAvatarConf origin : temp) {
                                             String[] tempArray = origin.getAvatarList();
                                             int tempSize = tempArray == null ? 0 : tempArray.length;
                                             // Example with 10 avatars: modifySize = (10-1)/4 = 2,
                                             // so rows i=0..2 cover indexes 0-3, 4-7 and 8-9. For
                                             // the last row tempEnd is 11 and is clamped to 9.
                                             if (tempSize > 4) {
                                                  String[] originArray = origin.getAvatarList();
                                                  int modifySize = (tempSize - 1) / 4;

                                                  // 每4个头像拆成一行
                                                  for (int i = 0; i <= modifySize; i++) {
                                                       final UseAvatarConf tempConf = new UseAvatarConf();

                                                       int tempStart = i * 4;
                                                       int tempEnd = (i + 1) * 4 - 1;
                                                       if (tempEnd >= tempSize) {
                                                            tempEnd = tempSize - 1;
                                                       }

                                                       tempConf.setTitle(origin.getTitle());

                                                       // Only the first row of a split group shows the
                                                       // title, so the heading appears once above its rows.
                                                       boolean isFirst = i == 0;
                                                       tempConf.setShowTitle(isFirst);

                                                       // IntRange is inclusive, so tempEnd is the last
                                                       // index taken, not one past it.
                                                       IntRange range = new IntRange(tempStart, tempEnd);
                                                       String[] result = ArraysKt.sliceArray(originArray, range);

                                                       AppLogger.d("N_SLICE_ARRAY", range + ",result=" + result.length);

                                                       tempConf.setAvatarList(result);

                                                       modified.add(tempConf);
                                                  }
                                              } else {
                                                  // Groups of four or fewer, including null or empty
                                                  // avatar lists (size 0), stay one row with their
                                                  // title shown.
                                                  origin.setShowTitle(true);
                                                  modified.add(origin);
                                             }
                                        }
                                   }

                                   // New rows are appended after the current items, so rows from
                                   // an earlier successful load stay in the list.
                                   List avatarConfList = CollectionsKt.toMutableList((Collection) adapter.getItems());
                                   for (UseAvatarConf item : modified) {
                                        avatarConfList.add(item);
                                   }
                                   adapter.setItems(avatarConfList);
                                   adapter.notifyDataSetChanged();
                              } else {
                                   // The error view's try-again button, wired in
                                   // bindClickListeners, calls loadAvatars again.
                                   View errorView = getView() == null ? null : getView().findViewById(R.id.view_use_head_network_error);
                                   if (errorView != null) {
                                        errorView.setVisibility(View.VISIBLE);
                                   }
                              }
                              return Unit.INSTANCE;
                         }
                    });
               } else {
                    // With no avatarSource, the loading view started above is stopped and the
                    // error view is shown.
                    if (loading != null) {
                         loading.stopLoading();
                    }
                    View errorView = getView() == null ? null : getView().findViewById(R.id.view_use_head_network_error);
                    if (errorView != null) {
                         errorView.setVisibility(View.VISIBLE);
                    }
               }
          } else {
               View errorView = getView() == null ? null : getView().findViewById(R.id.view_use_head_network_error);
               if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
               }
          }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Every findViewById in this class searches this inflated layout through getView(), so
          // lookups return null before it exists.
          return inflater.inflate(R.layout.layout_account_head_dialog, container, false);
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);

          Dialog dialog = getDialog();
          if (dialog != null) {
               Window window = dialog.getWindow();
               if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.shape_left_right_8dp);

                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // Full width and 90% of the screen height, anchored at the bottom; a 2000 px
                    // screen gives 1800 px.
                    attributes.height = (int) (DensityUtils.INSTANCE.getScreenHeight(requireContext()) * 0.9d);
                    window.setAttributes(attributes);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.dialog_slide_anim);
                    window.setDimAmount(0.8f);
               }

               dialog.setCanceledOnTouchOutside(true);
               dialog.setCancelable(true);
          }
     }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
          // setupAdapter runs before loadAvatars because loading appends to the adapter's items
          // and needs the delegate registered and the list attached.
          super.onViewCreated(view, savedInstanceState);

          // 通过source区分来源
          Bundle arguments = getArguments();
          this.source = arguments == null ? null : arguments.getString(getSourceFromKey());

          // 显示的时候，记录事件通知
          trackEvent("show", "", "");

          // 设置适配器
          setupAdapter();
          // 点击的时候，处理逻辑
          bindClickListeners();
          // 获取头像列表
          loadAvatars();
     }

     /**
      * 设置头像适配器
      */
     private void setupAdapter() {

          Context context = requireContext();

          // The tap handler restyles and enables save, stores the URL, and pushes it to the
          // delegate. It then redraws the whole list so the old highlight clears.
          this.avatarDelegate = new AvatarHeadAdapter(context, new Function1<String, Unit>() {
               @Override
               public Unit invoke(String selectedUrl) {
                    LatoBoldTextView save = (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_user_avatar_save));
                    if (save != null) {
                         save.setBackgroundResource(R.drawable.shape_rec_circle_login_blue);
                    }
                    save = (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_user_avatar_save));
                    if (save != null) {
                         save.setTextColor(Color.parseColor("#ffffff"));
                    }
                    save = (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_user_avatar_save));
                    if (save != null) {
                         save.setEnabled(true);
                    }
                    save = (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_user_avatar_save));
                    if (save != null) {
                         save.setClickable(true);
                    }

                    headImgUrl = selectedUrl;
                    AvatarHeadAdapter delegate = avatarDelegate;
                    if (delegate != null) {
                         delegate.setSelectedUrl(headImgUrl);
                    }

                    adapter.notifyDataSetChanged();

                    return Unit.INSTANCE;
               }
          });
          // Seeding the delegate with the initial URL highlights the user's current avatar on
          // first load.
          this.avatarDelegate.setSelectedUrl(headImgUrl);

          // Binds UseAvatarConf items to the avatar row renderer; items of an unregistered type
          // would have no renderer.
          this.adapter.register(UseAvatarConf.class, this.avatarDelegate);
          // Starts from an empty list so the first load's append yields exactly the fetched rows.
          this.adapter.setItems(CollectionsKt.emptyList());

          // 设置列表
          RecyclerView listview =
                  (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rcv_user_header));
          if (listview != null) {
               LinearLayoutManager llm = new LinearLayoutManager(requireContext());
               listview.setLayoutManager(llm);
               listview.setAdapter(adapter);
          }
     }

     /**
      * 绑定点击事件
      */
     private void bindClickListeners() {
          // 关闭弹框，一般是不用做任何改变
          AppCompatImageView close_dlg =
                  (AppCompatImageView) (getView() == null ? null : getView().findViewById(R.id.iv_account_dlg_close));
          if (close_dlg != null) {
               // Closing reports click_save "0" and goes through the override, which nulls
               // callback, so no result is delivered.
               close_dlg.setOnClickListener(view -> {
                    trackEvent("click", "", "0");
                    dismissAllowingStateLoss();
               });
          }

          // 点击保存：直接调用父类关闭，保留回调以便通知选中的头像
          LatoBoldTextView save =
                  (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_user_avatar_save));
          if (save != null) {
               // super here targets the parent class, skipping the override that would null
               // callback before it is read below.
               save.setOnClickListener(view -> {
                    super.dismissAllowingStateLoss();
                    String tempHeader = headImgUrl;
                    // Without a selection, save only closes: no event and no callback.
                    if (tempHeader != null) {
                         trackEvent("click", tempHeader, "1");
                         Function1<? super String, Unit> temp = callback;
                         if (temp != null) {
                              temp.invoke(tempHeader);
                         }
                    }
               });
          }

          View error = getView() == null ? null : getView().findViewById(R.id.view_use_head_network_error);
          if (error != null) {
               TextView try_again = (TextView) error.findViewById(R.id.tv_network_error_try_again);
               if (try_again != null) {
                    try_again.setOnClickListener(view -> loadAvatars());
               }
          }
     }

     @Override
     public void dismissAllowingStateLoss() {
          super.dismissAllowingStateLoss();

          activity = null;
          callback = null;
     }

     /**
      * 上报头像页事件
      */
     private void trackEvent(String action, String click, String choise) {
          ScreenEventTracker analytics = ScreenEventTracker.Analytics;
          HashMap<String, Object> hashMap = new HashMap<String, Object>();
          hashMap.put("action", action);
          // Empty values are left out. The show event sends only action, close adds click_save
          // "0", and save adds revise_record with the URL and click_save "1".
          if (!TextUtils.isEmpty(click)) hashMap.put("revise_record", click == null ? "" : click);
          if (!TextUtils.isEmpty(choise)) hashMap.put("click_save", choise == null ? "" : choise);
          analytics.track("head_page", hashMap);
     }

     public void _$_clearFindViewByIdCache() {
     }

     /**
      * These static helpers read or write the private fields directly, with no other logic.
      */
     public static final /* synthetic */ AvatarHeadAdapter access$getAvatarDelegate$p(NPAccountHeadDialog dialog) {
          return dialog.avatarDelegate;
     }

     /**
      * 获取source
      */
     private static String sourceFromKey = "SOURCE_FROM";

     /**
      * Argument key written by Companion.show and read in onViewCreated to recover source.
      */
     public static String getSourceFromKey() {
          return sourceFromKey;
     }

     public static final /* synthetic */ BookListAdapter access$getAdapter$p(NPAccountHeadDialog dialog) {
          return dialog.adapter;
     }

     public static final /* synthetic */ void access$setActivity$p(NPAccountHeadDialog dialog, FragmentActivity activity) {
          dialog.activity = activity;
     }

     public static final /* synthetic */ void access$setHeadImgUrl$p(NPAccountHeadDialog dialog, String url) {
          dialog.headImgUrl = url;
     }

     public static final /* synthetic */ void access$setAvatarSource$p(NPAccountHeadDialog dialog, ProfilePresenter service) {
          dialog.avatarSource = service;
     }

     public static final /* synthetic */ void access$setListener$p(NPAccountHeadDialog dialog, Function1 function1) {
          dialog.callback = function1;
     }

     public static final /* synthetic */ String access$getHeadImgUrl$p(NPAccountHeadDialog dialog) {
          return dialog.headImgUrl;
     }

     /**
      * 显示弹框的入口
      */
     public static final class Companion {

          private Companion() {
          }

          /**
           * Only source goes into the arguments. The presenter, URL, callback and activity are
           * plain fields, so they are set before show to be in place by onViewCreated.
           */
          public final void show(FragmentActivity context, ProfilePresenter avatarSource, String source,
                                 String headImgUrl, Function1<? super String, Unit> listener) {
               NPAccountHeadDialog head_dialog = new NPAccountHeadDialog();
               head_dialog.activity  = context;
               Bundle bun = new Bundle();
               bun.putString(getSourceFromKey(), source);
               head_dialog.setArguments(bun);
               head_dialog.avatarSource = avatarSource;
               head_dialog.headImgUrl = headImgUrl;
               head_dialog.callback = listener;

               FragmentManager fm = context.getSupportFragmentManager();
               head_dialog.show(fm, "NPAccountHeadDialog");
          }

          public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
               this();
          }
     }
}
