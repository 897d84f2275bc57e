/*
 * Handles push messages in two directions. showNotification turns a RemoteMessage into a system
 * notification whose tap opens the app's launcher activity, carrying the message data as extras.
 * Along the way it honors a suppress flag, lets the registered MessageInterceptor adjust the
 * intent and see the data, and may download a large icon and a big picture. handleIntent runs on
 * an intent that carries such extras: it pulls up to four link values and passes each non-empty
 * one to recordPayload, openWebLink, openUrlWithFallback or routeDeepLink. All of this shares the
 * static Instance, the key strings set in the static block, and the list of used request codes.
 */
package app.discover.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.LottieNetworkBridge;
import com.safedk.android.utils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class FcmMessageHandler {

    /**
     * Small icon resource id, resolved once from app metadata or the app icon and then reused by
     * every later notification; 0 means not resolved yet.
     */
    private static int smallIconRes;

    public static final FcmMessageHandler Instance;

    private static final String TAG;

    private static final String fallbackKey;

    private static final String tagName;

    private static final String primaryLinkKey;

    private static final String tertiaryLinkKey;

    private static final String deepLinkKey;

    private static final String suppressKey;

    private static final String bigPictureKey;

    private static final String largeIconKey;

    private static final String secondaryLinkKey;

    private static final String channelKey;

    private static final int baseNotificationId;

    /**
     * Request codes already handed out by generateId. The list only grows, so codes stay unique
     * for the life of the process.
     */
    private static final ArrayList<Integer> usedIds;

    /**
     * Hold the most recently downloaded bitmaps; each showNotification call that downloads an
     * image overwrites the matching field.
     */
    private static Bitmap largeIcon;

    private static Bitmap bigPicture;

    private FcmMessageHandler() {
    }

    /**
     * Same startActivity wrapper as in DeepLinkNavigator. It ignores a null intent and lets
     * exceptions from startActivity reach the caller, which openUrlWithFallback relies on to try
     * its second URL.
     */
    public static void safedkStartActivity(Context ctx, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "");
        ctx.startActivity(intent);
    }

    /**
     * Returns tagName from the static block, which is a separate string from TAG, the class simple
     * name used for logging.
     */
    public final String getTag() {
        return FcmMessageHandler.tagName;
    }

    // Picks a request code that has not been handed out yet
    private final int generateId() {
        // The first call returns 0 because the list starts empty. Later calls draw random values
        // in 0..9999 until one is unused; for example, a second call that draws 0 draws again.
        Random rand = new Random();
        int id = 0;
        while (FcmMessageHandler.usedIds.contains(id)) {
            int bound = 10000;
            id = rand.nextInt(bound);
        }
        FcmMessageHandler.usedIds.add(id);
        return id;
    }

    /**
     * Returns true if at least one link value was handled. recordPayload and routeDeepLink always
     * report true once called, while the other two report whether their start succeeded. A null
     * intent or an intent without extras returns false and does nothing else.
     */
    public final boolean handleIntent(Context context, Intent intent) {
        boolean processed = false;
        if (intent == null) {
            return processed;
        }
        AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""));
        Bundle bundle = intent.getExtras();
        // The defaults are empty strings, but getString returns null for a missing key, so each
        // value may end up null; TextUtils.isEmpty treats both cases as absent.
        String primaryVal = "";
        String secondaryVal = primaryVal;
        String tertiaryVal = primaryVal;
        String deepVal = primaryVal;
        if (bundle != null) {
            try {
                // Each key is read and removed in its own try block, so a failure on one key does
                // not stop the others from being read.
                String key = FcmMessageHandler.primaryLinkKey;
                primaryVal = bundle.getString(key);
                bundle.remove(key);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                String key2 = FcmMessageHandler.secondaryLinkKey;
                secondaryVal = bundle.getString(key2);
                bundle.remove(key2);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            try {
                String key3 = FcmMessageHandler.tertiaryLinkKey;
                tertiaryVal = bundle.getString(key3);
                bundle.remove(key3);
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            try {
                String key4 = FcmMessageHandler.deepLinkKey;
                deepVal = bundle.getString(key4);
                bundle.remove(key4);
            } catch (Exception ex4) {
                ex4.printStackTrace();
            }
            // The four handlers run independently, so a message carrying several links triggers
            // each of them in this order.
            if (!TextUtils.isEmpty((CharSequence)primaryVal)) {
                if (recordPayload(primaryVal)) {
                    processed = true;
                }
            }
            if (!TextUtils.isEmpty((CharSequence)secondaryVal)) {
                if (openWebLink(context, secondaryVal)) {
                    processed = true;
                }
            }
            if (!TextUtils.isEmpty((CharSequence)tertiaryVal)) {
                if (openUrlWithFallback(context, tertiaryVal)) {
                    processed = true;
                }
            }
            if (!TextUtils.isEmpty((CharSequence)deepVal)) {
                if (routeDeepLink(context, deepVal)) {
                    processed = true;
                }
            }
            // The logger reports after handling; any error there is swallowed so it cannot change
            // the result.
            try {
                AppContextHolder.INSTANCE.getEventLogger().report();
            } catch (Throwable th) {
            }
            return processed;
        }
        return processed;
    }

    /**
     * Parses the string into a Uri and hands it to a new DeepLinkNavigator. The routing outcome is
     * not checked, so this always reports handled.
     */
    private final boolean routeDeepLink(Context context, String deepLinkStr) {
        DeepLinkNavigator routerObj = new DeepLinkNavigator();
        Uri deepUri = Uri.parse(deepLinkStr);
        routerObj.routeUri(context, deepUri);
        return true;
    }

    /**
     * Treats the value as a primary URL, optionally followed by a fallback URL, split on a pattern
     * read from StringDecryptor. It first starts an intent for the primary URL. If that throws, it
     * swaps in the second piece when there is one and tries once more, returning false only when
     * both attempts throw.
     */
    private final boolean openUrlWithFallback(Context context, String fallbackUrlStr) {
        String str = fallbackUrlStr;
        CharSequence sequence = (CharSequence)str;
        List<String> splitList = new Regex(StringDecryptor.decrypt("")).split(sequence, 0);
        List<String> trimmedList;
        // Drop trailing empty parts
        trimmed: {
            if (!splitList.isEmpty()) {
                // Scans backwards for the last non-empty piece. After previous() returns index i,
                // nextIndex() is i, so take(i + 1) keeps pieces 0..i. For pieces [u1, u2, ""], the
                // last non-empty piece is at index 1 and two pieces are kept; if every piece is
                // empty, the result is the empty list.
                ListIterator<String> iterator = splitList.listIterator(splitList.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        trimmedList = CollectionsKt.take(splitList, iterator.nextIndex() + 1);
                        break trimmed;
                    }
                }
            }
            trimmedList = CollectionsKt.emptyList();
        }
        String[] partitionList = trimmedList.toArray(new String[0]);
        String primaryUrl = partitionList[0];
        Intent primaryIntent = new Intent(StringDecryptor.decrypt(""));
        primaryIntent.setData(Uri.parse(primaryUrl));
        primaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            FcmMessageHandler.safedkStartActivity(context, primaryIntent);
            return true;
        } catch (Exception primaryEx) {
            // With a single piece, the retry uses the same primary URL again.
            if (partitionList.length > 1) {
                String fallbackUrl = partitionList[1];
                primaryIntent.setData(Uri.parse(fallbackUrl));
            }
            try {
                FcmMessageHandler.safedkStartActivity(context, primaryIntent);
                return true;
            } catch (Exception fallbackEx) {
                fallbackEx.printStackTrace();
                primaryEx.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Logs the web-link event before opening, so it is recorded even when BrowserLauncher then
     * throws and false is returned.
     */
    private final boolean openWebLink(Context context, String linkUrl) {
        try {
            AppContextHolder.INSTANCE.getEventLogger().log(TrackingStringTable.INSTANCE.getWebLinkEvent());
            BrowserLauncher BrowserLauncherInstance = BrowserLauncher.INSTANCE;
            BrowserLauncherInstance.openUrl(context, linkUrl);
            return true;
        } catch (Exception launchEx) {
            return false;
        }
    }

    /**
     * Builds and posts one notification for the message. It stops early, posting nothing, when the
     * message is null, the suppress key has a non-empty value, the app has no launcher intent, or
     * both title and body are empty.
     */
    public final void showNotification(Context context, RemoteMessage remoteMessageNullable) {
        if (remoteMessageNullable == null) {
            return;
        }
        AppContextHolder appCtxHolder = AppContextHolder.INSTANCE;
        String tagValue = FcmMessageHandler.TAG;
        String eventVal = StringDecryptor.decrypt("");
        appCtxHolder.log(tagValue, eventVal);
        Map<String, String> mapData = remoteMessageNullable.getData();
        // The suppress check comes before any intent or notification work, and it only logs the
        // suppressed event.
        if (!TextUtils.isEmpty((CharSequence)mapData.get(FcmMessageHandler.suppressKey))) {
            AppContextHolder.INSTANCE.getEventLogger().log(TrackingStringTable.INSTANCE.getSuppressedEvent());
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        launchIntent.addFlags(flags);
        // NEW_TASK together with CLEAR_TASK makes a tap start the launcher activity in a fresh
        // task rather than on top of an existing one.
        int flagsClearTask = Intent.FLAG_ACTIVITY_CLEAR_TASK;
        launchIntent.addFlags(flagsClearTask);
        // Every data entry becomes a string extra on the launch intent, so any link keys present
        // in the data travel with the tap.
        if (!mapData.isEmpty()) {
            for (Map.Entry<String, String> keyValue : mapData.entrySet()) {
                String key = keyValue.getKey();
                String sVal = keyValue.getValue();
                launchIntent.putExtra(key, sVal);
            }
        }
        // A registered MessageInterceptor may return a replacement intent, which is used from here
        // on.
        if (AppContextHolder.INSTANCE.getHandlerProvider().getHandler() != null) {
            MessageInterceptor messageHandler = AppContextHolder.INSTANCE.getHandlerProvider().getHandler();
            launchIntent = messageHandler.customizeIntent(launchIntent);
        }
        // The same code serves as the PendingIntent request code and as the notification id in
        // notify. Each notification therefore gets its own entry and tap action instead of
        // replacing an earlier one.
        int requestCode = generateId();
        int pendingFlag = PendingIntent.FLAG_ONE_SHOT;
        int immutableFlag = PendingIntent.FLAG_IMMUTABLE;
        // ONE_SHOT lets the pending intent fire only once, and IMMUTABLE keeps its contents from
        // being changed by whoever sends it.
        int finalFlags = pendingFlag | immutableFlag;
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, requestCode, launchIntent, finalFlags);
        String bigPictureUrl = mapData.get(FcmMessageHandler.bigPictureKey);
        String largeIconUrl = mapData.get(FcmMessageHandler.largeIconKey);
        RemoteMessage.Notification notification = remoteMessageNullable.getNotification();
        String titleResolved = null;
        String bodyResolved = null;
        if (notification != null) {
            titleResolved = notification.getTitle();
            bodyResolved = notification.getBody();
        }
        // Title and body come only from the notification part of the message; with neither
        // present, nothing is posted.
        if (TextUtils.isEmpty((CharSequence)titleResolved) && TextUtils.isEmpty((CharSequence)bodyResolved)) {
            return;
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String titleVal = titleResolved;
        // When only one of title and body is set, the missing one is shown as an empty string.
        if (TextUtils.isEmpty((CharSequence)titleResolved)) {
            titleVal = "";
        }
        String bodyVal = bodyResolved;
        if (TextUtils.isEmpty((CharSequence)bodyResolved)) {
            bodyVal = "";
        }
        int colorRes;
        // Metadata lookups use the application context. A NameNotFoundException or absent metadata
        // sets colorRes to -1, so the color step is skipped.
        try {
            PackageManager packageManager = AppContextHolder.INSTANCE.getApplicationContext().getPackageManager();
            String packageName = AppContextHolder.INSTANCE.getApplicationContext().getPackageName();
            int metaFlags = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, metaFlags);
            if (appInfo == null || appInfo.metaData == null) {
                colorRes = -1;
            } else {
                // The small icon is looked up only while smallIconRes is still 0. A metadata value
                // of 0, which getInt returns for a missing key, falls back to the app's icon.
                if (FcmMessageHandler.smallIconRes == 0) {
                    FcmMessageHandler.smallIconRes = appInfo.metaData.getInt(StringDecryptor.decrypt(""));
                    if (FcmMessageHandler.smallIconRes == 0) {
                        FcmMessageHandler.smallIconRes = appInfo.icon;
                    }
                }
                // A missing color key also reads as 0, which is not -1, so the lookup below still
                // runs and any NotFoundException it raises is caught.
                colorRes = appInfo.metaData.getInt(StringDecryptor.decrypt(""));
            }
        } catch (PackageManager.NameNotFoundException nf) {
            nf.printStackTrace();
            colorRes = -1;
        }
        Context appCtx = AppContextHolder.INSTANCE.getApplicationContext();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appCtx, NotificationChannelHelper.INSTANCE.getChannelId());
        // Both images are downloaded on the calling thread before posting. A failed download
        // leaves that image out but the notification is still posted.
        if (largeIconUrl != null) {
            Bitmap downloaded = downloadBitmap(largeIconUrl);
            largeIcon = downloaded;
            if (downloaded != null) {
                notificationBuilder.setLargeIcon(downloaded);
            }
        }
        if (bigPictureUrl != null) {
            FcmMessageHandler.bigPicture = downloadBitmap(bigPictureUrl);
            Bitmap bitmapRef = FcmMessageHandler.bigPicture;
            if (bitmapRef != null) {
                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                NotificationCompat.BigPictureStyle bigPictureStyle = pictureStyle.bigPicture(bitmapRef);
                notificationBuilder.setStyle((NotificationCompat.Style)bigPictureStyle);
            }
        }
        if (colorRes != -1) {
            try {
                int resolvedColor = ContextCompat.getColor(context, colorRes);
                notificationBuilder.setColor(resolvedColor);
            } catch (Resources.NotFoundException colorNotFound) {
                colorNotFound.printStackTrace();
            }
        }
        notificationBuilder.setContentTitle((CharSequence)titleVal).setContentText((CharSequence)bodyVal);
        notificationBuilder.setContentIntent(activityPendingIntent);
        notificationBuilder.setSound(soundUri);
        notificationBuilder.setSmallIcon(FcmMessageHandler.smallIconRes);
        NotificationCompat.Builder autoCancelBuilder = notificationBuilder.setAutoCancel(true);
        Notification notificationObj = autoCancelBuilder.build();
        String eventNotify = TrackingStringTable.INSTANCE.getNotificationEvent();
        int eventCount = 1;
        // The notification event is logged with count 1, and the interceptor receives the raw data
        // map before the notification is shown.
        AppContextHolder.INSTANCE.getEventLogger().log(eventNotify, eventCount);
        if (AppContextHolder.INSTANCE.getHandlerProvider().getHandler() != null) {
            MessageInterceptor eventHandler = AppContextHolder.INSTANCE.getHandlerProvider().getHandler();
            eventHandler.handleData(mapData);
        }
        // The service name comes from StringDecryptor. A null manager or a failing notify skips
        // posting, but the logger still reports afterwards.
        NotificationManager manager = (NotificationManager)context.getSystemService(StringDecryptor.decrypt(""));
        if (manager != null) {
            try {
                manager.notify(requestCode, notificationObj);
            } catch (Exception notifyEx) {
                notifyEx.printStackTrace();
            }
        }
        AppContextHolder.INSTANCE.getEventLogger().report();
    }

    /**
     * Logs the raw payload string and saves it through the payload store, then logs the payload
     * event. A failing save is only printed, and true is returned in every case.
     */
    private final boolean recordPayload(String payloadJson) {
        AppContextHolder appCtx = AppContextHolder.INSTANCE;
        String tag = FcmMessageHandler.TAG;
        String payloadPrefix = StringDecryptor.decrypt("");
        appCtx.log(tag, payloadPrefix + payloadJson);
        try {
            AppContextHolder.INSTANCE.getPayloadStore().save(payloadJson);
            AppContextHolder.INSTANCE.getEventLogger().log(TrackingStringTable.INSTANCE.getPayloadEvent());
        } catch (Exception storeEx) {
            storeEx.printStackTrace();
        }
        return true;
    }

    /**
     * Fetches and decodes an image over a URL connection on the caller's thread. Any exception,
     * including a connection that is not HTTP and so fails the cast, yields null. BitmapFactory
     * also returns null for data it cannot decode.
     */
    public final Bitmap downloadBitmap(String imageUrl) {
        try {
            URLConnection openedObj = new URL(imageUrl).openConnection();
            HttpURLConnection connectionObj = (HttpURLConnection)openedObj;
            connectionObj.setDoInput(true);
            connectionObj.connect();
            InputStream inStream = LottieNetworkBridge.urlConnectionGetInputStream(connectionObj);
            InputStream inputStreamObj = inStream;
            return BitmapFactory.decodeStream(inputStreamObj);
        } catch (Exception imageEx) {
            imageEx.printStackTrace();
            return null;
        }
    }

    static {
        // Instance is created first. The remaining keys are strings from StringDecryptor, used by
        // the methods above as extra and data keys.
        FcmMessageHandler notifier = new FcmMessageHandler();
        Instance = notifier;
        String simpleName = FcmMessageHandler.class.getSimpleName();
        TAG = simpleName;
        String fallbackKeyDecrypted = StringDecryptor.decrypt("");
        fallbackKey = fallbackKeyDecrypted;
        String tagKey = StringDecryptor.decrypt("");
        tagName = tagKey;
        String primaryKey = StringDecryptor.decrypt("");
        primaryLinkKey = primaryKey;
        String tertiaryKey = StringDecryptor.decrypt("");
        tertiaryLinkKey = tertiaryKey;
        String deepLinkKeyDecrypted = StringDecryptor.decrypt("");
        deepLinkKey = deepLinkKeyDecrypted;
        String suppressKeyDecrypted = StringDecryptor.decrypt("");
        suppressKey = suppressKeyDecrypted;
        String bigPictureKeyDecrypted = StringDecryptor.decrypt("");
        bigPictureKey = bigPictureKeyDecrypted;
        String largeIconKeyDecrypted = StringDecryptor.decrypt("");
        largeIconKey = largeIconKeyDecrypted;
        String secondaryKeyDecrypted = StringDecryptor.decrypt("");
        secondaryLinkKey = secondaryKeyDecrypted;
        String channelKeyDecrypted = StringDecryptor.decrypt("");
        channelKey = channelKeyDecrypted;
        baseNotificationId = 291;
        // usedIds starts empty, which is why the first generateId call returns 0.
        usedIds = new ArrayList<>();
    }
}
