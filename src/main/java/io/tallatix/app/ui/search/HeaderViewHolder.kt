/*
 * Binds a section header in the search results by showing the header's name.
 */
package io.tallatix.app.ui.search

import android.view.View
import android.widget.TextView
import io.tallatix.app.R
import io.tallatix.app.model.SearchHeader

class HeaderViewHolder(itemView: View) : SearchAdapter.SearchViewHolder<SearchHeader>(itemView) {

    private var headerText: TextView = itemView.findViewById(R.id.headerName)

    override fun bind(item: SearchHeader) {
        headerText.text = item.headerName
    }
}
