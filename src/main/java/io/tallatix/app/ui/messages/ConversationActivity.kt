/*
 * Shows one conversation whose ids and names come from intent extras. Messages from a database
 * query are pushed into a chatkit adapter by showMessages, which diffs each new list against the
 * messages already shown. The composer sends a typing signal each time it turns empty or
 * non-empty, and it stores valid text as a pending message. Long-press actions reply, forward,
 * delete or open group message info. While the screen is resumed, two coroutines run: one
 * acknowledges unread messages and marks them read, and the other sweeps ephemeral messages once a
 * second.
 */
package io.tallatix.app.ui.messages

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import io.tallatix.app.AppExecutors
import io.tallatix.app.BaseActivity
import io.tallatix.app.R
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.chat.isTextLengthValid
import io.tallatix.app.components.MessageReplyLayout
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.WCServiceStarter
import io.tallatix.app.services.WCService
import io.tallatix.app.ui.mediaViewer.DeleteMessageListener
import io.tallatix.app.ui.mediaViewer.ForwardMessageListener
import io.tallatix.app.ui.mediaViewer.MediaViewer
import io.tallatix.app.ui.messageInfo.GroupMessageInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

class ConversationActivity : BaseActivity(), DeleteMessageListener, ForwardMessageListener,
    CustomIncomingSpeechableMessageViewHolder.OnPlayListener, CustomOutcomingAudioMessageViewHolder.OnPlayListener {

    var conversationId: String? = null
    var participantId: String? = null
    private var participantName: String? = null
    private var selfId: String? = null
    private var selfName: String? = null
    private var selfLang: String? = null
    private var isGroup = false
    private var isTyping = false
    /**
     * Set through onPlay by the audio and speechable holders to the id they report as playing, or
     * to null.
     */
    var playingMessageId: String? = null
    lateinit var adapter: MessagesListAdapter<Message>
    /**
     * Messages currently in the adapter, keyed by id; it is empty until the first list arrives,
     * and showMessages uses that to choose between the initial fill and the diff.
     */
    private var shown = mapOf<String, Message>()
    private val database by lazy { WCDatabase.getInstance(this, AppExecutors()) }
    private val starter by lazy { WCServiceStarter.getInstance(applicationContext) }
    private lateinit var replyLayout: MessageReplyLayout
    private lateinit var composer: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        conversationId = intent.getStringExtra(INTENT_CONVERSATION_ID)
        participantId = intent.getStringExtra(INTENT_PARTICIPANT_ID)
        participantName = intent.getStringExtra(INTENT_PARTICIPANT_NAME)
        selfId = intent.getStringExtra(INTENT_SELF_ID)
        selfName = intent.getStringExtra(INTENT_SELF_NAME)
        selfLang = intent.getStringExtra(INTENT_SELF_LANG)
        // The participant contact travels as JSON and is rebuilt with Gson; a missing extra gives
        // null, which goes into the holders' payload.
        val participant = intent.getStringExtra(INTENT_PARTICIPANT_CONTACT_OBJ)?.let { Gson().fromJson(it, Contact::class.java) }
        findViewById<TextView>(R.id.conversation_name_tv).text = participantName

        val payload = CustomPayload(participant, this, this)
        // Chatkit uses the first registered content type whose checker matches, so the order
        // matters. Events win over everything, and an incoming shared contact is caught before the
        // outgoing-share checker, which matches any shared contact. The final checker catches
        // everything left for the plain text holder. For example, an incoming text with no event
        // code reaches TYPE_SPEECHABLE_IN.
        val holders = MessageHolders()
            .registerContentType(TYPE_INFO, CustomInfoTextMessageViewHolder::class.java, payload, R.layout.item_custom_info_text_message,
                MessageHolders.ContentChecker<Message> { m, _ -> !m.eventCode.isNullOrEmpty() })
            .registerContentType(TYPE_CONTACT_IN, CustomIncomingShareMessageViewHolder::class.java, payload, R.layout.item_custom_incoming_share_message,
                MessageHolders.ContentChecker<Message> { m, _ -> m.isShareContact && !m.isOutgoing })
            .registerContentType(TYPE_CONTACT_OUT, CustomOutcomingShareMessageViewHolder::class.java, payload, R.layout.item_custom_outcoming_share_message,
                MessageHolders.ContentChecker<Message> { m, _ -> m.isShareContact })
            .registerContentType(TYPE_LOCATION_OUT, CustomOutcomingLocationMessageViewHolder::class.java, payload, R.layout.item_custom_outcoming_location_message,
                MessageHolders.ContentChecker<Message> { m, _ -> m.isLocation && m.isOutgoing })
            .registerContentType(TYPE_AUDIO_OUT, CustomOutcomingAudioMessageViewHolder::class.java, payload, R.layout.item_custom_outcoming_audio_message,
                MessageHolders.ContentChecker<Message> { m, _ -> m.isOutgoing && (m.messageType == "AUDIO" || m.isSpeechable) })
            .registerContentType(TYPE_SPEECHABLE_IN, CustomIncomingSpeechableMessageViewHolder::class.java, payload, R.layout.item_custom_incoming_speechable_message,
                MessageHolders.ContentChecker<Message> { m, _ -> !m.isOutgoing && (m.messageType == "AUDIO" || m.isSpeechable || m.isText || m.isMagic) })
            .registerContentType(TYPE_TEXT, MessageHolders.OutcomingTextMessageViewHolder::class.java, payload, R.layout.item_message_text,
                MessageHolders.ContentChecker<Message> { _, _ -> true })
        // Images load with Picasso; a null or empty URL leaves the view untouched.
        adapter = MessagesListAdapter(holders, ImageLoader { view, url, _ -> if (!url.isNullOrEmpty()) Picasso.get().load(url).into(view) })
        // Only image and video messages react to a tap, by opening the viewer overlay.
        adapter.setOnMessageClickListener { m -> if (m.isImage || m.isVideo) openFragment(MediaViewer.newInstance(m)) }
        adapter.setOnMessageLongClickListener { showActions(it) }
        findViewById<MessagesList>(R.id.messagesList).setAdapter(adapter)

        replyLayout = findViewById(R.id.reply_mrl)
        replyLayout.setCloseVisible(true)
        replyLayout.setOnCloseListener { }
        composer = findViewById(R.id.message_et)
        composer.doAfterTextChanged { s ->
            val typing = !s.isNullOrEmpty()
            if (typing != isTyping && participantId != null && conversationId != null) {
                isTyping = typing
                starter.sendTypingSignal(participantId!!, conversationId!!, typing)
            }
        }
        findViewById<android.view.View>(R.id.send_ib).setOnClickListener { sendText() }

        // This is loaded once, off the main thread, and isGroup stays false until it completes, so
        // sendText addresses a message sent before then as one-to-one.
        lifecycleScope.launch { isGroup = withContext(Dispatchers.IO) { database.conversationDao().isGroup(conversationId) } }
        database.messageDao().observeMessagesForThread(conversationId).observe(this) { showMessages(it) }
        WCService.lastOnline.observe(this) { (id, time) ->
            if (id == participantId) findViewById<TextView>(R.id.last_online_tv).text = getString(R.string.last_online, formatBasic(Date(time)))
        }
        // launchWhenResumed suspends the collection while the screen is not resumed, so messages
        // that arrive then are acknowledged as READ only after the screen resumes.
        lifecycleScope.launchWhenResumed {
            database.messageDao().observeUnreadMessages(conversationId).collect { unread ->
                if (unread.isNotEmpty()) {
                    // The READ acknowledgements for the whole emitted list go out before the
                    // database updates run.
                    starter.sendAckForIncoming(unread, "READ")
                    withContext(Dispatchers.IO) {
                        // disappearing messages get their deadline as they are read
                        database.messageDao().markDisappearingMessagesRead(conversationId, System.currentTimeMillis())
                        database.messageDao().markConversationRead(conversationId)
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            // Ephemeral messages: the rows play their delete animation once the lifespan is over, then leave.
            while (true) {
                // Each pass starts the delete animation on rows whose lifespan is over and deletes
                // rows that expired more than DELETE_ANIMATION_MS earlier. For example, a message
                // expiring at t=10000 starts animating on the next pass and is deleted from about
                // t=12000.
                val now = System.currentTimeMillis()
                withContext(Dispatchers.IO) {
                    database.messageDao().startDeleteAnimation(now)
                    database.messageDao().getExpiredMessages(now - DELETE_ANIMATION_MS).forEach { deleteMessage(database, it.messageId) }
                }
                delay(1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The starter treats this conversation as current only between onResume and onPause. The
        // last-online reply comes back through WCService.lastOnline, and the observer in onCreate
        // matches it by participant id.
        starter.setCurrentConversationId(conversationId)
        participantId?.let { starter.requestLastOnline(it) }
    }

    override fun onPause() {
        starter.setCurrentConversationId(null)
        super.onPause()
    }

    private fun showMessages(list: List<Message>) {
        // On the first emission the whole list is appended, and then the view scrolls to the
        // message whose id is in the scroll extra; an id not found in the list leaves the position
        // unchanged.
        if (shown.isEmpty()) {
            adapter.addToEnd(list, false)
            intent.getStringExtra(INTENT_SCROLL_TO_POSITION)?.let { id ->
                val position = list.indexOfFirst { it.messageId == id }
                if (position >= 0) findViewById<MessagesList>(R.id.messagesList).scrollToPosition(position)
            }
        } else {
            // On later emissions, rows missing from the new list are deleted, known ids are
            // updated in place, and new ids are added at the start. Because the list is walked in
            // reverse, shown {a, b} followed by [b, c, d] deletes a, adds d, then adds c above it,
            // and updates b.
            val ids = list.map { it.messageId }.toSet()
            shown.values.filter { it.messageId !in ids }.forEach { adapter.delete(it) }
            list.asReversed().forEach { if (shown.containsKey(it.messageId)) adapter.update(it) else adapter.addToStart(it, true) }
        }
        // The map is rebuilt from each emission, so the next diff compares against exactly this
        // list.
        shown = list.associateBy { it.messageId }
    }

    /** The composer: a valid text is stored as a PENDING message for MessagesSender. */
    fun sendText() {
        val text = composer.text.toString().trim()
        // Whitespace-only input sends nothing; text that is too long shows an error on the
        // composer and keeps the text.
        if (text.isEmpty()) return
        if (!text.isTextLengthValid()) {
            composer.error = getString(R.string.message_too_long)
            return
        }
        val now = System.currentTimeMillis()
        val message = Message().apply {
            messageId = UUID.randomUUID().toString()
            messageType = "TEXT"
            senderId = selfId
            senderName = selfName
            // A group message carries the group id and no participant id, and a one-to-one message
            // carries the reverse.
            participantId = if (isGroup) null else this@ConversationActivity.participantId
            groupId = if (isGroup) this@ConversationActivity.conversationId else null
            conversationId = this@ConversationActivity.conversationId
            timestampMilli = now
            receivedTimestamp = now
            messageText = text
            messageLanguage = selfLang
            isShouldBeDisplayed = true
            ackStatus = "PENDING"
            // A reply reference is kept only while the reply bar is visible, and hiding the bar
            // below drops it for the next message.
            repliedMessageId = replyLayout.message?.takeIf { replyLayout.visibility == android.view.View.VISIBLE }?.messageId
        }
        composer.setText("")
        replyLayout.visibility = android.view.View.GONE
        // storePending runs on the IO dispatcher after the composer is cleared, and the new row
        // appears through the observed thread query.
        lifecycleScope.launch(Dispatchers.IO) { storePending(database, message, participantName) }
    }

    private fun showActions(message: Message) {
        // Message info is offered only for outgoing group messages. The tapped index is mapped
        // back through this same list, so the else branch is reached only from that entry.
        val actions = mutableListOf(R.string.reply, R.string.forward, R.string.delete_message)
        if (message.isGroupMessage && message.isOutgoing) actions.add(R.string.message_info)
        AlertDialog.Builder(this).setItems(actions.map { getString(it) }.toTypedArray()) { _, which ->
            when (actions[which]) {
                // The reply bar shows the sender's name and falls back to the participant name.
                R.string.reply -> replyLayout.bindMessage(message, message.senderName ?: participantName)
                R.string.forward -> onForwardMediaMsg(message)
                R.string.delete_message -> onDeleteMediaMsg(message)
                else -> openFragment(GroupMessageInfoFragment.newInstance(message.messageId))
            }
        }.show()
    }

    private fun openFragment(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.conversation_overlay, fragment).addToBackStack(null).commit()
    }

    override fun onPlay(messageId: String?) {
        playingMessageId = messageId
    }

    override fun onDeleteMediaMsg(message: Message?) {
        message ?: return
        lifecycleScope.launch(Dispatchers.IO) { deleteMessage(database, message.messageId) }
    }

    override fun onForwardMediaMsg(message: Message?) {
        message?.let { ForwardPicker(this, it).show() }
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
        /**
         * Milliseconds between the start of a row's delete animation and its removal by the sweep
         * in onCreate.
         */
        private const val DELETE_ANIMATION_MS = 2000L
        /**
         * Distinct view type ids, one for each content type registered in onCreate.
         */
        private const val TYPE_INFO: Byte = 1
        private const val TYPE_CONTACT_IN: Byte = 2
        private const val TYPE_CONTACT_OUT: Byte = 3
        private const val TYPE_LOCATION_OUT: Byte = 4
        private const val TYPE_AUDIO_OUT: Byte = 5
        private const val TYPE_SPEECHABLE_IN: Byte = 6
        private const val TYPE_TEXT: Byte = 7
    }
}
