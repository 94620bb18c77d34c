/*
 * A bean for Firebase serialization. getCreationDate sends ServerValue.TIMESTAMP so the server
 * stamps each write, while creationDate holds the Long set through setCreationDate and returned by
 * getCreationDateLong.
 */
package com.solverel.onlinematch;

import com.google.firebase.database.ServerValue;

import java.util.Map;

public class FirebaseTime {
	private String id;
    private Long creationDate;

    public FirebaseTime () {}

    public String getId() {
        return this.id;
    }

    public Map<String, String> getCreationDate() {
        return ServerValue.TIMESTAMP;
    }

    public Long getCreationDateLong() {
        return this.creationDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }
}
