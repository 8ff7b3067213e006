/*
 * Flattens one search's results into a single SearchItem list with a localized header before each
 * non-empty section. combineLists splits conversations by isGroup and contacts by isHasServerData,
 * and writes those splits back into chats, groups, tallatixContacts and otherContacts as it goes.
 * createHeader turns a section key into a string resource through the application context.
 */
package io.tallatix.app.model

import io.tallatix.app.R
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.ApplicationContextHolder

/**
 * chats, groups, tallatixContacts and otherContacts are replaced by combineLists.
 */
data class SearchResult (var conversations: List<Conversation>?= null,var chats: List<Conversation>?= null,
                    var groups: List<Conversation>?= null,
                    var groupedCalls: List<GroupedCall>?= null,var contacts: List<Contact>?= null,
                    var tallatixContacts: List<Contact>?= null,var otherContacts: List<Contact>?= null,
                    var messages: List<Message>?= null)

/**
 * Sections always come in the order chats, groups, calls, contacts, others, messages, and a header
 * is added only when its section has items. For example, two one-to-one conversations and one
 * contact with server data give five rows: chats header, chat, chat, contacts header, contact.
 * Each call overwrites the four derived properties, so values set there beforehand are discarded.
 */
fun SearchResult.combineLists(): List<SearchItem> {
    val dataList: MutableList<SearchItem> = ArrayList<SearchItem>()
    /**
     * If conversations is null, chats and groups both become null, and neither section nor its
     * header is added.
     */
    chats = conversations?.filter { !it.isGroup }
    if (!chats.isNullOrEmpty()) {
        dataList.add(createHeader("CHATS"))
    }
    chats?.let { dataList.addAll(it) }
    groups = conversations?.filter { it.isGroup }
    if (!groups.isNullOrEmpty()) {
        dataList.add(createHeader("GROUPS"))
    }
    groups?.let { dataList.addAll(it) }
    if (!groupedCalls.isNullOrEmpty()) {
        dataList.add(createHeader("CALLS"))
    }
    groupedCalls?.let { dataList.addAll(it) }
    /**
     * The two contact filters partition contacts, so each contact lands in exactly one of the two
     * sections.
     */
    tallatixContacts = contacts?.filter { it.isHasServerData }
    if (!tallatixContacts.isNullOrEmpty()) {
        dataList.add(createHeader("CONTACTS"))
    }
    tallatixContacts?.let { dataList.addAll(it) }
    otherContacts = contacts?.filter { !it.isHasServerData }
    if (!otherContacts.isNullOrEmpty()) {
        dataList.add(createHeader("OTHERS"))
    }
    otherContacts?.let { dataList.addAll(it) }
    if (!messages.isNullOrEmpty()) {
        dataList.add(createHeader("MESSAGES"))
    }
    messages?.let { dataList.addAll(it) }

    return dataList
}

/**
 * Any key outside the six known ones yields a header whose name is null rather than an exception.
 */
private fun createHeader(headerType: String): SearchHeader {
    val context = ApplicationContextHolder.getInstance()
    return when (headerType) {
        "CHATS" -> SearchHeader(context.getString(R.string.seatch_chats))
        "GROUPS" -> SearchHeader(context.getString(R.string.seatch_groups))
        "CALLS" -> SearchHeader(context.getString(R.string.seatch_calls))
        "CONTACTS" -> SearchHeader(context.getString(R.string.seatch_contacts))
        "OTHERS" -> SearchHeader(context.getString(R.string.seatch_others))
        "MESSAGES" -> SearchHeader(context.getString(R.string.seatch_messages))
        else -> SearchHeader(null)
    }
}
