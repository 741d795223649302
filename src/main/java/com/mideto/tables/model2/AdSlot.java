/*
 * Holds one ad placement record: id, position, type, name, page and competition. A static helper
 * looks up a slot in a list by its page.
 */
package com.mideto.tables.model2;

import java.util.List;

public class AdSlot {

	private long id;
	private int adPosition;
	private int adType;
	private String adName;
	private long page;
	private long competition;


	public int getAdPosition() {
		return adPosition;
	}

	public void setId(final long id) {
		this.id = id;
	}


	public String getAdName() {
		return adName;
	}

	public long getPage() {
		return page;
	}

	@Override
	public String toString() {
		return "id: " + id + ", adPosition: " + adPosition + ", page: " + page + ", competition: " + competition;
	}

	public void setAdPosition(final int adPosition) {
		this.adPosition = adPosition;
	}

	public int getAdType() {
		return adType;
	}

	public void setPage(final long page) {
		this.page = page;
	}

	public void setAdName(final String adName) {
		this.adName = adName;
	}

	public void setAdType(final int adType) {
		this.adType = adType;
	}

	public void setCompetition(final long competition) {
		this.competition = competition;
	}

	/**
	 * Scans the list in order and returns the first slot whose page equals the given page, or null
	 * when none matches or the list is empty. The int argument widens to long for the comparison,
	 * and a null list throws.
	 */
	public static AdSlot findByPage(final List<AdSlot> list, final int page) {
		for (final AdSlot slot : list) {
			if (slot.getPage() == page)
				return slot;
		}

		return null;
	}
}
