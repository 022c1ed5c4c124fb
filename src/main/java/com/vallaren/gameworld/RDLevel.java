/*
 * Builds one screen of platforms and lasers from a level prototype and runs their per-frame
 * interaction. Platforms and lasers are pooled: deactivate moves every active element into
 * inactive pools, and the platform and laser factory methods take from those pools before creating
 * new objects. Only platforms get Box2D bodies, made once when a platform is first created; lasers
 * are kept in separate left and right lists and collide by manual tests. update advances the
 * lasers, stops any that meet an opposing laser or a platform, then updates the platforms, and
 * shouldDestroyRobot tests the robot against every active laser.
 */
package com.vallaren.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.physics.box2d.World;
import com.vallaren.gamenodes.RDLaser;
import com.vallaren.gamenodes.RDPlatform;
import com.vallaren.gamenodes.RDRobot;
import com.vallaren.helpers.RDLevelPrototype;

import java.util.ArrayList;
import java.util.Iterator;

public class RDLevel {
	
	private static final String CLASS_TAG = "RDLevel";

	
	private int levelId;
	private RDLevelDirection direction;
	
	/**
	 * Set only by the constructor; setYOffset passes a new offset to the current elements without
	 * changing this value, which newly built elements use.
	 */
	private float yOffset;
	private float cellDimentions;
	
	private Circle boundingCircle;
	
	private ArrayList<RDPlatform> activePlatformArray;
	private ArrayList<RDLaser> activeLeftLasersArray;
	private ArrayList<RDLaser> activeRightLasersArray;
	
	/**
	 * Pools of deactivated objects for reuse; one laser pool serves both sides, and a laser's side
	 * is set again when it is reused.
	 */
	private ArrayList<RDPlatform> inActivePlatformArray;
	private ArrayList<RDLaser> inActiveLaserArray;
	
	private World physicsWorld;
		
	public int getLevelId() {
		return levelId;
	}

	public RDLevelDirection getDirection() {
		return direction;
	}

	public ArrayList<RDPlatform> getPlatformArray() {
		return activePlatformArray;
	}

	/**
	 * Returns a new list with the left lasers before the right ones.
	 */
	public ArrayList<RDLaser> getLasersArray() {
		ArrayList<RDLaser> returnArray = new ArrayList<RDLaser>();
		returnArray.addAll(activeLeftLasersArray);
		returnArray.addAll(activeRightLasersArray);
		return returnArray;
	}
	
	public RDLevel(float yOffset, float cellDimentions, World physicsWorld) {
		this.yOffset = yOffset;
		this.cellDimentions = cellDimentions;
		
		activePlatformArray = new ArrayList<RDPlatform>();
		activeLeftLasersArray = new ArrayList<RDLaser>();
		activeRightLasersArray = new ArrayList<RDLaser>();
		
		inActivePlatformArray = new ArrayList<RDPlatform>();
		inActiveLaserArray = new ArrayList<RDLaser>();
		
		this.physicsWorld = physicsWorld;
	}
	
	public void buildWithPrototype(RDLevelPrototype prototype) {
		RDPlatform newPlatform;
		RDLaser newLaser;
		
		// Emptying the level first puts its old elements in the pools, so the loops below reuse
		// them.
		deactivate();
		
		this.levelId = prototype.getLevelId();
		this.direction = prototype.getDirection();
		
		//Set Up Platforms - one platform per contiguous run of cells
		ArrayList<ArrayList> platformIntArray = RDLevelGridHelper.contiguousArraysFromArray(prototype.getPlatforms());

		for (int i = 0; i < platformIntArray.size(); i++){
			newPlatform = platform(platformIntArray.get(i));
			activePlatformArray.add(newPlatform);
		}

		//Set up left lasers
		for (int i = 0; i < prototype.getLasersLeft().size(); i++){
			// The prototype's laser lists are untyped, so each entry is cast to the Integer row
			// number.
			newLaser = laser((Integer) prototype.getLasersLeft().get(i), true);
			activeLeftLasersArray.add(newLaser);
		}
		
		//Set up right lasers
		for (int i = 0; i < prototype.getLasersRight().size(); i++){
			newLaser = laser((Integer) prototype.getLasersRight().get(i), false);
			activeRightLasersArray.add(newLaser);
		}	
	}
	
	public void setYOffset(float yOffset) {
		// Only reaches elements active at the time of the call, so it belongs after
		// buildWithPrototype.
		for (RDPlatform platform : activePlatformArray) {
			platform.setYOffset(yOffset);
		}
		
		for (RDLaser laser : activeLeftLasersArray) {
			laser.setYOffset(yOffset);
		}

		for (RDLaser laser : activeRightLasersArray) {
			laser.setYOffset(yOffset);
		}
	}
	
	private RDPlatform platform(ArrayList<Integer> cellArray) {
		RDPlatform retPlatform;
		if (inActivePlatformArray.size() > 0) {
			// Reuses the first pooled platform; it keeps the physics body it already has, and its
			// cells and position are reset.
			retPlatform = inActivePlatformArray.get(0);
			inActivePlatformArray.remove(retPlatform);
			retPlatform.setPlatformCellArray(cellArray, cellDimentions, yOffset);
		} else {
			retPlatform = new RDPlatform(cellArray, cellDimentions, yOffset);
			// A body is created only for a brand-new platform, and pooled platforms keep theirs,
			// so no bodies are created on reuse.
			retPlatform.setPhysicsBody(this.physicsWorld.createBody(retPlatform.physicsBodyDefinition()));
		}
		retPlatform.setActive(true);
		return retPlatform;
	}

