package com.nortaren.bluetooth.binterface;

/**
 * One side of the two-player link: receive gets each message that arrives, send puts one out.
 */
public interface NWDataListener {
    void receive(byte[] bytes);

    void send(byte[] bytes);
}
