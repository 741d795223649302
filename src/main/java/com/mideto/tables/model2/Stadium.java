/*
 * Plain bean for a stadium with an id, a name and a resource name, plus a linear lookup by id that
 * works like City's.
 */
package com.mideto.tables.model2;

import java.util.List;

public class Stadium {
	
	private long id;
	private String name;
	private String resName;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getResName() {
		return resName;
	}

	@Override
	public String toString() {
		return "id: " + id + ", name: " + name + ", resName: " + resName;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setResName(final String resName) {
		this.resName = resName;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Returns the first stadium in list order with the given id, or null when none matches or the
	 * list is empty; a null list throws.
	 */
	public static Stadium findById(final long id, final List<Stadium> list) {
		for (final Stadium stadium : list) {
			if (stadium.getId() == id)
				return stadium;
		}

		return null;
	}
}
