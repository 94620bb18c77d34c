package app.scheduling;

/**
 * Task priority levels, each holding a numeric value.
 */
public enum TaskPriority {
    NORMAL(3),

    UI(2),

    GAME(1),

    FASTEST(0);

    /**
     * Private with no getter, so only this enum can read it.
     */
    private final int priority;

    private TaskPriority(int pPriority) {
        priority = pPriority;
    }
}
