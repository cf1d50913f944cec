/*
 * Holds the fixed Vietnamese interface text as public static arrays. Callers pick entries by
 * position, so reordering, inserting or removing an entry changes what every existing index shows.
 */
package bpsm.game;

public final class GameStrings {

    public static final String[] gameNames =
        {"Tiến lên", "Phỏm", "Cờ tướng", "Caro"};

    public static final String[] playerCounts =
        {"Solo 2 người", "3 người", "4 người"};

    /**
     * Both labels end with ": " so that a value can be appended directly.
     */
    public static final String[] densityLabels =
        {"C.độ chính: ", "C.độ nông trại: "};

    /**
     * Ten entries, so valid indexes are 0 to 9; a larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] farmProducts =
        {"Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ", "Thuốc bổ", "Thuốc 2",
         "Thuốc 3", "Gà", "Bò", "Heo", "Chó"};

    public static final String[] postures =
        {"Nhảy", "Nằm", "Ngồi bệt", "Quỳ"};

    public static final String[] roomLevels =
        {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ"};

    /**
     * Each row holds two state words followed by a label; the third row leaves both state words
     * empty.
     */
    public static final String[][] tableLabels =
        {{"hiện", "ẩn", "Tên"}, {"hiện", "ẩn", "Chỉ đường"}, {"", "", "âm thanh"}};

    public static final String[] areaNames =
        {"Khu giải trí", "Công viên", "Khu cao cấp", "Nông trại"};

    public static final String[] feedPrompts =
        {"Bạn muốn cho bò ăn không ?", "Bạn muốn cho heo ăn không ?", "Bạn muốn cho chó ăn không ?"};

    public static final String[] rankingTabs =
        {"Bạn bè", "Top đại gia", "Top cao thủ", "Phú nông", "Thần nông"};

    public static final String[] loginLabels =
        {"Đăng nhập", "Đ.Nhập"};

    public static final String[] registerLabels =
        {"Đăng ký", "Đ.Ký"};

    /**
     * Only the first label ends with ": ", so that one can be followed by a value.
     */
    public static final String[] menuLabels =
        {"C.Độ: ", "T.Thiện", "G.Rối", "S.Điệu", "V.Vẻ", "S.Khỏe"};

    /** The doors on the game hall square: the shops of categories 0 to 2, then the park's stall. */
    public static final String[] shopNames =
        {"Thời trang", "Mũ nón", "Thẩm mỹ viện", "Quà tặng"};

    public static final String[] topUpMenu =
        {"Nạp tiền", "Chuyển tiền", "Bản thân"};

    public static final String[] transferLabels =
        {"TK chính Ă TK nông trại", "TK nông trại Ă TK chính"};

    public static final String[] genders =
        {"Nam", "Nữ"};
}
