package bpsm.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import bpsm.Emulator;

/**
 * The card rules the card games rest on: in Tiến lên (ranks 3 to 2, card = rank * 4 + suit) what a
 * play is, what may be played on what, and a hand that wins outright; in Phỏm (ranks ace to king)
 * what a meld is.
 */
public class CardRulesTest {
    /** Phỏm's rules are TableScreen's, which takes the device's screen. */
    @BeforeClass
    public static void start() {
        Emulator.start("bpsm.game2.main.GameMidlet");
    }

    private static byte[] cards(int... values) {
        byte[] cards = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            cards[i] = (byte) values[i];
        }
        return cards;
    }

    private static boolean beats(int[] sel, int[] last) {
        return CardRules.isValidPlay(cards(sel), CardRules.classify(cards(sel)), cards(last), CardRules.classify(cards(last)));
    }

    private static Vector<Card> hand(int... values) {
        Vector<Card> hand = new Vector<Card>();
        for (int value : values) {
            hand.addElement(new Card((byte) value));
        }
        return hand;
    }

    @Test
    public void aPlayIsOneRankOrARunWithoutTwosOrARunOfPairs() {
        assertEquals(0, CardRules.classify(cards(51)));
        assertEquals(1, CardRules.classify(cards(4, 7)));
        assertEquals(2, CardRules.classify(cards(4, 5, 7)));
        assertEquals(3, CardRules.classify(cards(4, 5, 6, 7)));
        assertEquals(4, CardRules.classify(cards(0, 5, 10)));
        assertEquals(-1, CardRules.classify(cards(40, 45, 50)));
        assertEquals(5, CardRules.classify(cards(0, 1, 4, 5, 8, 9)));
        assertEquals(-1, CardRules.classify(cards(0, 1, 8, 9, 12, 13)));
        assertEquals(-1, CardRules.classify(cards(0, 4)));
    }

    @Test
    public void aPlayBeatsTheSameKindWithAHigherTopCardAndCutsTwos() {
        assertTrue(beats(new int[] {15}, new int[] {14}));
        assertFalse(beats(new int[] {14}, new int[] {15}));
        assertFalse(beats(new int[] {17, 18}, new int[] {15}));
        assertTrue(beats(new int[] {4, 9, 15}, new int[] {5, 10, 14}));
        assertFalse(beats(new int[] {4, 9, 15, 16}, new int[] {5, 10, 14}));
        // A four of a kind cuts a 2 and a pair of 2s; three pairs in a run a 2 only; four pairs in
        // a run a four of a kind.
        assertTrue(beats(new int[] {4, 5, 6, 7}, new int[] {51}));
        assertTrue(beats(new int[] {4, 5, 6, 7}, new int[] {50, 51}));
        assertTrue(beats(new int[] {0, 1, 4, 5, 8, 9}, new int[] {51}));
        assertFalse(beats(new int[] {0, 1, 4, 5, 8, 9}, new int[] {50, 51}));
        assertTrue(beats(new int[] {0, 1, 4, 5, 8, 9, 12, 13}, new int[] {40, 41, 42, 43}));
        assertFalse(beats(new int[] {4, 5, 6, 7}, new int[] {47}));
    }

    @Test
    public void aHandWinsOutrightWithFourTwosARunFrom3ToAceSixPairsOrFivePairsInARun() {
        assertTrue(CardRules.isInstantWin(hand(48, 49, 50, 51, 1, 6, 11, 13, 19, 22, 26, 31, 34), false));
        assertTrue(CardRules.isInstantWin(hand(0, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 47, 51), false));
        assertTrue(CardRules.isInstantWin(hand(0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 51), false));
        assertTrue(CardRules.isInstantWin(hand(0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 30, 39, 51), false));
        // Four 3s only in the first game.
        assertTrue(CardRules.isInstantWin(hand(0, 1, 2, 3, 5, 10, 17, 24, 30, 37, 42, 47, 51), true));
        assertFalse(CardRules.isInstantWin(hand(0, 1, 2, 3, 5, 10, 17, 24, 30, 37, 42, 47, 51), false));
        assertFalse(CardRules.isInstantWin(hand(0, 1, 5, 9, 14, 17, 18, 27, 30, 33, 39, 42, 51), true));
    }

    @Test
    public void aPhomMeldIsThreeOfARankOrThreeInARunOfOneSuit() throws Exception {
        TableScreen screen = TableScreen.applySeatLayout();
        Method run = TableScreen.class.getDeclaredMethod("isRunSameSuit", int[].class);
        Method set = TableScreen.class.getDeclaredMethod("isSameRankGroup", int[].class);
        run.setAccessible(true);
        set.setAccessible(true);
        // Ace, 2, 3 of spades (the ace is low), with the hand's empty slots.
        assertEquals(true, run.invoke(screen, new int[] {8, 0, 4, -1, -1}));
        assertEquals(false, run.invoke(screen, new int[] {44, 48, 0}));
        assertEquals(false, run.invoke(screen, new int[] {0, 5, 8}));
        assertEquals(false, run.invoke(screen, new int[] {0, 4, -1}));
        assertEquals(true, set.invoke(screen, new int[] {25, 26, 27, 24}));
        assertEquals(false, set.invoke(screen, new int[] {25, 26}));
        assertEquals(false, set.invoke(screen, new int[] {25, 26, 29}));
    }
}
