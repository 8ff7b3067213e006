/*
 * Marker type letting headers and result entities share one list.
 */
package io.tallatix.app.model

interface SearchItem {

}
