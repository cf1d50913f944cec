package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field with multi-tap keypad entry: pressing a digit key again within a short time
 * steps through its letters. Keys that bring their own character (a full keyboard) type it
 * directly. Mode 1 takes digits only and mode 2 hides the text behind stars.
 */
public class InputField {
    private static final String[] keyLetters = {" 0", ".,@_-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    public int posX;
    public int posY;
    public int width;
    public int height;
    public boolean focused;
    public String text = "";
    /**
     * The field's own soft key: it deletes the last character.
     */
    public SoftButton command;
    private int inputMode;
    private int maxLength = 30;
    private int lastKey = -1;
    private int letterIndex;
    private int tapTimer;

    public InputField() {
        command = new SoftButton("X\u00f3a", new DeleteCharAction(this));
    }

    public String getText() {
        return text;
    }

    /**
     * Null, as a record that was never saved loads, is the empty text.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        lastKey = -1;
    }

    public void setInputMode(int mode) {
        inputMode = mode;
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    /**
     * Deletes the last character.
     */
    public void deleteLastChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        lastKey = -1;
    }

    public void handleKey(int keyCode) {
        if (keyCode == 8 || keyCode == -8) {
            deleteLastChar();
        } else if (keyCode >= '0' && keyCode <= '9') {
            if (inputMode == 1) {
                append((char) keyCode);
                return;
            }
            String letters = keyLetters[keyCode - '0'];
            if (keyCode == lastKey && tapTimer > 0) {
                letterIndex = (letterIndex + 1) % letters.length();
                text = new StringBuffer(text.substring(0, text.length() - 1)).append(letters.charAt(letterIndex)).toString();
            } else if (text.length() < maxLength) {
                letterIndex = 0;
                text = new StringBuffer(text).append(letters.charAt(0)).toString();
            } else {
                return;
            }
            lastKey = keyCode;
            tapTimer = 15;
        } else if (keyCode >= ' ' && inputMode != 1) {
            append((char) keyCode);
        }
    }

    private void append(char c) {
        lastKey = -1;
        if (text.length() < maxLength) {
            text = new StringBuffer(text).append(c).toString();
        }
    }

    /**
     * Per frame: a pending letter is fixed once its time runs out.
     */
    public void update() {
        if (tapTimer > 0 && --tapTimer == 0) {
            lastKey = -1;
        }
    }

    public void paint(Graphics g) {
        // The clip of what was painted before, such as the chat panel's lines, may leave the field out.
        g.setClip(posX, posY, width + 1, height + 1);
        g.setColor(0xFFFFFF);
        g.fillRect(posX, posY, width, height);
        g.setColor(focused ? 0xFF6600 : 0x808080);
        g.drawRect(posX, posY, width, height);
        String shown = text;
        if (inputMode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); ++i) {
                stars.append(i == text.length() - 1 && tapTimer > 0 ? text.charAt(i) : '*');
            }
            shown = stars.toString();
        }
        g.setClip(posX + 1, posY + 1, width - 1, height - 1);
        // A long text is shifted left so its end and the cursor stay in view.
        int textWidth = Fonts.regular.stringWidth(shown);
        int x = posX + 3;
        if (textWidth > width - 8) {
            x = posX + width - 5 - textWidth;
        }
        Fonts.regular.drawString(g, shown, x, posY + (height - Fonts.regular.getHeight()) / 2, 0);
        if (focused && GameCanvas.frameCount % 10 < 5) {
            g.setColor(0);
            g.drawLine(x + textWidth + 1, posY + 3, x + textWidth + 1, posY + height - 3);
        }
    }
}
