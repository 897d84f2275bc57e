package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import androidx.fragment.app.DialogFragment

/** The reader's reward-task redeem dialog that ReaderDialogConfig builds for "REWARD_REDEEM_DIALOG". */
class NPRewardReaderTaskDialog : DialogFragment()
