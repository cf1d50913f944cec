/*
 * Singleton screen that lists game rooms grouped by level and lets the player pick one. setRooms
 * sorts the incoming cells by level and inserts a header cell (kind -1) before each new level,
 * keeping rooms ordered by kind within a level. tick moves selectedIndex with two key slots and
 * skips headers; paint draws only the rows that GameUi.visibleRange reports, shifted by the shared
 * scroll offset. onSelect sends the chosen room number through HallRequests. slideIn and slideOut
 * set a horizontal offset that updateScreen halves each frame until it reaches 0.
 */
package bpsm.game2;

import java.util.Vector;

import bpsm.game2.main.GameUi;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomListScreen extends GameScreen {
	/**
	 * Created lazily by getInstance; the static image block below runs once, before the first
	 * instance.
	 */
	private static RoomListScreen instance;
	private SoftButton chooseItem;
	private SoftButton menuItem;
	private SoftButton closeItem;
	private static Image roomImage;
	public static SpriteSheet statIcons;
	/**
	 * Starts at 1 because setRooms puts a level header at index 0 whenever it receives any cells.
	 */
	private int selectedIndex;
	public static String roomName;
	/**
	 * Sorted list that mixes header cells (kind -1, carrying a level) with room cells; rebuilt
	 * from scratch by setRooms.
	 */
	private Vector rooms;
	/**
	 * Horizontal pixel shift applied in paint; slideIn and slideOut set it and updateScreen decays
	 * it toward 0.
	 */
	private int scrollOffset;
	SoftKeyScreen dialog;

	public static RoomListScreen getInstance() {
		if (instance == null)
			instance = new RoomListScreen();
		return instance;
	}

	public final void slideOut() {
		scrollOffset = -GameUi.screenWidth;
	}

	public final void slideIn() {
		// Starts two screen widths to the right; with width 240, updateScreen steps 480, 240, 120,
		// 60, 30, 15, 7, 3, 1, 0.
		scrollOffset = GameUi.screenWidth << 1;
	}

	public final void enterScreen() {
		super.enterScreen();
		selectedIndex = 1;
		// The soft keys are reassigned on every entry, because onBack clears rightButton.
		rightButton = chooseItem;
		leftButton = menuItem;
		centerButton = closeItem;
		ChoiceBar.getInstance().init((new StringBuffer("Phòng  ")).append(roomName).toString(), GameUi.screenWidth - 40, GameUi.screenHeight - 40, 1);
	}

	public RoomListScreen() {
		menuItem = new SoftButton("Menu", new RoomListMenuAction(this));
		chooseItem = new SoftButton("Chọn", new SelectRoomAction(this));
		closeItem = new SoftButton("Đóng", new ExitToMenuAction(this));
		rightButton = chooseItem;
	}

	public final void buildMenu() {
		Vector vector = new Vector();
		vector.addElement(new SoftButton("Xem thành tích", new ViewRecordAction(this)));
		vector.addElement(new SoftButton("Top cao thủ", new ShowStrongestListAction(this)));
		vector.addElement(new SoftButton("Top đại gia", new ShowRichestListAction(this)));
		vector.addElement(new SoftButton("Bạn bè", new ServerStatusAction(this)));
		GameUi.popupMenu.openList(vector, 0);
	}

	protected final void onBack() {
		GameState.getInstance().showFriends();
		rightButton = null;
	}

	/**
	 * Header rows cannot be chosen; for a room cell, its kind is the room number sent to the
	 * server, and the loading indicator is shown until the reply arrives.
	 */
	protected final void onSelect() {
		byte byte0;
		if ((byte0 = ((CellInfo) rooms.elementAt(selectedIndex)).kind) == -1)
			return;
		HallRequests.getInstance().sendSimple(byte0);
		GameUi.showLoading();
	}

	public final void paint(Graphics g) {
		GameUi.background.paint(g);
		// Undoes any translation left by the background so that the clip and the scrollOffset
		// shift start from the screen origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameUi.screenWidth, GameUi.screenHeight);
		g.translate(scrollOffset, 0);
		// The list and the title bar are skipped while a dialog is open, but the soft buttons are
		// still painted through super.paint.
		if (GameUi.activeDialog == null) {
			ChoiceBar.getInstance().paint(g);
			Graphics g1 = g;
			RoomListScreen x = this;
			g1.translate(0, 25 + GameScreen.bottomMargin);
			// Rows are clipped to a band inset 25 pixels on each side; screens narrower than 150
			// pixels get 10 extra pixels of height.
			g1.setClip(25, 1, GameUi.screenWidth - 50, (GameUi.screenHeight - 25 - 28 - GameScreen.bottomMargin) + (GameUi.screenWidth < 150 ? 10 : 0));
			g1.translate(0, -ScrollState.sharedOffset);
			int i = 0;
			Point3i range = GameUi.visibleRange(ScrollState.sharedOffset, GameScreen.bottomMargin, x.rooms.size(), 1, GameUi.screenHeight - 40);
			// Rows are laid out at bottomMargin pixels each, so drawing starts at the first
			// visible index times bottomMargin.
			int y = 0 + range.x * GameScreen.bottomMargin;
			for (int index = range.x; index < range.y; index++) {
				if (index == x.selectedIndex)
					ChoiceBar.fillPanel(g1, 25, y, GameUi.screenWidth - 50, GameScreen.bottomMargin);
				CellInfo cell;
				if ((cell = (CellInfo) x.rooms.elementAt(index)).kind == -1) {
					// level header row
					Fonts.regular.drawString(g1, GameStrings.farmLevels[cell.level], 40, y + 3, 0);
					g1.setColor(0x66aa55);
					g1.fillRect(23, y + 17, GameUi.screenWidth - 40, 1);
					y += GameScreen.bottomMargin + 3;
				}
				else {
					g1.drawImage(roomImage, 30, y + 2, 0);
					Fonts.regular.drawString(g1, (new StringBuffer("Phòng ")).append(cell.kind).toString(), 50, y + 2, 0);
					// A status icon is drawn only for status values 0 to 2; any other value draws
					// nothing.
					if (cell.status >= 0 && cell.status <= 2)
						statIcons.drawRow(cell.status, GameUi.screenWidth - 40, y + 3, 0, g1);
					y += GameScreen.bottomMargin;
				}
			}

		}
		super.paint(g);
	}

	public final void tick() {
		super.tick();
		// Key slot 8 moves to the next row, wrapping to 1 and jumping over one header. With rooms
		// [H1, 1, 3, H2, 7], index 2 goes to 4, and index 4 wraps to 1.
		if (GameUi.keyPressed[8]) {
			selectedIndex++;
			if (selectedIndex >= rooms.size())
				selectedIndex = 1;
			if (((CellInfo) rooms.elementAt(selectedIndex)).kind == -1)
				selectedIndex++;
			if (selectedIndex >= rooms.size())
				selectedIndex = 1;
			GameUi.scroll.setCurrent(selectedIndex);
		}
		else if (GameUi.keyPressed[2]) {
			// Key slot 2 moves back. From index 1 it lands on header 0, steps to -1, and wraps to
			// the last row.
			selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = rooms.size() - 1;
			if (((CellInfo) rooms.elementAt(selectedIndex)).kind == -1)
				selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = rooms.size() - 1;
			GameUi.scroll.setCurrent(selectedIndex);
		}
	}

	public final void updateScreen() {
		if (scrollOffset != 0)
			scrollOffset += -scrollOffset >> 1;
		// -1 >> 1 is -1, so the step from -1 is 0 and the offset would stop at -1; for example,
		// -240 goes -120, -60, -30, -15, -8, -4, -2, -1, and this check ends it at 0.
		if (scrollOffset == -1)
			scrollOffset = 0;
	}

	public final void setRooms(Vector vector) {
		rooms = new Vector();
		byte byte1 = -1;
		byte byte0 = 0;
		// Sorts the caller's vector in place by level, so the headers can be emitted in a single
		// pass.
		quickSort(vector, byte0, vector.size() - 1);
		for (int i = 0; i < vector.size(); i++) {
			CellInfo cell;
			byte byte2 = (cell = (CellInfo) vector.elementAt(i)).level;
			// Levels arrive in ascending order, so a header is added each time the level rises.
			if (byte1 < byte2) {
				rooms.addElement(new CellInfo((byte) -1, (byte) 0, (byte) 0, (byte) byte2));
				byte1 = byte2;
			}
			int i1;
			CellInfo cell1;
			// Insertion step that walks back from the end and stops at this level's header or at a
			// room whose kind is not larger. Example: [H1, 3] plus kind 1 passes 3 and is inserted
			// after H1, giving [H1, 1, 3].
			for (i1 = rooms.size() - 1; i1 > 0; i1--) {
				if ((cell1 = (CellInfo) rooms.elementAt(i1)).kind == -1)
					break;
				if (cell1.kind <= cell.kind)
					break;
			}

			rooms.insertElementAt(cell, i1 + 1);
		}

		selectedIndex = 1;
		// Visible height is the screen height minus 79; ChoiceBar is re-initialised so the title
		// shows the current roomName.
		GameUi.scroll.setup(rooms.size(), GameScreen.bottomMargin, GameUi.screenHeight - 79);
		ChoiceBar.getInstance().init((new StringBuffer("Phòng  ")).append(roomName).toString(), GameUi.screenWidth - 40, GameUi.screenHeight - 40, 1);
	}

	/**
	 * Recursive in-place sort by ascending level that uses the last element's level as the pivot.
	 * k scans up to a level at or above the pivot, j scans down to a level at or below it, and the
	 * pair is swapped until the scans meet. The pivot is then swapped into place at k. Order
	 * within a level is not kept, which is why setRooms sorts by kind itself.
	 */
	private static void quickSort(Vector vector, int l, int r) {
		if (r - l <= 0)
			return;
		Vector vector1 = vector;
		int i = r;
		byte byte0 = ((CellInfo) vector1.elementAt(i)).level;
		int i1 = i;
		int k = l - 1;
		int j = i1;
		while (true) {
			k++;
			if (((CellInfo) vector1.elementAt(k)).level >= byte0) {
				while (j > 0) {
					j--;
					if (((CellInfo) vector1.elementAt(j)).level <= byte0) break;
				}
				if (k >= j)
					break;
				swap(vector1, k, j);
			}
		}
		swap(vector1, k, i1);
		i = k;
		quickSort(vector, l, i - 1);
		quickSort(vector, i + 1, r);
		return;
	}
	private static void swap(Vector vector, int j, int k) {

		Object object = vector.elementAt(k);
		vector.setElementAt(vector.elementAt(j), k);
		vector.setElementAt(object, j);
	}

	static {
		// Both images must be taken between load and dispose.
		ResourceArchive.load("/ongame.av");
		roomImage = ResourceArchive.getImage("room");
		statIcons = new SpriteSheet(ResourceArchive.getImage("stat"), 16, 16);
		ResourceArchive.dispose();
	}
}
