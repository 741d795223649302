/*
 * Describes one match: the two teams, when and where it is played, and which tournament, stage and
 * group it belongs to. It also carries integer values for numbers, seats, seeds, legs, path and
 * pairing. It extends the empty Unit base from the schedule package. release hands teardown down
 * to the teams, tournament and group, and drops the remaining links.
 */
package com.mideto.tables.model2;

import com.mideto.tables.schedule.Unit;

import java.util.Date;

public class Game extends Unit {
	private Team home;
	private Team away;
	private long roundId;
	/**
	 * Stays -1 until setId runs; toString prints it under the label _id.
	 */
	private long id = -1;
	private Date date;
	private Season season;
	private Tournament tournament;
	private Stage stage;
	private Group group;
	private City city;
	private Stadium stadium;
	private boolean hasPenalties;
	/**
	 * Numbers and seats start at -1, whereas seeds, legs, number and path start at 0, so only the
	 * first group has a value that stands apart from zero.
	 */
	private int homeNumber = -1;
	private int awayNumber = -1;
	private int homeSeat = -1;
	private int awaySeat = -1;
	private int homeSeed;
	private int awaySeed;
	private int homeLeg;
	private int awayLeg;
	private int number;
	private int path;
	/**
	 * Starts at -1 like the numbers and seats, and is the only integer toString prints.
	 */
	private int pairing = -1;

	public void setId(long id) {
		this.id = id;
	}

	public void setHome(Team home) {
		this.home = home;
	}

	public void setHomeSeed(int homeSeed) {
		this.homeSeed = homeSeed;
	}

	public void setHomeLeg(int homeLeg) {
		this.homeLeg = homeLeg;
	}

	public City getCity() {
		return city;
	}

	public void setPairing(int pairing) {
		this.pairing = pairing;
	}

	public Date getDate() {
		return date;
	}

	public Group getGroup() {
		return group;
	}

	public Team getHome() {
		return home;
	}

	public void setAwaySeat(int awaySeat) {
		this.awaySeat = awaySeat;
	}

	public void setHomeSeat(int homeSeat) {
		this.homeSeat = homeSeat;
	}

	public long getId() {
		return id;
	}

	public int getNumber() {
		return number;
	}

	public int getPairing() {
		return pairing;
	}

	public int getPath() {
		return path;
	}

	public Stadium getStadium() {
		return stadium;
	}

	public Stage getStage() {
		return stage;
	}

	public long getRoundId() {
		return roundId;
	}

	public int getAwayNumber() {
		return awayNumber;
	}

	public int getHomeNumber() {
		return homeNumber;
	}

	@Override
	public String toString() {
		// Each linked object is null-checked before its resource name is read, so printing works
		// on a game that is partly built or already released.
		return "_id: " + id + ", home: " + (home != null ? home.getResName() : null) + ", away: " + (away != null ? away.getResName() : null)
				+ ", city: " + (city != null ? city.getResName() : null)
				+ ", stadium: " + (stadium != null? stadium.getResName(): null)
				+ ", pairing: " + pairing;
	}

	public int getAwaySeat() {
		return awaySeat;
	}

	public int getHomeSeat() {
		return homeSeat;
	}

	public boolean hasPenalties() {
		return hasPenalties;
	}

	public void setAway(Team away) {
		this.away = away;
	}

	public Team getAway() {
		return away;
	}

	public int getAwaySeed() {
		return awaySeed;
	}

	public int getAwayLeg() {
		return awayLeg;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public Tournament getTournament() {
		return tournament;
	}

	public void setPath(int path) {
		this.path = path;
	}

	public void setAwayNumber(int awayNumber) {
		this.awayNumber = awayNumber;
	}

	public void setHomeNumber(int homeNumber) {
		this.homeNumber = homeNumber;
	}

	public int getHomeSeed() {
		return homeSeed;
	}

	public int getHomeLeg() {
		return homeLeg;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setRoundId(long roundId) {
		this.roundId = roundId;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setAwayLeg(int awayLeg) {
		this.awayLeg = awayLeg;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public void setStadium(Stadium stadium) {
		this.stadium = stadium;
	}

	public void setTournament(Tournament t) {
		this.tournament = t;
	}

	public void setHasPenalties(boolean hasPenalties) {
		this.hasPenalties = hasPenalties;
	}

	public void setAwaySeed(int awaySeed) {
		this.awaySeed = awaySeed;
	}

	/**
	 * Calls release on home, away, tournament and group when they are present, but keeps those
	 * references afterwards. Releasing a team recycles its icon bitmap. Tournament.release in turn
	 * releases every team and group that tournament lists.
	 */
	public void release() {

		if (this.home != null)
			this.home.release();

		if (this.away != null)
			this.away.release();

		// Date, season, stage, city and stadium are only unlinked, not released, because none of
		// them has a release method.
		this.date = null;
		this.season = null;

		if (this.tournament != null)
			this.tournament.release();

		this.stage = null;
		if (this.group != null)
			this.group.release();

		this.city = null;
		this.stadium = null;
	}
}
