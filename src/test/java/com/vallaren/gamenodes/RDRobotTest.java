/*
 * Checks RDRobot.setXVelocity against a real Box2D body: the speed is clamped to 12 either way,
 * the rotation is -2.5 times the velocity, reaching 30 degrees at the clamp, and a slow leftward
 * speed keeps it facing right.
 */
package com.vallaren.gamenodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.vallaren.gameworld.RDConversion;

public class RDRobotTest {

	@Test
	public void xVelocityIsClampedKeepsFacingWhenSlowAndTilts() {
		RDConversion.setDeviceWidth(320);
		World world = new World(new Vector2(0, 100), true);
		RDRobot robot = new RDRobot(160, 100, 24, 34, 320);
		// The robot's own body definition is added to a world that has no other body, so the
		// world's first body is the robot's.
		robot.setPhysicsBody(world.createBody(robot.physicsBodyDefinition()));
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Body body = bodies.first();

		robot.setXVelocity(20);
		assertEquals(12, body.getLinearVelocity().x, 0.001f);
		assertFalse(robot.getIsFacingLeft());
		assertEquals(-30, robot.getRotation(), 0.001f);

		// -0.3 tilts it by 0.75 degrees but is too slow to turn it to face left.
		robot.setXVelocity(-0.3f);
		assertFalse(robot.getIsFacingLeft());
		assertEquals(0.75f, robot.getRotation(), 0.001f);

		robot.setXVelocity(-20);
		assertEquals(-12, body.getLinearVelocity().x, 0.001f);
		assertTrue(robot.getIsFacingLeft());
		assertEquals(30, robot.getRotation(), 0.001f);
		world.dispose();
	}
}
