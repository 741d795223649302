/*
 * Describes one team's row in a standings table: matches played, wins, draws, losses, goals, goal
 * difference, points and position. It also carries ids that link it to a team, a party and a
 * competition. Every count is written through its own setter, and no method derives one value from
 * another. release drops only the object links, not the numbers.
 */
package com.mideto.tables.model2;

public class Standing {

    private Team team;
    /**
     * Set through setGroup; release clears it again.
     */
    private Group group;
    /**
     * No method here sets the season; release only nulls it.
     */
    private Season season;
    /**
     * Kept apart from the team object, so setTeam leaves teamId unchanged and the two can
     * disagree.
     */
    private long teamId;
    /**
     * Has a setter but no getter here.
     */
    private long partyId;
    private long competitionId;
    private int played;
    private int id;
    /**
     * An int, unlike the long partyId; it stays 0 unless setTeamPartyIdentifier runs.
     */
    private int teamPartyIdentifier;
    private int goalsFor;
    private int goalsAgainst;
    /**
     * Never computed from goalsFor and goalsAgainst. For example, setting goalsFor to 5 and
     * goalsAgainst to 2 without calling setGoalDiff leaves goalDiff at -1.
     */
    private int goalDiff;
    private int wins;
    private int drawn;
    private int lost;
    private int points;
    private int position;

    /**
     * -1 marks played, wins, drawn, lost, goals for and against, goal difference, points and
     * position as not yet computed. The ids and the team party identifier stay at zero.
     */
    public Standing(final Team team) {
        this.team = team;
        this.played = -1;
        this.wins = -1;
        this.drawn = -1;
        this.lost = -1;
        this.goalsFor = -1;
        this.goalsAgainst = -1;
        this.goalDiff = -1;
        this.points = -1;
        this.position = -1;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public int getDrawn() {
        return drawn;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public Group getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public int getLost() {
        return lost;
    }

    public int getPlayed() {
        return played;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getPoints() {
        return points;
    }

    public Team getTeam() {
        return team;
    }

    public int getTeamPartyIdentifier() {
        return teamPartyIdentifier;
    }

    public long getTeamId() {
        return teamId;
    }

    public int getWins() {
        return wins;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setGoalDiff(int goalDiff) {
        this.goalDiff = goalDiff;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getGoalDiff() {
        return goalDiff;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTeamPartyIdentifier(int teamPartyIdentifier) {
        this.teamPartyIdentifier = teamPartyIdentifier;
    }

    public int getPosition() {
        return position;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public long getCompetitionId() {
        return competitionId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setCompetitionId(long competitionId) {
        this.competitionId = competitionId;
    }

    /**
     * Drops the team, group and season links, but every counter and id stays readable. The team is
     * not released, so its name and bitmap remain.
     */
    public void release() {
        this.team = null;
        this.group = null;
        this.season = null;
    }
}
