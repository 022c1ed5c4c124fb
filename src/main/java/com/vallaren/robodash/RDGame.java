/*
 * Boots the game by loading the shared assets once and then showing a single game screen that
 * carries the optional platform services. The no-argument constructor leaves those services null,
 * so the screen must cope without them.
 */
package com.vallaren.robodash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.vallaren.helpers.RDAssetLoader;
import com.vallaren.interfaces.ActionResolver;
import com.vallaren.screens.RDGameScreen;

public class RDGame extends Game{

    final static String CLASS_TAG = "RDGame";
    private ActionResolver actionResolver = null;

    public RDGame() {

    }

    public RDGame(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        Gdx.app.log(CLASS_TAG, "created");
        RDAssetLoader.load();
        RDGameScreen gameScreen = new RDGameScreen(actionResolver);
        setScreen(gameScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The screen is disposed before the assets it draws with are released.
        getScreen().dispose();
        RDAssetLoader.dispose();
    }
}
