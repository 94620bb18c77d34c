/*
 * Keeps a running whole-number score that starts at zero, grows through addScore and goes back to
 * zero through initScore.
 */
package com.nortaren.ronda.game.pojo;

public class RondaScore {
    private Integer score;

    public RondaScore(){
        this.score = 0;
    }
    public Integer getScore() {
        if(score == null){
            score = 0;
        }
        return this.score;
    }

    public void addScore(Integer score) {
        this.score = this.score + score;
    }

    public void initScore(){
        score = 0;
    }
}
