/*
 * Each click flips the persisted "mute" preference, flushes it at once, mirrors it into
 * SoundManager.muted and swaps the up image on the owner's shared sound style. The stored
 * preference, not SoundManager.muted, decides which way the toggle goes.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

class MuteToggleListener extends ClickListener {
	final MainMenuScreen owner;
	private final SpriteDrawable unmutedStyleDrawable;
	private final SpriteDrawable mutedStyleDrawable;
	
	MuteToggleListener(MainMenuScreen owner, final SpriteDrawable unmutedStyleDrawable, final SpriteDrawable mutedStyleDrawable){
		this.owner = owner;
		this.unmutedStyleDrawable = unmutedStyleDrawable;
		this.mutedStyleDrawable = mutedStyleDrawable;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A missing "mute" key reads as false, so the first click mutes.
		if (PengGame.preferences.getBoolean("mute")){
			PengGame.preferences.putBoolean("mute", false);
			PengGame.preferences.flush();
			SoundManager.muted = false;
	    	owner.soundStyle.imageUp = unmutedStyleDrawable;
		}else{
			PengGame.preferences.putBoolean("mute", true);
			PengGame.preferences.flush();
			SoundManager.muted = true;
	    	owner.soundStyle.imageUp = mutedStyleDrawable;
		}
	}
}
