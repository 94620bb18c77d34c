package app.services;

import profile.StatsSink;

// NoOpStatsSink
// No-op implementation of StatsSink.
public class NoOpStatsSink implements StatsSink {
}
