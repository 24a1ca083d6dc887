/*
 * Plays a looping bubble particle effect with its sound: start begins it, render draws it at the
 * given spot and restarts effect and sound each time the effect completes, and stop halts both.
 * The sound plays only when not muted, but stop halts it either way.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.SoundManager;

public class Bubbles {

	private ParticleEffect bubbleEffect;
	private boolean playing = false;
	
	public Bubbles() {
		bubbleEffect = GameAssets.manager.get("effects/bubble.p", ParticleEffect.class);
	}
	
	public void start() {
		bubbleEffect.start();
		if(!SoundManager.muted)
			SoundManager.bubbleSound.play(1f);
		playing = true;
	}
	
	public void render(SpriteBatch batch, Vector2 position) {
		if(playing) {
			bubbleEffect.setPosition(position.x, position.y);
			bubbleEffect.draw(batch, Gdx.graphics.getDeltaTime());
			if(bubbleEffect.isComplete()) {
				bubbleEffect.reset();
				if(!SoundManager.muted)
					SoundManager.bubbleSound.play(1f);
			}
		}
	}
	
	public void stop() {
		playing = false;
		SoundManager.bubbleSound.stop();
		bubbleEffect.reset();
	}
	
}
