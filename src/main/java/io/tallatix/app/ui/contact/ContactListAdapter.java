/*
 * Backs a selectable, searchable contact list in a RecyclerView whose rows mix section headers
 * with contacts. setContacts or updateContacts fill allItems, keyed by id, and visibleItems, in
 * list order. rebuildSections then turns visibleItems into two row tables, headerFlags and
 * headerTexts, which getItemCount, getItemViewType, onBindViewHolder and the sticky-header
 * callbacks all read. A contact row's headerTexts entry holds that item's index in visibleItems as
 * a decimal string. Filtering swaps visibleItems for the matching entries and rebuilds the tables.
 * Row clicks and selectContact flip the selected flag on SelectableContact objects that the maps
 * and the list share.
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

import common.contacts.base.list.model.DisplayContact;

import io.tallatix.app.R;
import io.tallatix.app.managers.ApplicationContextHolder;
import io.tallatix.app.model.ChatListItem;
import io.tallatix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ContactListAdapter<CONTACT extends DisplayContact> extends RecyclerView.Adapter  implements Filterable, StickyHeaderDecoration.StickyHeaderCallback {

    private LayoutInflater inflater;
    private ContactSelectionListener listener;
    /**
     * Items in row order, with header rows left out. It is replaced by filter results and by
     * selectContact, and setContacts and updateContacts append to it.
     */
    private List<SelectableContact> visibleItems;
    /**
     * Every item keyed by contact id. filteredItems is a shallow HashMap clone of this map or a
     * subset of its values, so both maps hold the same SelectableContact objects.
     */
    private HashMap<String, SelectableContact> allItems;
    private HashMap<String, SelectableContact> filteredItems;
    /**
     * Maps each row position either to its header text (an uppercase letter or the groups title)
     * or, for a contact row, to its visibleItems index as a decimal string.
     */
    private HashMap<Integer, String> headerTexts;
    /**
     * Header rows counted by the last rebuildSections; getItemCount adds them to the number of
     * visible items.
     */
    private int headerCount = 0;
    /**
     * One flag per row, true on header rows. It is null until the first rebuildSections, and until
     * then isHeader reports false everywhere.
     */
    private boolean[] headerFlags;
    /**
     * Stays false until the first setContacts or updateContacts has finished, so that first call
     * builds sections without notifying the view.
     */
    private boolean loaded;

    /**
     * Pairs a contact with its row flags. The adapter uses this class raw and casts contact to
     * ChatListItem wherever it reads one. highlighted is only passed through to the flag view on
     * bind.
     */
    public class SelectableContact<CONTACT> {
        public boolean selected;
        public boolean highlighted;
        public CONTACT contact;

        SelectableContact(CONTACT contact) {
            this.contact = contact;
        }
    }

    public interface ContactSelectionListener {
        void onContactSelected(ChatListItem contact);
        void onContactDeselected(ChatListItem contact);
    }


    public ContactListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

        allItems = new HashMap<>();
        visibleItems = new ArrayList<>();
    }

    private void onRowClicked(View view, int pos) {
        // Contact rows store their visibleItems index in headerTexts. A header row's letter or
        // title would make parseInt throw here.
        int itemIndex = Integer.parseInt(Objects.requireNonNull(headerTexts.get(pos)));
        SelectableContact selectableContact = visibleItems.get(itemIndex);
        // Toggles the flag, tells the listener which way it went, then redraws the whole list so
        // the row's flag view picks up the new state.
        selectableContact.selected = !selectableContact.selected;
        if (listener != null) {
            if (selectableContact.selected) {
                // The listener takes ChatListItem, so the contacts given to this adapter must be
                // ChatListItem instances or this cast throws.
                listener.onContactSelected((ChatListItem) selectableContact.contact);
            } else {
                listener.onContactDeselected((ChatListItem) selectableContact.contact);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(ContactSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isHeader(int pos) {
        if (headerFlags == null) {
            return false;
        }
        // pos must be below the row count from the last rebuildSections, otherwise the array index
        // throws.
        return headerFlags[pos];
    }

    @Override
    public void bindHeader(View view, int pos) {
        TextView textViewHeader = view.findViewById(R.id.header_tv);
        if (isHeader(pos)) {
            // At header positions, headerTexts holds the letter or the groups title.
            textViewHeader.setText(headerTexts.get(pos).toUpperCase());
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs this on a worker thread. The result travels to publishResults in
                // FilterResults.values.
                String searchQuery = charSequence.toString();
                // The rows read visibleItems, so it changes only in publishResults on the main
                // thread; filteredItems is replaced whole.
                List<SelectableContact> filteringList;

                if (searchQuery.isEmpty()) {
                    // An empty query takes every item. Its order is HashMap iteration order, not
                    // the order setContacts added the items.
                    filteredItems = (HashMap<String, SelectableContact>) allItems.clone();
                    filteringList = new ArrayList<>(filteredItems.values());
                } else {
                    filteringList = new ArrayList<>();
                    HashMap<String, SelectableContact> matches = new HashMap<>();
                    for (SelectableContact<CONTACT> contactSelectableContact : allItems.values()) {
                        CONTACT contact = contactSelectableContact.contact;
                        String name = contact.getDisplayName().toLowerCase();

                        // Substring match on the lowercased name. For example, the query "ANN" is
                        // lowercased to "ann" and matches "Joanna". The second test compares the
                        // lowercased name with the raw query.
                        if ((name.contains(searchQuery.toLowerCase()))
                                || name.contains(charSequence)) {
                            // Matches are also keyed by id so that selectContact can find them in
                            // filteredItems.
                            matches.put(contact.getId(), contactSelectableContact);
                            filteringList.add(contactSelectableContact);
                        }
                    }
                    filteredItems = matches;
                }
                FilterResults filteredResults = new FilterResults();
                filteredResults.values = filteringList;
                return filteredResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The cast holds because both branches above build an ArrayList.
                visibleItems = (ArrayList<SelectableContact>) results.values;
                // The tables are rebuilt before the notify so that getItemCount and the view types
                // already match the new list.
                rebuildSections(visibleItems);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Each header takes one row position ahead of its items. For example, three contacts under
        // two letters give 5 rows.
        return visibleItems.size() + headerCount;
    }


    @Override
    public int getItemViewType(int position) {

        // These same numbers are declared again in onBindViewHolder and onCreateViewHolder, and
        // all three sets must stay equal.
        int VIEW_HEADER = 3;
        int VIEW_CONTACT = 2;

        // Without tables, every row counts as a contact row.
        if (headerFlags != null && headerFlags.length >0) {
            if( headerFlags[position] )
                return VIEW_HEADER;
        }

        return VIEW_CONTACT;
    }

    @Override
    public int getHeaderPosition(int itemPosition) {

        int  headerPosition = itemPosition;
        // Walks back from the row, starting with the row itself, to the nearest header row. If it
        // passes row 0 without finding one, it returns 0. With header A at 0, contacts at 1 and 2,
        // and header B at 3, position 2 gives 0 and position 4 gives 3.
        while (!isHeader(headerPosition)) {
            headerPosition--;
            if (headerPosition < 0) {
                headerPosition = 0;
                break;
            }
        }
        return  headerPosition;
    }

    public void insertContact(ChatListItem item, int addressBookIndex) {

        // A negative index is ignored without any change.
        if (addressBookIndex < 0) {
            return;
        }

        // Reuses the entry at that visible index for the item, clears its selection and files it
        // under the item's id. The filtered map is then copied again from allItems.
        SelectableContact contact = visibleItems.get(addressBookIndex);
        contact.contact = item;
        contact.selected = false;
        allItems.put(item.getId(), contact);

        filteredItems = (HashMap<String, SelectableContact>) allItems.clone();

        // The visible list keeps its size here, so the row tables built earlier still match it and
        // sections are not rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int VIEW_HEADER = 3;
        int VIEW_CONTACT = 2;

        if (viewHolder.getItemViewType() == VIEW_CONTACT) {
            SelectableContactViewHolder holder = (SelectableContactViewHolder) viewHolder;
            // Looks up the item through the index string in headerTexts, just as onRowClicked
            // does.
            SelectableContact selectableContact = visibleItems.get(Integer.parseInt(Objects.requireNonNull(headerTexts.get(i))));
            ChatListItem contact = (ChatListItem) selectableContact.contact;

            // set name
            holder.nameText.setText(contact.getDisplayName());

            // set status
            String status = contact.getStatusText();
            // A blank status hides the status line rather than showing it empty. Both branches set
            // visibility, so a recycled holder never keeps the previous row's state.
            if (AppUtils.isBlank(status)) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(status);
            }

            // The selected and highlighted flags decide how the flag view draws this contact.
            holder.flagView.bindContactItem(contact, selectableContact.selected, selectableContact.highlighted);

        } else if (viewHolder.getItemViewType() == VIEW_HEADER) {

            TextView headerText = ((ContactHeaderViewHolder)viewHolder).header;
            // Header rows take their text from headerTexts; this covers both letters and the
            // groups title.
            headerText.setText(headerTexts.get(i).toUpperCase());
        }
    }

    @Override
    public int getHeaderLayoutId(int headerPosition) {

        // Every sticky header uses this one letter-header layout, whatever its position.
        return R.layout.contact_abc_header;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int VIEW_TYPE) {

        int VIEW_CONTACT = 2;
        int VIEW_HEADER = 3;

        if (VIEW_TYPE == VIEW_CONTACT) {
            View view = inflater.inflate(R.layout.contact_multi_list_item, viewGroup, false);

            // Each contact row reports its clicks with its adapter position to onRowClicked.
            return new SelectableContactViewHolder(view, ContactListAdapter.this::onRowClicked);

        } else if (VIEW_TYPE == VIEW_HEADER) {
            View view = inflater.inflate(R.layout.contact_abc_header, viewGroup, false);

            return new ContactHeaderViewHolder(view);

        }

        // getItemViewType only yields 2 or 3, so this is reached only for other type values.
        return  null;
    }

    public void selectContact(CONTACT contact) {
        // The id must be present in allItems and in the current filter result, or the get returns
        // null and this throws. Because the maps share objects, both lines set the same flag when
        // the id is in both.
        allItems.get(contact.getId()).selected = true;
        filteredItems.get(contact.getId()).selected = true;
        // visibleItems then follows filteredItems, so the current filter result is kept, and its
        // sections are built again.
        visibleItems = new ArrayList<>(filteredItems.values());
        rebuildSections(visibleItems);
        notifyDataSetChanged();
    }

    public void setContacts(List<CONTACT> contacts) {
        // First load: every contact becomes a new entry, in the given order. If an id repeats,
        // allItems keeps only its last entry, but visibleItems gets both.
        if (allItems.size() == 0) {
            for (CONTACT contact : contacts) {
                SelectableContact<CONTACT> item = new SelectableContact<CONTACT>(contact);
                allItems.put(contact.getId(), item);
                visibleItems.add(item);
            }
        } else {
            for (CONTACT contact : contacts) {
                // Later loads keep existing entries, so their selection survives, and only swap in
                // the new contact object. New ids are appended at the end of visibleItems.
                SelectableContact selectableContact = allItems.get(contact.getId());
                if (selectableContact == null) {
                    selectableContact = new SelectableContact<CONTACT>(contact);
                    allItems.put(contact.getId(), selectableContact);
                    visibleItems.add(selectableContact);
                } else {
                    selectableContact.contact = contact;
                }
            }
        }

        // Resets the filter map to every item. visibleItems keeps whatever filter result it last
        // held, plus any items appended above.
        filteredItems = (HashMap<String, SelectableContact>) allItems.clone();

        // Sections are built on every call, the first included; the list is refreshed from the
        // second call on.
        rebuildSections(visibleItems);
        if (loaded) {
            notifyDataSetChanged();
        }

        loaded = true;
    }

    public void updateContacts(List<CONTACT> contacts) {
        // Goes through the same steps as setContacts, line for line.
        if (allItems.size() == 0) {
            for (CONTACT contact : contacts) {
                SelectableContact<CONTACT> item = new SelectableContact<CONTACT>(contact);
                allItems.put(contact.getId(), item);
                visibleItems.add(item);
            }
        } else {
            for (CONTACT contact : contacts) {
                SelectableContact selectableContact = allItems.get(contact.getId());
                if (selectableContact == null) {
                    selectableContact = new SelectableContact<CONTACT>(contact);
                    allItems.put(contact.getId(), selectableContact);
                    visibleItems.add(selectableContact);
                } else {
                    selectableContact.contact = contact;
                }
            }
        }

        filteredItems = (HashMap<String, SelectableContact>) allItems.clone();

        rebuildSections(visibleItems);
        if (loaded) {
            notifyDataSetChanged();
        }

        loaded = true;
    }

    // First counts the section headers, then maps every row either to its header text
    // or to the index of its item in the list.
    @SuppressLint("UseSparseArrays")
    public void rebuildSections(List<SelectableContact> contacts) {
        // This array is sized with the previous headerCount. It is replaced below once the new
        // count is known.
        headerFlags = new boolean[contacts.size() + headerCount];
        headerTexts = new HashMap<>();

        headerCount = 0;

        char currentChar = 0;
        boolean isFirstGroupFound = true;
        // Counting pass. Contacts without a conversation get one header each time the uppercased
        // first letter changes. All contacts with a conversation share one header, placed at the
        // first of them. Nothing is sorted, so a letter that returns later gets another header.
        // Display names must be non-empty, or charAt(0) throws.
        for (int i=0; i < contacts.size(); i++) {
            ChatListItem chatListItem = (ChatListItem)contacts.get(i).contact;
            if (!chatListItem.hasConversation()) {
                // currentChar is not reset by a conversation contact, so a run of one letter split
                // by conversation contacts still keeps a single header. The layout pass follows
                // the same rule, so the counts agree.
                if (currentChar != chatListItem.getDisplayName().toUpperCase().charAt(0)) {
                    currentChar = chatListItem.getDisplayName().toUpperCase().charAt(0);
                    headerCount++;
                }
            } else if (isFirstGroupFound) {
                headerCount++;
                isFirstGroupFound = false;
            }
        }

        headerFlags = new boolean[contacts.size() + headerCount];

        currentChar = 0;
        int j = 0;
        isFirstGroupFound = true;
        // Layout pass over every row. A header row does not advance j, so the next row reads the
        // same contact again and places it. For example, Ann, Bob and Ben without conversations
        // give rows A, "0", B, "1", "2".
        for (int i = 0; i < headerFlags.length; i++) {

            ChatListItem chatListItem = (ChatListItem)contacts.get(j).contact;
            if (!chatListItem.hasConversation()) {
                if (currentChar != chatListItem.getDisplayName().toUpperCase().charAt(0)) {
                    currentChar = chatListItem.getDisplayName().toUpperCase().charAt(0);
                    headerFlags[i] = true;
                    headerTexts.put(i, "" + chatListItem.getDisplayName().toUpperCase().charAt(0));
                } else {
                    headerFlags[i] = false;
                    headerTexts.put(i, "" + j);
                    j++;
                }
            } else if (isFirstGroupFound) {
                headerFlags[i] = true;
                // The shared groups header takes its title from the string resources, through the
                // application context holder.
                headerTexts.put(i, ApplicationContextHolder.getInstance().getString(R.string.groups));
                isFirstGroupFound = false;
            } else {
                headerFlags[i] = false;
                headerTexts.put(i, "" + j);
                j++;
            }
        }
    }
}
