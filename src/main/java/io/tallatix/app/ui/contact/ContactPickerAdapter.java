/*
 * Shows contacts as a selectable list split into letter sections, with a header row before each
 * run of contacts that share a first letter. setContacts fills or updates the items, the filter
 * narrows visibleItems by name, and updateHeaders then rebuilds headerPositions and
 * positionLabels. Those two map each adapter position either to a header letter or to an index
 * into visibleItems. Binding, clicks and the sticky header callbacks all read them, so
 * updateHeaders must run after every change to visibleItems and before notifyDataSetChanged.
 * Selection is kept on the ContactItem objects and reported to the listener.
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
import io.tallatix.app.db.entity.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ContactPickerAdapter<CONTACT extends DisplayContact>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements Filterable, StickyHeaderDecoration.StickyHeaderCallback {

	private List<ContactItem> unfilteredItems;
	private List<ContactItem> visibleItems;
	/**
	 * All items keyed by contact id; setContacts uses it to tell known contacts from new ones.
	 */
	private HashMap<String, ContactItem> itemsById;
	/**
	 * Items matching the current filter, keyed by id; selectItem builds the rows from its values.
	 */
	private HashMap<String, ContactItem> filteredById;
	private LayoutInflater inflater;
	private ContactSelectionListener listener;
	/**
	 * One flag per adapter position, true where a header row sits, so its length is
	 * visibleItems.size() plus headerCount.
	 */
	private boolean[] headerPositions;
	/**
	 * For a header position this holds its uppercase letter; for a row position it holds the index
	 * of the row's item in visibleItems, as a decimal string.
	 */
	private HashMap<Integer, String> positionLabels;
	private boolean showAllContacts;
	private boolean showPhoneNumbers;
	private int headerCount = 0;

	public ContactPickerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		itemsById = new HashMap<>();
		visibleItems = new ArrayList<>();
		// Both names refer to one list until a filter result replaces visibleItems.
		unfilteredItems = visibleItems;
	}

	private void toggleSelection(View v, int position) {
		// The click arrives with an adapter position that counts headers, so the label stored by
		// updateHeaders gives the list index; with positions A,0,1,B,2, position 4 maps to item 2.
		ContactItem item = visibleItems.get(Integer.parseInt(Objects.requireNonNull(positionLabels.get(position))));
		item.selected = !item.selected;
		if(listener!=null) {
			if(item.selected) {
				listener.onContactSelected((Contact) item.contact);
			} else {
				listener.onContactDeselected((Contact) item.contact);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isHeader(int itemPosition) {

		if(headerPositions == null) {
			return false;
		}

		if(headerPositions[itemPosition]) {
			return true;
		}

		return false;
	}

	@Override
	public void bindHeader(View header, int headerPosition) {
		TextView tv = header.findViewById(R.id.header_tv);

		if(isHeader(headerPosition)) {
			tv.setText(Objects.requireNonNull(positionLabels.get(headerPosition)).toUpperCase());
		}
	}

	@Override
	public int getHeaderLayoutId(int headerPosition) {
		return R.layout.contact_abc_header;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				String charString = charSequence.toString();
				// The rows read visibleItems, so it changes only in publishResults on the main
				// thread; filteredById is replaced whole.
				List<ContactItem> filteredList;
				if (charString.isEmpty()) {
					// An empty query restores every item; HashMap.clone is shallow, so the copy
					// shares the ContactItem objects and their selection flags.
					filteredById = (HashMap<String, ContactItem>) itemsById.clone();
					filteredList = unfilteredItems;
				} else {

					filteredList = new ArrayList<>();
					HashMap<String, ContactItem> matches = new HashMap<>();
					// Matches on a lowercased substring of the display name. Results keep the
					// unfiltered list's order.
					for (ContactItem item : unfilteredItems) {
						String cName = ((DisplayContact) item.contact).getDisplayName().toLowerCase();

						if (cName.contains(charString.toLowerCase()) || cName.contains(charSequence)) {
							matches.put(((DisplayContact) item.contact).getId(), item);
							filteredList.add(item);
						}
					}

					filteredById = matches;
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = filteredList;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Runs on the main thread; the headers are rebuilt for the new list before the
				// view is told to refresh.
				visibleItems = (ArrayList<ContactItem>) filterResults.values;
				updateHeaders(visibleItems);
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getItemCount() {
		// Add header
		if(visibleItems == null) return headerCount;
		return visibleItems.size() + headerCount;
	}

	@Override
	public int getItemViewType(int position) {
		 // Type 2 is a contact row and type 3 a header; before any headers exist, every position
		 // is a row.
		 if(headerPositions == null || headerPositions.length <= 0) {
			return 2;
		}

		if(headerPositions[position]) {
			return 3;
		}

		return 2;
	}

	@Override
	public int getHeaderPosition(int itemPosition) {
		// Walks back from the given position to the nearest header at or above it, and falls back
		// to position 0 if none is found.
		int currentPosition = itemPosition;
		do {
			if (this.isHeader(currentPosition)) {
				return currentPosition;
			}
			currentPosition -= 1;
		} while (currentPosition >= 0);
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		if(viewType == 2) {
			View v = inflater.inflate(R.layout.contact_multi_list_item, parent, false);
			return new SelectableContactViewHolder(v, (view, position) -> toggleSelection(view, position));
		} else if (viewType == 3) {
			View v = inflater.inflate(R.layout.contact_abc_header, parent, false);
			return new ContactHeaderViewHolder(v);
		}
		return null;
	}

	public void deselectItem(CONTACT contact, int position) {
		if(position<0) {
			return;
		}
		// Here position indexes visibleItems directly, not the adapter positions that include
		// headers; negative values are ignored.
		ContactItem ci = visibleItems.get(position);
		ci.selected = false;
		itemsById.put(contact.getId(), ci);
		// The filtered map is reset to all items, so a following selectItem rebuilds the rows from
		// every contact.
		filteredById = (HashMap<String, ContactItem>) itemsById.clone();

		notifyDataSetChanged();
	}

	public void selectItem(CONTACT contact) {
		// Both maps normally hold the same ContactItem object, because filteredById is a shallow
		// copy of itemsById.
		ContactItem ci1 = itemsById.get(contact.getId());
		ci1.selected = true;

		ContactItem ci2 = filteredById.get(contact.getId());
		ci2.selected = true;

		// Row order now follows the map's iteration order, and the headers are computed again.
		visibleItems = new ArrayList<>(filteredById.values());
		updateHeaders(visibleItems);

		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

		if(holder.getItemViewType() == 2) {

			SelectableContactViewHolder vh = (SelectableContactViewHolder) holder;

			ContactItem item = visibleItems.get(Integer.parseInt(Objects.requireNonNull(positionLabels.get(position))));
			Contact c = (Contact) item.contact;

			vh.nameText.setText(c.getDisplayName());
			String status = null;
			// The server status is shown unless phone numbers are wanted, in which case the
			// formatted number is shown; a blank or missing value hides the status line.
			if (c.getContactServer() != null && !showPhoneNumbers) {
				status = c.getContactServer().getStatus();
			} else if(c.getNiceFormattedPhone() != null && showPhoneNumbers) {
				status = c.getNiceFormattedPhone();
			}

			if (status != null && !status.trim().equals("")) {
				vh.statusText.setVisibility(View.VISIBLE);
				vh.statusText.setText(status);
			} else {
				vh.statusText.setVisibility(View.GONE);
			}

			if (c.isHasServerData()) {
				vh.flagView.bindContact(c, item.selected, item.checkable);
			} else {
				// Contacts without server data get a flag only when all contacts or phone numbers
				// are shown; otherwise the flag view is cleared.
				if (showAllContacts || showPhoneNumbers) {
					vh.flagView.bindContact(c, item.selected, item.checkable);
				} else {
					vh.flagView.setContact(null);
				}
			}
		} else if(holder.getItemViewType() == 3) {
			TextView tv = ((ContactHeaderViewHolder)holder).header;
			tv.setText(Objects.requireNonNull(positionLabels.get(position)).toUpperCase());
		}
	}

	/**
	 * A class that acts as a wrapper for contacts to check if they are selected
	 */
	public class ContactItem<CONTACT> {

		public CONTACT contact;
		public boolean selected;
		public boolean checkable;

		ContactItem(CONTACT contact) {
			this.contact = contact;
		}
	}

	public void setListener(ContactSelectionListener listener) {
		this.listener = listener;
	}

	public void setContacts (final List<CONTACT> contacts, boolean showAllContacts, boolean showPhoneNumbers) {
		this.showAllContacts = showAllContacts;
		this.showPhoneNumbers = showPhoneNumbers;

		// The first load creates all items; later loads update the known items
		// and add items for contacts that are new
		if(itemsById.size() == 0) {
			for(CONTACT contact : contacts) {
				ContactItem item = new ContactItem(contact);
				itemsById.put(contact.getId(), item);
				visibleItems.add(item);
			}
		} else {
			for(CONTACT contact : contacts) {
				ContactItem ci = itemsById.get(contact.getId());
				if(ci == null) {
					ci = new ContactItem(contact);
					itemsById.put(contact.getId(), ci);
					// New contacts are appended at the end, after the existing rows; contacts left
					// out of a later list keep their items.
					visibleItems.add(ci);
				} else {
					// A reloaded contact replaces the one in its existing item, so the selection
					// survives the reload.
					ci.contact = contact;
				}
			}
		}


		filteredById = (HashMap<String, ContactItem>) itemsById.clone();
		this.unfilteredItems = visibleItems;

		updateHeaders(visibleItems);
		notifyDataSetChanged();
	}

	/**
	 * Computes the header positions and the labels for the given items
	 */
	@SuppressLint("UseSparseArrays")
	public void updateHeaders(List<ContactItem> items) {

		headerPositions = new boolean[items.size() + headerCount];
		positionLabels = new HashMap<>();

		headerCount = 0;
		// A header goes at each change of the uppercase first letter, so a letter gets one header
		// only when its contacts are adjacent; each display name needs at least one character.
		char prevLetter = '\0';
		// Compute number of headers
		for(int i = 0;i<items.size();i++) {
			Contact c = (Contact) items.get(i).contact;

			if(prevLetter != c.getDisplayName().toUpperCase().charAt(0)) {
				prevLetter = c.getDisplayName().toUpperCase().charAt(0);
				headerCount++;
			}
		}

		// Example: Anna, Alex, Ben give headerCount 2 and five positions, with flags T,F,F,T,F and
		// labels 0:A, 1:0, 2:1, 3:B, 4:2.
		headerPositions = new boolean[items.size() + headerCount];

		prevLetter = '\0';
		int indexCounter = 0;
		// At a header position indexCounter does not advance, so the same item is checked again at
		// the next position and becomes the row after its header.
		for(int i = 0; i< headerPositions.length; i++) {
			Contact c = (Contact) items.get(indexCounter).contact;

			if (prevLetter != c.getDisplayName().toUpperCase().charAt(0)) {
				prevLetter = c.getDisplayName().toUpperCase().charAt(0);
				headerPositions[i] = true;
				positionLabels.put(i, "" + c.getDisplayName().toUpperCase().charAt(0));
			} else {
				headerPositions[i] = false;
				positionLabels.put(i, "" + indexCounter);
				indexCounter++;
			}
		}
	}

	public interface ContactSelectionListener {
		void onContactSelected(Contact contact);
		void onContactDeselected(Contact contact);
	}

}
