/*
 * Collects the apps that can handle a query intent when constructed, and lets the user send a
 * feedback message to a fixed recipient through one of them. The constructor runs initDialog,
 * which fills apps and builds a bottom sheet whose four-column grid is backed by AppListAdapter.
 * sendFeedback picks the path by the list size: a toast when the list is empty, a direct send when
 * it has one app, and otherwise the sheet, where a tap calls sendEmail and dismisses it. sendEmail
 * builds the subject and a body of app, device and install details plus extraInfo, then starts an
 * intent aimed at the chosen package.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.dorvitec.business.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackEmailSender {
    public static final Companion Companion = new Companion(null);
    /**
     * Initial subject; sendEmail compares subject with this value to decide whether the subject
     * still has to be built from the app label.
     */
    private static final String DEFAULT_SUBJECT = StringDecoder.decode("");
    /**
     * Filled lazily by sendEmail from the package's versionName while it is empty, then kept for
     * later sends.
     */
    private String appVersion;
    /**
     * Set once by initDialog during construction, so apps installed afterwards are not picked up
     * by this instance.
     */
    private List<ApplicationInfo> apps;
    private final Context context;
    /**
     * Sheet built by initDialog; sendFeedback shows it when more than one app is available, and a
     * tap on a cell dismisses it.
     */
    private BottomSheetDialog dialog;
    /**
     * Appended as the last line of the body when non-empty, so it must be set through setExtraInfo
     * before sendFeedback to take effect.
     */
    private String extraInfo;
    private final String recipient;
    private String subject;

    /**
     * Binds each ApplicationInfo to one grid cell showing its icon and label, and turns a tap on
     * the cell into a send through that app's package.
     */
    final class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
        private final List<ApplicationInfo> apps;
        private final Context context;
        private final PackageManager packageManager;

        public AppListAdapter(Context context2, List<? extends ApplicationInfo> list) {
            Intrinsics.checkNotNullParameter(context2, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
            this.context = context2;
            // Keeps the caller's list object itself, so the adapter and the outer class read the
            // same entries.
            this.apps = (List<ApplicationInfo>) list;
            // Looked up once here so bindViewHolder can load icons and labels without fetching it
            // for every cell.
            PackageManager packageManager2 = context2.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager2, StringDecoder.decode(""));
            this.packageManager = packageManager2;
        }

        @Override
        public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
            bindViewHolder(appViewHolder, i);
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        public AppViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode(""));
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_email_layout, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
            return new AppViewHolder(inflate);
        }

        public void bindViewHolder(AppViewHolder appViewHolder, int i) {
            Intrinsics.checkNotNullParameter(appViewHolder, StringDecoder.decode(""));
            appViewHolder.getIconView().setImageDrawable(this.apps.get(i).loadIcon(this.packageManager));
            appViewHolder.getLabelView().setText(this.apps.get(i).loadLabel(this.packageManager));
            View rootView = appViewHolder.getRootView();
            FeedbackEmailSender feedbackEmailSender = FeedbackEmailSender.this;
            AppListAdapter appListAdapter = this;
            // The listener captures the holder and reads its position only when tapped, so a
            // rebound cell sends through the app it shows at that moment.
            rootView.setOnClickListener(view -> onAppClicked(appListAdapter, appViewHolder, feedbackEmailSender, view));
        }

        // Sends the mail through the tapped app and closes the chooser.
        private static final void onAppClicked(AppListAdapter appListAdapter, AppViewHolder appViewHolder, FeedbackEmailSender feedbackEmailSender, View view) {
            Intrinsics.checkNotNullParameter(appListAdapter, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(appViewHolder, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(feedbackEmailSender, StringDecoder.decode(""));
            String packageName = appListAdapter.apps.get(appViewHolder.getAdapterPosition()).packageName;
            Context context = appListAdapter.context;
            Intrinsics.checkNotNullExpressionValue(packageName, StringDecoder.decode(""));
            // Uses the outer instance's recipient, so every cell sends to the address given to the
            // constructor.
            feedbackEmailSender.sendEmail(context, packageName, feedbackEmailSender.recipient);
            // Dismissed after sendEmail returns, whether or not the target app started, because
            // sendEmail catches start failures itself.
            BottomSheetDialog bottomSheetDialog = feedbackEmailSender.dialog;
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }
    }

    /**
     * Holds the root, icon and label views of one cell; the item layout must contain views with
     * the ids icon and appName, or the null checks in the constructor throw.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView labelView;
        private View rootView;

        public AppViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
            this.rootView = view;
            View findViewById = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(""));
            this.iconView = (ImageView) findViewById;
            View findViewById2 = this.rootView.findViewById(R.id.appName);
            Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(""));
            this.labelView = (TextView) findViewById2;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getLabelView() {
            return this.labelView;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Builds the app list and the sheet immediately, so the context must be able to query packages
     * and inflate layouts at construction time.
     */
    public FeedbackEmailSender(Context context2, String recipientEmail) {
        Intrinsics.checkNotNullParameter(context2, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(recipientEmail, StringDecoder.decode(""));
        this.context = context2;
        this.recipient = recipientEmail;
        this.subject = DEFAULT_SUBJECT;
        initDialog();
    }

    private final void initDialog() {
        // Each resolved activity contributes its ApplicationInfo, so an app with several matching
        // activities appears once per activity.
        List<ResolveInfo> queryIntentActivities = this.context.getPackageManager().queryIntentActivities(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))), 65536);
        this.apps = new ArrayList<>();
        Iterator<ResolveInfo> it2 = queryIntentActivities.iterator();
        while (it2.hasNext()) {
            ResolveInfo resolveInfo = it2.next();
            List<ApplicationInfo> list = this.apps;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                list = null;
            }
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            Intrinsics.checkNotNullExpressionValue(applicationInfo, StringDecoder.decode(""));
            list.add(applicationInfo);
        }
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.email_chooser_layout, (ViewGroup) null, false);
        if (inflate != null) {
            // The layout's root must be a LinearLayout holding a RecyclerView with id
            // recycler_view; otherwise the cast or setLayoutManager fails.
            LinearLayout linearLayout = (LinearLayout) inflate;
            RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.recycler_view);
            // Four cells per row; with six apps the grid shows one full row and a second row of
            // two.
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
            Context context2 = this.context;
            List<ApplicationInfo> list2 = this.apps;
            if (list2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                list2 = null;
            }
            recyclerView.setAdapter(new AppListAdapter(context2, list2));
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context);
            bottomSheetDialog.setContentView((View) linearLayout);
            Unit unit = Unit.INSTANCE;
            this.dialog = bottomSheetDialog;
            return;
        }
        // Reached only when inflation returns null.
        throw new NullPointerException(StringDecoder.decode(""));
    }

    public final void setExtraInfo(String info) {
        Intrinsics.checkNotNullParameter(info, StringDecoder.decode(""));
        this.extraInfo = info;
    }

    /**
     * Each call rereads the package info, fills appVersion and subject on first use, rebuilds the
     * body from scratch and starts the intent; nothing is returned and start failures are only
     * printed.
     */
    private final void sendEmail(Context context2, String packageName, String recipientEmail) {
        String abis;
        PackageInfo packageInfo = null;
        try {
            // Looks up this application's own package, not the target app's.
            packageInfo = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
            if (packageInfo != null) {
                if (TextUtils.isEmpty(this.appVersion) && !TextUtils.isEmpty(packageInfo.versionName)) {
                    this.appVersion = packageInfo.versionName;
                }
                // Runs only while subject still equals the default; once it has been formatted
                // from the label the comparison fails, so later sends keep the same subject.
                if (Intrinsics.areEqual(DEFAULT_SUBJECT, this.subject)) {
                    // If labelRes cannot be resolved, the Resources.NotFoundException is caught
                    // below but packageInfo is already set, so the install dates are still
                    // written.
                    String string = context2.getString(packageInfo.applicationInfo.labelRes);
                    if (!TextUtils.isEmpty(string)) {
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                        String format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{string, DEFAULT_SUBJECT}, 2));
                        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
                        this.subject = format;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
        // Newer releases list every supported ABI, for example [arm64-v8a, armeabi-v7a]; older
        // ones join the two legacy ABI fields with a separator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Arrays.toString(Build.SUPPORTED_ABIS);
            Intrinsics.checkNotNullExpressionValue(abis, StringDecoder.decode(""));
        } else {
            abis = Intrinsics.stringPlus(Build.CPU_ABI, StringDecoder.decode("")) + Build.CPU_ABI2;
        }
        StringBuilder sb2 = new StringBuilder();
        // One field per line, each after a decoded label; the package name and app version on
        // these first lines come from AppContextHolder rather than from context2.
        sb2.append(StringDecoder.decode("")).append(AppContextHolder.INSTANCE.getContext().getPackageName()).append("\n");
        sb2.append(AppContextHolder.INSTANCE.getAppVersion()).append("\n");
        sb2.append(StringDecoder.decode("")).append(Build.MANUFACTURER).append("\n");
        sb2.append(StringDecoder.decode("")).append(Build.MODEL).append("\n");
        sb2.append(StringDecoder.decode("")).append(Build.VERSION.RELEASE).append("\n");
        sb2.append(StringDecoder.decode("")).append(abis).append("\n");
        sb2.append(StringDecoder.decode("")).append(AppContextHolder.INSTANCE.getSdkInfo().getSdkVersion()).append("\n");
        sb2.append(StringDecoder.decode("")).append(this.appVersion).append(StringDecoder.decode("")).append(AppContextHolder.INSTANCE.getInstallInfo().getDeviceId()).append("\n");
        // Install and update times appear only when the package lookup succeeded; both use one
        // formatter fixed to Locale.ENGLISH, so the text does not follow the device locale.
        if (packageInfo != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);
            sb2.append(StringDecoder.decode(""));
            sb2.append(simpleDateFormat.format(new Date(packageInfo.firstInstallTime)));
            sb2.append("\n");
            sb2.append(StringDecoder.decode("")).append(simpleDateFormat.format(new Date(packageInfo.lastUpdateTime))).append("\n");
        }
        if (!TextUtils.isEmpty(this.extraInfo)) {
            sb2.append(this.extraInfo).append("\n");
        }
        // The recipient goes both into the data URI and into an extra as a one-element array.
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(Intrinsics.stringPlus(StringDecoder.decode(""), recipientEmail)));
        intent.setType(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), new String[]{recipientEmail});
        intent.putExtra(StringDecoder.decode(""), this.subject);
        intent.putExtra(StringDecoder.decode(""), sb2.toString());
        // Lets the start succeed when context2 is not an Activity, since starting an activity from
        // other contexts needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricts the intent to the chosen app, so only that package can handle it and no system
        // chooser appears.
        intent.setPackage(packageName);
        try {
            // Any exception from starting, including when the package cannot handle the intent, is
            // caught and printed, so the user sees nothing on failure.
            startActivityWithSafeDk(context2, intent);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Chooses the sending path from the number of apps found at construction.
     */
    public final void sendFeedback() {
        List<ApplicationInfo> list = this.apps;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            list = null;
        }
        // No mail app available: tell the user where to write instead.
        if (list.size() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.feedback_error) + ' ' + this.recipient, Toast.LENGTH_LONG).show();
            return;
        }
        List<ApplicationInfo> list2 = this.apps;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            list2 = null;
        }
        // With exactly one app the sheet is skipped and the send goes straight to that package.
        if (list2.size() == 1) {
            Context context2 = this.context;
            List<ApplicationInfo> list3 = this.apps;
            if (list3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                list3 = null;
            }
            String packageName = list3.get(0).packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, StringDecoder.decode(""));
            sendEmail(context2, packageName, this.recipient);
            return;
        }
        // If showing the sheet throws, the send falls back to the first app in the list instead of
        // failing.
        try {
            BottomSheetDialog bottomSheetDialog = this.dialog;
            if (bottomSheetDialog != null) {
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Context context3 = this.context;
            List<ApplicationInfo> list4 = this.apps;
            if (list4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                list4 = null;
            }
            String packageName = list4.get(0).packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, StringDecoder.decode(""));
            sendEmail(context3, packageName, this.recipient);
        }
    }

    /**
     * Does nothing for a null intent; otherwise passes it to BrandSafetyUtils.detectAdClick and
     * then starts it on the given context, so exceptions from startActivity reach the caller.
     */
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "");
        context.startActivity(intent);
    }
}
