/*
 * Three strings grouped as a title, a subtitle and a body.
 */
package bpsm.game;

public final class StringTriple {
    public String title;
    public String subtitle;
    public String body;
}
