/*
 * Describes a team with an id, names, icon strings and a loaded Android Bitmap. Equality and
 * hashing go by id alone, and findById looks a team up by scanning a list. release clears the
 * names and recycles the bitmap.
 */
package com.mideto.tables.model2;

import android.graphics.Bitmap;

import java.util.List;

public class Team {

	private long id;
	private String resName;
	private String resShortName;
	private String resIcon;
	private String name;
	private String icon;
	private Bitmap bmIcon;
	private int position;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getResIcon() {
		return resIcon;
	}

	/**
	 * Compares only the id, so two Team objects with the same id are equal even if their names or
	 * icons differ. Null gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Team))
			return false;

		final Team t = (Team)obj;
		return this.id == t.getId();
	}

	@Override
	public int hashCode() {
		// Hashes the long id, which keeps hashCode consistent with the id-only equals.
		return Long.valueOf(id).hashCode();
	}

	public String getResName() {
		return resName;
	}

	@Override
	public String toString() {
		return "id: " + id + ", name: " + name + ", resName: " + resName + ", resShortName: " + resShortName + ", icon: " + icon + ", resIcon: " + resIcon + ", bmIcon: " + (bmIcon != null);
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Bitmap getBmIcon() {
		return bmIcon;
	}

	public void setResIcon(String resIcon) {
		this.resIcon = resIcon;
	}

	public String getName() {
		return name;
	}

	public void setBmIcon(Bitmap bmIcon) {
		this.bmIcon = bmIcon;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Leaves id, resShortName and position untouched.
	 */
	public void release() {
		this.resName = null;
		this.resIcon = null;
		this.name = null;
		this.icon = null;

		if (this.bmIcon != null) {
			// recycle frees the bitmap's pixel memory, and drawing a recycled Android bitmap
			// fails. Nulling the field afterwards makes getBmIcon return null and stops a second
			// recycle.
			this.bmIcon.recycle();
			this.bmIcon = null;
		}
	}

	/**
	 * Returns the first team in list order with the given id, or null when none matches or the
	 * list is empty; a null list throws.
	 */
	public static Team findById(final long id, final List<Team> list) {
		for (final Team t : list) {
			if (t.getId() == id)
				return t;
		}

		return null;
	}
}
