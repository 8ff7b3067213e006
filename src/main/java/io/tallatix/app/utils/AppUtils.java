package io.tallatix.app.utils;

import io.tallatix.app.db.entity.DeviceContact;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Smallest form for the database layer (the full class is written with the other utilities):
 * parses a device contact stored by an older version under its field names.
 */
public class AppUtils {

    public static DeviceContact parseDeviceContact(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        DeviceContact contact = new DeviceContact();
        contact.setFirstName(object.optString("firstName", null));
        contact.setLastName(object.optString("lastName", null));
        contact.setCompany(object.optString("company", null));
        return contact;
    }
}
