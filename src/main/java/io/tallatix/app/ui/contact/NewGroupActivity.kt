/*
 * Collects the contacts picked in a filterable list, and the create button is enabled only while
 * that list is non-empty. Creating runs in the lifecycle scope. The self user and a new room are
 * obtained on the IO dispatcher, and the picked ids are invited when the provider is an
 * XMPPTransportProvider. Then the conversation row, the self membership and one member row per
 * pick are stored, and the conversation screen opens with the room id and self details. If no room
 * id comes back, nothing is stored and the button is enabled for another try.
 */
package io.tallatix.app.ui.contact

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.BaseActivity
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupMember
import io.tallatix.app.transport.ChatClient
import io.tallatix.app.transport.XMPPTransportProvider
import io.tallatix.app.ui.messages.ConversationActivity
import io.tallatix.app.viewmodel.ContactViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * New-group picker: app contacts in letter sections with a filter; the group is created as a room of the chat
 * session, stored with its members, and its conversation opens.
 */
class NewGroupActivity : BaseActivity(), ContactPickerAdapter.ContactSelectionListener {

    private val contactViewModel: ContactViewModel by viewModels()
    val selected = mutableListOf<Contact>()
    lateinit var adapter: ContactPickerAdapter<Contact>
    private lateinit var createButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_group)
        adapter = ContactPickerAdapter<Contact>(this).also { it.setListener(this) }
        findViewById<RecyclerView>(R.id.group_contacts_rv).apply {
            layoutManager = LinearLayoutManager(this@NewGroupActivity)
            adapter = this@NewGroupActivity.adapter
            addItemDecoration(StickyHeaderDecoration(this@NewGroupActivity.adapter, false))
        }
        // Self is excluded from the pickable contacts and joins the group separately through
        // setSelfInGroup.
        contactViewModel.serverContactsWithoutSelf.observe(this) { adapter.setContacts(it, false, false) }
        findViewById<EditText>(R.id.group_filter_et).doAfterTextChanged { adapter.filter.filter(it?.toString() ?: "") }
        createButton = findViewById(R.id.create_group_b)
        createButton.setOnClickListener { createGroup(findViewById<EditText>(R.id.group_name_et).text.toString().trim()) }
    }

    override fun onContactSelected(contact: Contact) {
        selected.add(contact)
        createButton.isEnabled = true
    }

    override fun onContactDeselected(contact: Contact) {
        // Entries are removed by id rather than by object, and the button is disabled once the
        // list is empty.
        selected.removeAll { it.id == contact.id }
        createButton.isEnabled = selected.isNotEmpty()
    }

    private fun createGroup(name: String) {
        // The button stays disabled during creation, so a second tap cannot start another room; it
        // is re-enabled only when no room was made, since success finishes the activity.
        createButton.isEnabled = false
        val app = application as WCApplication
        lifecycleScope.launch {
            val self = withContext(Dispatchers.IO) { app.chatRepository.getSelfUser() }
            val roomId = withContext(Dispatchers.IO) {
                // A null room id makes the whole IO block return null, skipping the invite and
                // every insert; the connect callback passed here does nothing.
                val roomId = app.xmppTransportProvider.createRoom(ChatClient.ConnectCallback { })
                    ?: return@withContext null
                (app.xmppTransportProvider as? XMPPTransportProvider)?.invite(roomId, selected.map { it.id })
                app.database.conversationDao().insert(Conversation().apply {
                    conversationId = roomId
                    isGroup = true
                    groupName = name
                    groupCreatedBy = self.userId
                    groupCreatedDate = Date()
                    lastMessageTimeStamp = System.currentTimeMillis()
                })
                app.database.groupMemberDao().setSelfInGroup(roomId)
                // Each member row takes the contact id, the room id and the contact's display
                // name.
                app.database.groupMemberDao().insertMembers(selected.map { GroupMember(it.id, roomId, it.displayName, false) })
                roomId
            }
            if (roomId == null) {
                createButton.isEnabled = true
                return@launch
            }
            startActivity(Intent(this@NewGroupActivity, ConversationActivity::class.java)
                .putExtra("INTENT_CONVERSATION_ID", roomId)
                .putExtra("INTENT_PARTICIPANT_NAME", name)
                .putExtra("INTENT_SELF_ID", self.userId)
                .putExtra("INTENT_SELF_NAME", self.userName)
                .putExtra("INTENT_SELF_LANG", self.language))
            finish()
        }
    }
}
