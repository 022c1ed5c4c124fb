package com.vallaren.robodash;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.vallaren.desktop.RDDesktopActionResolver;
import com.vallaren.desktop.RDTiltInput;

/**
 * Starts the game in a portrait window, with the arrow keys standing in for the phone's tilt.
 */
public class RDDesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tilt Robot");
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new RDGame(new RDDesktopActionResolver()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new RDTiltInput(window);
			}
		};
	}
}
