/*
 * Holds a competition's data: its ids and type, plus lists of teams, groups, stages, cities,
 * stadiums and games, each starting empty. The setters store the lists passed in, so a null list
 * makes toString throw on its size call. release tears down the teams and groups and drops the
 * season and settings.
 */
package com.mideto.tables.model2;

import java.util.ArrayList;
import java.util.List;

public class Tournament {

	private Season season;
	private Settings settings;
	/**
	 * toString prints this id under the label _id, separately from tournamentId and seasonId.
	 */
	private long id;
	private long tournamentId;
	private long seasonId;
	private int type;
	private List<Team> teams = new ArrayList<Team>();
	private List<Group> groups = new ArrayList<Group>();
	private List<Stage> stages = new ArrayList<Stage>();
	private List<City> cities = new ArrayList<City>();
	private List<Stadium> stadiums = new ArrayList<Stadium>();
	private List<Game> games = new ArrayList<Game>();

	public void setId(final long id) {
		this.id = id;
	}

	public void setSeasonId(final long seasonId) {
		this.seasonId = seasonId;
	}

	public void setTournamentId(final long tournamentId) {
		this.tournamentId = tournamentId;
	}

	public long getId() {
		return id;
	}

	public void setStages(final List<Stage> stages) {
		this.stages = stages;
	}

	public void setTeams(final List<Team> teams) {
		this.teams = teams;
	}

	public List<Team> getTeams() {
		return teams;
	}

	@Override
	public String toString() {
		return "_id: " + id + ", tournament id: " + tournamentId + ", season id: " + seasonId + ", total teams: " + teams.size() + ", total groups: " + groups.size() + ", total stages: " + stages.size() + ", total cities: " + cities.size() + ", total stadiums: " + stadiums.size();
	}

	public void setType(final int type) {
		this.type = type;
	}

	/**
	 * Despite the parameter name, this replaces the whole group list with the list given.
	 */
	public void setGroups(final List<Group> groupTeams) {
		this.groups = groupTeams;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setStadiums(final List<Stadium> stadiums) {
		this.stadiums = stadiums;
	}

	public List<Stadium> getStadiums() {
		return stadiums;
	}

	public List<Stage> getStages() {
		return stages;
	}

	public void setCities(final List<City> cities) {
		this.cities = cities;
	}

	public List<City> getCities() {
		return cities;
	}

	public void setGames(final List<Game> games) {
		this.games = games;
	}

	/**
	 * Stages, cities, stadiums and games keep their contents. A second call is harmless because
	 * both the team and group steps check for null.
	 */
	public void release() {
		this.season = null;
		this.settings = null;

		// Null team entries are skipped, but a null group entry below would throw.
		if (this.teams != null)
			for (Team team : this.teams)
				if (team != null)
					team.release();

		if (this.teams != null)
			this.teams.clear();

		this.teams = null;

		// Each group releases its table rows and empties its own team and match lists.
		if (this.groups != null) {
			for (final Group group : this.groups)
				group.release();

			this.groups.clear();
			this.groups = null;
		}
	}
}
