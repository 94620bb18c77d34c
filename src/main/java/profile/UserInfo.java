/*
 * Holds the signed-in player's id and name; both stay null until their setters are called.
 */
package profile;

/** The signed-in player: id and display name. */
public class UserInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same name field that getName returns.
     */
    public String getDisplayName() {
        return name;
    }
}
