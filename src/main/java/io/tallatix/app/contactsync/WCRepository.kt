package io.tallatix.app.contactsync

/** The application's name for the app repository: one class under two names. */
typealias WCRepository = AppRepository
