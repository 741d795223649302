/*
 * Holds a total, home and away scores, and penalties. Only the total can be read back; the other
 * three values have setters only.
 */
package com.mideto.tables.model2;

public class Score {
	private long total;
	private long homeScore;
	private long awayScore;
	private long penalties;
	
	public long getTotal() {
		return total;
	}
	
	public void setAwayScore(long awayScore) {
		this.awayScore = awayScore;
	}
	
	public void setHomeScore(long homeScore) {
		this.homeScore = homeScore;
	}
	
	public void setTotal(long total) {
		this.total = total;
	}
	
	public void setPenalties(long penalties) {
		this.penalties = penalties;
	}
}
