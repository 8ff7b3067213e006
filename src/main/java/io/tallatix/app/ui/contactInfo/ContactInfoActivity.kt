/*
 * Shows one contact, identified by the id extra that newIntent puts in, from the contact view
 * model's live data. Below it, a three-column grid shows media messages read from the database for
 * the conversation between that contact and the current user. The latest media list is kept so
 * that an image click, which reports only a URL, can be mapped back to its message; video clicks
 * carry the message itself. Both kinds of click open the media viewer as an overlay fragment, and
 * the viewer's delete and forward callbacks come back here.
 */
package io.tallatix.app.ui.contactInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.AppExecutors
import io.tallatix.app.BaseActivity
import io.tallatix.app.R
import io.tallatix.app.components.CircleFlagImageView
import io.tallatix.app.components.LinkedTextView
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Message
import io.tallatix.app.ui.mediaViewer.DeleteMessageListener
import io.tallatix.app.ui.mediaViewer.ForwardMessageListener
import io.tallatix.app.ui.mediaViewer.MediaViewer
import io.tallatix.app.ui.messages.ForwardPicker
import io.tallatix.app.ui.messages.deleteMessage
import io.tallatix.app.viewmodel.ContactViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A contact's details with the media of the conversation with it. */
class ContactInfoActivity : BaseActivity(), MediaGridAdapter.MediaClickListener, DeleteMessageListener, ForwardMessageListener {

    private val contactViewModel: ContactViewModel by viewModels()
    private val database by lazy { WCDatabase.getInstance(this, AppExecutors()) }
    lateinit var mediaAdapter: MediaGridAdapter
    private var media = listOf<Message>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_info)
        val contactId = intent.getStringExtra(INTENT_CONTACT_ID)
        contactViewModel.getContactLiveData(contactId).observe(this) { contact ->
            contact ?: return@observe
            findViewById<TextView>(R.id.contact_name_tv).text = contact.displayName
            findViewById<TextView>(R.id.contact_status_tv).text = contact.status
            findViewById<LinkedTextView>(R.id.contact_phone_ltv).text = contact.niceFormattedPhone
            findViewById<CircleFlagImageView>(R.id.contact_cfiv).setContact(contact)
        }
        mediaAdapter = MediaGridAdapter(resources.displayMetrics, this)
        findViewById<RecyclerView>(R.id.media_rv).apply {
            layoutManager = GridLayoutManager(this@ContactInfoActivity, 3)
            adapter = mediaAdapter
        }
        val selfId = WCSharedPreferences.getInstance(this).currentUserId()
        // Without both a contact id and a current user id no conversation id can be built, so the
        // grid stays empty.
        if (contactId != null && selfId != null) {
            // Conversation.getConversationId combines the contact id and the self id into the id
            // of the thread whose media are observed.
            database.messageDao().observeMediaMessages(Conversation.getConversationId(contactId, selfId)).observe(this) {
                media = it
                mediaAdapter.setMessages(it)
            }
        }
    }

    override fun onMediaClick(url: String?) {
        // The first image whose thumbnail or display URL equals the clicked URL opens; a URL that
        // matches no image does nothing.
        media.firstOrNull { it.isImage && (it.mediaThumbnailUrl == url || it.imageForDisplay == url) }?.let { openViewer(it) }
    }

    override fun onVideoClick(message: Message) = openViewer(message)

    private fun openViewer(message: Message) {
        // Being on the back stack, the viewer closes on Back and returns to the grid.
        supportFragmentManager.beginTransaction().add(R.id.contact_info_overlay, MediaViewer.newInstance(message)).addToBackStack(null).commit()
    }

    override fun onDeleteMediaMsg(message: Message?) {
        message ?: return
        // This method does not touch the adapter; the grid changes only when the observed media
        // query emits again.
        lifecycleScope.launch(Dispatchers.IO) { deleteMessage(database, message.messageId) }
    }

    override fun onForwardMediaMsg(message: Message?) {
        message?.let { ForwardPicker(this, it).show() }
    }

    companion object {
        const val INTENT_CONTACT_ID = "INTENT_CONTACT_ID"

        fun newIntent(context: Context, contactId: String?): Intent =
            Intent(context, ContactInfoActivity::class.java).putExtra(INTENT_CONTACT_ID, contactId)
    }
}
