/*
 * Prints a fixed string to standard output; no game code runs.
 */
package com.nortaren.ronda.game;

public class MainTest {
    public static void main(String[] args) {

        System.out.println("3 6");

    }
}
