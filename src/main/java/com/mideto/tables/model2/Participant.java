/*
 * Pairs a team with a table; the table can only be set, and BaseScheduler.destroy clears both.
 */
package com.mideto.tables.model2;

public class Participant {

	private Team team;
	private Table table;

	public Team getTeam() {
		return team;
	}

	public void setTeam(final Team team) {
		this.team = team;
	}

	public void setTable(final Table table) {
		this.table = table;
	}
}
