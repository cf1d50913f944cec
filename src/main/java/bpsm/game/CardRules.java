package bpsm.game;

import java.util.Vector;

/**
 * Tiến lên rules. A card value is rank * 4 + suit, with rank 0 = 3 up to rank 12 = 2, so a higher
 * value is a stronger card.
 */
public final class CardRules {
    private static final byte SINGLE = 0;
    private static final byte PAIR = 1;
    private static final byte TRIPLE = 2;
    private static final byte FOUR = 3;
    private static final byte STRAIGHT = 4;
    private static final byte THREE_PAIRS = 5;
    private static final byte FOUR_PAIRS = 6;

    public static String[] typeNames = {"Rác", "Đôi", "Sám cô", "Tứ quý", "Sảnh", "Ba đôi thông", "Bốn đôi thông"};

    private static final int RANK_TWO = 12;

    /** Sorts ascending, in place. */
    public static void sort(byte[] cards) {
        for (int i = 1; i < cards.length; i++) {
            byte card = cards[i];
            int j = i - 1;
            while (j >= 0 && cards[j] > card) {
                cards[j + 1] = cards[j];
                j--;
            }
            cards[j + 1] = card;
        }
    }

    /**
     * Combination type of the cards, or -1 when they form none.
     */
    public static byte getType(byte[] cards) {
        int n = cards.length;
        if (n == 0) {
            return -1;
        }
        byte[] c = sorted(cards);
        if (n == 1) {
            return SINGLE;
        }
        if (sameRank(c, 0, n)) {
            if (n == 2) {
                return PAIR;
            }
            if (n == 3) {
                return TRIPLE;
            }
            if (n == 4) {
                return FOUR;
            }
            return -1;
        }
        if (n >= 3 && isRun(c, 1)) {
            return STRAIGHT;
        }
        if (n == 6 && isRun(c, 2)) {
            return THREE_PAIRS;
        }
        if (n == 8 && isRun(c, 2)) {
            return FOUR_PAIRS;
        }
        return -1;
    }

    /**
     * Whether sel beats last, the combination on the table. Same type and length with a higher top
     * card beats; three pairs in a row beat a single 2, four of a kind beats one or two 2s and three
     * pairs in a row, four pairs in a row beat all of these.
     */
    public static boolean canBeat(byte[] sel, byte selType, byte[] last, byte lastType) {
        if (selType == -1) {
            return false;
        }
        if (selType == lastType && sel.length == last.length) {
            return top(sel) > top(last);
        }
        boolean lastTwos = (lastType == SINGLE || lastType == PAIR) && top(last) / 4 == RANK_TWO;
        if (selType == THREE_PAIRS) {
            return lastType == SINGLE && lastTwos;
        }
        if (selType == FOUR) {
            return lastTwos || lastType == THREE_PAIRS;
        }
        if (selType == FOUR_PAIRS) {
            return lastTwos || lastType == THREE_PAIRS || lastType == FOUR;
        }
        return false;
    }

    /**
     * Whether the dealt hand wins at once ("Tới trắng"): four 2s, a straight from 3 to ace, six
     * pairs, five pairs in a row, or, in the first game (enabled), four 3s.
     */
    public static boolean isValidHand(Vector cards, boolean enabled) {
        int[] counts = new int[13];
        for (int i = 0; i < cards.size(); i++) {
            counts[((Card) cards.elementAt(i)).value / 4]++;
        }
        if (counts[RANK_TWO] == 4 || (enabled && counts[0] == 4)) {
            return true;
        }
        int ranks = 0;
        int pairs = 0;
        int run = 0;
        int longestRun = 0;
        for (int r = 0; r < 13; r++) {
            if (r < RANK_TWO && counts[r] > 0) {
                ranks++;
            }
            pairs += counts[r] / 2;
            if (r < RANK_TWO && counts[r] >= 2) {
                run++;
                if (run > longestRun) {
                    longestRun = run;
                }
            } else {
                run = 0;
            }
        }
        return ranks == 12 || pairs >= 6 || longestRun >= 5;
    }

    private static byte[] sorted(byte[] cards) {
        byte[] c = new byte[cards.length];
        System.arraycopy(cards, 0, c, 0, cards.length);
        sort(c);
        return c;
    }

    private static int top(byte[] cards) {
        int max = -1;
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] > max) {
                max = cards[i];
            }
        }
        return max;
    }

    private static boolean sameRank(byte[] c, int from, int count) {
        for (int i = from + 1; i < from + count; i++) {
            if (c[i] / 4 != c[from] / 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Groups of size cards of one rank each, ranks rising by one, with no 2 among them.
     */
    private static boolean isRun(byte[] c, int size) {
        if (c.length % size != 0) {
            return false;
        }
        for (int i = 0; i < c.length; i += size) {
            if (!sameRank(c, i, size) || c[i] / 4 == RANK_TWO) {
                return false;
            }
            if (i > 0 && c[i] / 4 != c[i - size] / 4 + 1) {
                return false;
            }
        }
        return true;
    }
}
