/*
 * Mutable bean for a player's profile, holding ids, a name, a picture both as a base64 string and
 * as a Bitmap, won, lost and draw counters, CPUMatchPlayed and a map of GameResult entries keyed
 * by string. Values pass through setters unchecked; only the name getter alters what it returns.
 */
package model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayerProfile {
    private String from;
    private String pId;
    private String pName;
    private String picture64;
    /**
     * Transient, so Java serialization and serializers that honour the modifier skip it; only
     * picture64 survives, and the Bitmap has to be set again afterwards.
     */
    private transient Bitmap picture;
    private String pUUID;
    private String pGameId;
    private int won;
    private int lost;
    private int draw;
    private int CPUMatchPlayed;

    /**
     * Final and without a setter: getFbMatches returns this same live map, so callers add or
     * remove entries directly, and it is never null.
     */
    private final Map<String, GameResult> fbMatches = new HashMap<>();

    public int getCPUMatchPlayed() {
        return CPUMatchPlayed;
    }

    public int getDraw() {
        return draw;
    }

    public Map<String, GameResult> getFbMatches() {
        return fbMatches;
    }

    public String getFrom() {
        return from;
    }

    public int getLost() {
        return lost;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public String getPicture64() {
        return picture64;
    }

    public int getWon() {
        return won;
    }

    public String getpGameId() {
        return pGameId;
    }

    public String getpId() {
        return pId;
    }

    public String getpName() {
        // Truncation writes back into the field, so a 25-character name becomes its first 20
        // characters permanently on the first read; null and names of 20 or fewer characters are
        // returned as stored.
        if (pName != null && pName.length() > 20)
            pName = TextUtils.substring(pName, 0, 20);
        return pName;
    }

    public String getpUUID() {
        return pUUID;
    }

    public void setCPUMatchPlayed(int CPUMatchPlayed) {
        this.CPUMatchPlayed = CPUMatchPlayed;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public void setPicture64(String picture64) {
        this.picture64 = picture64;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public void setpGameId(String pGameId) {
        this.pGameId = pGameId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpName(String pName) {
        // Stored untruncated; the 20-character cut only happens on the next getpName call.
        this.pName = pName;
    }

    public void setpUUID(String pUUID) {
        this.pUUID = pUUID;
    }
}
