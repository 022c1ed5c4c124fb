/*
 * Checks that copying an RDLevelPrototype mirrors it: the id gains 5000, platform cells flip
 * within their 32-cell row, the left and right laser lists swap, and the direction flips.
 */
package com.vallaren.helpers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.utils.JsonReader;
import com.vallaren.gameworld.RDLevelDirection;

public class RDLevelPrototypeTest {

	@Test
	public void mirrorOffsetsIdMirrorsPlatformsAndSwapsLasersAndDirection() {
		RDLevelPrototype source = new RDLevelPrototype(new JsonReader().parse(
				"{LevelId: 7, orientation: 0, platformNodes: [64, 65], lasersLeft: [2], lasersRight: [5, 9]}"));
		RDLevelPrototype mirror = new RDLevelPrototype(source);
		assertEquals(Integer.valueOf(5007), mirror.getLevelId());
		// 64 and 65 are row 2, columns 0 and 1, so they become 95 and 94, in the same order.
		assertEquals(Arrays.asList(95, 94), mirror.getPlatforms());
		assertEquals(Arrays.asList(5, 9), mirror.getLasersLeft());
		assertEquals(Arrays.asList(2), mirror.getLasersRight());
		assertEquals(RDLevelDirection.RDLevelDirectionRight, mirror.getDirection());
		// Mirroring twice gives Left, and a default prototype mirrors to Center.
		assertEquals(RDLevelDirection.RDLevelDirectionLeft, new RDLevelPrototype(mirror).getDirection());
		assertEquals(RDLevelDirection.RDLevelDirectionCenter, new RDLevelPrototype(new RDLevelPrototype()).getDirection());
	}
}
