package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * Camera scrolls the view around the game world.
 *
 * It clamps to the edges of the map and eases toward its target position,
 * looking a little ahead of the player in the direction the player faces.
 *
 * @see MapScene
 */
public final class Camera {
    private static Camera instance;
    
    // Current camera position
    public static int camX, camY;
    
    // Where the camera wants to go
    public static int targetX, targetY;
    
    // Maximum scroll value (how far right we can scroll)
    public static int maxX, maxY;
    
    // Acceleration values (used for smooth movement)
    private int stepX, velX;
    private int stepY, velY;
    
    // Look ahead distance in pixels
    private static int lookAhead;
    
    // When locked, the camera does not move horizontally
    public static boolean locked = false;
    
    /**
     * Returns the shared camera instance.
     */
    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }
    
    /**
     * Sets up the camera bounds for the current map.
     *
     * It calculates where the camera can go based on map size and canvas size.
     */
    public static void updateBounds(int param) {
        // Look ahead by a tenth of the screen width
        lookAhead = GameCanvas.screenWidth / 10;
        
        // ========== Horizontal bounds ==========
        // Position camera so player is centered
        if (GameMidlet.config.posX > GameCanvas.centerX) {
            if (GameMidlet.config.posX < (MapScene.cols * MapScene.tileSize) - GameCanvas.centerX - MapScene.tileSize) {
                // Player not near right edge - center on player
                targetX = GameMidlet.config.posX - GameCanvas.centerX;
            } else {
                // Player near right edge - lock to max scroll position
                targetX = (MapScene.cols * MapScene.tileSize) - GameCanvas.screenWidth;
                if (targetX < 0) {
                    targetX = 0;
                }
            }
        } else {
            // Player near left edge - lock to left
            targetX = 0;
        }
        
        // If map is narrower than screen, center it
        if (GameCanvas.screenWidth > (MapScene.cols * MapScene.tileSize)) {
            targetX = -((GameCanvas.screenWidth - (MapScene.cols * MapScene.tileSize)) / 2);
        }
        
        // ========== Vertical bounds ==========
        // Center vertically when param - 1 is 15, 16, 17 or 10 and the map is shorter than the screen
        if (GameCanvas.screenHeight > (MapScene.rows * MapScene.tileSize) && 
            (param - 1 == 15 || param - 1 == 16 || 
             param - 1 == 17 || param - 1 == 10)) {
            targetY = -((GameCanvas.screenHeight - (MapScene.rows * MapScene.tileSize)) / 2);
        } else {
            targetY = (MapScene.rows * MapScene.tileSize) - GameCanvas.screenHeight;
        }
        
        // Calculate where scrolling stops
        maxX = (MapScene.cols * MapScene.tileSize) - GameCanvas.screenWidth;
        maxY = (MapScene.rows * MapScene.tileSize) - GameCanvas.screenHeight;
        
        // Start at target position
        camX = targetX;
        if (camX < 0) {
            camX = 0;
        }
        
        // Clamp to max
        if (camX > maxX) {
            camX = maxX;
        }
        if (camY > maxY) {
            camY = maxY;
        }
        
        targetY = maxY;
    }
    
    /**
     * Snaps camera directly to target position (no animation).
     */
    public static void snapToTarget() {
        camX = targetX;
        camY = targetY;
    }
    
    /**
     * Smoothly moves camera toward target.
     * 
     * The camera moves faster when far from target and slows as it approaches.
     */
    public final void smoothMove() {
        // Horizontal movement
        if (!locked && camX != targetX) {
            // Distance to go, doubled
            stepX = (targetX - camX) << 1;
            
            // Add to velocity (momentum)
            velX += stepX;
            
            // Move camera by velocity (divided by 16 for smoothing)
            camX += velX >> 4;
            
            // Keep remainder for next frame
            velX &= 15;
            
            // Enforce bounds
            if (camX < 0) {
                camX = 0;
            }
            if (camX > maxX) {
                camX = maxX;
            }
        }
        
        // Vertical movement (same logic)
        if (camY != targetY) {
            stepY = (targetY - camY) << 1;
            velY += stepY;
            camY += velY >> 4;
            velY &= 15;
            
            if (camY > maxY) {
                camY = maxY;
            }
        }
    }
    
    /**
     * Follows the player with look-ahead and bounds checking.
     * 
     * It handles:
     * - Smooth acceleration toward target
     * - Look-ahead in the facing direction
     * - Keeping the camera within map bounds
     * - Centering maps that are smaller than the screen
     */
    public final void followPlayer() {
        // Smooth animation toward target
        smoothMove();
        
        int newTargetX = 0;
        
        // ========== Look ahead ==========
        // When facing right, look ahead to the right.
        // When facing left, look ahead to the left.
        if (GameMidlet.config.mode == 0) {
            // Facing right - push camera to the right
            newTargetX = GameMidlet.config.posX + lookAhead;
        } else {
            // Facing left - push camera to the left
            newTargetX = GameMidlet.config.posX - lookAhead;
        }
        
        // Update target if within bounds
        if (newTargetX > GameCanvas.halfWidth && 
            newTargetX < 24 * MapScene.cols - GameCanvas.halfWidth) {
            targetX = newTargetX - GameCanvas.halfWidth;
        }
        
        // ========== Vertical following ==========
        // Keep player visible on screen
        if (GameMidlet.config.posY <= 
            (MapScene.rows * MapScene.tileSize) - (GameCanvas.halfHeight - 24)) {
            targetY = GameMidlet.config.posY - 
                     (GameCanvas.screenHeight - (GameCanvas.halfHeight - 24));
        }
        
        // ========== Left edge lock ==========
        // Facing left, player is at left edge - lock camera
        if (GameMidlet.config.mode == ScreenBase.maxState) {
            if (GameMidlet.config.posX < GameCanvas.centerX) {
                targetX = 0;
            }
        } else {
            // Facing right, player is at right edge - lock camera
            if (GameMidlet.config.posX > 
                (MapScene.cols * MapScene.tileSize) - GameCanvas.halfWidth) {
                targetX = (MapScene.cols * MapScene.tileSize) - GameCanvas.screenWidth;
            }
        }
        
        // ========== Small map handling ==========
        // For maps whose type is -1, center the map if canvas is larger
        if (MapScene.currentMapId >= 0 && 
            MapScene.currentMapId < MapScene.mapTypes.length && 
            MapScene.mapTypes[MapScene.currentMapId] == -1) {
            
            // Center vertically if canvas taller than map
            if (GameCanvas.screenHeight > (MapScene.rows * MapScene.tileSize)) {
                targetY = -((GameCanvas.screenHeight - (MapScene.rows * MapScene.tileSize)) / 2);
                camY = targetY;
            }
            
            // Center horizontally if canvas wider than map
            if (GameCanvas.screenWidth > (MapScene.cols * MapScene.tileSize)) {
                targetX = -((GameCanvas.screenWidth - (MapScene.cols * MapScene.tileSize)) / 2);
                camX = targetX;
            }
        }
    }
}
