package bpsm.game2;

/**
 * The shop menu: the same screen as Menu, whose static members its callers reach under this name.
 */
final class ShopMenu extends Menu {
}
