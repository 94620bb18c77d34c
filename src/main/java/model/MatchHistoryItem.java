/*
 * Mutable bean for one match history entry, holding the game moves reference and date, an owner,
 * player2Id and player2Name, and ignored and matched flags. Strings stay null until set, and
 * setters store values unchecked.
 */
package model;

public class MatchHistoryItem {
    private String gameMovesDate;
    private String gameMovesRef;
    /**
     * With no initializer this starts false by Java default, the same as matched below.
     */
    private boolean ignored;
    private boolean matched = false;
    private String owner;
    private String player2Id;
    private String player2Name;

    public String getGameMovesDate() {
        return gameMovesDate;
    }

    public void setGameMovesDate(String gameMovesDate) {
        this.gameMovesDate = gameMovesDate;
    }

    public String getGameMovesRef() {
        return gameMovesRef;
    }

    public void setGameMovesRef(String gameMovesRef) {
        this.gameMovesRef = gameMovesRef;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }
}
