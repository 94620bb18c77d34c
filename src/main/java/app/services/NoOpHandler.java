package app.services;

import events.EventHandler;

/**
 * NoOpHandler — no-op EventHandler.
 */
public class NoOpHandler implements EventHandler {
}
