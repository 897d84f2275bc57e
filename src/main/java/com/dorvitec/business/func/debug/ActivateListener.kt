/*
 * Redraws the open debug list whenever an activation token arrives, through the screen's shared
 * restarter.
 */
package com.dorvitec.business.func.debug

import com.dorvitec.business.func.debug.WKBLocalActivity.Companion.restarter
import com.dorvitec.business.func.record.activate.ActivateTokenManager

internal class ActivateListener : ActivateTokenManager.OnTokenListener {
  override fun onToken(token: String) {
    restarter.notifyRefresh()
  }
}
