/*
 * Stores outgoing messages and deletes stored ones, and offers a dialog for forwarding a message.
 * storePending makes sure the conversation row exists, inserts the message, then updates the
 * conversation's last-message summary. ForwardPicker merges two LiveData streams, groups and
 * contacts, into one selectable list, and records picks through the adapter's selection callbacks.
 * On Send, forward() builds one fresh copy of the message per picked item and stores each through
 * storePending on an IO coroutine. The dialog's dismiss listener removes both observers.
 */
package io.tallatix.app.ui.messages

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.AppExecutors
import io.tallatix.app.R
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Message
import io.tallatix.app.model.ChatListItem
import io.tallatix.app.ui.contact.ContactListAdapter
import io.tallatix.app.viewmodel.ContactViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/** Stores a message the user sends as PENDING (MessagesSender sends it), creating its conversation when new. */
fun storePending(db: WCDatabase, m: Message, conversationName: String?) {
    val conversations = db.conversationDao()
    // The summary update below addresses the conversation by id, so the row is created first and
    // only when missing; an existing conversation keeps its stored names.
    if (!conversations.hasConversation(m.conversationId)) conversations.insert(Conversation().also {
        it.conversationId = m.conversationId
        it.participantId = m.participantId
        // Both direct and group conversations take conversationName as participant name, but only
        // a group also gets it as groupName.
        it.participantName = conversationName
        it.isGroup = m.isGroupMessage
        it.groupName = if (m.isGroupMessage) conversationName else null
    })
    db.messageDao().insertMessage(m)
    // Runs after the insert so the summary describes a message that is already stored.
    conversations.updateLastMessageAndUnread(m.conversationId, m.messageId, m.timestampMilli, m.messageText, m.senderId,
        m.senderName, m.ackStatus, m.messageType, m.duration, 0)
}

/** Deletes a message row (the DAO has no delete by id), then refreshes the screens observing it. */
fun deleteMessage(db: WCDatabase, messageId: String?) {
    // A null id binds as SQL NULL, and "= NULL" matches no row, so nothing is deleted.
    db.openHelper.writableDatabase.execSQL("DELETE FROM message_table WHERE message_id = ?", arrayOf(messageId))
    // Room learns of table changes when its tracker re-reads its change log, which it does after
    // its own writes; a write through the raw helper needs this refresh before observers of
    // message_table re-query.
    db.invalidationTracker.refreshVersionsAsync()
}

/** The forward picker: chats and contacts to send the message to, as forwarded. */
class ForwardPicker(private val activity: FragmentActivity, private val message: Message) : ContactListAdapter.ContactSelectionListener {
    val adapter = ContactListAdapter<ChatListItem>(activity)
    /**
     * A set, so picking the same item twice stores it once; insertion order is the order forward()
     * sends in.
     */
    val selected = LinkedHashSet<ChatListItem>()
    /**
     * Last value each stream delivered; both start empty so the merged list can be shown before
     * the other stream has emitted.
     */
    private var groups = emptyList<ChatListItem>()
    private var contacts = emptyList<ChatListItem>()

    fun show(): AlertDialog {
        val model = ViewModelProvider(activity).get(ContactViewModel::class.java)
        adapter.setSelectionListener(this)
        // Each observer replaces only its own half and re-sets the adapter with contacts first,
        // then groups, so the list always reflects the latest of both.
        val groupsObserver = Observer<List<ChatListItem>> { groups = it; adapter.setContacts(contacts + groups) }
        val contactsObserver = Observer<List<ChatListItem>> { contacts = it; adapter.setContacts(contacts + groups) }
        // Observed with the activity as owner, so they would outlive the dialog; the dismiss
        // listener removes them.
        model.groupsCOG.observe(activity, groupsObserver)
        model.serverContactsWithoutSelfCOG.observe(activity, contactsObserver)
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        // Tapping Send runs forward() and closes the dialog, which fires the dismiss listener too.
        return AlertDialog.Builder(activity).setTitle(R.string.forward_to).setView(list)
            .setPositiveButton(R.string.send) { _, _ -> forward() }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener {
                model.groupsCOG.removeObserver(groupsObserver)
                model.serverContactsWithoutSelfCOG.removeObserver(contactsObserver)
            }.show()
    }

    override fun onContactSelected(contact: ChatListItem) {
        selected.add(contact)
    }

    override fun onContactDeselected(contact: ChatListItem) {
        selected.remove(contact)
    }

    fun forward() {
        val db = WCDatabase.getInstance(activity, AppExecutors())
        val selfId = WCSharedPreferences.getInstance(activity).currentUserId()
        // Snapshot taken on the calling thread so the coroutine iterates a fixed list, not the
        // live set.
        val items = selected.toList()
        // storePending makes DAO calls, which Room rejects on the main thread, so the work runs on
        // the IO dispatcher in the activity's lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            items.forEach { item ->
                val now = System.currentTimeMillis()
                // Round-tripping through JSON yields a separate object per target, so the original
                // message and the other copies stay unchanged.
                val copy = Message.fromJson(message.toJson()).apply {
                    // A new random id per copy, so forwarding to three targets stores three
                    // distinct rows.
                    messageId = UUID.randomUUID().toString()
                    isForward = true
                    senderId = selfId
                    timestampMilli = now
                    receivedTimestamp = now
                    ackStatus = "PENDING"
                    isHandled = false
                    isShouldBeDisplayed = true
                    fireDeleteAnimation = false
                    // Items that already have a conversation reuse its id, also as groupId, and
                    // clear the participant; plain contacts get a conversation id derived from
                    // their id and the user's own.
                    if (item.hasConversation()) {
                        conversationId = item.conversation.conversationId
                        groupId = conversationId
                        participantId = null
                    } else {
                        participantId = item.id
                        conversationId = Conversation.getConversationId(item.id, selfId)
                        groupId = null
                    }
                }
                // The display name is used only if storePending has to create the conversation.
                storePending(db, copy, item.displayName)
            }
        }
    }
}
