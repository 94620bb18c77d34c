/*
 * Scores a hand-built ronda/tringa round. main creates a Test because Player and BDGameBean are
 * inner classes and need an enclosing instance. ronda fills the static player list, then walks it
 * once. It keeps tmpPlayer as the current reference and records the winning type, score and
 * holders in one BDGameBean. A tringa beats a ronda, a higher value beats a lower one, and after
 * the first entry each result adds to the running score. The holders are then printed with their
 * shared type and score.
 */
package com.nortaren.genie.games.util;

import java.util.ArrayList;
import java.util.List;

public class Test {
    /**
     * Static, so it outlives each Test; every ronda call appends four more players to it.
     */
    static List<Player> bbdPlayers = new ArrayList<>();

    public static void main(String[] args) {
        Test test = new Test();
        test.ronda();
    }

    /**
     * Holds one running result; ronda replaces it with a fresh bean before scoring.
     */
    BDGameBean rondaGameBean = null;

    /**
     * Scores the sample hand. With rondas 8, 7, 8, 9 and no tringa, a opens at 1 and b's lower 7
     * adds 1. c ties a, so both hold 2, and d's 9 adds one per holder. Result: d with
     * NORTAREN_RONDA_KBIRA 4.
     */
    private void ronda() {
        bbdPlayers.add(new Player(8, 0, "a"));
        bbdPlayers.add(new Player(7, 0, "b"));
        bbdPlayers.add(new Player(8, 0, "c"));
        bbdPlayers.add(new Player(9, 0, "d"));

        rondaGameBean = new BDGameBean();
        // The reference is the last player to take the lead. It is assigned only at the loop's
        // end, which every continue skips.
        Player tmpPlayer = null;
        for (Player player : bbdPlayers) {
            // A player with neither a tringa nor a ronda takes no part.
            if (player.getTringa() == 0 && player.getRonda() == 0)
                continue;
            if (player.getTringa() > 0) {
                if (tmpPlayer == null) {
                    rondaGameBean.setTmpScoreRondaTringa("NORTAREN_TRINGA", 5);
                    rondaGameBean.getPlayers().clear();
                    rondaGameBean.getPlayers().add(player);
                } else if (tmpPlayer.getTringa() > 0) {
                    if (player.getTringa() > tmpPlayer.getTringa()) {
                        rondaGameBean.setTmpScoreRondaTringa("NORTAREN_TRINGA_KBIRA", rondaGameBean.getScore() + 5);
                        rondaGameBean.getPlayers().clear();
                        rondaGameBean.getPlayers().add(player);
                    } else {
                        if (player.getTringa() < tmpPlayer.getTringa()) {
                            rondaGameBean.setTmpScoreRondaTringa("NORTAREN_TRINGA_KBIRA", rondaGameBean.getScore() + 5);
                            rondaGameBean.getPlayers().clear();
                            rondaGameBean.getPlayers().add(tmpPlayer);
                        }
                        // the previous player stays the reference
                        continue;
                    }
                } else {
                    // The reference holds only a ronda, so this tringa outranks it for 5 more
                    // points and becomes the reference.
                    if (tmpPlayer.getRonda() <= 0)
                        continue;
                    rondaGameBean.setTmpScoreRondaTringa("NORTAREN_TRINGA_RONDA", rondaGameBean.getScore() + 5);
                    rondaGameBean.getPlayers().clear();
                    rondaGameBean.getPlayers().add(player);
                }
            } else {
                // Catches a negative ronda, since players with both values at zero were already
                // skipped.
                if (player.getRonda() <= 0)
                    continue;
                if (tmpPlayer == null) {
                    rondaGameBean.setTmpScoreRondaTringa("NORTAREN_RONDA", 1);
                    rondaGameBean.getPlayers().clear();
                    rondaGameBean.getPlayers().add(player);
                } else {
                    if (tmpPlayer.getRonda() > 0) {
                        if (player.getRonda() > tmpPlayer.getRonda()) {
                            // Adds one point per current holder, so beating a two-way tie on 2
                            // gives 4.
                            rondaGameBean.setTmpScoreRondaTringa("NORTAREN_RONDA_KBIRA", rondaGameBean.getScore() + rondaGameBean.getPlayers().size());
                            rondaGameBean.getPlayers().clear();
                            rondaGameBean.getPlayers().add(player);
                        } else if (player.getRonda() < tmpPlayer.getRonda()) {
                            rondaGameBean.setTmpScoreRondaTringa("NORTAREN_RONDA_KBIRA", rondaGameBean.getScore() + 1);
                            continue;
                        } else {
                            // Equal rondas share the unchanged score; every tying player is listed
                            // and the reference stays.
                            rondaGameBean.setTmpScoreRondaTringa("NORTAREN_RONDA_SAME", rondaGameBean.getScore());
                            // Removing and re-adding the reference keeps it last in the list. With
                            // ties c and then e against reference a, the list goes [c, a] and then
                            // [c, e, a].
                            rondaGameBean.getPlayers().remove(tmpPlayer);
                            rondaGameBean.getPlayers().add(player);
                            rondaGameBean.getPlayers().add(tmpPlayer);
                            continue;
                        }
                    } else {
                        // A ronda-only player facing a tringa reference adds 1, and the reference
                        // becomes the sole holder.
                        if (tmpPlayer.getTringa() > 0) {
                            rondaGameBean.setTmpScoreRondaTringa("NORTAREN_TRINGA_RONDA", rondaGameBean.getScore() + 1);
                            rondaGameBean.getPlayers().clear();
                            rondaGameBean.getPlayers().add(tmpPlayer);
                        }
                        continue;
                    }
                }
            }
            tmpPlayer = player;
        }

        // Prints one block per holder, each repeating the shared type and score.
        for (Player player : rondaGameBean.getPlayers()) {
            System.out.println("***************");
            System.out.println(player);
            System.out.println(rondaGameBean.getScoreType() + " : " + rondaGameBean.getScore());
        }
    }

    /**
     * setTmpScoreRondaTringa sets type and score together. Callers change the holder list in place
     * through getPlayers.
     */
    class BDGameBean {
        int score = 0;
        String scoreType = "";
        List<Player> players = new ArrayList<>();

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getScoreType() {
            return scoreType;
        }

        public void setScoreType(String scoreType) {
            this.scoreType = scoreType;
        }

        public List<Player> getPlayers() {
            return players;
        }

        public void setPlayers(List<Player> players) {
            this.players = players;
        }

        public void setTmpScoreRondaTringa(String type, int score) {
            this.scoreType = type;
            this.score = score;
        }
    }

    /**
     * Plain value holder; toString returns the name, so printing a player shows only that.
     */
    class Player {
        int ronda;

        int tringa;

        String name;

        public Player(int ronda, int tringa, String name) {
            this.name = name;
            this.ronda = ronda;
            this.tringa = tringa;
        }

        public int getRonda() {
            return ronda;
        }

        public void setRonda(int ronda) {
            this.ronda = ronda;
        }

        public int getTringa() {
            return tringa;
        }

        public void setTringa(int tringa) {
            this.tringa = tringa;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
