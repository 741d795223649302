/*
 * Collects a stage's teams and matches together with a standings table. Equality and hashing go by
 * id alone. release empties and drops both lists and releases the table.
 */
package com.mideto.tables.model2;

import java.util.ArrayList;
import java.util.List;

public class Group {

	private long id;
	private String name;
	private String resName;
	private Stage stage;
	/**
	 * Both lists start empty and are returned as the same list objects, so callers fill them
	 * through the getters.
	 */
	private List<Game> matches = new ArrayList<Game>();
	private List<Team> teams = new ArrayList<Team>();
	/**
	 * Starts as a new Table whose entry list is empty.
	 */
	private Table table = new Table();

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public List<Game> getMatches() {
		return matches;
	}

	public String getName() {
		return name;
	}

	public Table getTable() {
		return table;
	}

	/**
	 * Compares only the id, so two groups with different names but the same id are equal. Null or
	 * a non-Group object gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Group))
			return false;

		final Group g = (Group)obj;
		return this.id == g.getId();
	}

	@Override
	public int hashCode() {
		// Hashes the long id, which keeps hashCode consistent with the id-only equals.
		return Long.valueOf(id).hashCode();
	}

	public List<Team> getTeams() {
		return teams;
	}

	@Override
	public String toString() {
		// The null checks keep toString working after release, which sets matches and stage to
		// null.
		return "id: " + id + ", name: " + name + ", resName: " + resName + ", matches: " + (matches != null ? matches.size() : null) + ", stage: " + (stage != null ? stage.getName() : null);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * The teams and games themselves are not released here, only removed from the lists.
	 * Afterwards getTeams, getMatches and getTable return null. A second call is harmless because
	 * each step checks for null first.
	 */
	public void release() {

		if (this.teams != null) {
			this.teams.clear();
			this.teams = null;
		}

		if (this.matches != null) {
			this.matches.clear();
			this.matches = null;
		}

		if (this.table != null) {
			this.table.release();
			this.table = null;
		}

		this.stage = null;
	}
}
