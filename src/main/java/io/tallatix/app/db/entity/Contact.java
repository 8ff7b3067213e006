/*
 * Combines a contact's phone-book part and its optional server part into one list item, and
 * derives what contact lists show from whichever part holds data. Each derived getter checks its
 * part for null and returns null when that part is missing. A contact with no server part
 * therefore still has a name and a phone number, but no avatar, language or status.
 */
package io.tallatix.app.db.entity;

import com.google.gson.Gson;

import common.contacts.base.list.model.DisplayContact;
import io.tallatix.app.model.SearchItem;

/**
 * A row of contact_table: the phone-book part (ContactLocal, prefix cntct_local_) and, once synced,
 * the server part (ContactServer, prefix cntct_srvr_).
 */
public class Contact implements DisplayContact, SearchItem {
    private String contactId;
    private boolean hasServerData;
    private ContactServer contactServer;
    private ContactLocal contactLocal;

    public Contact() {
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isHasServerData() {
        return hasServerData;
    }

    public void setHasServerData(boolean hasServerData) {
        this.hasServerData = hasServerData;
    }

    public ContactServer getContactServer() {
        return contactServer;
    }

    public void setContactServer(ContactServer contactServer) {
        this.contactServer = contactServer;
    }

    public ContactLocal getContactLocal() {
        return contactLocal;
    }

    public void setContactLocal(ContactLocal contactLocal) {
        this.contactLocal = contactLocal;
    }

    @Override
    public String getId() {
        return contactId;
    }

    /**
     * The phone-book name, else the server user name, else the phone number.
     */
    @Override
    public String getDisplayName() {
        // Fallback order, e.g. with no phone-book name and server user name "ana" the result is
        // "ana"; with neither, the phone number, or null when there is no phone-book part.
        if (contactLocal != null && contactLocal.getDisplayName() != null) {
            return contactLocal.getDisplayName();
        }
        if (contactServer != null && contactServer.getUserName() != null) {
            return contactServer.getUserName();
        }
        return contactLocal != null ? contactLocal.getPhoneNumIso() : null;
    }

    public String getName() {
        return getDisplayName();
    }

    public String getAvatar() {
        return contactServer != null ? contactServer.getProfilePicUrl() : null;
    }

    public String getLanguage() {
        return contactServer != null ? contactServer.getLanguage() : null;
    }

    public String getStatus() {
        return contactServer != null ? contactServer.getStatus() : null;
    }

    public String getNiceFormattedPhone() {
        return contactLocal != null ? contactLocal.getPhoneNumIso() : null;
    }

    public String getInitials() {
        return getInitialsFromName(getDisplayName());
    }

    /**
     * The first letters of the first two words, upper-cased; "" for no name.
     */
    public static String getInitialsFromName(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            // trim drops edge spaces so split yields no leading empty word; e.g. "  sam lee ray"
            // gives "SL", and "" splits to one empty word, which is skipped, giving "".
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    public String toJson() {
        // A new Gson per call; it writes every field, the nested parts included, and skips null
        // ones by default.
        return new Gson().toJson(this);
    }
}
