/*
 * failIfFound asks ListUtil.findIndex for an index into the list and, when it is non-negative,
 * passes that item to y_2.a and then throws.
 */
package app.res;

import androidx.appcompat.app.y_2;

import java.util.ArrayList;

import util.ListUtil;

final class PendingItems {

	private final ArrayList items = new ArrayList();

	public PendingItems() {
	}

	public final void failIfFound() {
		int itemIx = ListUtil.findIndex(this.items);
		if (0 <= itemIx) {
			y_2.a(this.items.get(itemIx));
			throw null;
		}
	}
}
