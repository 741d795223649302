/*
 * Names a stage by id, name and resource name and holds its games list. That list starts null and
 * setGames stores the given list itself. toString leaves the games out.
 */
package com.mideto.tables.model2;

import java.util.List;

public class Stage {

	private long id;
	private String name;
	private String resName;
	private List<Game> games;

	public long getId() {
		return id;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getName() {
		return name;
	}

	public String getResName() {
		return resName;
	}

	@Override
	public String toString() {
		return "id: " + id + ", name: " + name + ", resName: " + resName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Game> getGames() {
		return games;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}
}
