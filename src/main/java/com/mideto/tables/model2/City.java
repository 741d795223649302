/*
 * Plain bean for a city with an id, a name and a resource name, plus a linear lookup by id.
 */
package com.mideto.tables.model2;

import java.util.List;

public class City {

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
	 * Returns the first city in list order with the given id, or null if none matches, so any
	 * later duplicates are never reached.
	 */
	public static City findById(final long id, final List<City> list) {
		for (final City city : list) {
			if (city.getId() == id)
				return city;
		}
		return null;
	}
}
