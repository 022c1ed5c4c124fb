/*
 * Checks an RDLaser's sweep: where it starts on each side, how far it moves each second once
 * started, where its flare rectangle sits, and that it stops 90 past zero.
 */
package com.vallaren.gamenodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RDLaserTest {

	// Row 10 with 10-unit cells: the laser is 320 wide, 5 high at y 272.5, and starts 90 off-screen
	@Test
	public void leftLaserComesFromTheRightAndStopsPastZero() {
		RDLaser laser = new RDLaser(10, true, 10f, 0f);
		// That is 320 + 90 to the right; start(100) moves it 100 a second, so one second later it
		// is at 310.
		assertEquals(410, laser.getX(), 0.001f);
		laser.start(100);
		laser.update(1);
		assertEquals(310, laser.getX(), 0.001f);
		// The flare sits 5 left of the laser and 5 below it: 272.5 - 5 = 267.5.
		assertEquals(305, laser.laserFlareRect().x, 0.001f);
		assertEquals(267.5f, laser.laserFlareRect().y, 0.001f);
		// After five seconds in all it has moved 500, from 410 to -90, and stopped; the next
		// update leaves it there.
		laser.update(4);
		assertFalse(laser.isRunning());
		laser.update(1);
		assertEquals(-90, laser.getX(), 0.001f);
		assertEquals(-95, laser.laserFlareRect().x, 0.001f);
	}

	@Test
	public void rightLaserComesFromTheLeftAndStopsPastZero() {
		RDLaser laser = new RDLaser(10, false, 10f, 0f);
		// Mirrored: it starts at -410, moves right, and its flare is on the far end, at x + 320 -
		// 5.
		assertEquals(-410, laser.getX(), 0.001f);
		laser.start(100);
		laser.update(3);
		assertTrue(laser.isRunning());
		assertEquals(-110, laser.getX(), 0.001f);
		assertEquals(-110 + 320 - 5, laser.laserFlareRect().x, 0.001f);
		laser.update(2);
		assertFalse(laser.isRunning());
		laser.update(1);
		assertEquals(90, laser.getX(), 0.001f);
	}
}
