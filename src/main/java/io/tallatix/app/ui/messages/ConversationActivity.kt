package io.tallatix.app.ui.messages

import android.os.Bundle
import io.tallatix.app.BaseActivity
import io.tallatix.app.R

class ConversationActivity : BaseActivity() {

    var conversationId: String? = null
    var participantId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        conversationId = intent.getStringExtra(INTENT_CONVERSATION_ID)
        participantId = intent.getStringExtra(INTENT_PARTICIPANT_ID)
    }

    companion object {
        const val INTENT_PARTICIPANT_ID = "INTENT_PARTICIPANT_ID"
        const val INTENT_PARTICIPANT_NAME = "INTENT_PARTICIPANT_NAME"
        const val INTENT_PARTICIPANT_LANG = "INTENT_PARTICIPANT_LANG"
        const val INTENT_PARTICIPANT_PIC = "INTENT_PARTICIPANT_PIC"
        const val INTENT_CONVERSATION_ID = "INTENT_CONVERSATION_ID"
        const val INTENT_PARTICIPANT_CONTACT_OBJ = "INTENT_PARTICIPANT_CONTACT_OBJ"
        const val INTENT_SELF_ID = "INTENT_SELF_ID"
        const val INTENT_SELF_LANG = "INTENT_SELF_LANG"
        const val INTENT_SELF_NAME = "INTENT_SELF_NAME"
        const val INTENT_SELF_PIC_URL = "INTENT_SELF_PIC_URL"
        const val INTENT_SCROLL_TO_POSITION = "INTENT_SCROLL_TO_POSITION"
    }
}
