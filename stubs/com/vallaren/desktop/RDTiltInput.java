package com.vallaren.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone's accelerometer on the desktop. Holding the left arrow key reads as a
 * phone tilted to the left, the right arrow key as one tilted to the right, and no key as level.
 */
public class RDTiltInput extends DefaultLwjgl3Input {

	// About 24 degrees to the side on a phone held 18 degrees toward the player. RDGameWorld turns
	// these into 4 * (1 + 3) * 0.5 = 8 of the robot's 12 units a second.
	private static final float SIDEWAYS_READING = 4.0f;
	private static final float FORWARD_READING = 3.0f;

	public RDTiltInput(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public boolean isPeripheralAvailable(Input.Peripheral peripheral) {
		return peripheral == Input.Peripheral.Accelerometer || super.isPeripheralAvailable(peripheral);
	}

	@Override
	public float getAccelerometerX() {
		if (isKeyPressed(Input.Keys.LEFT)) {
			return SIDEWAYS_READING;
		} else if (isKeyPressed(Input.Keys.RIGHT)) {
			return -SIDEWAYS_READING;
		}
		return 0.0f;
	}

	@Override
	public float getAccelerometerY() {
		return FORWARD_READING;
	}
}
