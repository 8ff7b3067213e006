/*
 * Backs the contacts tab list. It shows one or three fixed action rows at the top, then contacts
 * grouped under letter headers, then contacts without server data under one shared header.
 * setContacts and each filter result pass a contact list to rebuildSections, which fills
 * headerFlags and headerTexts. getItemCount, getItemViewType, onBindViewHolder and the
 * sticky-header callbacks read these tables, and contact rows find their Contact through the index
 * string in headerTexts. Clicks on rows, action headers, icons and invite buttons go to one
 * ContactListListener, and setHeadersHidden collapses the fixed rows.
 */
package io.tallatix.app.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.tallatix.app.R;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.managers.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ContactsTabAdapter extends RecyclerView.Adapter  implements Filterable, StickyHeaderDecoration.StickyHeaderCallback {

    private LayoutInflater inflater;
    private ContactListListener listener;
    /**
     * The full list from the last setContacts. The filter reads it on a worker thread.
     */
    private List<Contact> contacts;
    /**
     * The list the rows read. It is the same list object as contacts until a filter publishes a
     * result.
     */
    private List<Contact> filteredContacts;
    /**
     * Maps each row position to a letter, to the other-contacts title, or to a decimal index into
     * filteredContacts. Fixed header rows have no entry.
     */
    private HashMap<Integer, String> headerTexts;
    /**
     * Each adapter's own: 3 with extra headers, 1 without.
     */
    public final int fixedHeaderCount;
    /**
     * Number of letter and other-contacts header rows after the fixed ones, as counted by the last
     * rebuildSections.
     */
    private int sectionCount = 0;
    private boolean[] headerFlags;
    /**
     * When true, the fixed header rows bind collapsed.
     */
    private boolean hidden;

    /**
     * When true, adds the new-group row at position 1 and the invite-friends row at position 2.
     */
    private final boolean hasExtraHeaders;

    public interface ContactListListener {
        void onContactSelected(Contact contact);
        void onNewContactClicked();
        void onNewGroupClicked();
        void onInviteClicked(String phoneNumber);
        void onCallClicked(Contact contact);
        void onInviteFriendsClicked();
        void onInfoClicked(Contact contact);
    }

    public ContactsTabAdapter(Context context, boolean hasExtraHeaders) {
        this.inflater = LayoutInflater.from(context);

        this.hasExtraHeaders = hasExtraHeaders;
        fixedHeaderCount = hasExtraHeaders ? 3 : 1;
    }

    public void setListener(ContactListListener listener) {
        this.listener = listener;
    }

    private void onContactInfoClicked(View view) {
        if (listener != null) {
            // The tag holds the Contact that onBindViewHolder set on the icon.
            listener.onInfoClicked((Contact) view.getTag());
        }
    }

    private void onContactCallClicked(View view) {
        if (listener != null) {
            listener.onCallClicked((Contact) view.getTag());
        }
    }

    private void onInviteClicked(View view) {
        if (listener != null) {
            // The tag is the contact id set on the invite button. It is cast to String and handed
            // over as the phone number.
            listener.onInviteClicked((String) view.getTag());
        }
    }

    private void onContactRowClicked(View view, int pos) {
        // headerTexts stays null until the first setContacts.
        if (listener != null && headerTexts != null && !headerTexts.isEmpty()) {
            // Only contacts with server data react to a row click; the others act through their
            // invite button.
            if (filteredContacts.get(Integer.parseInt(headerTexts.get(pos))).isHasServerData()) {
                listener.onContactSelected(filteredContacts.get(Integer.parseInt(headerTexts.get(pos))));
            }
        }
    }

    private void onNewContactClicked() {
        if (listener != null) {
            listener.onNewContactClicked();
        }
    }

    private void onNewGroupClicked() {
        if (listener != null) {
            listener.onNewGroupClicked();
        }
    }

    private void onInviteFriendsClicked() {
        if (listener != null) {
            listener.onInviteFriendsClicked();
        }
    }

    public void setContacts(List<Contact> contacts) {
        // The tables are built before the lists are stored and before the notify, so the row count
        // already matches when the RecyclerView asks.
        rebuildSections(contacts);
        this.contacts = contacts;
        // Until a filter runs, both fields refer to the caller's list itself, not to a copy.
        this.filteredContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchQuery = charSequence.toString();
                // The rows read filteredContacts, so it changes only in publishResults on the main
                // thread.
                List<Contact> filtered;

                if (searchQuery.isEmpty()) {
                    // An empty query publishes the full list object itself.
                    filtered = contacts;
                } else {
                    List<Contact> filteringList = new ArrayList<>();
                    for (Contact contact : contacts) {
                        // Substring match on the lowercased display name, tested against the
                        // lowercased query and also against the raw query.
                        if ( (contact.getDisplayName().toLowerCase().contains(searchQuery.toLowerCase()))
                                || contact.getDisplayName().toLowerCase().contains(charSequence) ) {
                            filteringList.add(contact);
                        }
                    }
                    filtered = filteringList;
                }
                FilterResults filteredResults = new FilterResults();
                filteredResults.values = filtered;
                return filteredResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the main thread, so rows never see a list that is only half replaced.
                filteredContacts = (ArrayList<Contact>) results.values;
                ContactsTabAdapter.this.rebuildSections(filteredContacts);

                notifyDataSetChanged();
            }
        };
    }

    // First counts the section headers (the contacts without server data share one),
    // then maps every row after the fixed headers to its header text or its index in the list.
    @SuppressLint("UseSparseArrays")
    public void rebuildSections(List<Contact> contacts) {
        // Sized with the previous sectionCount, then replaced once the new count is known.
        headerFlags = new boolean[contacts.size() + sectionCount + fixedHeaderCount];
        headerTexts = new HashMap<>();

        sectionCount = 0;

        char currentChar = 0;
        // Counting pass. It adds one section each time the uppercased first letter changes among
        // contacts with server data, and one for the first contact without it, where the loop
        // stops. The count therefore assumes every contact without server data comes after all the
        // contacts that have it. Display names must be non-empty.
        for (int i=0; i < contacts.size(); i++) {
            if (!contacts.get(i).isHasServerData()) {
                sectionCount++;
                break;
            } else {
                if (currentChar != contacts.get(i).getDisplayName().toUpperCase().charAt(0)) {
                    currentChar = contacts.get(i).getDisplayName().toUpperCase().charAt(0);
                    sectionCount++;
                }
            }
        }

        headerFlags = new boolean[contacts.size() + sectionCount + fixedHeaderCount];

        currentChar = 0;
        int j = 0;
        boolean first = true;
        // Layout pass. Header rows do not advance j, so the next row places the same contact. With
        // three fixed rows and Ann, Amy (server data) and Zed (none): 0-2 fixed, 3 "A", 4 "0", 5
        // "1", 6 other title, 7 "2".
        for (int i = 0; i < headerFlags.length; i++) {
            // Fixed rows are flagged as headers so that getHeaderPosition stops on them, but they
            // get no text.
            if (i < fixedHeaderCount) {
                headerFlags[i] = true;
            } else {
                if (contacts.get(j).isHasServerData()) {
                    if (currentChar != contacts.get(j).getDisplayName().toUpperCase().charAt(0)) {
                        currentChar = contacts.get(j).getDisplayName().toUpperCase().charAt(0);
                        headerFlags[i] = true;
                        headerTexts.put(i, "" + contacts.get(j).getDisplayName().toUpperCase().charAt(0));
                    } else {
                        headerFlags[i] = false;
                        headerTexts.put(i, "" + j);
                        j++;
                    }
                } else {
                    if (first) {
                        headerFlags[i] = true;
                        // The shared header for contacts without server data takes its title from
                        // the string resources.
                        headerTexts.put(i, ApplicationContextHolder.getInstance().getString(R.string.other));
                        first = false;
                    } else {
                        headerFlags[i] = false;
                        headerTexts.put(i, "" + j);
                        j++;
                    }
                }
            }
        }
    }

    @Override
    public boolean isHeader(int pos) {
        if (headerFlags == null) {
            return false;
        }
        // pos must lie within the rows from the last rebuildSections, or the array index throws.
        return headerFlags[pos];
    }

    @Override
    public int getHeaderLayoutId(int headerPosition) {

        // Every sticky header uses this one letter-header layout.
        return R.layout.contact_abc_header;


    }

    @Override
    public void bindHeader(View view, int pos) {
        TextView textViewHeader = view.findViewById(R.id.header_tv);
        if (isHeader(pos)) {
            // Letter rows and the other-contacts header get their text from headerTexts.
            textViewHeader.setText(headerTexts.get(pos).toUpperCase());
        }
    }

    @Override
    public int getItemCount() {
        // Before setContacts, only the fixed rows count. After it, the count is fixed rows plus
        // contacts plus section headers; the example in rebuildSections gives 3 + 3 + 2 = 8.
        return (filteredContacts == null ? fixedHeaderCount : filteredContacts.size() + fixedHeaderCount) + sectionCount;
    }

    @Override
    public int getItemViewType(int position) {
        // These same numbers are declared in onBindViewHolder and onCreateViewHolder, and all
        // three sets must stay equal.
        int VIEW_NEW_CONTACT_HEADER = 1;
        int VIEW_NEW_GROUP_HEADER = 2;
        int VIEW_INVITE_FRIENDS_HEADER = 3;
        int VIEW_ABC_HEADER = 4;
        int VIEW_CONTACT = 5;

        int VIEW_HIDDEN = 0;

        if (position == 0) {
            return VIEW_NEW_CONTACT_HEADER;
        } else if (position == 1 && hasExtraHeaders) {
            return VIEW_NEW_GROUP_HEADER;
        } else if (position == 2 && hasExtraHeaders) {
            return VIEW_INVITE_FRIENDS_HEADER;
        } else if (position == fixedHeaderCount) {
            return VIEW_ABC_HEADER;
        } else if (position > fixedHeaderCount) {
            // Positions past the fixed rows exist only after setContacts, which builds headerFlags
            // first.
            if (headerFlags[position]) {
                return VIEW_ABC_HEADER;
            } else {
                return VIEW_CONTACT;
            }
        }

        return VIEW_HIDDEN;
    }

    @Override
    public int getHeaderPosition(int itemPosition) {

        int  headerPosition = itemPosition;
        // Walks back, starting with the row itself, to the nearest header row. Fixed rows count as
        // headers, so with headers present the walk stops at or above them. In the rebuildSections
        // example, row 5 gives 3. Below row 0 it falls back to 0.
        while (!isHeader(headerPosition)) {
            headerPosition--;
            if (headerPosition < 0) {
                headerPosition = 0;
                break;
            }
        }
        return  headerPosition;
    }

    public void setHeadersHidden(boolean hidden) {
        this.hidden = hidden;

        // Rebinds only the fixed rows, so onBindViewHolder applies the new hidden flag to them.
        for (int i=0; i < fixedHeaderCount; i++) {
            notifyItemChanged(i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int VIEW_NEW_CONTACT_HEADER = 1;
        int VIEW_NEW_GROUP_HEADER = 2;
        int VIEW_INVITE_FRIENDS_HEADER = 3;
        int VIEW_ABC_HEADER = 4;
        int VIEW_CONTACT = 5;

        if (viewHolder.getItemViewType() == VIEW_CONTACT) {

            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            // Looks up the Contact through the index string, just as onContactRowClicked does.
            Contact contact = filteredContacts.get(Integer.parseInt(Objects.requireNonNull(headerTexts.get(i))));

            holder.nameView.setText(contact.getDisplayName());

            // Both branches set the status line, the two layouts and the flag view, so a recycled
            // holder keeps nothing from the other kind of contact.
            if (contact.isHasServerData()) {
                holder.flagView.setContact(contact);

                holder.inviteLayout.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.VISIBLE);

                // A missing server part or a blank status hides the status line.
                String status = contact.getContactServer() != null ? contact.getContactServer().getStatus() : "";
                if (status == null || status.trim().equals("")) {
                    holder.statusView.setVisibility(View.GONE);
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(status);
                }

                // The tags carry the contact to the click handlers, which read it back with
                // getTag. A click on callIcon goes to onInfoClicked, and a click on videoIcon goes
                // to onCallClicked.
                holder.callIcon.setTag(contact);
                holder.callIcon.setOnClickListener(this::onContactInfoClicked);
                holder.videoIcon.setTag(contact);
                holder.videoIcon.setOnClickListener(this::onContactCallClicked);
            } else {
                holder.statusView.setVisibility(View.GONE);

                holder.flagView.setContact(null);

                holder.inviteLayout.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.GONE);

                // onInviteClicked reads this id back from the tag and passes it on as the phone
                // number.
                holder.inviteButton.setTag(contact.getId());
                holder.inviteButton.setOnClickListener(this::onInviteClicked);
            }

        } else if (viewHolder.getItemViewType() == VIEW_ABC_HEADER) {

            TextView headerText = ((ContactHeaderViewHolder)viewHolder).header;
            headerText.setText(headerTexts.get(i).toUpperCase());
        } else {
            // Only the fixed header rows reach this branch. When hidden is true they are set GONE
            // with a height of 1; otherwise they are visible and wrap their content.
            viewHolder.itemView.setVisibility(hidden ? View.GONE :  View.VISIBLE);
            viewHolder.itemView.getLayoutParams().height = hidden ? 1 : RecyclerView.LayoutParams.WRAP_CONTENT;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int VIEW_TYPE) {
        int VIEW_NEW_CONTACT_HEADER = 1;
        int VIEW_NEW_GROUP_HEADER = 2;
        int VIEW_INVITE_FRIENDS_HEADER = 3;
        int VIEW_ABC_HEADER = 4;
        int VIEW_CONTACT = 5;

        if (VIEW_TYPE == VIEW_CONTACT) {
            View view = inflater.inflate(R.layout.contact_list_item, viewGroup, false);

            // Contact rows report clicks with their position to onContactRowClicked.
            return new ContactViewHolder(view, ContactsTabAdapter.this::onContactRowClicked);

        } else if (VIEW_TYPE == VIEW_NEW_CONTACT_HEADER) {
            View view = inflater.inflate(R.layout.contact_list_new_contact_header, viewGroup, false);

            return new NewContactHeaderViewHolder(view, ContactsTabAdapter.this::onNewContactClicked);

        } else if (VIEW_TYPE == VIEW_NEW_GROUP_HEADER) {
            View view = inflater.inflate(R.layout.contact_list_new_group_header, viewGroup, false);

            // The new-group and invite-friends rows share ActionHeaderViewHolder and differ only
            // in layout and callback.
            return new ActionHeaderViewHolder(view, ContactsTabAdapter.this::onNewGroupClicked);

        } else if (VIEW_TYPE == VIEW_INVITE_FRIENDS_HEADER) {
            View view = inflater.inflate(R.layout.contact_list_invite_friends_header, viewGroup, false);

            return new ActionHeaderViewHolder(view, ContactsTabAdapter.this::onInviteFriendsClicked);

        } else if (VIEW_TYPE == VIEW_ABC_HEADER) {
            View view = inflater.inflate(R.layout.contact_abc_header, viewGroup, false);

            return new ContactHeaderViewHolder(view);
        }

        return null;
    }
}
