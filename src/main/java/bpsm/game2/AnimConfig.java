package bpsm.game2;

/**
 * The name SocialScreen gives the figure settings of ScreenBase: defaultMode is the mirrored mode.
 */
public final class AnimConfig {
    public static final byte defaultMode = ScreenBase.maxState;
}
