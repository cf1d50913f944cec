/*
 * Farm animal built on AnimalBase with type 50 that moves around its area. The animal whose id
 * equals the static targetId acts as leader, and the others gather near it. chooseTarget picks the
 * next destination: random food while seekingFood, otherwise a spot around the leader, otherwise
 * wander. onTick turns food-seeking on or off from hunger and the food supply. onAttack eats
 * nearby food and reports it to Farm. The static fields are shared by every instance.
 */
package bpsm.game;

public final class WanderingNpc extends AnimalBase {

    public static int targetId = 0;
    public static int spawnCount = 0;
    public static int instanceCount = 0;
    public static Point spawnPoint;

    public WanderingNpc() {

    }

    public WanderingNpc(int tileIndex) {
        super(0, 0, tileIndex, (byte) 50);
        ++instanceCount;
        this.target = new Point();
        if (targetId == tileIndex) {
            // The leader's start snaps to multiples of 4: x = 312 + 4·randomInt(126) and y = 72 +
            // 4·randomInt(24). For example, draws of 10 and 3 give (352, 84). The start is also
            // the current position.
            this.target.x = 312 + (GameUtil.randomInt(126) << 2);
            startX = this.target.x;
            posX = startX;
            this.target.y = 72 + (GameUtil.randomInt(24) << 2);
            startY = this.target.y;
            posY = startY;
            return;
        }
        // Other animals pick a target through chooseTarget. If the current position is not
        // walkable, a random point with x = 24 + 4·r and y = 48 + 4·r is requested instead.
        this.chooseTarget();
        if (!GameState.isWalkable(posX, posY)) {
            this.moveTo(new Point(24 + (GameUtil.randomInt(126) << 2), (GameUtil.randomInt(24) << 2) + 48));
        }
        // The animal is placed directly on its chosen target instead of walking there, and that
        // spot becomes its start.
        posX = this.target.x;
        posY = this.target.y;
        startX = posX;
        startY = posY;
    }

    public final void perform() {
        super.perform();
    }

    public final void update() {
        super.update();
        // The leader's idleTicks is capped at 150 unless it is seeking food; other animals are not
        // capped here.
        if (!seekingFood && id == targetId && idleTicks > 150) {
            idleTicks = 150;
        }
    }

    public final void chooseTarget() {
        // Food and following apply while seeking food or to any non-leader; a leader that isn't
        // seeking food just wanders.
        if (seekingFood || targetId != id) {
            Point v1 = new Point();
            int v2 = Farm.foods.size();
            // head for a random piece of food
            if (seekingFood && v2 > 0) {
                FilledRect food = (FilledRect) Farm.foods.elementAt(GameUtil.randomInt(v2));
                v1.x = food.posX;
                v1.y = food.posY;
                moveState = 2;
                this.moveTo(v1);
                return;
            }
            // otherwise stay near the leader of the same kind
            int v3 = GameState.sprites.size();
            // Takes the first WanderingNpc in GameState.sprites whose id equals targetId. If none
            // is found, v1 keeps the value it got from new Point().
            for (int i = 0; i < v3; ++i) {
                MovableSprite sprite = (MovableSprite) GameState.sprites.elementAt(i);
                if (sprite instanceof WanderingNpc && sprite.id == targetId) {
                    v1 = new Point(sprite.posX, sprite.posY);
                    break;
                }
            }
            // From an unwalkable position the animal wanders rather than heading for the leader.
            if (!GameState.isWalkable(posX, posY)) {
                this.wander();
                return;
            }
            // The target is offset from the leader by -48 + 4·randomInt(24) on each axis; a draw
            // of 12 gives an offset of 0, so the spread is centred on the leader.
            this.moveTo(new Point(v1.x - 48 + (GameUtil.randomInt(24) << 2), v1.y - 48 + (GameUtil.randomInt(24) << 2)));
        } else {
            this.wander();
        }
    }

    /**
     * Only updates flags. An empty food list cancels any food search, and a hungry animal starts
     * seeking on a tick when food exists.
     */
    public final void onTick() {
        Farm.getInstance();
        if (Farm.foods.size() == 0) {
            seekingFood = false;
            return;
        }
        if (hungry && !seekingFood) {
            seekingFood = true;
            return;
        }
    }

    /**
     * When hungry and seeking food, eats the first food within 2 pixels on both axes. The food is
     * removed from Farm.foods and GameState.mapObjects, hunger and seeking are cleared, moveState
     * is set to 1, and Farm is told the kind (animalType - 50) and the id. The break stops the
     * loop after one piece, so it never reads past the end of the shrunken vector.
     */
    public final void onAttack() {
        Farm.getInstance();
        int size = Farm.foods.size();
        if (hungry && seekingFood && size > 0) {
            for (int i = 0; i < size; i++) {
                Farm.getInstance();
                FilledRect food = (FilledRect) Farm.foods.elementAt(i);
                if (GameUtil.abs(food.posX - posX) <= 2 && GameUtil.abs(food.posY - posY) <= 2) {
                    Farm.getInstance();
                    Farm.foods.removeElement(food);
                    GameState.mapObjects.removeElement(food);
                    hungry = false;
                    seekingFood = false;
                    moveState = 1;
                    Farm.getInstance();
                    Farm.onFoodEaten(animalType - 50, id);
                    break;
                }
            }
        }
        super.onAttack();
        // Energy is reset to 100 after every attack, whether or not food was eaten, once the base
        // handling has run.
        energy = 100;
    }
}
