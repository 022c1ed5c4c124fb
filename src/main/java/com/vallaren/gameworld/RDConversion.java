/*
 * Keeps one static scale between physics units and pixels; setDeviceWidth must run first, since
 * until then the scale is 0 and pixelToPhysics returns Infinity.
 */
package com.vallaren.gameworld;

public class RDConversion {
	
	public static final float WORLD_WIDTH = 320;
	public static final float WORLD_HEIGHT = 370;
	
	private static float physicsToPixel;
	
	public static void setDeviceWidth(float width) {
		// A 640-pixel-wide device gives (640 / 320) * 25 = 50 pixels per physics unit.
		physicsToPixel = (width/WORLD_WIDTH) * 25;
	}
	
	public static float pixelToPhysics() {
		return 1 / physicsToPixel;
	}

	public static float physicsToPixel() {
		return physicsToPixel;
	}
}
