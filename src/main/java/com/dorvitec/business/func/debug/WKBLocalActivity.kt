/*
 * Shows a debug screen that lists each DebugItem as a 'Name: value' row, and it opens only when a
 * given package's signing certificate matches a fixed SHA-1 fingerprint. A tap runs the item's
 * clickAction, which covers server switching, token editing and the test server toggle. A long
 * press copies the item's value, and the menu toggles debug mode or exports every row. Code that
 * changes a shown value calls restarter.notifyRefresh, which posts to the static mainHandler. That
 * handler exists only between onCreate and onDestroy, and it rebuilds the list by calling every
 * info() again. Server changes end in a dialog that offers to kill the process and relaunch it
 * through an alarm.
 */
package com.dorvitec.business.func.debug

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.gardavio.android.armada.sdk.ArmadaSdk
import app.discover.adapter.ActivateRequest
import com.dorvitec.business.base.AccountConfig
import app.discover.adapter.PrefKey
import com.dorvitec.business.func.record.activate.ActivateHelper
import com.dorvitec.business.func.record.activate.ActivateTokenManager
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.AdPreferenceStore
import com.dorvitec.business.utils.ServerConfig
import com.dorvitec.business.utils.TextExporter
import app.discover.adapter.MessagingKeys
import app.discover.adapter.FcmTokenStore
import app.discover.adapter.RegionStore
import app.discover.adapter.Region
import app.discover.adapter.ServerRegions
import app.discover.adapter.SyncManager
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.WKBase
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class WKBLocalActivity : AppCompatActivity() {
  private lateinit var listView: ListView
  private lateinit var swipeRefreshLayout: SwipeRefreshLayout
  private lateinit var stringArrayAdapter: ArrayAdapter<String>
  /**
   * Added to ActivateTokenManager in onCreate and removed in onDestroy. It only calls
   * restarter.notifyRefresh, so events that arrive while no screen is open reach a null handler
   * and are dropped.
   */
  private val tokenListener = ActivateListener()

  private val disposables = io.reactivex.disposables.a_2()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The check runs before any view is set up. finish plus return leaves the lateinit fields
    // unset, and onDestroy reads none of them, so it still runs without touching an uninitialized
    // one.
    if (!isSignatureValid) {
      Toast.makeText(this, "Wrong Signature", Toast.LENGTH_SHORT).show()
      finish()
      return
    }

    setContentView(R.layout.debugLocal)
    title = getString(R.string.debugTitle)

    // The handler must exist before anything calls notifyRefresh. Its messages run on the main
    // looper after onCreate returns, and by then the adapter below is assigned.
    initHandler()

    listView = findViewById(R.id.debugList)
    // itemLabels is built from DebugItem.values(), so a list position equals the enum ordinal.
    // handleItemClick and handleItemLongClick rely on this when they index DebugItem.entries.
    stringArrayAdapter = ArrayAdapter(this, R.layout.debugListItem, itemLabels)
    listView.adapter = stringArrayAdapter
    setupListClickListeners()

    swipeRefreshLayout = findViewById(R.id.debugRefresh)
    swipeRefreshLayout.setOnRefreshListener { handleRefreshGesture(this) }
    ActivateTokenManager.getInstance(this).addListener(tokenListener)

    // Firebase is asked for a token only when the store holds none or a blank one. The result
    // arrives asynchronously in handleTokenResult.
    val currentFCMToken = FcmTokenStore.getToken()
    if (currentFCMToken.isNullOrBlank()) {
      FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task -> handleTokenResult(task) }
    }
  }

  private fun setupListClickListeners() {
    val activity = this@WKBLocalActivity

    listView.setOnItemClickListener { parent, view, position, id ->
      handleItemClick(
        activity,
        parent,
        view,
        position,
        id
      )
    }

    listView.setOnItemLongClickListener { parent, view, position, id ->
      handleItemLongClick(
        activity,
        parent,
        view,
        position,
        id
      )
    }
  }

  // 校验调试包签名，不匹配则不允许打开
  private val isSignatureValid: Boolean
    get() {
      // A missing or empty extra falls back to a fixed package name, so the screen can be opened
      // without passing one.
      val extra = intent.getStringExtra("packageName") ?: ""

      // The comparison uses uppercase, colon-separated hex, the format that
      // getSignatureFingerprint produces. A null result from a failed lookup never matches, so the
      // activity closes.
      return "61:7A:8D:97:22:02:67:75:A0:1A:35:EC:5B:C8:12:FF:1B:86:DD:2E" == getSignatureFingerprint(
        this,
        if (TextUtils.isEmpty(extra)) "matrix.wwkk.debug" else extra
      )
    }

  /**
   * Returns the SHA-1 of the first signature of packageName, formatted as 'AB:CD:...'. It returns
   * null if the package is not installed or any step throws.
   */
  private fun getSignatureFingerprint(context: Context, packageName: String): String? {
    try {
      val packageManager = context.packageManager
      val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
      val signature = packageInfo.signatures[0].toByteArray()

      val sha1 = MessageDigest.getInstance("SHA1").digest(signature)
      val sb = StringBuilder()
      for (i in sha1.indices) {
        val hexString = Integer.toHexString(sha1[i].toInt() and 0xff)
        val appendedString = hexString.uppercase(Locale.US)

        // toHexString drops leading zeros, so byte 0x0A gives 'a', which becomes 'A' and is padded
        // here to '0A'.
        if (appendedString.length == 1) {
          sb.append("0")
        }

        sb.append(appendedString)

        // A colon goes between bytes but not after the last one, so the 20 SHA-1 bytes give 20
        // pairs and 19 colons.
        if (i != sha1.size - 1) {
          sb.append(":")
        }
      }
      return sb.toString()
    } catch (e: Exception) {
      e.printStackTrace()
      return null
    }
  }

  private fun initHandler() {
    val mainLooper = Looper.getMainLooper()

    // Kept in the companion so the enum items and AppRestarter, which hold no activity reference,
    // can reach the current screen. Each onCreate replaces it.
    mainHandler = object : Handler(mainLooper) {
      override fun handleMessage(msg: Message) {
        if (msg.what == REFRESH_MESSAGE) {
          itemLabels
          stringArrayAdapter.clear()
          // clear and addAll rebuild every row from fresh info() calls, so all shown values are
          // recomputed, not only the one that changed.
          stringArrayAdapter.addAll(itemLabels)
          stringArrayAdapter.notifyDataSetChanged()
        }
      }
    }
  }

  /**
   * Each read calls info() on every item, in declaration order.
   */
  val itemLabels: List<String>
    get() {
      val list = ArrayList<String>()

      for (item in DebugItem.values()) {
        list.add(item.display())
      }
      return list
    }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.debugLocal, menu)

    return true
  }

  override fun onDestroy() {
    super.onDestroy()

    // Dropping pending messages and clearing the static reference stops later notifyRefresh calls
    // from reaching this screen's adapter. They stay no-ops until another onCreate.
    mainHandler?.removeCallbacksAndMessages(null)
    mainHandler = null

    disposables.dispose()

    ActivateTokenManager.getInstance(this).removeListener(tokenListener)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val itemId = item.itemId
    if (itemId == R.id.menuDebugMode) {
      // The checkable item is flipped by hand, and the same value then goes to both WKBase
      // settings and ArmadaSdk.debugMode.
      item.isChecked = !item.isChecked


      WKBase.Settings.setDebug(item.isChecked)
      ArmadaSdk.debugMode = item.isChecked
    } else if (itemId == R.id.menuExport) {
      val clipboardUtils = TextExporter(this, "")

      // describeAll gives one 'Name: value' line per item, the same text that the list shows.
      clipboardUtils.setContent(DebugItem.describeAll())
      clipboardUtils.export()
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val menuItem = menu.findItem(R.id.menuDebugMode)

    // Re-read each time the menu is prepared, so the check mark follows WKBase.isDebug() even if
    // the flag was changed elsewhere.
    menuItem.isChecked = WKBase.isDebug()

    return true
  }

  /**
   * Each constant supplies info() for its row, and declaration order is row order. Only Server,
   * Token and Opa override clickAction; a tap on any other row does nothing.
   */
  internal enum class DebugItem {
    ApplicationId {
      override fun info(): String {
        return WKBase.appContext().getPackageName()
      }
    },

    AppVersion {
      override fun info(): String {
        return "${NetworkUtils.getAppVersion(WKBase.appContext().getApplicationContext())}"
      }
    },
    WKBaseVersion {
      override fun info(): String {
        return "feature-oversea-6271-readict-AGP8-20251105"
      }
    },
    FluytVersion {
      override fun info(): String {
        return "6.5.1-oversea-max_1144-s2s-appflyer_mediasource_report_appopen_adaptive-202407171701-240717171508"
      }
    },
    Server {
      override fun clickAction(context: Context) {
        // displayList and serverList hold the three regions in the same order, so the chosen
        // dialog index maps straight back to a Region.
        val activateServerList = Region.US
        val euActivateServer = Region.EU
        val apActivateServer = Region.AP
        val displayList = arrayOf(
          ServerRegions.displayName(activateServerList),
          ServerRegions.displayName(euActivateServer),
          ServerRegions.displayName(apActivateServer)
        )

        val serverList = arrayOf(activateServerList, euActivateServer, apActivateServer)
        val currentServer = ServerRegions.current(true)
        // indexOf returns -1 when the current region is none of the three, and that leaves no
        // radio button checked.
        var selectedCurrentServer = listOf(*serverList).indexOf(currentServer)


        AlertDialog.Builder(context)
          .setTitle("Select Server Address")
          .setSingleChoiceItems(
            displayList,
            selectedCurrentServer
          ) { dialogInterface, which -> selectedCurrentServer = which }
          .setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
          .setPositiveButton("Activate") { dialog, which ->
                 AdPreferenceStore.instance().putString(ServerConfig.customServerKey(), "")
                // An empty string is written first under the custom server key. Then the picked
                // region is saved and ActivateRequest is started.
                val selectedServer = serverList[selectedCurrentServer]
                RegionStore.save(context, selectedServer.getRegion())
                ActivateRequest.start {
                  // In the callback given to ActivateRequest.start, sync starts with 0 when
                  // SyncManager has no id yet and with 1 otherwise.
                  if (TextUtils.isEmpty(SyncManager.getInstance().getId())) {
                    SyncManager.getInstance()
                      .start(context.applicationContext, 0)
                  } else {
                    SyncManager.getInstance()
                      .start(context.applicationContext, 1)
                  }
                }
                restarter.promptRestart(context)


            dialog.dismiss()
          }
          .setNeutralButton(
            "Custom"
          ) { dialog, which ->
            dialog.dismiss()

            // Prefilled with the stored custom address, or left empty if none was saved.
            val editText = AppCompatEditText(context)
            editText.setText(
              AdPreferenceStore.instance().getString(ServerConfig.customServerKey(), "")
            )
            editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            val padding = NetworkUtils.dp2px(context, 16F)
            editText.setPadding(padding, padding, padding, padding)

            AlertDialog.Builder(context)
              .setTitle("Custom Activate Server")
              .setView(editText)
              .setPositiveButton("Activator") { dialogInterface, which ->
                val content: String = editText.text.toString().trim { it <= ' ' }

                // A blank entry saves nothing, but the dialog still closes because AlertDialog
                // buttons dismiss it by default.
                if (TextUtils.isEmpty(content)) {
                  return@setPositiveButton
                }

                   AdPreferenceStore.instance().putString(ServerConfig.customServerKey(), content)

                // 清除旧的激活数据
                val app = WKBase
                // The account config may have no davinci section yet, so one is created before its
                // domain is set to the entered address.
                if (app.accountConfig().davinci == null) {
                  app.accountConfig().davinci = AccountConfig.DavinciBean()
                }
                app.accountConfig().davinci?.domain = content
                // The token lives in three places: the two preference keys and the
                // 'token_recommendchannel' file. All three are set to null here, and
                // Token.clickAction writes to the same three.
                AdPreferenceStore.of(context).putValue(PrefKey.ACTIVATE_OLD_TOKEN, null)
                AdPreferenceStore.of(context).putValue(PrefKey.ACTIVATE_TOKEN, null)
                app.appContext().getSharedPreferences("token_recommendchannel", Context.MODE_PRIVATE).edit()
                  .putString("token", null)
                  .apply()

                  // ActivateHelper.activate runs right after the restart prompt is shown, without
                  // waiting for the user's choice.
                  restarter.promptRestart(context)
                ActivateHelper.activate(context)


                dialog.dismiss()
              }
              .show()
          }
          .show()
      }

      override fun info(): String? {
        return ServerConfig.currentServer()
      }
    },

    Token {
      override fun clickAction(context: Context) {
        val editText = AppCompatEditText(context)
        editText.setText(WKBase.token())
        editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        val padding = NetworkUtils.dp2px(context, 16F)
        editText.setPadding(padding, padding, padding, padding)

        val builder = AlertDialog.Builder(context)
          .setTitle("Modify Current Token")
          .setView(editText)

        // There is no blank check here, unlike the custom server dialog, so an empty entry is
        // written to all three token locations.
        builder.setPositiveButton("Modify") { dialogInterface, which ->
          val content: String = editText.text.toString().trim { it <= ' ' }

          AdPreferenceStore.instance().putValue(PrefKey.ACTIVATE_OLD_TOKEN, content)
          AdPreferenceStore.instance().putValue(PrefKey.ACTIVATE_TOKEN, content)
          WKBase.appContext()
            .getSharedPreferences("token_recommendchannel", Context.MODE_PRIVATE).edit()
            .putString(
              "token", content
            )
            .apply()

          // Only redraws the list; this action offers no restart.
          restarter.notifyRefresh()
        }

        // getButton returns the button only after show(), so setAllCaps is applied to the dialog
        // once it is shown.
        builder.show().getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false)
      }

      override fun info(): String? {
        // An empty token is shown as the literal text 'null' rather than as an empty value.
        return if (TextUtils.isEmpty(WKBase.token())) "null" else WKBase.token()
      }
    },

    FirebaseToken {
      override fun info(): String? {
        try {
          // Any exception is printed and replaced by the text 'null'.
          return FcmTokenStore.getToken()
        } catch (e: Exception) {
          e.printStackTrace()
        }

        return "null"
      }
    },
    FacebookKeyHash {
      @SuppressLint("PackageManagerGetSignatures")
      override fun info(): String {
        try {
          val packageInfo = WKBase.appContext().packageManager.getPackageInfo(
            WKBase.appContext().packageName,
            PackageManager.GET_SIGNATURES
          )

          val messageDigest = MessageDigest.getInstance("SHA1")
          messageDigest.update(packageInfo.signatures[0].toByteArray())
          // Base64.DEFAULT ends its output with a newline. trim removes that newline and the
          // buffer's leading '\n', leaving only the Base64 of the certificate's SHA-1 digest.
          return StringBuffer("\n").append(
            String(Base64.encode(messageDigest.digest(), Base64.DEFAULT), Charsets.UTF_8)
          ).toString().trim { it <= ' ' }
        } catch (e: NoSuchAlgorithmException) {
          e.printStackTrace()
        } catch (e: Exception) {
          e.printStackTrace()
        }
        return "null"
      }
    },
    KeystoreSHA1 {
      override fun info(): String {
        // The digest below is SHA-256. The leading newline stays in the result, so display() puts
        // the fingerprint on its own line.
        val strBuf = StringBuffer("\n")
        try {
          @SuppressLint("PackageManagerGetSignatures") val packageInfo =
            WKBase.appContext().packageManager.getPackageInfo(
              WKBase.appContext().packageName,
              PackageManager.GET_SIGNATURES
            )
          val localMessageDigest = MessageDigest.getInstance("SHA256") ?: return strBuf.append("null").toString()
          val digestToBytes = localMessageDigest.digest(packageInfo.signatures[0].toByteArray())
          val builderSHA = StringBuilder()

          for (b in digestToBytes) {
            // OR-ing with 256 always yields three hex digits, and characters 1 to 3 keep the last
            // two. For example, byte 0x0A gives 266, then '10a', then '0a', so each byte becomes
            // exactly two lowercase digits.
            builderSHA.append(Integer.toHexString(b.toInt() and 255 or 256), 1, 3)
          }

          val digestStr = builderSHA.toString()
          try {
            val digestBuilderStr = StringBuilder()
            val charArr = digestStr.toCharArray()

            for (pos in charArr.indices) {
              digestBuilderStr.append(charArr[pos])
              // A colon follows every odd index except the last one, so '0a1b2c' becomes
              // '0a:1b:2c'.
              if (pos % 2 != 0 && pos != charArr.size - 1) {
                digestBuilderStr.append(":")
              }
            }

            val digestFormatStr = digestBuilderStr.toString()
            strBuf.append(digestFormatStr)
          } catch (formatError: Exception) {
            formatError.printStackTrace()
            strBuf.append(digestStr)
          }
        } catch (digestError: Exception) {
          digestError.printStackTrace()
          strBuf.append("null")
        }
        return strBuf.toString()
      }
    },
    Identifier {
      override fun info(): String {
        return NetworkUtils.getIdentifier(
          WKBase.appContext().getApplicationContext()
        )
      }
    },
    Opa {
      override fun clickAction(context: Context) {
        // Flips the test-server flag and refreshes the list, so this row's text shows the new
        // state.
        val enabled: Boolean = WKBase.testServer().isEnabled()
        WKBase.testServer().setEnabled(!enabled)

           restarter.notifyRefresh()
      }

      override fun info(): String {
        return "TestServer Enabled： " + WKBase.testServer().isEnabled()
      }
    };

    companion object {
      /**
       * Used by the Export menu. Every line ends with '\n', the last one included.
       */
      fun describeAll(): String {
        val builder = StringBuilder()

        for (item in values()) {
          builder.append(item.display()).append("\n")
        }

        return builder.toString()
      }
    }

    /**
     * info() may return null, and string concatenation shows it as 'null'.
     */
    fun display(): String {
      return this.name + ": " + info()
    }

    internal open fun clickAction(context: Context) {}

    /**
     * Copies info() as plain text with no label and confirms it in a long toast. info() is
     * evaluated separately for the clip and for the toast.
     */
    fun longClickAction(context: Context) {
      val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      val clipData = ClipData.newPlainText(null, info())
      clipboardManager.setPrimaryClip(clipData)
      val toastMessage = String.format("%s: %s", "Copy", info())
      Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()

      WKBase.log("DebugItem", "longClickAction: " + this.name)
    }

    internal abstract fun info(): String?
  }

  /**
   * Holds no state. It is shared as the companion's restarter, so the enum items and
   * ActivateListener can refresh or restart without an activity reference.
   */
  internal class AppRestarter {
    fun promptRestart(context: Context) {
      showRestartDialog(context)
    }

    fun notifyRefresh() {
      sendRefreshMessage()
    }

    // 200ms 后通过闹钟重新拉起应用，并结束当前进程
    private fun restartApp(context: Context) {
      // Request code 256 with FLAG_CANCEL_CURRENT replaces any earlier pending intent that uses
      // that code. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
      val pendingIntent = PendingIntent.getActivity(
        context,
        256,
        context.packageManager.getLaunchIntentForPackage(context.packageName),
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )

      (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(
        AlarmManager.RTC,
        System.currentTimeMillis() + 200,
        pendingIntent
      )
      // The pending alarm outlives the process and is what brings the app back after this exit.
      System.exit(0)
    }

    /**
     * Cancel only closes the dialog, and values already written by the caller stay stored with no
     * restart.
     */
    private fun showRestartDialog(context: Context) {
      AlertDialog.Builder(context)
        .setMessage("重启应用完全切换域名？")
        .setPositiveButton(
          "确定"
        ) { dialog, which -> confirmRestart(context, dialog, which) }
        .setNegativeButton(
          "取消"
        ) { dialog, which -> cancelRestart(dialog, which) }
        .show()
    }


    private fun confirmRestart(context: Context, dialog: DialogInterface, which: Int) {
      restartApp(context)
      dialog.dismiss()
    }

    private fun cancelRestart(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }

    private fun sendRefreshMessage() {
      // A no-op while no activity is alive, because mainHandler is null before the first onCreate
      // and after onDestroy.
      mainHandler?.sendEmptyMessage(REFRESH_MESSAGE)
    }
  }

  companion object {
    private var mainHandler: Handler? = null
    private const val REFRESH_MESSAGE = 100
    internal val restarter = AppRestarter()

    private fun handleItemClick(
      activity: WKBLocalActivity,
      parent: AdapterView<*>, view: View, position: Int, id: Long
    ) {
      // Passes the activity as the Context, so an item's dialogs attach to this screen.
      DebugItem.entries[position].clickAction(activity)
    }

    private fun handleItemLongClick(
      activity: WKBLocalActivity,
      parent: AdapterView<*>, view: View, position: Int, id: Long
    ): Boolean {
      DebugItem.entries[position].longClickAction(activity)

      // Returning true consumes the long press, so a normal click does not also fire.
      return true
    }


    private fun handleRefreshGesture(activity: WKBLocalActivity) {
      // The spinner stays for a fixed one second before the refresh, however long the refresh
      // itself takes.
      activity.swipeRefreshLayout.postDelayed(
        {
          finishRefresh(activity)
        }, 1000
      )
    }

    private fun finishRefresh(activity: WKBLocalActivity) {
      restarter.notifyRefresh()

      // The indicator has to be cleared by hand, or SwipeRefreshLayout keeps spinning.
      activity.swipeRefreshLayout.isRefreshing = false
    }

    private fun handleTokenResult(task: Task<String?>) {
      // A failed fetch is ignored, so nothing is stored and the list is not redrawn.
      if (!task.isSuccessful) {
        return
      }

      // The result is saved under the messaging key, and then the list is redrawn.
      AdPreferenceStore.instance().putString(
        MessagingKeys.fcmTokenKey(), task.result
      )
      restarter.notifyRefresh()
    }
  }
}
