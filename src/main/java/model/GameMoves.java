package model;

import java.util.HashMap;
import java.util.Map;

import ma.solverel.modules.utils.RondaJSON;

/**
 * One online game as stored under /GameMoves/<date>/<key>: the two players, the dealer, the result
 * (winner id or "Draw", scores, finished/exit flags, bot game) and the queue of moves not yet
 * consumed, keyed by push key. The database maps it through its getters and setters.
 */
public class GameMoves {
    private String dealerId;
    private String player1Id;
    private String player1Name;
    private String player2Id;
    private String player2Name;
    private String winner;
    private int score1;
    private int score2;
    private boolean finished;
    private boolean exit;
    private boolean bot;
    /** ServerValue.TIMESTAMP when written, the stored time (a Long) when read back. */
    private Object fbTimestamp;
    private Map<String, RondaJSON> rondaJSONs = new HashMap<>();

    /** Back to an empty game, the move map included. */
    public void init() {
        dealerId = player1Id = player1Name = player2Id = player2Name = winner = null;
        score1 = score2 = 0;
        finished = exit = bot = false;
        fbTimestamp = null;
        rondaJSONs.clear();
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getPlayer1Id() {
        return player1Id;
    }

    public void setPlayer1Id(String player1Id) {
        this.player1Id = player1Id;
    }

    public String getPlayer1Name() {
        return player1Name;
    }

    public void setPlayer1Name(String player1Name) {
        this.player1Name = player1Name;
    }

    public String getPlayer2Id() {
        return player2Id;
    }

    public void setPlayer2Id(String player2Id) {
        this.player2Id = player2Id;
    }

    public String getPlayer2Name() {
        return player2Name;
    }

    public void setPlayer2Name(String player2Name) {
        this.player2Name = player2Name;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean getExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }

    public Object getFbTimestamp() {
        return fbTimestamp;
    }

    public void setFbTimestamp(Object fbTimestamp) {
        this.fbTimestamp = fbTimestamp;
    }

    public Map<String, RondaJSON> getRondaJSONs() {
        return rondaJSONs;
    }

    public void setRondaJSONs(Map<String, RondaJSON> rondaJSONs) {
        this.rondaJSONs = rondaJSONs;
    }
}
