package com.mideto.tables.model2;

/**
 * Per-team count of games played and games won.
 */
public class Ranking {
	private long teamId;
	private int played;
	private int wins;
	
	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}
	
	public long getTeamId() {
		return teamId;
	}
	
	public int getPlayed() {
		return played;
	}
	
	public int getWins() {
		return wins;
	}
	
	public void setPlayed(int played) {
		this.played = played;
	}
	
	public void setWins(int wins) {
		this.wins = wins;
	}
}
