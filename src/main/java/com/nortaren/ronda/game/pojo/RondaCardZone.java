/*
 * Holds one zone on the Ronda table: its slot index, screen position, whether it is matched,
 * whether it leads to the win pile, and the card container placed on it. Game code sets each field
 * through its setter, and clone copies every field into a new zone.
 */
package com.nortaren.ronda.game.pojo;

import com.nortaren.genie.games.pojo.RondaCardContainer;

public class RondaCardZone   {
    private Integer index;
    private float zoneX;
    private float zoneY;
    private boolean matched;
    private boolean toWinZone;
    private RondaCardContainer rondaCardContainer;

    /**
     * Only toWinZone is set here, so index stays null, the position stays at 0,0 and matched stays
     * false until their setters run.
     */
    public RondaCardZone(boolean toWinZone) {
        this.toWinZone = toWinZone;
    }

    public RondaCardContainer getRondaCardContainer() {
        return rondaCardContainer;
    }

    public void setRondaCardContainer(RondaCardContainer rondaCardContainer) {
        this.rondaCardContainer = rondaCardContainer;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public float getZoneX() {
        return zoneX;
    }

    public void setZoneX(float zoneX) {
        this.zoneX = zoneX;
    }

    public float getZoneY() {
        return zoneY;
    }

    public void setZoneY(float zoneY) {
        this.zoneY = zoneY;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean isToWinZone() {
        return toWinZone;
    }

    public void setToWinZone(boolean toWinZone) {
        this.toWinZone = toWinZone;
    }

    /**
     * The copy is handed the same RondaCardContainer reference, so both zones point at one
     * container object and a change to it shows through either zone.
     */
    @Override
    public RondaCardZone clone() {
        RondaCardZone newCardZone = new RondaCardZone(false);
        newCardZone.setIndex(this.getIndex());
        newCardZone.setToWinZone(this.isToWinZone());
        newCardZone.setMatched(this.isMatched());
        newCardZone.setZoneX(this.getZoneX());
        newCardZone.setZoneY(this.getZoneY());
        newCardZone.setRondaCardContainer(this.getRondaCardContainer());
        return newCardZone;
    }
}
