package com.mideto.tables.model2;

/**
 * A configuration row: its id, the saved mode and the competition.
 */
public class Ranking {
	private long id;
	private int mode;
	private int competitionId;
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return id;
	}
	
	public int getMode() {
		return mode;
	}
	
	public int getCompetitionId() {
		return competitionId;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setCompetitionId(int competitionId) {
		this.competitionId = competitionId;
	}
}
