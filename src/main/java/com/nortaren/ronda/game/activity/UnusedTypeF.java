/*
 * Declares an empty abstract class: no fields, methods or explicit constructor.
 */
package com.nortaren.ronda.game.activity;

public abstract class UnusedTypeF
{
}
