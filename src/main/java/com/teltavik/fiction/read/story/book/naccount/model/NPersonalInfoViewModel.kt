package com.teltavik.fiction.read.story.book.naccount.model

import app.discover.adapter.LoginRepository
import app.discover.adapter.RequestBuilder
import app.discover.adapter.SingleLiveEvent
import com.teltavik.fiction.read.story.book.common.base.NBaseViewModel
import com.teltavik.fiction.read.story.book.naccount.model.bean.NChapterCommentBean
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPersonalInfoResult

class NPersonalInfoViewModel : NBaseViewModel() {
    val loadingState = SingleLiveEvent<Boolean>()
    val chapterComments = SingleLiveEvent<List<NChapterCommentBean>?>()
    val personalInfo = SingleLiveEvent<NPersonalInfoResult>()
    var page = 0
        private set
    private val pageSize = 10
    // Set once a page returns fewer than pageSize comments, i.e. nothing more to load
    var isLoading = false
        private set

    fun fetchPersonalInfoOrComments(isLoadMore: Boolean = false) {
        // Incremented before launching so the request lambda reads the new page number; the error
        // callback rolls it back, so a retry asks for the same page again.
        page++
        isLoading = false
        launchRequest(
            action = {
                if (!isLoadMore) loadingState.postValue(it)
            },
            request = {
                if (page == 1 && !isLoadMore) {
                    // Only the first non-load-more call uses the personal info endpoint; its
                    // result also carries chapterComments, which the success callback reads like
                    // any comment page.
                    LoginRepository.INSTANCE.fetchPersonalInfo()
                } else {
                    // Offset is derived from the page: page 3 with pageSize 10 sends offset 20,
                    // limit 10.
                    val body = RequestBuilder()
                        .insert("offset", (page - 1) * pageSize)
                        .insert("limit", pageSize)
                        .body()
                    LoginRepository.INSTANCE.fetchPersonalChapterComments(body)
                }
            },
            success = {
                it?.let { result ->
                    if (result.chapterComments.isNullOrEmpty() || result.chapterComments!!.size < pageSize) {
                        isLoading = true
                    }

                    if (page == 1) {
                        personalInfo.value = result
                    }

                    // Observers receive only this page's list, possibly null, not an accumulated
                    // list.
                    chapterComments.value = result.chapterComments
                }
            },
            error = {
                page--
                errorLiveData.postValue(it)
            }
        )
    }

    /**
     * Reloads only the profile data; page, isLoading and chapterComments stay untouched.
     */
    fun refreshInfo() {
        launchRequest(
            action = {},
            request = { LoginRepository.INSTANCE.fetchPersonalInfo() },
            success = {
                it?.let {
                    personalInfo.value = it
                }
            },
            error = {
                errorLiveData.postValue(it)
            }
        )
    }
}
