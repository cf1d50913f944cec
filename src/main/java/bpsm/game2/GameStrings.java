/*
 * Holds fixed Vietnamese display text in public tables that other code reads by index, so the
 * order within each array carries its meaning.
 */
package bpsm.game2;

public final class GameStrings
{
    public static final String[] gameNames = {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};
    /** The shops on the game hall square (map 10), by shop category. */
    public static final String[] shopNames = {"Thời trang", "Mũ nón", "Thẩm mỹ viện"};
    /**
     * Index i stands for i + 2 players, so index 0 is the two-player option and index 2 is four
     * players.
     */
    public static final String[] playerCounts = {"Solo 2 người", "3 người", "4 người"};
    /**
     * Both labels end in a colon and a space, so a value can be appended directly.
     */
    public static final String[] densityLabels = {"C.độ chính: ", "C.độ nông trại: "};
    /**
     * Ten entries, indices 0 to 9; indices 7, 8 and 9 name the same three animals, in the same
     * order, as the entries of feedQuestions.
     */
    public static final String[] farmItems = {"Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ", "Thuốc bổ", "Thuốc 2", "Thuốc 3", "Gà", "Bò", "Heo", "Chó"};
    public static final String[] animalActions = {"Nhảy", "Nằm", "Ngồi bệt", "Quỳ"};
    public static final String[] farmLevels = {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ"};
    /**
     * In each row, entries 0 and 1 are the two state labels and entry 2 is the setting's name; the
     * last row has no state labels.
     */
    public static final String[][] displayOptions = {{"hiện", "ẩn", "Tên"}, {"hiện", "ẩn", "Chỉ đường"}, {"", "", "âm thanh"}};
    public static final String[] farmPlaces = {"Khu giải trí", "Công viên", "Khu cao cấp", "Nông trại"};
    public static final String[] feedQuestions = {"Bạn muốn cho bò ăn không ?", "Bạn muốn cho heo ăn không ?", "Bạn muốn cho chó ăn không ?"};
    public static final String[] rankingTabs = {"Bạn bè", "Top đại gia", "Top cao thủ", "Phú nông", "Thần nông"};
    /**
     * Entry 0 is the full label and entry 1 is its abbreviated form; registerLabels follows the
     * same pattern.
     */
    public static final String[] loginLabels = {"Đăng nhập", "Đ.Nhập"};
    public static final String[] registerLabels = {"Đăng ký", "Đ.Ký"};
    public static final String[] menuLabels = {"C.Độ: ", "T.Thiện", "G.Rối", "S.Điệu", "V.Vẻ", "S.Khỏe"};
    public static final String[] depositLabels = {"Nạp tiền", "Chuyển tiền", "Bản thân"};
    public static final String[] transferLabels = {"TK chính Ă TK nông trại", "TK nông trại Ă TK chính"};
    public static final String[] genders = {"Nam", "Nữ"};
}
