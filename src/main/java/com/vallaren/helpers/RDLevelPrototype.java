/*
 * Holds one level layout: its id, the side it leans to, its platform cells and its left and right
 * laser lists. It is built in one of three ways: as the fixed main-menu layout, as the left-right
 * mirror of another prototype, or from a level's JSON entry. Its data is exposed through getters
 * that return the live lists.
 */
package com.vallaren.helpers;

import com.badlogic.gdx.utils.JsonValue;
import com.vallaren.gameworld.RDLevelDirection;
import com.vallaren.gameworld.RDLevelGridHelper;

import java.util.ArrayList;

public class RDLevelPrototype {
    Integer levelId;
    RDLevelDirection direction;
    ArrayList<Integer> lasersLeft;
    ArrayList<Integer> lasersRight;
    ArrayList<Integer> platforms;

    public RDLevelPrototype() {
        levelId = 0;
        // main menu is always center.
        direction = RDLevelDirection.RDLevelDirectionCenter;

        // Row 2 starts at cell 64, so the platform runs from cell 75 to 85, which is columns 11
        // through 21: eleven cells, all in one row.
        Integer firstCell = RDLevelGridHelper.startOfRow(2) + 11;
        Integer lastCell = firstCell + 10;
        lasersLeft = new ArrayList<Integer>();
        lasersRight = new ArrayList<Integer>();
        platforms = RDLevelGridHelper.contiguousArrayBetweenCells(firstCell, lastCell);
    }

    public RDLevelPrototype(RDLevelPrototype prototypeToMirror) {
        // Level 12's mirror gets id 5012.
        levelId = prototypeToMirror.getLevelId() + 5000;
        // Left and right swap; center stays center.
        direction = prototypeToMirror.getDirection() == RDLevelDirection.RDLevelDirectionLeft ? RDLevelDirection.RDLevelDirectionRight
                : prototypeToMirror.getDirection() == RDLevelDirection.RDLevelDirectionRight ? RDLevelDirection.RDLevelDirectionLeft
                : prototypeToMirror.getDirection();
        // Platforms are remapped cell by cell. The laser lists only trade sides and are the same
        // list objects as the source's, so editing one also edits the other.
        platforms = RDLevelGridHelper.mirrorArray(prototypeToMirror.getPlatforms());
        lasersLeft = prototypeToMirror.getLasersRight();
        lasersRight = prototypeToMirror.getLasersLeft();
    }

    public RDLevelPrototype(JsonValue levelObjectMap) {
        // Every key read in this constructor must be present in the entry.
        levelId = levelObjectMap.getInt("LevelId");

        int orientation = levelObjectMap.getInt("orientation");
        direction = directionFromInt(orientation);
        platforms = new ArrayList<Integer>();
        int[] platformsArray = levelObjectMap.get("platformNodes").asIntArray();
        for (int i = 0; i < platformsArray.length; i++) {
            platforms.add(platformsArray[i]);
        }

        lasersLeft = new ArrayList<Integer>();
        int[] lasersLeftArray = levelObjectMap.get("lasersLeft").asIntArray();
        for (int i = 0; i < lasersLeftArray.length; i++) {
            lasersLeft.add(lasersLeftArray[i]);
        }

        lasersRight = new ArrayList<Integer>();
        int[] lasersRightArray = levelObjectMap.get("lasersRight").asIntArray();
        for (int i = 0; i < lasersRightArray.length; i++) {
            lasersRight.add(lasersRightArray[i]);
        }
    }

    /////////////////////////////
    // GETTERS
    /////////////////////////////
    public Integer getLevelId() {
        return levelId;
    }

    public RDLevelDirection getDirection() {
        return direction;
    }

    /**
     * These getters return the stored lists themselves, not copies.
     */
    public ArrayList<Integer> getPlatforms() {
        return platforms;
    }

    public ArrayList<Integer> getLasersRight() {
        return lasersRight;
    }

    public ArrayList<Integer> getLasersLeft() {
        return lasersLeft;
    }

    /////////////////////////////
    // PRIVATE METHODS
    /////////////////////////////
    private RDLevelDirection directionFromInt(int intDirection) {
        RDLevelDirection retval;
        // 0 maps to left and 1 to center; any other value, negatives included, maps to right.
        switch (intDirection) {
            case 0:
                retval = RDLevelDirection.RDLevelDirectionLeft;
                break;
            case 1:
                retval = RDLevelDirection.RDLevelDirectionCenter;
                break;
            default:
                retval = RDLevelDirection.RDLevelDirectionRight;
        }
        return retval;
    }
}
