/*
 * Hosts two panes in one layout and switches between them by visibility, not by fragment
 * transactions: a container holding the recent-calls fragment, and a contacts list with a filter
 * and a refresh button. Contact rows report taps through the adapter listener methods below, which
 * open a chat, a call, contact info, group creation, the system contact editor or an invitation.
 * Opening a chat or a call first suspends on the search view model to load the self contact and
 * build the participant parameters, so both run in the lifecycle scope.
 */
package io.tallatix.app.ui

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.BaseActivity
import io.tallatix.app.R
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.managers.SelectionState
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.model.SearchItem
import io.tallatix.app.ui.contact.ContactsTabAdapter
import io.tallatix.app.ui.contact.NewGroupActivity
import io.tallatix.app.ui.contact.StickyHeaderDecoration
import io.tallatix.app.ui.contactInfo.ContactInfoActivity
import io.tallatix.app.ui.messages.ConversationActivity
import io.tallatix.app.ui.recentCalls.RecentCallsFragment
import io.tallatix.app.utils.ContactsUtil
import io.tallatix.app.viewmodel.ContactViewModel
import io.tallatix.app.viewmodel.SearchViewModel
import kotlinx.coroutines.launch

/**
 * The main screen: a calls tab (RecentCallsFragment, with the search container) and a contacts tab.
 * INTENT_CONVERSATION_ID opens that conversation.
 */
class MainActivity : BaseActivity(), ContactsTabAdapter.ContactListListener {

    private val contactViewModel: ContactViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()
    lateinit var contactsAdapter: ContactsTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The fragment is added only on a first creation; after a recreation the fragment manager
        // restores the existing one, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.calls_container, RecentCallsFragment.newInstance()).commit()
        }
        findViewById<Button>(R.id.tab_calls_b).setOnClickListener { showContacts(false) }
        findViewById<Button>(R.id.tab_contacts_b).setOnClickListener { showContacts(true) }

        contactsAdapter = ContactsTabAdapter(this, true).also { it.setListener(this) }
        findViewById<RecyclerView>(R.id.contacts_rv).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = contactsAdapter
            addItemDecoration(StickyHeaderDecoration(contactsAdapter, true))
        }
        // sortedByDescending puts contacts with server data (true) before the others, and because
        // it is stable it keeps the incoming order within each group.
        contactViewModel.allContacts.observe(this) { contactsAdapter.setContacts(ArrayList(it.sortedByDescending { c -> c.isHasServerData })) }
        findViewById<EditText>(R.id.contacts_filter_et).doAfterTextChanged {
            // Letter headers are hidden while any filter text is present; clearing the text shows
            // them again and filters with an empty string.
            contactsAdapter.setHeadersHidden(!it.isNullOrEmpty())
            contactsAdapter.filter.filter(it?.toString() ?: "")
        }
        findViewById<Button>(R.id.contacts_refresh_b).setOnClickListener { contactViewModel.refreshContacts() }

        // The conversation is looked up in a coroutine, and nothing opens if the lookup yields
        // null.
        intent.getStringExtra("INTENT_CONVERSATION_ID")?.let { conversationId ->
            lifecycleScope.launch { searchViewModel.getConversation(conversationId)?.let { openConversation(it) } }
        }
    }

    private fun showContacts(contacts: Boolean) {
        findViewById<View>(R.id.contacts_ll).isVisible = contacts
        findViewById<View>(R.id.calls_container).isVisible = !contacts
    }

    /** Edit mode of the calls list: the tabs give way to the selection count. */
    fun setEditMode(edit: Boolean) {
        // Leaving edit mode restores the app name as the title; while editing,
        // onCallSelectionChanged sets the title.
        findViewById<View>(R.id.tabs_ll).isVisible = !edit
        if (!edit) title = getString(R.string.app_name)
    }

    fun onCallSelectionChanged(selected: Boolean) {
        // The title is the count held by SelectionState; for example, three selected calls give
        // "3".
        title = SelectionState.getCallCount().toString()
    }

    /** Opens the chat of a contact or conversation, as the search does. */
    private fun openConversation(item: SearchItem) {
        lifecycleScope.launch {
            // The self contact may be null; then buildSearchItem gets a null user id and the self
            // extras are put as null.
            val self = searchViewModel.getSelfContact()
            val params = searchViewModel.buildSearchItem(item, self?.userId, false, false)
            startActivity(Intent(this@MainActivity, ConversationActivity::class.java)
                .putExtra("INTENT_PARTICIPANT_ID", params.id)
                .putExtra("INTENT_PARTICIPANT_NAME", params.name)
                .putExtra("INTENT_PARTICIPANT_LANG", params.lang)
                .putExtra("INTENT_PARTICIPANT_PIC", params.pic)
                .putExtra("INTENT_CONVERSATION_ID", params.conversationId)
                .putExtra("INTENT_PARTICIPANT_CONTACT_OBJ", params.json)
                .putExtra("INTENT_SELF_ID", self?.userId)
                .putExtra("INTENT_SELF_LANG", self?.language)
                .putExtra("INTENT_SELF_NAME", self?.userName)
                .putExtra("INTENT_SELF_PIC_URL", self?.profilePicUrl))
        }
    }

    /**
     * A Contact is passed where openConversation takes a SearchItem, so it serves as one.
     */
    override fun onContactSelected(contact: Contact) = openConversation(contact)

    override fun onNewContactClicked() {
        startActivity(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
    }

    override fun onNewGroupClicked() {
        startActivity(Intent(this, NewGroupActivity::class.java))
    }

    override fun onInviteClicked(phoneNumber: String) {
        // A plus sign is prepended, so the number arrives without one; for example, "4930123" is
        // sent to "+4930123".
        ContactsUtil.sendSms(this, "+$phoneNumber", getString(R.string.msg_invite_friend_body))
    }

    override fun onCallClicked(contact: Contact) {
        lifecycleScope.launch {
            // Unlike the chat path, both flags are true here, and the resulting call id goes to
            // CallIntentBuilder, which builds the intent for the call screen.
            val params = searchViewModel.buildSearchItem(contact, searchViewModel.getSelfContact()?.userId, true, true)
            startActivity(CallIntentBuilder.create()
                .setParticipant(params.id, params.name, params.lang, params.pic, params.callId, true, true)
                .build(this@MainActivity))
        }
    }

    override fun onInviteFriendsClicked() {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_invite_friend_body)), getString(R.string.invite_friends)))
    }

    override fun onInfoClicked(contact: Contact) {
        startActivity(ContactInfoActivity.newIntent(this, contact.id))
    }
}
