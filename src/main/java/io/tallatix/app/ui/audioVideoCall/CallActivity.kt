package io.tallatix.app.ui.audioVideoCall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CallActivity : AppCompatActivity() {

    interface IsCallClosedListener {
        fun onCallRetrieve(closed: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
