package io.tallatix.app.ui.contactInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.tallatix.app.BaseActivity
import io.tallatix.app.R

class ContactInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_info)
    }

    companion object {
        const val INTENT_CONTACT_ID = "INTENT_CONTACT_ID"

        fun newIntent(context: Context, contactId: String?): Intent =
            Intent(context, ContactInfoActivity::class.java).putExtra(INTENT_CONTACT_ID, contactId)
    }
}
