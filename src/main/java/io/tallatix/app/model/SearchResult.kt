package io.tallatix.app.model

import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.db.entity.Message

/**
 * chats, groups, tallatixContacts and otherContacts are replaced by combineLists.
 */
data class SearchResult (var conversations: List<Conversation>?= null,var chats: List<Conversation>?= null,
                    var groups: List<Conversation>?= null,
                    var groupedCalls: List<GroupedCall>?= null,var contacts: List<Contact>?= null,
                    var tallatixContacts: List<Contact>?= null,var otherContacts: List<Contact>?= null,
                    var messages: List<Message>?= null)
