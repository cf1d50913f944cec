/*
 * Callback interface that receives a single string from its caller.
 */
package bpsm.game2;

public interface StringCallback
{
    void onString(final String p0);
}
