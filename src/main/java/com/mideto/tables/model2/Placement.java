/*
 * Holds a team's placement: seed, points, goal difference, position and a qualified flag.
 * Instances sort by position.
 */
package com.mideto.tables.model2;

public class Placement implements Comparable<Placement> {
	
	private int id;
	private long teamId;
	private int seed;
	private long points;
	private long goalDiff;
	private int position;
	private boolean qualified;

	public void setId(int id) {
		this.id = id;
	}

	public void setGoalDiff(long goalDiff) {
		this.goalDiff = goalDiff;
	}

	public void setSeed(int seed) {
		this.seed = seed;
	}

	public int getPosition() {
		return position;
	}

	public long getPoints() {
		return points;
	}

	public int getSeed() {
		return seed;
	}

	public int getId() {
		return id;
	}

	public boolean isQualified() {
		return qualified;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public long getGoalDiff() {
		return goalDiff;
	}

	public void setQualified(boolean qualified) {
		this.qualified = qualified;
	}
	
	/**
	 * Orders by position, ascending. For example, position 2 against position 5 gives 2 - 5 = -3,
	 * so position 2 sorts first. Equal positions compare as 0 whatever the points or goal
	 * difference.
	 */
	@Override
	public int compareTo(Placement o) {
		return this.position - o.getPosition();
	}
}
