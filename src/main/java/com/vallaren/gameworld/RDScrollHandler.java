/*
 * Declares a class in the game-world package that has no fields or methods.
 */
package com.vallaren.gameworld;

public class RDScrollHandler {
}
