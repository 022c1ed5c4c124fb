package com.vallaren.helpers;

import com.badlogic.gdx.InputAdapter;
import com.vallaren.gameworld.RDGameWorld;

/**
 * Input processor for the game world. The robot is steered by tilt, which RDGameWorld reads
 * itself, so no input event is handled here.
 */
public class RDInputHandler extends InputAdapter {

	private RDGameWorld world;

	public RDInputHandler(RDGameWorld world) {
		this.world = world;
	}
}
