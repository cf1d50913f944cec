package bpsm.game2;

/**
 * The name SocialScreen gives the string callback: the same callback.
 */
public interface TextInputListener extends StringCallback {
}
