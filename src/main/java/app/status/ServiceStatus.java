/*
 * Lists three states: available, out of service and temporarily unavailable.
 */
package app.status;

public enum ServiceStatus {
    AVAILABLE,OUT_OF_SERVICE,TEMPORARILY_UNAVAILABLE;
}
