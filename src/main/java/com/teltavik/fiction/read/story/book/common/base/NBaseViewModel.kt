package com.teltavik.fiction.read.story.book.common.base

import androidx.lifecycle.ViewModel
import app.discover.adapter.ApiResponse
import app.discover.adapter.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the screens' view models: runs a request off the main thread and hands its data, or
 * its failure, back on the main thread. Requests end with the view model.
 */
open class NBaseViewModel : ViewModel() {
    /** The failure of the last request that failed. */
    val errorLiveData = SingleLiveEvent<Throwable>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * [action] hears true when the request starts and false when it ends. The data of a response
     * with error code 0 goes to [success]; any other code or a thrown failure goes to [error].
     */
    fun <T> launchRequest(
        action: (Boolean) -> Unit,
        request: suspend () -> ApiResponse<T>?,
        success: (T?) -> Unit,
        error: (Throwable) -> Unit
    ) {
        scope.launch {
            action(true)
            try {
                val response = withContext(Dispatchers.IO) { request() }
                if (response != null && response.errorCode == 0) {
                    success(response.data)
                } else {
                    error(IllegalStateException("request failed: " + (response?.errorCode ?: -1) + " " + (response?.message ?: "")))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error(e)
            } finally {
                action(false)
            }
        }
    }

    fun <T> launch(
        action: (Boolean) -> Unit,
        request: suspend () -> ApiResponse<T>?,
        success: (T?) -> Unit,
        error: (Throwable) -> Unit
    ) = launchRequest(action, request, success, error)

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
