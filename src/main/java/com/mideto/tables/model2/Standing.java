package com.mideto.tables.model2;

/**
 * One team's row in a table.
 */
public class Standing {

    private Team team;
    private Group group;
    private Season season;
    private long points;
    private long goalsFor;
    private long goalsAgainst;
    private int seed;
    private int played;
    private int drawn;
    private int wins;
    private int lost;
    private int goalDiff;
    private int tiebreak;
    private int rank;
    private int penalties;
    private int groupPosition;
    private int bye;

    /**
     * -1 marks seed, tiebreak, rank, penalties, wins, lost, goal difference, group position and
     * bye as not yet computed. Played, drawn, points and goals stay at zero.
     */
    public Standing(final Team team) {
        this.team = team;
        this.seed = -1;
        this.tiebreak = -1;
        this.rank = -1;
        this.penalties = -1;
        this.wins = -1;
        this.lost = -1;
        // A real difference can also be -1, so this default cannot tell an unset value from a
        // computed one.
        this.goalDiff = -1;
        this.groupPosition = -1;
        this.bye = -1;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getRank() {
        return rank;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setPenalties(int penalties) {
        this.penalties = penalties;
    }

    public Group getGroup() {
        return group;
    }

    public int getPlayed() {
        return played;
    }

    public int getPenalties() {
        return penalties;
    }

    public int getSeed() {
        return seed;
    }

    public void setTiebreak(int tiebreak) {
        this.tiebreak = tiebreak;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public Team getTeam() {
        return team;
    }

    public int getDrawn() {
        return drawn;
    }

    public long getPoints() {
        return points;
    }

    public int getTiebreak() {
        return tiebreak;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setGoalsFor(long goalsFor) {
        this.goalsFor = goalsFor;
    }

    public void setGoalDiff(int goalDiff) {
        this.goalDiff = goalDiff;
    }

    public int getLost() {
        return lost;
    }

    public int getGoalDiff() {
        return goalDiff;
    }

    public int getWins() {
        return wins;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setBye(int bye) {
        this.bye = bye;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public int getBye() {
        return bye;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setGoalsAgainst(long goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    /**
     * Only unlinks team, group and season, and never releases the team, since other objects may
     * share it.
     */
    public void release() {
        this.team = null;
        this.group = null;
        this.season = null;
    }
}
