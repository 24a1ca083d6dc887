/*
 * Sets one layout unit to a fifth of the screen height, e.g. 144 at a height of 720.
 */
package dorravex.studai.pengtaly.scene;

import dorravex.studai.pengtaly.PengGame;

public class UnitScale {

	/**
	 * Computed once when the class first loads, so PengGame.screenHeight must be set before that.
	 */
	public static float unit = PengGame.screenHeight / 5.0f;
}
