package com.elnolio.p3rmenu;

import com.elnolio.p3rmenu.screen.P3RSettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entry point: the mod's config button opens the settings screen.
 */
public class P3RModMenu implements ModMenuApi {
	/**
	 * The constructor gets the screen that opened the config as its parent; the test start passes
	 * null.
	 */
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return P3RSettingsScreen::new;
	}
}
