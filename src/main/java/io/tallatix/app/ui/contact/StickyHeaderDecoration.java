/*
 * Draws a copy of the current section header pinned to the top of a RecyclerView, over the list
 * items. On each draw it finds the section of the top visible child through StickyHeaderCallback,
 * inflates and binds a fresh header view, measures it to the list width and draws it at the top.
 * When the next section's header row reaches the pinned header, the pinned one is drawn shifted
 * up, so the new header pushes it out. measureHeader must run before findOverlappingChild, since
 * it sets headerHeight and the header bottom that the search uses.
 */
package io.tallatix.app.ui.contact;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

	private boolean ignoreLeadingItems;
	private StickyHeaderCallback callback;
	private int headerHeight;

	public StickyHeaderDecoration(StickyHeaderCallback callback, boolean ignoreLeadingItems) {
		this.callback = callback;
		this.ignoreLeadingItems = ignoreLeadingItems;
	}

	private void drawHeader(Canvas c, View header) {
		c.save();
		c.translate(0, 0);
		header.draw(c);
		c.restore();
	}

	private void measureHeader(ViewGroup parent, View header) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

		int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
		int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

		header.measure(childWidth, childHeight);

		header.layout(0, 0, header.getMeasuredWidth(), headerHeight = header.getMeasuredHeight());
	}

	private void drawPushedHeader(Canvas c, View header, View next) {
		c.save();
		// The header's bottom lines up with the next header's top; with that top at 30 and a
		// header height of 48, it is drawn at -18, partly above the list.
		c.translate(0, next.getTop() - header.getHeight());
		header.draw(c);
		c.restore();
	}

	private View findOverlappingChild(RecyclerView parent, int headerBottom, int headerPosition) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);

			int offset = 0;
			if ((headerPosition != i) && callback.isHeader(parent.getChildAdapterPosition(child))) {
				// Header rows below the top edge are treated as if they had the pinned header's
				// height.
				offset = headerHeight - child.getHeight();
			}

			int childBottom = child.getBottom();
			if (child.getTop() > 0) {
				childBottom += offset;
			}

			if (childBottom > headerBottom && child.getTop() <= headerBottom) {
				return child;
			}
		}

		return null;
	}

	private View createHeaderView(int headerPosition, RecyclerView parent) {
		int layoutResId = callback.getHeaderLayoutId(headerPosition);
		View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

		callback.bindHeader(header, headerPosition);

		return header;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		View topChildContact = parent.getChildAt(0);

		if(topChildContact == null) {
			return;
		}

		int topChildPosition = parent.getChildAdapterPosition(topChildContact);

		// When leading items are ignored, the adapter must be a ContactsTabAdapter or the cast
		// fails; no header is drawn while the top child is one of its fixed rows.
		if(ignoreLeadingItems && topChildPosition < ((ContactsTabAdapter) parent.getAdapter()).fixedHeaderCount) {
			return;
		}

		if (topChildPosition == RecyclerView.NO_POSITION) {
			return;
		}

		int headerPosition = callback.getHeaderPosition(topChildPosition);

		// A new header view is inflated and bound on every draw pass.
		View stickyHeader = createHeaderView(headerPosition, parent);
		measureHeader(parent, stickyHeader);

		View childInContact = findOverlappingChild(parent, stickyHeader.getBottom(), headerPosition);

		if(childInContact != null) {
			if (callback.isHeader(parent.getChildAdapterPosition(childInContact))) {
				drawPushedHeader(c, stickyHeader, childInContact);
				return;
			}
		}

		drawHeader(c, stickyHeader);
	}

	public interface StickyHeaderCallback {
		boolean isHeader(int itemPosition);
		void bindHeader(View header, int headerPosition);

		int getHeaderPosition(int itemPosition);
		int getHeaderLayoutId(int headerPosition);
	}

}
