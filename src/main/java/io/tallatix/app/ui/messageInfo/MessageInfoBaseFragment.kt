package io.tallatix.app.ui.messageInfo

import io.tallatix.app.BaseFragment

/** Base of the message-info screens. */
open class MessageInfoBaseFragment : BaseFragment()
