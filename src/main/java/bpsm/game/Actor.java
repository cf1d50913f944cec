/*
 * Represents one character on the map: it holds its worn parts and labels, draws itself, and steps
 * itself each tick. updateMovement advances the walk animation from frameTable and flashes the
 * weapon part for some stances. For actors other than GameMidlet.config, and for any actor with a
 * pending action, it walks toward targetX/targetY and takes queued Points from moves, each giving
 * either the next position or a state change. handleInput drives the local actor from held keys or
 * touch arrows, checks map tiles through canMove, tryMove2 and tryJump, and reports moves through
 * Room. Jumps and falls share moveState, jumpOffset, jumpVelocity and bounce, and jumping or
 * landing rewrites GameState.tileTypes.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Actor extends MovableSprite {
    
    /**
     * Index 0 is read by getLevel and written by setLevel, index 2 is written by setRank, and
     * index 1 starts at -1 in the constructor.
     */
    public int[] values = new int[3];
    public String name = "";
    public byte kind;
    /**
     * ShortValue entries whose value indexes Sprites.parts, drawn in list order; it stays null
     * until addItem or an outside assignment, and render, paintAt and sortItems read its size with
     * no null check, so it must be set first.
     */
    public Vector items;
    public int characterCount;
    /**
     * Queue read from the front by updateMovement: a Point gives a target position with z as the
     * mirror, while (-1, -1) carries a new moveState in z.
     */
    public Vector moves = new Vector();
    /**
     * Extra vertical draw offset, -6 or -10 during a tile jump; updateMovement resets it to 0
     * whenever moveState is 0 at the end of a tick.
     */
    public int bounce;
    public int timer;
    /**
     * targetId, partnerId and pendingId are all set to -1 once updateMovement resolves an action.
     */
    public int targetId;
    public int partnerId;
    public int pendingId;
    /**
     * Set by setName: text cut to six characters plus two dots when longer than seven.
     */
    public String shortName;
    /**
     * Raw total given to setCash before it is split into level and progress.
     */
    public int score;
    public boolean hidden;
    public boolean invisible = false;
    public byte effectId = -1;
    public byte level;
    public byte progress;
    public byte flagA;
    public byte flagB;
    /**
     * Nonzero while an interaction is pending; handleInput and tryJump do nothing then, and
     * updateMovement resolves it once the actor stands at its target.
     */
    public int actionMode = 0;
    /**
     * Ticks a horizontal direction has been held; movement starts once it exceeds 2. Pressing
     * toward the side already faced jumps it to 3 and moves at once, while turning around spends
     * three ticks only turning.
     */
    private int walkSteps = 0;
    /**
     * Weapon value that setWeapon copies into the item Sprites.findItem(40, items) returns; starts
     * at 4.
     */
    public int stance = 4;
    /**
     * Tick count of the weapon flash in updateMovement; 0 when no flash runs.
     */
    private int attackTimer = 0;
    /**
     * stance captured when a flash starts and shown again on alternate half-periods.
     */
    private int savedStance;
    /** Body frame drawn, from frameTable. */
    public int frame;
    /** Vertical offset and speed of a jump. */
    public int jumpOffset;
    public byte jumpVelocity;
    public int cellSize;
    public int maxCellSize;
    /**
     * Sheet shared by all actors for the effectId badge drawn beside the name.
     */
    private static SpriteSheet spriteSheet;
    /**
     * Row is moveState, column is animFrame (0..9). Row 0 gives frame 0 for the first five columns
     * and 1 for the rest, row 1 gives 0 then 2, and each row n from 2 to 10 holds n + 1
     * throughout.
     */
    private static byte[][] frameTable;

    static {
        // The archive is loaded, the image taken from it, and the archive unloaded before the
        // frame table is built.
        ResourceArchive.load("/effect.av");
        spriteSheet = new SpriteSheet(ResourceArchive.getImage("dauhoathi"), 9, 9);
        ResourceArchive.unload();
        byte[][] table = new byte[11][];
        byte[] row0 = new byte[10];
        row0[5] = 1; row0[6] = 1; row0[7] = 1; row0[8] = 1; row0[9] = 1;
        table[0] = row0;
        byte[] row1 = new byte[10];
        row1[5] = 2; row1[6] = 2; row1[7] = 2; row1[8] = 2; row1[9] = 2;
        table[1] = row1;
        table[2] = new byte[]{3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
        table[3] = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
        table[4] = new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
        table[5] = new byte[]{6, 6, 6, 6, 6, 6, 6, 6, 6, 6};
        table[6] = new byte[]{7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        table[7] = new byte[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        table[8] = new byte[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
        table[9] = new byte[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
        table[10] = new byte[]{11, 11, 11, 11, 11, 11, 11, 11, 11, 11};
        frameTable = table;
    }

    public Actor() {
        values[1] = -1;
        // animFrame starts at GameUtil.randomInt(9), giving each actor its own phase in the
        // ten-step cycle.
        animFrame = (byte) GameUtil.randomInt(9);
    }

    public final int getLevel() {
        return values[0];
    }

    public final void setLevel(int level) {
        // name is refreshed from GameCanvas.levelTitle whenever the level is set here.
        values[0] = level;
        name = GameCanvas.levelTitle(values[0]);
    }

    public final int getCash() {
        return getLevel();
    }

    public final int getBalance() {
        return getLevel();
    }

    public final void setZone(int param) {
        clearWait(param);
    }

    public final void setRank(int rank) {
        values[2] = rank;
    }

    /**
     * Skips drawing when invisible or when posX lies more than 15 px outside the camera's
     * horizontal view.
     */
    public final void render(Graphics g) {
        if (posX + 15 < Camera.viewX || posX - 15 > Camera.viewX + GameCanvas.screenWidth || invisible) {
            return;
        }
        // Anchor 3 is HCENTER | VCENTER; the shadow is shifted 2 px right when mirrored, left
        // otherwise.
        g.drawImage(GameState.shadowImage, posX + (mirror == MovableSprite.MIRRORED ? 2 : -2), posY - 1, 3);
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            ShortValue item = (ShortValue) items.elementAt(i);
            ItemTemplate frame2 = Sprites.parts[item.value];
            // On map 13, only parts accepted by Sprites.isAlwaysVisible and part id 52 are drawn.
            if (GameState.mapId != 13 || Sprites.isAlwaysVisible(frame2.id) || frame2.id == 52) {
                frame2.drawFrame(g, frame, posX, posY + jumpOffset + bounce, mirror);
            }
        }
        // The name label shows when options[0] is 0 or for the focused actor, and never on map 13.
        if ((SettingsScreen.getInstance().options[0] == 0 || this == GameState.focusedActor) && GameState.mapId != 13) {
            int textWidth = Fonts.nameFont.stringWidth(text);
            // With a badge, the badge sits at the label's left edge and the width used to centre
            // the text drops by 9; e.g. width 40 puts the badge at posX-20 and the text at
            // posX-15.
            if (effectId != -1) {
                spriteSheet.drawFrame(effectId, posX - textWidth / 2, posY - 39 + jumpOffset + bounce, 0, 3, g);
                textWidth -= 9;
            }
            Fonts.nameFont.drawString(g, text, posX - textWidth / 2, posY - 42 + jumpOffset + bounce, 0);
        }
    }

    /**
     * Same layering as render but at a given point, with no culling, map filter or label;
     * jumpOffset and bounce still apply.
     */
    public final void paintAt(Graphics g, int x, int y) {
        g.drawImage(GameState.shadowImage, x + (mirror == MovableSprite.MIRRORED ? 2 : -2), y - 1, 3);
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            ShortValue item = (ShortValue) items.elementAt(i);
            ItemTemplate part = Sprites.parts[item.value];
            part.drawFrame(g, frame, x, y + jumpOffset + bounce, mirror);
        }
    }

    public final void setCash(int cash) {
        int level = 1;
        score = cash;
        // Each level costs 100 more than the previous one; what is left over counts toward the next level.
        while (true) {
            int remaining = cash - 100 * level;
            if (remaining < 0) {
                break;
            }
            cash = remaining;
            ++level;
        }
        this.level = (byte) level;
        // e.g. 250: 250-100 leaves 150 at level 2, then 150-200 is negative and stops, giving
        // level 2 and progress 150*100/200 = 75.
        this.progress = (byte) (cash * 100 / (100 * level));
    }

    public final void addItem(ShortValue item) {
        // The list is created on the first add.
        if (items == null) {
            items = new Vector();
        }
        items.addElement(item);
    }

    public final void setName(String name) {
        text = name;
        // e.g. "abcdefgh" (8 chars) becomes "abcdef..", while a 7-char name is kept whole.
        if (name.length() > 7) {
            shortName = new StringBuffer(String.valueOf(name.substring(0, 6))).append("..").toString();
        } else {
            shortName = name;
        }
    }

    public final void setWeapon(int weaponType) {
        // stance changes even when no matching part entry exists.
        stance = weaponType;
        ShortValue item = Sprites.findItem(40, items);
        if (item != null) {
            item.value = (short) stance;
        }
    }

    public final void update() {
        updateMovement();
    }

    /**
     * Same lookup as updateMovement but for a given row, without advancing animFrame; a negative
     * dir uses row 0.
     */
    public final void setFrame(int dir) {
        if (dir < 0) {
            frame = frameTable[0][animFrame];
        } else {
            frame = frameTable[dir][animFrame];
        }
    }

    public final void setTargetX(int x) {
        // Setting position and target together leaves nothing to walk on this axis.
        posX = x;
        targetX = x;
    }

    public final void setTargetY(int y) {
        posY = y;
        targetY = y;
    }

    public final void updateMovement() {
        // animFrame cycles 0..9, the column range of frameTable.
        ++animFrame;
        if (animFrame >= 10) {
            animFrame = 0;
        }
        if (moveState < 0) {
            frame = frameTable[0][animFrame];
        } else {
            frame = frameTable[moveState][animFrame];
        }
        // Stances 7, 9 and 11 start a flash: ticks whose count mod 10 is above 5 show stance 4,
        // the others the saved stance. It ends at tick 36 with stance left at 4, so it does not
        // restart by itself.
        if (attackTimer != 0 || stance == 11 || stance == 7 || stance == 9) {
            if (attackTimer == 0) {
                // Taken only on the first tick, because setWeapon(4) overwrites stance during the
                // flash.
                savedStance = stance;
            }
            ++attackTimer;
            if (attackTimer % 10 > 5) {
                if (attackTimer > 30) {
                    attackTimer = 0;
                }
                setWeapon(4);
            } else {
                setWeapon(savedStance);
            }
        }
        Actor self = this;
        // GameMidlet.config moves through handleInput instead, unless it has a pending action.
        if (self != GameMidlet.config || self.actionMode != 0) {
            // A gap smaller than one step is dropped by moving the target onto the current
            // position, e.g. speed 3 and a 2 px gap ends the walk on that axis.
            if (Math.abs(self.posX - self.targetX) < self.speed) {
                self.targetX = self.posX;
                self.stepX = 0;
            }
            if (Math.abs(self.posY - self.targetY) < self.speed) {
                self.targetY = self.posY;
                self.stepY = 0;
            }
            if (self.targetX == self.posX && self.targetY == self.posY) {
                if (self.moves.size() == 0) {
                    if (self.moveState == 1) {
                        self.moveState = 0;
                    }
                } else {
                    // A queued entry is taken only when the actor is idle at its target, so
                    // entries run one after another in order.
                    Point target = (Point) self.moves.elementAt(0);
                    self.targetX = target.x;
                    self.targetY = target.y;
                    // A (-1, -1) entry carries a state change instead of a position.
                    if (self.targetX != -1 || self.targetY != -1) {
                        self.mirror = (byte) target.z;
                    } else {
                        self.targetX = self.posX;
                        self.targetY = self.posY;
                        self.moveState = (byte) target.z;
                        Actor actor2 = self;
                        // A state-2 entry replays a tile jump: the tile under the start point
                        // becomes type 50 if it was 35, 38 or 50, the actor drops 10 px, and
                        // bounce is -6, or -10 on type 35.
                        if (actor2.moveState == 2) {
                            actor2.bounce = -6;
                            
                            int tileIndex = GameState.tileIndexAt(actor2.posX, actor2.posY);
                            actor2.posY += 10;
                            actor2.targetY = actor2.posY;
                            if (tileIndex != -1) {
                                byte tileType;
                                if ((tileType = GameState.tileTypes[tileIndex]) == 35) {
                                    actor2.bounce = -10;
                                }
                                if (tileType == 38 || tileType == 35 || tileType == 50) {
                                    GameState.tileTypes[tileIndex] = 50;
                                }
                            }
                        }
                    }
                    // Removed after use, whether it was a position or a state change.
                    self.moves.removeElementAt(0);
                }
                Actor actor3 = self;
                // Actions are handled only on ticks where the actor is idle at its target.
                if (self.actionMode != 0) {
                    // An actor that is its own partner drops the action when its target actor no
                    // longer exists.
                    if (actor3.id != actor3.partnerId || GameState.findActor(actor3.targetId) != null) {
                        // When the local actor is the partner, it takes the mirror opposite to the
                        // target's.
                        if (GameMidlet.config.id == actor3.id && actor3.partnerId == GameMidlet.config.id) {
                            actor3.mirror = GameState.findActor(actor3.targetId).mirror == 0 ? MovableSprite.MIRRORED : (byte) 0;
                        }
                        // Only the actor whose id equals targetId resolves the action against its
                        // partner; afterwards all three ids are cleared to -1.
                        if (actor3.id == actor3.targetId) {
                            Actor target;
                            if ((target = GameState.findActor(actor3.partnerId)) == null) {
                                actor3.actionMode = 0;
                            } else {
                                switch (actor3.actionMode) {
                                    default:
                                        break;
                                    case -3:
                                        Petals.getInstance();
                                        Petals.spawnPetals(100);
                                        actor3.actionMode = 0;
                                        target.actionMode = 0;
                                        break;
                                    case -2:
                                        // Effect placed midway, e.g. posX 100 and target 40 give
                                        // 100 - 60/2 = 70; for -2 and 11, actionMode is left as it
                                        // is.
                                        GameState.effects.addElement(new HitEffect(actor3, target, actor3.posX - (actor3.posX - target.posX) / 2, actor3.posY - (actor3.posY - target.posY) / 2));
                                        break;
                                    case 9:
                                        // The local actor sends action 9. Another actor's action 9
                                        // answers a pending local mode 8 aimed at it by sending 8
                                        // and clearing that mode.
                                        if (actor3 == GameMidlet.config) {
                                            Room.getInstance();
                                            Room.sendAction((byte) 9);
                                        } else if (GameMidlet.config.actionMode == 8 && actor3.id == GameMidlet.config.targetId) {
                                            Room.getInstance();
                                            Room.sendAction((byte) 8);
                                            GameMidlet.config.actionMode = 0;
                                        }
                                        Room.getInstance();
                                        Room.sendInteraction(target);
                                        actor3.actionMode = 0;
                                        target.actionMode = 0;
                                        break;
                                    case 11:
                                        GameState.effects.addElement(new HeartEffect(actor3, target, 0, actor3.posX - (actor3.posX - target.posX) / 2, actor3.posY - (actor3.posY - target.posY) / 2));
                                        break;
                                }
                                actor3.pendingId = -1;
                                actor3.targetId = -1;
                                actor3.partnerId = -1;
                            }
                        }
                    } else {
                        actor3.actionMode = 0;
                    }
                }
            } else {
                // Still off target: set a one-step velocity on each axis that differs, face along
                // x, and end any tile jump through landJump.
                if (self.posX != self.targetX) {
                    if (self.posX > self.targetX) {
                        self.stepX = -self.speed;
                        self.mirror = MovableSprite.MIRRORED;
                    } else {
                        self.stepX = self.speed;
                        self.mirror = 0;
                    }
                    self.landJump();
                }
                if (self.posY != self.targetY) {
                    if (self.posY > self.targetY) {
                        self.stepY = -self.speed;
                    } else {
                        self.stepY = self.speed;
                    }
                    self.landJump();
                }
                self.moveState = 1;
            }
        }
        // Steps are applied once and then cleared, so stepX and stepY set by handleInput or the
        // walk logic last a single tick.
        posX += stepX;
        posY += stepY;
        jumpOffset += jumpVelocity;
        // Only a fall (moveState 10) accelerates; startFall sets a negative velocity, so
        // jumpOffset first rises and then comes back.
        if (moveState == 10) {
            ++jumpVelocity;
        }
        // e.g. animDelay 5: offsets run -5, -9, -12, -14, -15, -15, -14, -12, -9, -5, and when the
        // velocity reaches 5 everything resets to idle.
        if (Math.abs(jumpVelocity) >= animDelay || Math.abs(jumpOffset) > 28) {
            moveState = 0;
            jumpVelocity = 0;
            jumpOffset = 0;
        }
        if (moveState == 0) {
            bounce = 0;
        }
        stepX = 0;
        stepY = 0;
    }

    public final void handleInput() {
        // Touch arrows 1 to 4 and keys 2, 8, 4 and 6 act the same way as up, down, left and right.
        // Up tries a tile jump first, and down ends a jump first.
        if (moveState == -1 || actionMode != 0) {
            return;
        }
        stepX = 0;
        stepY = 0;
        if (GameCanvas.touchMode) {
            if (GameCanvas.arrowHeld[1]) {
                tryJump(stepX, -(speed - 1));
                // canMove returns true when the point is blocked, so a move is attempted only on
                // false; vertical steps are speed-1 per tick.
                if (!canMove(0, -(speed - 1))) {
                    tryMove2(stepX, -(speed - 1));
                }
            }
            if (GameCanvas.arrowHeld[2]) {
                landJump();
                if (!canMove(0, speed - 1)) {
                    tryMove2(stepX, speed - 1);
                }
            }
            if (GameCanvas.arrowHeld[3]) {
                if (walkSteps == 0 && mirror == MovableSprite.MIRRORED) {
                    walkSteps = 3;
                }
                mirror = MovableSprite.MIRRORED;
                // Horizontal moves check speed+5 ahead but step only speed, so the actor halts
                // while a blocked point lies within that range.
                if (walkSteps > 2 && !canMove(-(speed + 5), 0)) {
                    tryMove2(-speed, stepY);
                }
                ++walkSteps;
            } else if (GameCanvas.arrowHeld[4]) {
                if (walkSteps == 0 && mirror == 0) {
                    walkSteps = 3;
                }
                mirror = 0;
                if (walkSteps > 2 && !canMove(speed + 5, 0)) {
                    tryMove2(speed, stepY);
                }
                ++walkSteps;
            } else {
                walkSteps = 0;
            }
        } else {
            if (GameCanvas.keyHeld[2]) {
                tryJump(stepX, -(speed - 1));
                if (!canMove(0, -(speed - 1))) {
                    tryMove2(stepX, -(speed - 1));
                }
            }
            if (GameCanvas.keyHeld[8]) {
                landJump();
                if (!canMove(0, speed - 1)) {
                    tryMove2(stepX, speed - 1);
                }
            }
            if (GameCanvas.keyHeld[4]) {
                if (walkSteps == 0 && mirror == MovableSprite.MIRRORED) {
                    walkSteps = 3;
                }
                mirror = MovableSprite.MIRRORED;
                if (walkSteps > 2 && !canMove(-(speed + 5), 0)) {
                    tryMove2(-speed, stepY);
                }
                ++walkSteps;
            } else if (GameCanvas.keyHeld[6]) {
                if (walkSteps == 0 && mirror == 0) {
                    walkSteps = 3;
                }
                mirror = 0;
                if (walkSteps > 2 && !canMove(speed + 5, 0)) {
                    tryMove2(speed, stepY);
                }
                ++walkSteps;
            } else {
                walkSteps = 0;
            }
        }
        if (GameCanvas.touchMode) {
            if (GameCanvas.arrowPressed[1] || GameCanvas.arrowPressed[2] || GameCanvas.arrowPressed[3] || GameCanvas.arrowPressed[4]) {
                // A fresh press sends the position to Room only when maxPlayers is 9, and not for
                // the up press that began a tile jump, since tryJump has already sent it.
                if (GameMidlet.maxPlayers == 9 && (moveState != 2 || !GameCanvas.arrowPressed[1])) {
                    Room.getInstance();
                    Room.sendMove(posX, posY, mirror);
                }
                GameCanvas.clearKeys();
            }
        } else if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6] || GameCanvas.keyPressed[8]) {
            if (GameMidlet.maxPlayers == 9 && (moveState != 2 || !GameCanvas.keyPressed[2])) {
                Room.getInstance();
                Room.sendMove(posX, posY, mirror);
            }
            GameCanvas.clearKeys();
        }
        // Walking falls back to idle when no step was set this tick.
        if (stepX == 0 && stepY == 0 && moveState == 1) {
            moveState = 0;
        }
        // Press latches are consumed here, so the next call only sees new presses.
        if (GameCanvas.touchMode) {
            GameCanvas.arrowPressed[1] = GameCanvas.arrowPressed[2] = GameCanvas.arrowPressed[3] = GameCanvas.arrowPressed[4] = false;
        } else {
            GameCanvas.keyPressed[2] = GameCanvas.keyPressed[4] = GameCanvas.keyPressed[6] = GameCanvas.keyPressed[8] = false;
        }
    }

    /**
     * Ignored during a fall or tile jump. 10 starts a fall at once; other states are queued behind
     * the pending moves of a remote actor but take effect at once for the local one.
     */
    public final void onCommand(byte dir) {
        if (moveState == 10 || moveState == 2) {
            return;
        }
        moveState = 0;
        if (dir == 10) {
            startFall();
        } else if (id != GameMidlet.config.id) {
            moves.addElement(new Point(-1, -1, dir));
        } else {
            moveState = dir;
        }
    }

    /**
     * Ends a tile jump only if a tile index exists 18 px above; a type-50 tile there becomes 35
     * when its tileData is 80, otherwise 38.
     */
    private void landJump() {
        if (moveState == 2) {
            int tileIndex;
            if ((tileIndex = GameState.tileIndexAt(posX, posY - 18)) == -1) {
                return;
            }
            moveState = 0;
            bounce = 0;
            byte tileType;
            if ((tileType = GameState.tileTypes[tileIndex]) == 50) {
                if (GameState.tileData[tileIndex] == 80) {
                    GameState.tileTypes[tileIndex] = 35;
                } else {
                    GameState.tileTypes[tileIndex] = 38;
                }
            }
        }
    }

    /**
     * Returns false without testing when moveState is -1 or a dialog is open; a blocked point also
     * drops walking to idle.
     */
    private boolean canMove(int offsetX, int offsetY) {
        if (moveState == -1 || GameCanvas.activeDialog != null) {
            return false;
        }
        boolean result = GameCanvas.mapView.isBlocked(posX + offsetX, posY + offsetY);
        if (result && moveState == 1) {
            moveState = 0;
        }
        return result;
    }

    /**
     * The result is tryMove's; e.g. moving right on foot with type-39 tiles 24 px above both x and
     * x+dx adds stepY = -speed.
     */
    private boolean tryMove2(int dx, int dy) {
        boolean canMove = tryMove(dx, dy);
        if (canMove) {
            // Slide around the corner when both tiles on one side are of type 39.
            if (moveState == 0 || moveState == 1) {
                if (dx != 0) {
                    int tile1 = GameState.tileTypeAt(posX + dx, posY - 24);
                    int tile2 = GameState.tileTypeAt(posX, posY - 24);
                    if (tile1 == 39 && tile2 == 39) {
                        stepY = -speed;
                    } else {
                        tile1 = GameState.tileTypeAt(posX + dx, posY + 24);
                        tile2 = GameState.tileTypeAt(posX, posY + 24);
                        if (tile1 == 39 && tile2 == 39) {
                            stepY = speed;
                        }
                    }
                } else if (dy != 0) {
                    int tile1 = GameState.tileTypeAt(posX - 24, posY + dy);
                    int tile2 = GameState.tileTypeAt(posX - 24, posY);
                    if (tile1 == 39 && tile2 == 39) {
                        stepX = -speed;
                    } else {
                        tile1 = GameState.tileTypeAt(posX + 24, posY + dy);
                        tile2 = GameState.tileTypeAt(posX + 24, posY);
                        if (tile1 == 39 && tile2 == 39) {
                            stepX = speed;
                        }
                    }
                }
            }
        }
        return canMove;
    }

    /**
     * Starts from idle or walking when the tile at the offset is 38, 40 or 35. The actor snaps to
     * the tile's centre column (column 3 gives 3*24+12 = 84) and sends Room its position and
     * action 2. On 35 the bounce is -10 and the sent y also includes dy.
     */
    private void tryJump(int dx, int dy) {
        if (actionMode != 0) {
            return;
        }
        if (moveState != 0 && moveState != 1) {
            return;
        }
        Point pt = GameState.tileAt(posX + dx, posY + dy);
        byte tile = GameState.tileTypes[pt.y * GameState.tilesWide + pt.x];
        if (tile == 38 || tile == 40) {
            moveState = 2;
            bounce = -6;
            posX = pt.x * 24 + 12;
            Room.getInstance();
            Room.sendMove(posX, posY - 10, mirror);
            Room.getInstance();
            Room.sendAction((byte) 2);
        } else if (tile == 35) {
            moveState = 2;
            bounce = -10;
            posX = pt.x * 24 + 12;
            Room.getInstance();
            Room.sendMove(posX, posY - 10 + dy, mirror);
            Room.getInstance();
            Room.sendAction((byte) 2);
        }
    }

    /**
     * Only from idle or walking; the negative velocity makes updateMovement lift the actor and
     * then bring it down.
     */
    public final void startFall() {
        if (moveState == 0 || moveState == 1) {
            moveState = 10;
            jumpVelocity = (byte) -animDelay;
        }
    }

    /**
     * Orders parts by ascending Sprites.parts id, so render draws them in that order. Values are
     * swapped inside the existing ShortValue objects and the Vector entries stay in place.
     */
    public final void sortItems() {
        int count = items.size();
        
        for (int i = 0; i < count - 1; ++i) {
            ShortValue item1 = (ShortValue) items.elementAt(i);
            
            for (int j = i + 1; j < count; ++j) {
                ShortValue item2 = (ShortValue) items.elementAt(j);
                if (Sprites.parts[item1.value].id > Sprites.parts[item2.value].id) {
                    short temp = item1.value;
                    item1.value = item2.value;
                    item2.value = temp;
                }
            }
        }
    }

    public final void setMode(byte mode) {
        moveState = mode;
    }

    public final void clearWait(int param) {
        actionMode = 0;
    }

    /**
     * Linear search comparing each MovableSprite's id; returns the first matching position, or -1.
     */
    public static int indexOfId(Vector vec, int tileIndex) {
        int count = vec.size();
        for (int i = 0; i < count; ++i) {
            MovableSprite entity;
            if ((entity = (MovableSprite) vec.elementAt(i)).id == tileIndex) {
                return i;
            }
        }
        return -1;
    }
}
