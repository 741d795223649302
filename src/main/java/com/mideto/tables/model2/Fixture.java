/*
 * Links a game to a slot, a round and a leg. Each new fixture starts with its own fresh game.
 */
package com.mideto.tables.model2;

public class Fixture {

	private long id;
	private long slotId;
	private int round;
	private int leg;
	private Game game = new Game();

	/**
	 * These calls repeat Game's own field defaults of -1 for id, numbers and seats, so the game
	 * reads the same as one built directly.
	 */
	public Fixture() {
		this.game.setId(-1);
		this.game.setHomeNumber(-1);
		this.game.setAwayNumber(-1);
		this.game.setHomeSeat(-1);
		this.game.setAwaySeat(-1);
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public Game getGame() {
		return game;
	}

	public int getLeg() {
		return leg;
	}

	public long getId() {
		return id;
	}

	public void setLeg(int leg) {
		this.leg = leg;
	}

	public int getRound() {
		return round;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public void setSlotId(long slotId) {
		this.slotId = slotId;
	}

	/**
	 * Releases the game's links and then drops it, so getGame returns null afterwards and a second
	 * call to release throws.
	 */
	public void release() {
		this.game.release();
		this.game = null;
	}
}
