/*
 * Models one player figure on the map: its identity values, worn item layers, name label,
 * experience level and the state that drives its animation and movement. Once per frame, advance()
 * steps the animation phase and the skill flicker. For any figure that is not the local main
 * character, or that is in a trade, advance() walks it toward its target tile, plays queued moves
 * from pendingMoves and runs paired trade effects. moveByInput() turns keys or touches into moves
 * for the local character, and draw() paints the item layers, badge and name. The code shares map
 * state through MapScene and sends moves through SocialScreen.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Character extends ScreenBase {
    /**
     * Slot 0 is the id (also resolved into title), slot 2 is set by setPoints; the constructor
     * starts slot 1 at -1.
     */
    public int[] attributes;
    public String title;
    /**
     * Stored by nothing in this class: the drawn frame comes from count, which advance() fills
     * from animRows.
     */
    public byte animFrame;
    /**
     * Vector of ShortValue sprite indexes into ImageTable.sprites; drawn in list order, so later
     * entries paint over earlier ones.
     */
    public Vector itemIds;
    /**
     * FIFO of Point3i; a waypoint carries x, y and a facing mode in z, while x = y = -1 marks an
     * action whose z becomes the new state.
     */
    public Vector pendingMoves;
    /**
     * Extra vertical draw shift while jumping (-6 or -10); advance() zeroes it whenever state is
     * 0.
     */
    public int jumpOffset;
    public int flag;
    public int targetId;
    public int linkId;
    public int pendingAction;
    public String shortName;
    public int exp;
    public boolean hidden;
    public boolean dead;
    public byte badge;
    public byte level2;
    public byte progress;
    public byte moveMode;
    public byte faceDir;
    /**
     * 0 means no pairing; non-zero values select the trade effect run in advance() once both
     * partners are on the map.
     */
    public int tradeState;
    public byte gender;
    public int viewHeight;
    public int viewMaxHeight;
    // 0 while the player has no figure yet: login sets it to the number of items worn.
    public int status;
    /**
     * Vertical draw offset for the fall/bounce animation, moved by offsetVelocity each tick and
     * snapped back to 0 in advance().
     */
    public int drawOffsetY;
    public int offsetVelocity;
    /**
     * Counts ticks a side key is held; only values above 2 let the character actually move
     * sideways.
     */
    private int walkSteps;
    public int skillId;
    /**
     * Ticks into the current skill flicker; 0 means no flicker is running.
     */
    private int skillTimer;
    /**
     * Skill restored on the "on" phases of a flicker, captured when the flicker starts.
     */
    private int savedSkill;
    /**
     * 9x9-pixel frames used for the badge drawn beside the name.
     */
    private static SpriteSheet sprite1;
    /**
     * Indexed [state][phase]: phase 0..9 comes from speed, so row 0 shows frame 0 for five ticks,
     * then frame 1 for five.
     */
    private static byte[][] animRows;

    static {
        // The archive is loaded only long enough to cut the badge sheet out, then released.
        ResourceArchive.load("/effect.av");
        sprite1 = new SpriteSheet(ResourceArchive.getImage("dauhoathi"), 9, 9);
        ResourceArchive.dispose();
        animRows = new byte[][]{{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 2, 2, 2, 2, 2}, {3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                {4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, {5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
                {6, 6, 6, 6, 6, 6, 6, 6, 6, 6}, {7, 7, 7, 7, 7, 7, 7, 7, 7, 7},
                {8, 8, 8, 8, 8, 8, 8, 8, 8, 8}, {9, 9, 9, 9, 9, 9, 9, 9, 9, 9},
                {10, 10, 10, 10, 10, 10, 10, 10, 10, 10}, {11, 11, 11, 11, 11, 11, 11, 11, 11, 11}};
    }

    public Character() {
        this.attributes = new int[]{0, -1, 0};
        this.title = "";
        this.pendingMoves = new Vector();
        this.dead = false;
        this.badge = -1;
        this.tradeState = 0;
        this.walkSteps = 0;
        this.skillId = 4;
        this.skillTimer = 0;
        // Randomised start phase, so figures created together do not animate in step.
        this.speed = GameUtil.randomBelow(9);
    }

    public final int getId() {
        return attributes[0];
    }

    public final void setId(int newId) {
        this.attributes[0] = newId;
        // Keeps title in step with the id so the two never disagree.
        this.title = GameCanvas.nameOf(this.attributes[0]);
    }

    public final void setPoints(int value) {
        this.attributes[2] = value;
    }
// ---------------------------------------------------------------------------
// Method: Character.draw()
// ---------------------------------------------------------------------------
    public final void draw(Graphics graphics) {
        // Culls figures more than 15 px outside the camera's horizontal span, and dead ones;
        // nothing is drawn for them.
        if(posX + 15 >= Camera.camX && posX - 15 <= Camera.camX + GameCanvas.screenWidth && !this.dead) {
            // The shadow shifts 2 px toward the side the figure faces.
            graphics.drawImage(MapScene.shadowImage, posX + (mode == ScreenBase.MIRROR?2:-2), posY - 1, Graphics.HCENTER | Graphics.VCENTER);
            int size;
            SpriteDef sprite;
            if((size = itemIds.size()) > 0) {
                int index = 0;

                while(index < size) {
                    ShortValue item = (ShortValue)itemIds.elementAt(index++);
                    sprite = ImageTable.sprites[item.value];
                    // scene 13 only draws selected sprite types
                    if(MapScene.currentMapId != 13 || ImageTable.isAlwaysDrawn(sprite.type) || sprite.type == 52) {
                        sprite.drawFrame(graphics, count, posX, posY + drawOffsetY + this.jumpOffset, mode);
                    }
                }
            }

            // The label shows for all figures only when setting 0 is 0; otherwise it shows only
            // for the focused player, and never on map 13.
            if((SettingsScreen.getInstance().levels[0] == 0 || this == MapScene.focusPlayer) && MapScene.currentMapId != 13) {
                int nameWidth = Fonts.font.stringWidth(name);
                if(badge != -1) {
                    // The badge sits at the left end of the label, centred on it.
                    sprite1.drawFrame(badge, posX - nameWidth / 2, posY - 39 + drawOffsetY + this.jumpOffset, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
                    // Shrinking the width by 9 moves the name about 4 px right, making room for
                    // the badge.
                    nameWidth -= 9;
                }

                Fonts.font.drawString(graphics, name, posX - nameWidth / 2, posY - 42 + drawOffsetY + this.jumpOffset, 0);
            }
        } else {
            return;
        }
    }

    /**
     * Like draw() but at a caller-given spot, with no culling, no map-13 filter and no label.
     */
    public final void paintAt(Graphics graphics, int x, int y) {
        graphics.drawImage(MapScene.shadowImage, x + (mode == ScreenBase.MIRROR?2:-2), y - 1, Graphics.HCENTER | Graphics.VCENTER);
        SpriteDef sprite;
        if(itemIds.size() > 0) {
            int index = 0;

            for(int size = itemIds.size(); index < size; ) {
                ShortValue item = (ShortValue)itemIds.elementAt(index++);
                (sprite = ImageTable.sprites[item.value]).drawFrame(graphics, count, x, y + drawOffsetY + this.jumpOffset,
                        mode);
            }
        }

    }

    /**
     * Level n needs 100*n more points: 250 points pass level 1 (100, leaving 150) but not level 2
     * (200), so level2 is 2 and progress is 150*100/200 = 75.
     */
    public final void setExp(int value) {
        this.exp = value;
        int level = 1;

        int next;
        int remaining;
        // Strips off 100*level per level until the remainder is too small for the next one.
        for(remaining = value; (next = remaining - 100 * level) >= 0; ++level) {
            remaining = next;
        }

        this.level2 = (byte) level;
        this.progress = (byte)(remaining * 100 / (100 * level));
    }

    public final void addItem(ShortValue item) {
        // The list is created lazily; draw() and sortItems() read it without a null check, so a
        // figure needs an item or an assigned list before they run.
        if(this.itemIds == null) {
            this.itemIds = new Vector();
        }

        this.itemIds.addElement(item);
    }

    public final void setName(String newName) {
        name = newName;
        // Names longer than 7 characters keep their first 6 plus "..": a 10-letter name becomes 6
        // letters and "..", while a 7-letter name stays whole.
        if(newName.length() > 7) {
            this.shortName = newName.substring(0, 6) + "..";
        } else {
            this.shortName = newName;
        }

    }

    public final void setSkill(int newSkill) {
        this.skillId = newSkill;
        ShortValue item;
        // Also rewrites the value of the item ImageTable.findItem returns for 40, if any, so the
        // worn look follows the skill.
        if((item = ImageTable.findItem(40, itemIds)) != null) {
            item.value = (short) this.skillId;
        }

    }
// ---------------------------------------------------------------------------
// Method: Character.update()
// ---------------------------------------------------------------------------
    public final void update() {
        advance();
    }
// ---------------------------------------------------------------------------
// Method: Character.setAnimRow()
// ---------------------------------------------------------------------------
    public final void setAnimRow(int value) {
        // Negative rows fall back to row 0, the same rule advance() uses for state.
        if(value < 0) {
            count = animRows[0][speed];
        } else {
            count = animRows[value][speed];
        }
    }
// ---------------------------------------------------------------------------
// Method: Character.setX()
// ---------------------------------------------------------------------------
    public final void setX(int value) {
        // Setting the target as well stops the figure from walking back to an old target tile.
        posX = value;
        tileX = value;
    }
// ---------------------------------------------------------------------------
// Method: Character.setY()
// ---------------------------------------------------------------------------
    public final void setY(int value) {
        posY = value;
        tileY = value;
    }
// ---------------------------------------------------------------------------
// Method: Character.advance()
// ---------------------------------------------------------------------------
    public final void advance() {
        // speed doubles as the 0..9 animation phase, wrapping every ten ticks.
        ++speed;
        if(speed >= 10) {
            speed = 0;
        }

        if(state < 0) {
            count = animRows[0][speed];
        } else {
            count = animRows[state][speed];
        }

        // SKILL EFFECT UPDATE
        if(skillTimer != 0 || skillId == 11 || skillId == 7 || skillId == 9) {
            if(skillTimer == 0) {
                savedSkill = skillId;
            }

            ++skillTimer;
            if(skillTimer % 10 > 5) {
                if(skillTimer > 30) {
                    skillTimer = 0;
                }

                setSkill(4);
            } else {
                setSkill(savedSkill);
            }
        }
        // Remote figures and trading figures follow server-driven targets here; the local
        // character moves through moveByInput() instead.
        if(this != GameMidlet.mainCharacter || this.tradeState != 0) {
            // Closer than one step snaps to the target, so a step of speed2 never overshoots it.
            if(Math.abs(posX - tileX) < speed2) {
                tileX = posX;
                moveDx = 0;
            }

            if(Math.abs(posY - tileY) < speed2) {
                tileY = posY;
                moveDy = 0;
            }

            if(tileX == posX && tileY == posY) {
                byte tileType;
                // Idle with no queued moves: a walking figure drops back to standing.
                if(pendingMoves.size() == 0) {
                    if((state == 1)) {
                        state = 0;
                    }
                } else {
                    Point3i move;
                    tileX = (move = (Point3i)pendingMoves.elementAt(0)).x;
                    tileY = move.y;
                    // An action entry does not move the figure: the target is reset to the current
                    // spot and the state is applied.
                    if(tileX == -1 && tileY == -1) {
                        tileX = posX;
                        tileY = posY;
                        state = (byte)move.z;
                        int tileIndex;
                        if(state == 2) {
                            // A jump lifts the drawn figure 6 px (10 on type 35) and moves it 10
                            // px down, matching the posY - 10 the jumper sent in tryJumpTo().
                            jumpOffset = -6;
                            tileIndex = MapScene.tileIndexAt(posX, posY);
                            posY += 10;
                            tileY = posY;
                            if(tileIndex != -1) {
                                if((tileType = MapScene.tileTypes[tileIndex]) == 35) {
                                    jumpOffset = -10;
                                }

                                if(tileType == 38 || tileType == 35 || tileType == 50) {
                                    // Occupied jump tiles are marked 50; burnTile() later restores
                                    // them to 35 or 38.
                                    MapScene.tileTypes[tileIndex] = (byte) 50;
                                }
                            }
                        }
                    } else {
                        // For a waypoint, z carries the facing mode.
                        mode = (byte) move.z;
                    }

                    pendingMoves.removeElementAt(0);
                }

                if(tradeState != 0) {
                    // level is compared with ids throughout, so it serves as the figure's
                    // identifier here; the trade is dropped once the other figure has left the
                    // map.
                    if(this.level == this.linkId && MapScene.findCharacter(this.targetId) == null) {
                        this.tradeState = 0;
                    } else {
                        if(GameMidlet.mainCharacter.level == this.level && this.linkId == GameMidlet.mainCharacter.level) {
                            // Both figures face each other: this one takes the opposite mode to
                            // its target.
                            this.mode = MapScene.findCharacter(this.targetId).mode == 0?ScreenBase.MIRROR:(byte) 0;
                        }

                        // Effects run only on the figure whose own id is the target, so each
                        // pairing fires once.
                        if(this.level == this.targetId) {
                            Character partner;
                            if((partner = MapScene.findCharacter(this.linkId)) == null) {
                                tradeState = 0;
                            } else {
                                switch(tradeState) {
                                case -3:
                                    FlowerEffects.getInstance();
                                    FlowerEffects.spawnFlowers(100);
                                    tradeState = 0;
                                    partner.tradeState = 0;
                                    break;
                                case -2:
                                    // Both effect kinds start at the midpoint of the two figures:
                                    // partners at x 100 and 60 give 100 - 40/2 = 80.
                                    MapScene.effects.addElement(new HitEffect(this, partner, posX - (posX - partner.posX) / 2, posY - (posY
                                            - partner.posY) / 2));
                                    break;
                                case 9:
                                    if(this == GameMidlet.mainCharacter) {
                                        SocialScreen.getInstance();
                                        SocialScreen.setMood((byte) 9);
                                    } else if(GameMidlet.mainCharacter.tradeState == 8 && this.level == GameMidlet.mainCharacter.targetId) {
                                        SocialScreen.getInstance();
                                        SocialScreen.setMood((byte) 8);
                                        GameMidlet.mainCharacter.tradeState = 0;
                                    }

                                    SocialScreen.getInstance();
                                    SocialScreen.updateItem(partner);
                                    tradeState = 0;
                                    partner.tradeState = 0;
                                    break;
                                case 11:
                                    MapScene.effects.addElement(new HeartEffect(this, partner, 0, posX - (posX - partner.posX) / 2, posY - (posY
                                            - partner.posY) / 2));
                                    break;
                                default:
                                    break;
                                }

                                // Clearing the ids ends the pairing; tradeState stays set only for
                                // cases -2, 11 and the unlisted ones.
                                pendingAction = -1;
                                targetId = -1;
                                linkId = -1;
                            }
                        }
                    }
                }
            } else {
                if(posX != tileX) {
                    if(posX > tileX) {
                        moveDx = -speed2;
                        mode = ScreenBase.MIRROR;
                    } else {
                        moveDx = speed2;
                        mode = 0;
                    }

                    // Also called when moving, so a jumping figure that walks off restores the
                    // tile it occupied.
                    burnTile();
                }

                if(posY != tileY) {
                    if(posY > tileY) {
                        moveDy = -speed2;
                    } else {
                        moveDy = speed2;
                    }

                    burnTile();
                }

                // Any leftover distance keeps the figure in the walking state.
                state = 1;
            }
        }

        // Moves are applied once here, then zeroed below, so each tick must set them again.
        posX += moveDx;
        posY += moveDy;
        drawOffsetY += offsetVelocity;
        if(state == 10) {
            // Gravity for state 10: velocity starts at -type and grows by 1 per tick. With type 8
            // the offset goes -8, -15, -21, -26, -30, and the last value passes 28 and ends the
            // fall.
            ++offsetVelocity;
        }

        if(
            Math.abs(offsetVelocity) >= type || Math.abs(drawOffsetY) > 28
        ) {
            state = 0;
            offsetVelocity = 0;
            drawOffsetY = 0;
        }

        if(
            state == 0
        ) {
            jumpOffset = 0;
        }

        moveDx = 0;
        moveDy = 0;
    }
// ---------------------------------------------------------------------------
// Method: Character.moveByInput()
// ---------------------------------------------------------------------------
    public final void moveByInput() {
        // Input is ignored in state -1 and while a trade is running.
        if((state != -1) && tradeState == 0) {
            moveDx = 0;
            moveDy = 0;
            if(GameCanvas.touchMode) {
                if(GameCanvas.touchDown[1]) {
                    // Up first tries a jump onto the tile ahead; if that fails and the way is
                    // clear, it walks.
                    tryJumpTo(moveDx, -(speed2 - 1));
                    if(!canMoveTo(0, -(speed2 - 1))) {
                        moveWithSlide(moveDx, -(speed2 - 1));
                    }
                }

                if(GameCanvas.touchDown[2]) {
                    // Down first leaves any jump tile, then walks if the way is clear.
                    burnTile();
                    if(!canMoveTo(0, speed2 - 1)) {
                        moveWithSlide(moveDx, speed2 - 1);
                    }
                }

                if(GameCanvas.touchDown[3]) {
                    // Pressing toward the side already faced skips the turn delay; turning needs
                    // three ticks before walkSteps exceeds 2 and the figure moves.
                    if(walkSteps == 0 && (this.mode == ScreenBase.MIRROR)) {
                        walkSteps = 3;
                    }

                    mode = ScreenBase.MIRROR;
                    // The probe looks 5 px further than the step, so the figure stops short of
                    // walls.
                    if(walkSteps > 2 && !canMoveTo(-(speed2 + 5), 0)) {
                        moveWithSlide(-speed2, moveDy);
                    }

                    ++walkSteps;
                } else if(GameCanvas.touchDown[4]) {
                    if(walkSteps == 0 && mode == 0) {
                        walkSteps = 3;
                    }

                    mode = 0;
                    if(walkSteps > 2 && !canMoveTo(speed2 + 5, 0)) {
                        moveWithSlide(speed2, moveDy);
                    }

                    ++walkSteps;
                } else {
                    walkSteps = 0;
                }
            } else {
                // Keypad codes 2/8/4/6 stand for up/down/left/right, matching touch slots 1/2/3/4.
                if(GameCanvas.keysDown[2]) {
                    tryJumpTo(moveDx, -(speed2 - 1));
                    if(!canMoveTo(0, -(speed2 - 1))) {
                        moveWithSlide(moveDx, -(speed2 - 1));
                    }
                }

                if(GameCanvas.keysDown[8]) {
                    burnTile();
                    if(!canMoveTo(0, speed2 - 1)) {
                        moveWithSlide(moveDx, speed2 - 1);
                    }
                }

                if(GameCanvas.keysDown[4]) {
                    if(walkSteps == 0 && (this.mode == ScreenBase.MIRROR)) {
                        walkSteps = 3;
                    }

                    mode = ScreenBase.MIRROR;
                    if(walkSteps > 2 && !canMoveTo(-(speed2 + 5), 0)) {
                        moveWithSlide(-speed2, moveDy);
                    }

                    ++walkSteps;
                } else if(GameCanvas.keysDown[6]) {
                    if(walkSteps == 0 && mode == 0) {
                        walkSteps = 3;
                    }

                    mode = 0;
                    if(walkSteps > 2 && !canMoveTo(speed2 + 5, 0)) {
                        moveWithSlide(speed2, moveDy);
                    }

                    ++walkSteps;
                } else {
                    walkSteps = 0;
                }
            }


            if(GameCanvas.touchMode) {
                if(GameCanvas.touchPressed[1] || GameCanvas.touchPressed[2] || GameCanvas.touchPressed[3]
                        || GameCanvas.touchPressed[4]) {
                    // Only fresh presses are reported, and only when maxUsers is 9; an up press in
                    // the middle of a jump is skipped because tryJumpTo() already sent that move.
                    if(GameMidlet.maxUsers == 9 && (state != 2 || !GameCanvas.touchPressed[1])) {
                        SocialScreen.getInstance();
                        SocialScreen.sendMove(posX, posY, mode);
                    }

                    GameCanvas.clearKeys();
                }
            } else if(GameCanvas.keysPressed[2] || GameCanvas.keysPressed[4] || GameCanvas.keysPressed[6]
                    || GameCanvas.keysPressed[8]) {
                if(GameMidlet.maxUsers == 9 && (state != 2 || !GameCanvas.keysPressed[2])) {
                    SocialScreen.getInstance();
                    SocialScreen.sendMove(posX, posY, mode);
                }

                GameCanvas.clearKeys();
            }

            // A walking figure that did not move this tick is set back to standing.
            if(moveDx == 0 && moveDy == 0 && state == 1) {
                state = 0;
            }

            if(GameCanvas.touchMode) {
                // Press latches are cleared each tick, so a held key only reports a move once.
                GameCanvas.touchPressed[4] = GameCanvas.touchPressed[3] = GameCanvas.touchPressed[2] = GameCanvas.touchPressed[1] = false;
            } else {
                GameCanvas.keysConsumed[8] = GameCanvas.keysConsumed[6] = GameCanvas.keysConsumed[4] = GameCanvas.keysConsumed[2] = false;
            }

        }
    }
// ---------------------------------------------------------------------------
// Method: Character.command()
// ---------------------------------------------------------------------------
    public final void command(byte action) {
        // Commands are ignored during a fall or a jump.
        if(state == 10 || state == 2) {
            return;
        }

        state = 0;
        if((action) == 10) {
            startFall();
            return;
        }

        // Other figures queue the action behind their pending waypoints; the local character
        // applies it at once.
        if(this.level != GameMidlet.mainCharacter.level) {
            pendingMoves.addElement(new Point3i(-1, -1, action));
            return;
        }

        state = action;
    }

    /**
     * Leaving a jump: looks at the tile 18 px above the feet, ends the jump and restores a type-50
     * tile to 35 when its flag is 80, otherwise to 38.
     */
    private void burnTile() {
        if(state != 2) {
            return;
        }

        int tileIndex;
        if((tileIndex = MapScene.tileIndexAt(posX, posY - 18)) == -1) {
            return;
        }

        byte tileType;
        state = 0;
        jumpOffset = 0;
        if((tileType = MapScene.tileTypes[tileIndex]) == 50) {
            if(MapScene.tileFlags[tileIndex] == 80) {
                MapScene.tileTypes[tileIndex] = 35;
                return;
            }

            MapScene.tileTypes[tileIndex] = 38;
        }


    }

    /**
     * True when the way is blocked. Side effect: a blocked probe returns state 1 to 0. It always
     * returns false in state -1 or while a dialog is open.
     */
    private boolean canMoveTo(int dx, int dy) {
        if(state == -1 || GameCanvas.activeDialog != null) {
            return false;
        }

        boolean blocked;
        if((blocked = GameCanvas.collisionMap.isBlocked(posX + dx, posY + dy)) && (state == 1)) {
            state = 0;
        }

        return blocked;
    }

    /**
     * Moves by tryMove; on success, in state 0 or 1, it nudges the figure sideways when a tile of
     * type 39 lies one 24-pixel tile ahead on both the current and the target line, so it slides
     * along into the gap.
     */
    private boolean moveWithSlide(int dx, int dy) {
        if(this.tryMove(dx, dy)) {
            if(this.state == 0 || this.state == 1) {
                if(dx != 0) {
        if(MapScene.tileAt(this.posX + dx, this.posY
                        - 24) == 39 && MapScene.tileAt(this.posX, this.posY - 24) == 39) {
            this.moveDy = -this.speed2;
        } else if(MapScene.tileAt(this.posX + dx, this.posY
                    + 24) == 39 && MapScene.tileAt(this.posX, this.posY + 24) == 39) {
                this.moveDy = this.speed2;
                }
        } else if(dy != 0) {
        if(MapScene.tileAt(this.posX - 24, this.posY
                        + dy) == 39 && MapScene.tileAt(this.posX - 24, this.posY) == 39) {
            this.moveDx = -this.speed2;
        } else if(MapScene.tileAt(this.posX + 24, this.posY
                    + dy) == 39 && MapScene.tileAt(this.posX + 24, this.posY) == 39) {
                    this.moveDx = this.speed2;
                }
                }
            }

            return true;
        } else {
            return false;
        }
    }

// ---------------------------------------------------------------------------
// Method: Character.tryJumpTo()
// ---------------------------------------------------------------------------
    private void tryJumpTo(int dx, int dy) {
        if(this.tradeState != 0) {
            return;
        }

        // Jumps start only from standing or walking and never during a trade.
        if(!(state == 0 || state == 1)) {
            return;
        }

        Point3i tile = MapScene.toTilePoint(posX + dx, posY + dy);
        byte type = MapScene.tileTypes[tile.y * MapScene.cols + tile.x];
        if(type == 38 || type == 40) {
            state = 2;
            this.jumpOffset = -6;
            // Snaps to the tile's centre: tile column 3 gives 3*24 + 12 = 84.
            posX = tile.x * 24 + 12;

            SocialScreen.getInstance();
            // Reports the landing point 10 px up, the shift other clients undo in advance().
            SocialScreen.sendMove(posX, posY - 10, mode);
            SocialScreen.getInstance();
            SocialScreen.setMood((byte) 2);
            return;
        }

        // Type 35 gives a higher lift (-10) and also sends the step dy in the reported position.
        if(type == 35) {
            state = 2;
            jumpOffset = -10;
            posX = tile.x * 24 + 12;

            SocialScreen.getInstance();
            SocialScreen.sendMove(posX, posY - 10 + dy, mode);
            SocialScreen.getInstance();
            SocialScreen.setMood((byte) 2);
            return;
        }


    }

// ---------------------------------------------------------------------------
// Method: Character.startFall()
// ---------------------------------------------------------------------------
    public final void startFall() {
        // Only a standing or walking figure can start a fall.
        if((state != 0) && (state != 1)) {
            return;
        }

        state = 10;
        // The starting upward speed equals type; advance() ends the fall once the offset passes 28
        // px or the speed reaches type again.
        offsetVelocity = (byte) -type;
    }

// ---------------------------------------------------------------------------
// Method: Character.sortItems()
// ---------------------------------------------------------------------------
    public final void sortItems() {
        // Exchange sort by sprite type, ascending, so draw() paints higher types over lower ones.
        // It swaps the value fields, not the ShortValue objects, so any reference held elsewhere,
        // such as the one setSkill updates, now names a different sprite.
        int size = itemIds.size();

        int outer = 0;

        while(outer < size - 1) {
            ShortValue first = (ShortValue)itemIds.elementAt(outer);

            int inner = outer + 1;
            while(inner < size) {
                ShortValue second = (ShortValue)itemIds.elementAt(inner);

                if((int) ImageTable.sprites[first.value].type > (int) ImageTable.sprites[second.value].type) {
                    short swap = first.value;
                    first.value = second.value;
                    second.value = (short) swap;
                }

                ++inner;
            }

            ++outer;
        }


    }

// ---------------------------------------------------------------------------
// Method: Character.setState()
// ---------------------------------------------------------------------------
    public final void setState(byte newState) {
        state = newState;
    }

// ---------------------------------------------------------------------------
// Method: Character.resetTrade()
// ---------------------------------------------------------------------------
    public final void resetTrade(int unused) {
        tradeState = 0;
    }

    /**
     * Linear scan matching the level field against id; returns the first match, or -1 when absent.
     */
    public static int indexOfCharacter(Vector list, int id) {
        int size = list.size();

        for(int index = 0; index < size; ++index) {
            ScreenBase entry;
            if((entry = (ScreenBase) list.elementAt(index)).level == id) {
                return index;
            }
        }

        return -1;
    }

    // The farm store's level and slot count (farm packet 60).
    public byte inventoryLevel;
    public byte inventorySlots;

    // The shop's names for the skill pose, the two balances, the item order and the per-frame step.
    public final void setPose(int pose) {
        setSkill(pose);
    }

    public final void setXu(int value) {
        setId(value);
    }

    public final void setLuong(int value) {
        setPoints(value);
    }

    public final void refreshLook() {
        sortItems();
    }

    public final void animate() {
        advance();
    }
}
