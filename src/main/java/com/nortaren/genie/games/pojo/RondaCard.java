package com.nortaren.genie.games.pojo;

/** A card rank remembered between deals (the "last plied" card of the rigged deals). */
public class RondaCard {
	private int code;

	public RondaCard() {
	}

	public RondaCard(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
