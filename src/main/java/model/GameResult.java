/*
 * Mutable bean for one game's result, holding oId, oName, oUUID, a time value, a won string, two
 * scores scoreP and scoreO starting at 0, a bot flag and the game date as a string. Its getters
 * and setters pass values through unchanged and unchecked.
 */
package model;

import util.DateFormats;

import java.util.Date;

public class GameResult {

    private String oId;
    private String oName;
    private String oUUID;
    /**
     * Typed as Object, so any value can be stored and readers must cast it.
     */
    private Object time;
    private String won;
    private int scoreP = 0;
    private int scoreO = 0;
    /**
     * Defaults to the creation moment formatted with DateFormats.dateFormat; setDateGame replaces
     * it with any string, unchecked.
     */
    private String dateGame = DateFormats.dateFormat.format(new Date());
    private boolean bot = false;


    public String getDateGame() {
        return dateGame;
    }

    public int getScoreO() {
        return scoreO;
    }

    public int getScoreP() {
        return scoreP;
    }

    public Object getTime() {
        return time;
    }

    public String getWon() {
        return won;
    }

    public String getoId() {
        return oId;
    }

    public String getoName() {
        return oName;
    }

    public String getoUUID() {
        return oUUID;
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }

    public void setDateGame(String dateGame) {
        this.dateGame = dateGame;
    }

    public void setScoreO(int scoreO) {
        this.scoreO = scoreO;
    }

    public void setScoreP(int scoreP) {
        this.scoreP = scoreP;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    public void setoUUID(String oUUID) {
        this.oUUID = oUUID;
    }
}
