package com.nortaren.ronda.game.activity;

/**
 * Empty class with no members of its own.
 */
public class RondaMainGPlusActivity {}
