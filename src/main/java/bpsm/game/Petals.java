/*
 * Two screen effects kept in static state. spawnPetals fills petals with 100 FilledRect flakes
 * around the camera and loads the flower sprite once. initStreaks fills streaks with points and
 * sets up per-streak direction and state arrays. The instance update moves both each frame, and
 * paintPetals and paintStreaks draw them. update's streak loop relies on initStreaks having filled
 * all streakCount entries.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Petals
{

    public static Vector petals = new Vector();
    public static Vector streaks = new Vector();
    /**
     * Count of streaks that initStreaks creates and update walks; it also sizes both byte arrays.
     */
    private static int streakCount = 10;
    /**
     * Per-streak multiplier on the horizontal step; a zero is replaced by -1.
     */
    private static byte[] streakDirections;
    /**
     * Per-streak multiplier on the vertical step: it starts at 1 and becomes -1 once the streak
     * rises above y -50.
     */
    private static byte[] streakStates;
    /**
     * Angles 0, 18, 36 … 342, from which update picks at random for cos and sin.
     */
    private static int[] swayTable;
    /**
     * Chosen by streak.z / 7, where z cycles through 0 to 20, so each color lasts seven paints.
     */
    private static int[] streakColors =
    {
        12647938, 10207020, 7636542
    };
    public static Petals instance;

    public static Petals getInstance()
    {
        if ( instance == null )
        {
            instance = new Petals();
        }
        return instance;
    }

    public static void spawnPetals( int mode )
    {
        // Returns while any petal remains, so a new fall starts only after the last petal is
        // removed.
        if ( petals.size() > 0 )
        {
            return;
        }
        // The sprite is loaded once and kept; the archive is unloaded right after its image is
        // taken.
        if ( flowerSprite == null )
        {
            ResourceArchive.load( "/effect.av" );
            flowerSprite = new SpriteSheet( ResourceArchive.getImage( "flowerDown" ), 7, 4 );
            ResourceArchive.unload();
        }
        for ( int i = 0; i < 100; i++ )
        {
            FilledRect petal = new FilledRect( Camera.viewX - GameCanvas.centerX + GameUtil.randomSigned( GameCanvas.screenWidth << 1 ), Camera.viewY + GameCanvas.screenHeight - GameUtil.randomSigned( GameCanvas.screenHeight << 1 ), 1, 1 + GameUtil.randomInt( 3 ) );
            petal.alpha = GameUtil.randomInt( 2 );
            // alpha serves as the sideways step, and a zero becomes -1 so every petal drifts.
            if ( petal.alpha == 0 )
            {
                petal.alpha = -1;
            }
            petals.addElement( petal );
        }
    }

    public static void initStreaks()
    {
        streakDirections = new byte[ streakCount ];
        streakStates = new byte[ streakCount ];
        for ( int i = 0; i < streakCount; i++ )
        {
            int _x = Camera.viewX + GameUtil.randomSigned( GameCanvas.screenWidth );
            int _y = -GameUtil.randomSigned( 50 );
            // z starts at twice the index, which staggers the color cycle between streaks.
            Point streak = new Point( _x, _y, i << 1 );
            streaks.addElement( streak );
            streakDirections[ i ] = ( byte ) GameUtil.randomSigned( 2 );
            if ( streakDirections[ i ] == 0 )
            {
                streakDirections[ i ] = -1;
            }
            streakStates[ i ] = 1;
        }
        // The table is allocated once but refilled on every call.
        if ( swayTable == null )
        {
            swayTable = new int[ 20 ];
        }
        for ( int i = 0; i < swayTable.length; i++ )
        {
            swayTable[ i ] = i * 18;
        }
    }
    public final void update()
    {
        if ( streaks.size() > 0 )
        {
            for ( int i = 0; i < streakCount; i++ )
            {
                Point streak = ( Point ) streaks.elementAt( i );
                // Shifting right by 10 scales the fixed-point cos and sin down to pixel steps; a
                // fresh random angle is drawn for each axis every frame, which gives a jitter.
                streak.x += streakDirections[ i ] * ( GameUtil.cos( GameUtil.normalizeAngle( swayTable[ GameUtil.randomInt( 20 ) ] ) ) >> 10 );
                streak.y += ( -GameUtil.sin( GameUtil.normalizeAngle( swayTable[ GameUtil.randomInt( 20 ) ] ) ) >> 10 ) * streakStates[ i ];
                // A streak more than 20 pixels past either side, or 10 below the view, respawns
                // above the top with a new direction and state 1.
                if ( streak.x < Camera.viewX - 20 || streak.x > Camera.viewX + GameCanvas.screenWidth + 20 || streak.y > Camera.viewY + GameCanvas.screenHeight + 10 )
                {
                    streak.x = Camera.viewX + GameUtil.randomInt( GameCanvas.screenWidth );
                    streak.y = -GameUtil.randomInt( 50 );
                    streakDirections[ i ] = ( byte ) GameUtil.randomInt( 2 );
                    if ( streakDirections[ i ] == 0 )
                    {
                        streakDirections[ i ] = -1;
                    }
                    streakStates[ i ] = 1;
                }
                if ( streak.y < -50 && streakStates[ i ] == 1 )
                {
                    streakStates[ i ] = -1;
                }
            }
        }
        if ( petals.size() > 0 )
        {
            for ( int i = 0; i < petals.size(); i++ )
            {
                FilledRect petal = ( FilledRect ) petals.elementAt( i );
                petal.posY += 2;
                int roll = GameUtil.randomInt( 5 );
                // A roll of 2 reverses the drift direction.
                if ( roll == 2 )
                {
                    petal.alpha = -petal.alpha;
                }
                petal.posX += petal.alpha;
                if ( petal.posY > Camera.viewY + GameCanvas.screenHeight )
                {
                    // The petal's x field counts its falls past the bottom of the view; once the
                    // count passes 5 the petal is removed, otherwise it restarts a random multiple
                    // of 10 above the view top.
                    petal.x++;
                    if ( petal.x > 5 )
                    {
                        petals.removeElement( petal );
                        // Decrementing i keeps the element that slides into this slot from being
                        // skipped.
                        i--;
                    }
                    else
                    {
                        petal.posY = Camera.viewY - GameUtil.randomInt( 20 ) * 10;
                    }
                }
            }
        }
    }
    public static void paintPetals( Graphics g )
    {
        int count = petals.size();
        if ( count <= 0 )
        {
            return;
        }
        for ( int i = 0; i < count; i++ )
        {
            FilledRect petal = ( FilledRect ) petals.elementAt( i );
            // Only petals inside the view horizontally and below its top are drawn; no bottom
            // bound is checked.
            if ( petal.posX > Camera.viewX && petal.posX < Camera.viewX + GameCanvas.screenWidth && petal.posY > Camera.viewY )
            {
                int frame = 1;
                // Frame 0 is used for leftward drift and frame 1 for rightward.
                if ( petal.alpha == -1 )
                {
                    frame = 0;
                }
                flowerSprite.drawFrameScaled( frame, petal.posX, petal.posY, 0, g );
            }
        }
    }
    public static void paintStreaks( Graphics g )
    {
        if ( streakCount <= 0 )
        {
            return;
        }
        for ( int i = 0; i < streaks.size(); i++ )
        {
            Point streak = ( Point ) streaks.elementAt( i );
            // The color cycle advances here in paint, so its rate follows paint calls rather than
            // update calls.
            streak.z++;
            if ( streak.z > 20 )
            {
                streak.z = 0;
            }
            g.setColor( streakColors[ streak.z / 7 ] );
            g.fillRect( streak.x, streak.y, 2, 1 );
        }
    }
    /**
     * Set by spawnPetals before it adds any petal, so the sprite is loaded whenever spawned petals
     * are painted.
     */
    private static SpriteSheet flowerSprite;
}
