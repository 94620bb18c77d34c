package com.nortaren.bluetooth.binterface;

/**
 * The network under a two-player game: sends a message to the other device and hands each message
 * received to the registered data listener.
 */
public interface NWInterface {
    void registerDataListener(NWDataListener listener);

    void send(byte[] bytes);
}
