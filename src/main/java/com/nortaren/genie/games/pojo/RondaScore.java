/*
 * Holds a running integer total that starts at zero, grows through addScore and is reset by
 * initScore.
 */
package com.nortaren.genie.games.pojo;

public class RondaScore {
	private Integer score;
	
	

	public RondaScore() {
		super();
		this.score = 0;
	}



	public Integer getScore() {
		if(score == null){
			score = 0;
		}
		return score;
	}



	public void addScore(Integer score) {
		this.score+=score;
	}



	public void initScore() {
		this.score=0;
	}
	
	
}
