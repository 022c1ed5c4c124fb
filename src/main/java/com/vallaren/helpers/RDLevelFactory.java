/*
 * Turns a parsed level list into three pools of level prototypes keyed by direction, and hands out
 * a random one from whichever pool a caller asks for. The constructor parses each entry of the
 * "Levels" array, and addLevelPrototype stores it plus a mirrored copy. As a result the left and
 * right pools always hold the same number of levels, and the center pool holds twice the number of
 * center entries.
 */
package com.vallaren.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.vallaren.gameworld.RDLevelDirection;

import java.util.ArrayList;
import java.util.Random;

public class RDLevelFactory {
    static final String CLASS_TAG = "RDLevelFactory";
    private ArrayList<RDLevelPrototype> leftLevelPrototypes;
    private ArrayList<RDLevelPrototype> centerLevelPrototypes;
    private ArrayList<RDLevelPrototype> rightLevelPrototypes;
    private Random randomNumberGenerator;

    public RDLevelFactory(ObjectMap levelsMap) {
        Gdx.app.log(CLASS_TAG, "Building Level Map");
        leftLevelPrototypes = new ArrayList<RDLevelPrototype>();
        centerLevelPrototypes = new ArrayList<RDLevelPrototype>();
        rightLevelPrototypes = new ArrayList<RDLevelPrototype>();

        // The map must hold a "Levels" entry whose value is an Array of JsonValue; each element
        // goes through RDLevelPrototype's JSON constructor.
        Array<JsonValue> levelArray = (Array) levelsMap.get("Levels");
        for (int i = 0; i < levelArray.size; i++) {
            addLevelPrototype(levelPrototypeFromMap(levelArray.get(i)));
        }
        Gdx.app.log(CLASS_TAG, "Level Map Count: " + levelArray.size);
        Gdx.app.log(CLASS_TAG, "Left Level Count: " + leftLevelPrototypes.size());
        Gdx.app.log(CLASS_TAG, "Center Level Count: :" + centerLevelPrototypes.size());
        Gdx.app.log(CLASS_TAG, "Right Level Count: " + rightLevelPrototypes.size());

        randomNumberGenerator = new Random();
    }

    /**
     * Builds a fresh main-menu layout on each call.
     */
    public RDLevelPrototype mainMenuPrototype() {
        return new RDLevelPrototype();
    }

    public RDLevelPrototype randomLevelPrototype(RDLevelDirection direction) {
        ArrayList<RDLevelPrototype> array;
        if (direction == RDLevelDirection.RDLevelDirectionLeft) {
            array = leftLevelPrototypes;
        } else if (direction == RDLevelDirection.RDLevelDirectionRight) {
            array = rightLevelPrototypes;
        } else {
            array = centerLevelPrototypes;
        }
        // The remainder of a negative nextInt() is negative, so abs maps it into 0 to size - 1,
        // and an empty pool makes % throw ArithmeticException. The pooled instance itself is
        // returned, so changes to its lists affect later picks.
        int levelIndex = Math.abs(randomNumberGenerator.nextInt() % array.size());
        Gdx.app.log(CLASS_TAG,
                "New LevelId: " + array.get(levelIndex).getLevelId() + " " + levelIndex + " " + array.size() + " "
                + direction);
        return array.get(levelIndex);
    }

    //////////////////////
    // PRIVATE METHODS
    //////////////////////

    private void addLevelPrototype(RDLevelPrototype prototype) {
        // A left level also serves, mirrored, as a right level and the reverse; a center level's
        // mirror is another center level.
        if (prototype.getDirection() == RDLevelDirection.RDLevelDirectionLeft) {
            leftLevelPrototypes.add(prototype);
            //Add mirror
            rightLevelPrototypes.add(new RDLevelPrototype(prototype));
        } else if (prototype.getDirection() == RDLevelDirection.RDLevelDirectionCenter) {
            centerLevelPrototypes.add(prototype);
            //Add mirror
            centerLevelPrototypes.add(new RDLevelPrototype(prototype));
        } else if (prototype.getDirection() == RDLevelDirection.RDLevelDirectionRight) {
            rightLevelPrototypes.add(prototype);
            //Add mirror
            leftLevelPrototypes.add(new RDLevelPrototype(prototype));
        }
    }

    private RDLevelPrototype levelPrototypeFromMap(JsonValue levelObjectMap) {
        RDLevelPrototype thisLevel;
        thisLevel = new RDLevelPrototype(levelObjectMap);

        Gdx.app.log(CLASS_TAG, "Sucessfully built Level");
        return thisLevel;
    }
}
