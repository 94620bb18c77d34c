package com.nortaren.ronda.game.dt;

public class RondaAdmob {
	private String adShowen;
	private String username;
	/**
	 * @return the adShowen
	 */
	public String getAdShowen() {
		return adShowen;
	}
	/**
	 * @param adShowen the adShowen to set
	 */
	public void setAdShowen(String adShowen) {
		this.adShowen = adShowen;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}
