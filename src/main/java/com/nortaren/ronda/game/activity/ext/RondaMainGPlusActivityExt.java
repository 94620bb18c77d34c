package com.nortaren.ronda.game.activity.ext;

/**
 * Empty class with no members of its own.
 */
public class RondaMainGPlusActivityExt {}
