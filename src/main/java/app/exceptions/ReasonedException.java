/*
 * AppException whose message puts the reason first, then the source text between two lines of hash
 * marks.
 */
package app.exceptions;

public class ReasonedException extends AppException {
    public ReasonedException(String reason, String mainContent) {
        super("Reason: " + reason + "\n" + "Source:\n##########################\n" + mainContent + "\n##########################");
    }
}
