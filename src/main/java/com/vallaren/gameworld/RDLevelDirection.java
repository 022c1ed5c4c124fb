/*
 * Names the screen third that picks the next level's prototype.
 */
package com.vallaren.gameworld;

public enum RDLevelDirection {
    RDLevelDirectionLeft,
    RDLevelDirectionRight,
    RDLevelDirectionCenter
}
