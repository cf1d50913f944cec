/*
 * Singleton login screen that collects an account name and password, then shows a city list before
 * it sends the login request. The constructor builds the two input fields and the soft buttons and
 * restores saved credentials. onShow loads the images and resets the map, camera and scroller.
 * tick moves focus among the name field, password field and remember box, or moves the city cursor
 * during the city step. update eases the fields and panel into place, and paint draws either the
 * form or the city list. A login takes two confirmations through submitLogin: the first opens the
 * city step and the second sends the credentials.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen
{
	/**
	 * Created on first use by getInstance; the static helpers at the end change its state from
	 * other classes.
	 */
	public static LoginScreen instance;
	public InputField nameField;
	public InputField passwordField;
	/**
	 * 0 is the name field, 1 the password field and 2 the remember box; tick wraps it through
	 * 0..2.
	 */
	int focusIndex;
	/**
	 * X position that both input fields slide toward; resetPositions starts them at its negative.
	 */
	private int slideTarget;
	private int panelWidth;
	private int panelY;
	private int targetPanelY;
	private SpriteSheet checkIcon;
	SoftButton rememberCommand;
	private SoftButton primaryCommand;
	SoftButton accountCommand;
	private SoftButton updateCommand;
	private SoftButton closeCommand;
	boolean rememberPassword;
	/**
	 * Set on show and on each login attempt; update quits once more than 300 seconds have passed
	 * since it.
	 */
	private long startTime = 0L;
	/**
	 * True while the city list is shown in place of the form.
	 */
	private boolean inLoginStep;
	/**
	 * Highlighted row of the city list; tick wraps it across the city names.
	 */
	public int selectedIndex = 0;
	SoftButton menuCommand;

	public static LoginScreen getInstance()
	{
		if(instance == null)
		{
			instance = new LoginScreen();
		}

		return instance;
	}

	public final void onShow()
	{
		SplashScreen.clearLogo();
		ResourceArchive.load("/effect.av");
		this.checkIcon = new SpriteSheet(ResourceArchive.getImage("check"), 12, 12);
		ResourceArchive.unload();
		ResourceArchive.load("/main.av");
		BaseScreen.imageTop = ResourceArchive.getImage("logo");
		ResourceArchive.unload();
		// The panel restarts above the screen and the fields restart off the left edge, so update
		// slides them in again on every show.
		this.panelY = -50;
		this.resetPositions();
		super.onShow();
		GameCanvas.mapView.load(1);
		this.startTime = System.currentTimeMillis();
		// With baseSize 2 this gives 2*24/2+30 = 54.
		GameMidlet.config.cellSize = GameMidlet.config.maxCellSize = GameState.baseSize * 24 / 2 + 30;
		Camera.targetX = 200;
		Camera.viewX = 200;
		Bootstrap.init();
		this.selectedIndex = 0;
		GameCanvas.scroller.setup(GameMidlet.cityNames.length, 20, 130);
		ScrollPanel.getInstance().setup("Ch\u1ecdn T. Ph\u1ed1", 140, 160, 1);
	}

	public LoginScreen()
	{
		this.menuCommand = new SoftButton("Menu", new OpenMenuAction(this));
		this.updateCommand = new SoftButton("C\u1eadp nh\u1eadt", new LoadServerListAction(this));
		this.closeCommand = new SoftButton("\u0110\u00f3ng", new ResetViewAction(this));
		// Taller screens place the panel 80 pixels above center instead of 65.
		if(GameCanvas.screenHeight > 200)
		{
			this.targetPanelY = GameCanvas.centerY - 80;
		}
		else
		{
			this.targetPanelY = GameCanvas.centerY - 65;
		}

		this.panelY = -50;
		// Panel width is the screen width minus 30, clamped to 70..99. A 176-wide screen gets 99
		// and slideTarget (176-99>>1)+29 = 67.
		this.panelWidth = GameCanvas.screenWidth - 30;
		if(this.panelWidth < 70)
		{
			this.panelWidth = 70;
		}

		if(this.panelWidth > 99)
		{
			this.panelWidth = 99;
		}

		this.slideTarget = (GameCanvas.screenWidth - this.panelWidth >> 1) + 29;
		// Screens 128 wide or narrower use a fixed width of 80, giving slideTarget (128-80>>1)+20
		// = 44.
		if(GameCanvas.screenWidth <= 128)
		{
			this.panelWidth = 80;
			this.slideTarget = (GameCanvas.screenWidth - this.panelWidth >> 1) + 20;
		}

		this.nameField = new InputField();
		this.nameField.posY = GameCanvas.centerY - BaseScreen.lineHeight - 10;
		this.nameField.width = this.panelWidth;
		this.nameField.height = BaseScreen.lineHeight + 2;
		this.nameField.focused = true;
		this.nameField.text = "";
		this.nameField.setInputMode(3);
		this.passwordField = new InputField();
		this.passwordField.posY = GameCanvas.centerY + 4;
		this.passwordField.width = this.panelWidth;
		this.passwordField.height = BaseScreen.lineHeight + 2;
		this.passwordField.focused = false;
		this.passwordField.text = "";
		this.passwordField.setInputMode(2);
		this.nameField.setText(GameUtil.loadString("avac"));
		this.passwordField.setText(GameUtil.loadString("avpass"));
		int check;
		// A saved byte of 0 means remember; saveAccount writes 0 or 1 to match.
		if((check = GameUtil.loadByte("avcheck")) == 0)
		{
			this.rememberPassword = true;
		}
		else
		{
			this.rememberPassword = false;
		}

		this.resetPositions();
		this.focusIndex = 0;
		// Wider screens take the first of the two login labels.
		this.primaryCommand = new SoftButton(GameCanvas.screenWidth > 200 ? GameStrings.loginLabels[0] : GameStrings.loginLabels[1], new LoginAction(this));
		this.rememberCommand = new SoftButton("Nh\u1edb", new ToggleRememberAction(this));
		this.leftCommand = this.menuCommand;
		this.middleCommand = this.nameField.command;
	}

	protected final void submitLogin()
	{
		String user = this.nameField.getText().toLowerCase().trim();
		String pass = this.passwordField.getText();
		// An empty name does nothing, and an empty password moves focus to the password field
		// instead of going on.
		if(user.equals(""))
		{
			return;
		}
		else
		{
			if(pass.equals(""))
			{
				this.focusIndex = 1;
				this.nameField.focused = false;
				this.passwordField.focused = true;
				this.middleCommand = this.passwordField.command;
				return;
			}

			// First confirmation switches to city selection, the second one logs in
			if(!this.inLoginStep)
			{
				this.inLoginStep = true;
				this.leftCommand = this.updateCommand;
				this.middleCommand = this.closeCommand;
				GameCanvas.scroller.setup(GameMidlet.cityNames.length, 20, 130);
			}
			else
			{
				GameCanvas.showMessage("\u0110ang \u0111\u0103ng nh\u1eadp...");
				this.startTime = System.currentTimeMillis();
				GameCanvas.showWaiting();
				// The request carries the lowercased name, the password and a fixed client version
				// string.
				PacketSender.getInstance().login(this.nameField.getText().toLowerCase(), this.passwordField.getText(), "1.4.1");
			}

		}
	}

	public final void update()
	{
		// Quit after 300 seconds without logging in
		if((System.currentTimeMillis() - this.startTime) / 1000L > 300L)
		{
			GameMidlet.instance.notifyDestroyed();
		}

		// Each step closes half of the remaining gap, so the fields ease in; from -67 toward 67
		// the first step lands at 0.
		if(this.nameField.posX != this.slideTarget)
		{
			this.nameField.posX += this.slideTarget - this.nameField.posX >> 1;
		}

		if(this.passwordField.posX != this.slideTarget)
		{
			this.passwordField.posX += this.slideTarget - this.passwordField.posX >> 1;
		}

		this.nameField.update();
		this.passwordField.update();
		if(this.targetPanelY != this.panelY)
		{
			this.panelY += this.targetPanelY - this.panelY >> 1;
		}

		// The right soft key runs the remember toggle while the box has focus and the login
		// command otherwise.
		if(this.focusIndex == 2)
		{
			this.rightCommand = this.rememberCommand;
		}
		else
		{
			this.rightCommand = this.primaryCommand;
		}

		GameCanvas.scroller.update();
	}

	public final void onKey(int key)
	{
		// Key input goes only to the focused field; focus 2 has no field.
		if(this.focusIndex == 0)
		{
			this.nameField.handleKey(key);
		}
		else if(this.focusIndex == 1)
		{
			this.passwordField.handleKey(key);
		}

		super.onKey(key);
	}

	public final void paint(Graphics g)
	{
		GameCanvas.mapView.paint(g);
		GameCanvas.mapView.paintObjects(g);
		GameCanvas.mapView.paintForeground(g);
		byte logoOffset = 0;
		if(GameCanvas.screenWidth < 200)
		{
			logoOffset = 10;
		}

		// The logo is drawn 10 pixels higher on screens narrower than 200.
		g.drawImage(imageTop, GameCanvas.centerX, this.panelY - logoOffset, 3);
		// Both the form and the city list are hidden while a dialog is open.
		if(GameCanvas.activeDialog == null)
		{
			if(this.inLoginStep)
			{
				ScrollPanel.getInstance().paint(g);
				// Clips to the list area and shifts by the scroll offset. Rows are 20 pixels
				// apart, matching the row height passed to scroller.setup.
				g.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 59, 131, 134);
				g.translate(0, -ScrollController.scrollOffset);
				ScrollPanel.fillBackground(g, GameCanvas.centerX - 65, GameCanvas.centerY - 57 + this.selectedIndex * 20, 130, 20);

				for(int i = 0; i < GameMidlet.cityNames.length; ++i)
				{
					Fonts.font.drawString(g, GameMidlet.cityNames[i], GameCanvas.centerX - 60, GameCanvas.centerY - 55 + i * 20, 0);
				}
			}
			else
			{
				ScrollPanel.drawFrame(g, this.nameField.posX - 70, this.nameField.posY - 20, this.nameField.width + 86, GameCanvas.centerY + 94 - this.nameField.posY);
				this.nameField.paint(g);
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				Fonts.font.drawString(g, "T\u00e0i kho\u1ea3n:", this.nameField.posX - 60, this.nameField.posY + 4, 0);
				Fonts.font.drawString(g, "M\u1eadt kh\u1ea9u:", this.passwordField.posX - 59, this.passwordField.posY + 4, 0);
				if(GameCanvas.screenWidth > 200)
				{
					this.paintRememberBox(g, this.passwordField.posX - 40, GameCanvas.centerY + 36);
				}
				else
				{
					this.paintRememberBox(g, this.passwordField.posX - 29, GameCanvas.centerY + 40);
				}

				this.passwordField.paint(g);
			}
		}

		super.paint(g);
	}

	private void paintRememberBox(Graphics g, int x, int y)
	{
		int frame = 0;
		if(this.focusIndex == 2)
		{
			frame = 1;
		}

		this.checkIcon.drawFrameScaled(frame, x, y, 0, g);
		if(this.rememberPassword)
		{
			this.checkIcon.drawFrameScaled(2, x, y, 0, g);
		}

		Fonts.font.drawString(g, "Nh\u1edb m\u1eadt kh\u1ea9u", x + 15, y, 0);
	}

	public final void tick()
	{
		// Key index 2 steps back and index 8 steps forward, wrapping at both ends, through cities
		// in the city step or focus slots otherwise.
		if(GameCanvas.keyPressed[2])
		{
			if(this.inLoginStep)
			{
				this.selectedIndex--;
				if(this.selectedIndex < 0)
				{
					this.selectedIndex = GameMidlet.cityNames.length - 1;
				}

				GameCanvas.scroller.setPosition(this.selectedIndex);
			}
			else if(this.focusIndex > 0)
			{
				this.focusIndex--;
			}
			else
			{
				this.focusIndex = 2;
			}
		}

		if(GameCanvas.keyPressed[8])
		{
			if(this.inLoginStep)
			{
				this.selectedIndex++;
				if(this.selectedIndex >= GameMidlet.cityNames.length)
				{
					this.selectedIndex = 0;
				}

				GameCanvas.scroller.setPosition(this.selectedIndex);
			}
			else if(this.focusIndex < 2)
			{
				this.focusIndex++;
			}
			else
			{
				this.focusIndex = 0;
			}
		}

		// After a focus move the keys are cleared, and the field focus flags and middle command
		// follow the new index.
		if(!this.inLoginStep && (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]))
		{
			GameCanvas.clearKeys();
			if(this.focusIndex == 0)
			{
				this.nameField.focused = true;
				this.passwordField.focused = false;
				this.middleCommand = this.nameField.command;
			}
			else if(this.focusIndex == 1)
			{
				this.nameField.focused = false;
				this.passwordField.focused = true;
				this.middleCommand = this.passwordField.command;
			}
			else
			{
				this.nameField.focused = false;
				this.passwordField.focused = false;
				this.middleCommand = null;
			}
		}

		super.tick();
	}

	private void resetPositions()
	{
		this.nameField.posX = -this.slideTarget;
		this.passwordField.posX = -this.slideTarget;
	}

	public final void saveAccount()
	{
		// When remembering, both texts are stored with flag 0; otherwise both are blanked and flag
		// 1 is saved.
		if(this.rememberPassword)
		{
			GameUtil.saveString("avac", getInstance().nameField.getText());
			GameUtil.saveString("avpass", getInstance().passwordField.getText());
			GameUtil.saveByte("avcheck", 0);
		}
		else
		{
			GameUtil.saveString("avac", "");
			GameUtil.saveString("avpass", "");
			GameUtil.saveByte("avcheck", 1);
		}

	}

	static void clearLoginStep(LoginScreen screen, boolean flag)
	{
		screen.inLoginStep = false;
	}

	/**
	 * Opens the city selection step, as the first login confirmation does.
	 */
	static void setLoginStep(LoginScreen screen)
	{
		screen.inLoginStep = true;
		screen.leftCommand = screen.updateCommand;
		screen.middleCommand = screen.closeCommand;
		GameCanvas.scroller.setup(GameMidlet.cityNames.length, 20, 130);
	}

	/**
	 * Resets the base time of the 300-second quit check in update.
	 */
	static void setStartTime(LoginScreen screen, long time)
	{
		screen.startTime = time;
	}
}
