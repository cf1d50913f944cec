package bpsm.game2;

import java.util.Vector;

/**
 * Tiến lên rules. Card values are rank * 4 + suit, ranks 3 to 2 (0..12) and suits spades, clubs,
 * diamonds, hearts, so a higher value is always a stronger card. Play types: 0 single, 1 pair,
 * 2 three of a kind, 3 four of a kind, 4 straight, 5 run of pairs; -1 is no play.
 */
public final class CardRules {
    public static String[] playNames = {"Rác", "Đôi", "Sám cô", "Tứ quý", "Sảnh", "Đôi thông"};

    private static final int RANK_TWO = 12;

    /**
     * The play type of the cards, which must be sorted ascending.
     */
    public static byte classify(byte[] cards) {
        int n = cards.length;
        if (n == 0) {
            return -1;
        }
        if (n <= 4 && cards[0] / 4 == cards[n - 1] / 4) {
            return (byte) (n - 1);
        }
        if (n >= 3 && cards[n - 1] / 4 != RANK_TWO) {
            boolean straight = true;
            for (int i = 1; i < n; i++) {
                if (cards[i] / 4 != cards[i - 1] / 4 + 1) {
                    straight = false;
                }
            }
            if (straight) {
                return 4;
            }
            if (n >= 6 && n % 2 == 0) {
                boolean pairs = true;
                for (int i = 0; i < n; i += 2) {
                    if (cards[i] / 4 != cards[i + 1] / 4 || (i > 0 && cards[i] / 4 != cards[i - 2] / 4 + 1)) {
                        pairs = false;
                    }
                }
                if (pairs) {
                    return 5;
                }
            }
        }
        return -1;
    }

    /**
     * Whether the selection beats the cards on the table. Both arrays are sorted ascending. A play
     * of the same type and size wins with the higher top card; fours and runs of pairs also cut
     * twos and each other.
     */
    public static boolean isValidPlay(byte[] sel, byte selType, byte[] last, byte lastType) {
        if (selType == -1) {
            return false;
        }
        if (selType == lastType && sel.length == last.length) {
            return sel[sel.length - 1] > last[last.length - 1];
        }
        boolean lastTwos = last[last.length - 1] / 4 == RANK_TWO;
        if (lastType == 0 && lastTwos) {
            return selType == 3 || (selType == 5 && sel.length >= 6);
        }
        if (lastType == 1 && lastTwos) {
            return selType == 3 || (selType == 5 && sel.length >= 8);
        }
        if (lastType == 5 && last.length == 6) {
            return selType == 3 || (selType == 5 && sel.length >= 8);
        }
        if (lastType == 3) {
            return selType == 5 && sel.length >= 8;
        }
        return false;
    }

    public static void sortBytes(byte[] values) {
        for (int i = 0; i < values.length - 1; i++) {
            for (int j = i + 1; j < values.length; j++) {
                if (values[j] < values[i]) {
                    byte tmp = values[i];
                    values[i] = values[j];
                    values[j] = tmp;
                }
            }
        }
    }

    /**
     * A dealt hand that wins at once ("tới trắng"): four twos, a straight from 3 to ace, six
     * pairs, five pairs in a run, or, in the first game, four threes.
     */
    public static boolean isInstantWin(Vector cards, boolean firstGame) {
        int[] counts = new int[13];
        for (int i = 0; i < cards.size(); i++) {
            counts[((Card) cards.elementAt(i)).value / 4]++;
        }
        if (counts[RANK_TWO] == 4 || (firstGame && counts[0] == 4)) {
            return true;
        }
        int ranks = 0;
        int pairs = 0;
        int run = 0;
        int longestRun = 0;
        for (int r = 0; r < 13; r++) {
            pairs += counts[r] / 2;
            if (r < RANK_TWO && counts[r] > 0) {
                ranks++;
            }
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
}