	private RDLaser laser(Integer laserRow, boolean isLeft) {
		RDLaser retLaser;
		if (inActiveLaserArray.size() > 0) {
			retLaser = inActiveLaserArray.get(0);
			inActiveLaserArray.remove(retLaser);
			retLaser.setLaserRow(laserRow, isLeft, cellDimentions, yOffset);
		} else {
			// Lasers aren't part of the physics world; collisions are tested manually in update
			retLaser = new RDLaser(laserRow, isLeft, cellDimentions, yOffset);
		}
		retLaser.setActive(true);
		// The side is applied again after setup, whether the laser was reused or new.
		retLaser.setLeft(isLeft);
		return retLaser;
	}
	
	/**
	 * Calling this on an empty level changes nothing besides resetting the id to 0 and the
	 * direction to center.
	 */
	public void deactivate() {
		levelId = 0;
		this.direction = RDLevelDirection.RDLevelDirectionCenter;
		for (RDPlatform platform : activePlatformArray) {
			platform.setActive(false);
		}
		for (RDLaser laser : activeLeftLasersArray) {
			laser.setActive(false);
		}
		for (RDLaser laser : activeRightLasersArray) {
			laser.setActive(false);
		}
		// Elements are made inactive before moving into the pools, and the active lists are
		// cleared last so nothing is lost.
		inActivePlatformArray.addAll(activePlatformArray);
		inActiveLaserArray.addAll(activeLeftLasersArray);
		inActiveLaserArray.addAll(activeRightLasersArray);
		activePlatformArray.clear();
		activeLeftLasersArray.clear();
		activeRightLasersArray.clear();
	}
	
	public void pauseLasers() {
		for (RDLaser laser : activeLeftLasersArray) {
			laser.pause();
		}

		for (RDLaser laser : activeRightLasersArray) {
			laser.pause();
		}
	}
	
	public void startLasers(float duration) {
		for (RDLaser laser : activeLeftLasersArray) {
			laser.start(duration);
		}
		
		for (RDLaser laser : activeRightLasersArray) {
			laser.start(duration);
		}
	}
	
	public void stopLasers() {
		for (RDLaser laser : activeLeftLasersArray) {
			laser.stop();
		}
		
		for (RDLaser laser : activeRightLasersArray) {
			laser.stop();
		}
	}
	
	public void startScrollingWithSpeed(float speed) {
		for (RDPlatform platform : activePlatformArray) {
			platform.startScrollingWithSpeed(speed);
		}
		for (RDLaser laser : activeLeftLasersArray) {
			laser.startScrollingWithSpeed(speed);
		}
		for (RDLaser laser : activeRightLasersArray) {
			laser.startScrollingWithSpeed(speed);
		}
	}
	
	public void stopScrolling() {
		for (RDPlatform platform : activePlatformArray) {
			platform.stopScrolling();
		}
		for (RDLaser laser : activeLeftLasersArray) {
			laser.stopScrolling();
		}
		for (RDLaser laser : activeRightLasersArray) {
			laser.stopScrolling();
		}
	}
	

	public void update(float delta) {
		RDLaser leftLaser;
		RDLaser rightLaser;
		RDPlatform platform;
		//check left against right lasers
		for (int i = 0; i < activeLeftLasersArray.size(); i++) {
			leftLaser = activeLeftLasersArray.get(i);
			leftLaser.update(delta);
			//check right lasers
			for (int j = 0; j < activeRightLasersArray.size(); j++) {
				rightLaser = activeRightLasersArray.get(j);
				if (leftLaser.collides(rightLaser)) {
					leftLaser.stop();
					rightLaser.stop();
				}
			}
			//check platforms
			for (int k = 0; k < activePlatformArray.size(); k++) {
				platform = activePlatformArray.get(k);
				if (leftLaser.collides(platform)) {
					
					leftLaser.stop();
					
				}
			}
		}
		
		//check right against platforms
		for (int m = 0; m < activeRightLasersArray.size(); m++) {
			// Right lasers update only here, so the left pass above tested them at last frame's
			// positions.
			rightLaser = activeRightLasersArray.get(m);
			rightLaser.update(delta);
			for (int n = 0; n < activePlatformArray.size(); n++) {
				platform = activePlatformArray.get(n);
				if (rightLaser.collides(platform)) {
					
					rightLaser.stop();
					
				}
			}
		}
		
		//update platforms
		for (int p = 0; p < activePlatformArray.size(); p++) {
			activePlatformArray.get(p).update(delta);
		}
	}

	public boolean shouldDestroyRobot(RDRobot robot) {
		// Returns true on the first laser that hits the robot, checking left lasers before right
		// ones.
		for (RDLaser leftLaser : activeLeftLasersArray) {
			if (robot.collides(leftLaser)) {
				Gdx.app.log(CLASS_TAG, "Destroy Robot");
				return true;
			}
		}
		
		for (RDLaser rightLaser : activeRightLasersArray) {
			if (robot.collides(rightLaser)) {
				Gdx.app.log(CLASS_TAG, "Destroy Robot");
				return true;
			}
		} 
		
		return false;
	}

}
