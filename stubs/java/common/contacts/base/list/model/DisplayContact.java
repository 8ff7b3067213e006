// Stand-in for the ChatKit fork's contact-list row model (the library isn't served).
package common.contacts.base.list.model;

public interface DisplayContact {
    String getId();

    String getDisplayName();
}
