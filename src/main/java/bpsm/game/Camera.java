/*
 * Scrolls a view over a tile map that is tilesWide by tilesHigh tiles of tileSize pixels, driven
 * by the player position in GameMidlet.config. computeBounds sets the scroll limits and a starting
 * target, and snapToTarget jumps the view there. followPlayer runs each frame: it eases the view
 * toward the target through smoothScroll, then re-aims the target ahead of the player. View,
 * target and limits are static and read elsewhere, for example by HeartEffect for culling. Only
 * the spring and velocity accumulators belong to the instance from getInstance.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

public final class Camera {

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /**
     * Sets leadOffset to a tenth of the screen width, so 240 gives 24. For state ids 11, 16, 17
     * and 18, a map shorter than the screen gets a negative, centring targetY. viewX is clamped
     * into 0..maxX, and targetY is finally set to maxY, the bottom of the map.
     */
    public static void computeBounds(int stateId) {
        leadOffset = GameCanvas.screenWidth / 10;
        if (GameMidlet.config.posX > GameCanvas.centerX) {
            if (GameMidlet.config.posX < GameState.tilesWide * GameState.tileSize - GameCanvas.centerX - GameState.tileSize) {
                targetX = GameMidlet.config.posX - GameCanvas.centerX;
            } else if ((targetX = GameState.tilesWide * GameState.tileSize - GameCanvas.screenWidth) < 0) {
                targetX = 0;
            }
        } else {
            targetX = 0;
        }

        // A map narrower than the screen is centred with a negative target: a 240-pixel screen
        // over a 192-pixel map gives -24.
        if (GameCanvas.screenWidth > GameState.tilesWide * GameState.tileSize) {
            targetX = -(GameCanvas.screenWidth - GameState.tilesWide * GameState.tileSize) / 2;
        }

        if (GameCanvas.screenHeight > GameState.tilesHigh * GameState.tileSize && (stateId - 1 == 15 || stateId - 1 == 16 || stateId - 1 == 17 || stateId - 1 == 10)) {
            targetY = -(GameCanvas.screenHeight - GameState.tilesHigh * GameState.tileSize) / 2;
        } else {
            targetY = GameState.tilesHigh * GameState.tileSize - GameCanvas.screenHeight;
        }

        maxX = GameState.tilesWide * GameState.tileSize - GameCanvas.screenWidth;
        maxY = GameState.tilesHigh * GameState.tileSize - GameCanvas.screenHeight;
        if ((viewX = targetX) < 0) {
            viewX = 0;
        }

        if (viewX > maxX) {
            viewX = maxX;
        }

        if (viewY > maxY) {
            viewY = maxY;
        }

        targetY = maxY;
    }

    public static void snapToTarget() {
        viewX = targetX;
        viewY = targetY;
    }

    /**
     * Fixed-point easing on each axis: the doubled distance is added to the velocity, the view
     * moves by velocity >> 4, and velocity & 15 keeps the remainder as carry. Target 100 from view
     * 0 gives velocity 200, a 12-pixel step and a carry of 8. scrollLocked freezes x only. y is
     * clamped only against maxY, so a negative centring offset is kept.
     */
    public final void smoothScroll() {
        if (!scrollLocked && viewX != targetX) {
            springX = targetX - viewX << 1;
            velocityX += springX;
            viewX += velocityX >> 4;
            velocityX &= 15;
            if (viewX < 0) {
                viewX = 0;
            }

            if (viewX > maxX) {
                viewX = maxX;
            }
        }

        if (viewY != targetY) {
            springY = targetY - viewY << 1;
            velocityY += springY;
            viewY += velocityY >> 4;
            velocityY &= 15;
            if (viewY > maxY) {
                viewY = maxY;
            }
        }

    }

    /**
     * Aims the target leadOffset pixels ahead in the facing direction and keeps the player centerY
     * - 24 pixels above the bottom edge. When the player faces a nearby map edge, the target snaps
     * to that edge. On maps whose stateLocks entry is -1, an axis where the map is smaller than
     * the screen is centred at once, setting view and target together without easing.
     */
    public final void followPlayer() {
        smoothScroll();
        int lookX = GameMidlet.config.mirror == 0 ? GameMidlet.config.posX + leadOffset : GameMidlet.config.posX - leadOffset;
        if (lookX > GameCanvas.centerX && lookX < 24 * GameState.tilesWide - GameCanvas.centerX) {
            targetX = lookX - GameCanvas.centerX;
        }

        if (GameMidlet.config.posY <= GameState.tilesHigh * GameState.tileSize - (GameCanvas.centerY - 24)) {
            targetY = GameMidlet.config.posY - (GameCanvas.screenHeight - (GameCanvas.centerY - 24));
        }

        if (GameMidlet.config.mirror == MovableSprite.MIRRORED) {
            if (GameMidlet.config.posX < GameCanvas.centerX) {
                targetX = 0;
            }
        } else if (GameMidlet.config.posX > GameState.tilesWide * GameState.tileSize - GameCanvas.centerX) {
            targetX = GameState.tilesWide * GameState.tileSize - GameCanvas.screenWidth;
        }
        if (GameState.mapId >= 0 && GameState.mapId < GameState.stateLocks.length && GameState.stateLocks[GameState.mapId] == -1) {
            if (GameCanvas.screenHeight > GameState.tilesHigh * GameState.tileSize) {
                viewY = targetY = -(GameCanvas.screenHeight - GameState.tilesHigh * GameState.tileSize) / 2;
            }
            if (GameCanvas.screenWidth > GameState.tilesWide * GameState.tileSize) {
                viewX = targetX = -(GameCanvas.screenWidth - GameState.tilesWide * GameState.tileSize) / 2;
            }
        }
    }
    private static Camera instance;
    /**
     * viewX and viewY are the map pixel at the screen's top-left corner; maxX and maxY are the map
     * size minus the screen size.
     */
    public static int viewX;
    public static int viewY;
    public static int targetX;
    public static int targetY;
    public static int maxX;
    public static int maxY;
    private int springX;
    private int velocityX;
    private int springY;
    private int velocityY;
    private static int leadOffset;
    public static boolean scrollLocked = false;
}
