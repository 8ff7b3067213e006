/*
 * Search-list row that carries only a section title, which may be null.
 */
package io.tallatix.app.model

data class SearchHeader (var headerName: String?) : SearchItem {

}
