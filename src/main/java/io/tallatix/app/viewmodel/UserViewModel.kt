package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.User

class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Fetched once at construction, so every caller shares this same LiveData instance.
     */
    private val currentUser: LiveData<User> = (application as WCApplication).chatRepository.getSelfUserLiveData()

    fun getCurrentUser(): LiveData<User> = currentUser
}
