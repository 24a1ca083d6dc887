package dorravex.studai.pengtaly.scene.tween;

/**
 * The game's tween manager, PengGame.timeStepper.
 */
public class PhysicsStepper extends TimeStepper {
}
