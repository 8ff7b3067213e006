/*
 * Binds one phone-contact row in the search results and switches between two layouts depending on
 * whether the contact has server data. Contacts with server data show an avatar, an optional
 * status and call buttons. Contacts without it show an invite button that sends an SMS.
 */
package io.tallatix.app.ui.search

import io.tallatix.app.ui.search.SearchAdapter.SearchViewHolder
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.tallatix.app.R
import io.tallatix.app.components.CircleFlagImageView
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.model.SearchItem
import io.tallatix.app.utils.ContactsUtil

/**
 * callListener receives the bound contact and a flag: false means a voice call and true means a
 * video call.
 */
class ContactViewHolder(itemView: View, private val callListener: (searchItem: SearchItem, video: Boolean) -> Unit) : SearchViewHolder<Contact>(itemView) {

    private val tallatixUserLayout: LinearLayout = itemView.findViewById(R.id.tallatix_user_ll)
    private val notTallatixUserLayout: FrameLayout = itemView.findViewById(R.id.not_tallatix_user_fl)
    private val inviteButton: Button = itemView.findViewById(R.id.invite_btn)

    private val nameText: TextView = itemView.findViewById(R.id.contact_name_tv)
    private val statusText: TextView = itemView.findViewById(R.id.contact_status_tv)

    private val phoneIcon: ImageView = itemView.findViewById(R.id.phone_iv)
    private val videoIcon: ImageView = itemView.findViewById(R.id.videoIV)
    private val avatar: CircleFlagImageView = itemView.findViewById(R.id.contact_cfiv)

    override fun bind(item: Contact) {
        nameText.text = item.getDisplayName()
        // Recycled holders can carry the previous row's state, so each branch sets the visibility
        // of both layouts and of the status text.
        if (item.isHasServerData) {
            avatar.setContact(item)
            notTallatixUserLayout.visibility = GONE
            tallatixUserLayout.visibility = VISIBLE

            // A null server status is handled as an empty string, so the blank check below hides
            // the status text.
            val status = item.contactServer.status ?: ""

            // a status made only of spaces and control characters counts as empty
            if (status.trim { it <= ' ' }.isEmpty()) {
                statusText.visibility = GONE
            } else {
                statusText.visibility = VISIBLE
                statusText.text = status
            }

            // Listeners are set again on every bind so that a recycled row calls with its current
            // item and not an earlier one.
            phoneIcon.setOnClickListener { callListener.invoke(item, false) }
            videoIcon.setOnClickListener { callListener.invoke(item, true) }

        } else {
            statusText.visibility = GONE
            // Passing null tells the avatar that there is no contact to draw.
            avatar.setContact(null)
            notTallatixUserLayout.visibility = VISIBLE
            tallatixUserLayout.visibility = GONE

            inviteButton.setOnClickListener {
                // The contact id, prefixed with a plus sign, is passed to sendSms together with
                // the localized invitation text.
                ContactsUtil.sendSms(itemView.context, "+" + item.contactId, itemView.context.getString(R.string.msg_invite_friend_body))
            }
        }
    }
}
