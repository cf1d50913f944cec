package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field typed on the keypad. Letters are entered by multi-tap: pressing the
 * same key again within a second replaces the last letter with the key's next one. Input mode 1
 * takes digits only and mode 2 shows the text as stars; the other modes take text. The key '#'
 * switches between small and capital letters, and the field's own soft key deletes the last
 * character.
 */
public class InputField {
    private static final String[] KEY_LETTERS = { " 0", ".@_-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean editable;
    public String text = "";
    public SoftButton command;
    public SoftButton textColor;
    private int inputMode;
    private int maxLength;
    private boolean upperCase;
    private int lastKey;
    private int tapIndex;
    private long tapTime;
    private int blinkCounter;

    public InputField() {
        this.command = new SoftButton("Xóa", new DeleteCharAction(this));
        this.textColor = this.command;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * A null text, as a missing saved account gives, empties the field.
     */
    public final void setText(String text) {
        if (text == null) {
            text = "";
        }
        this.text = text;
        this.lastKey = 0;
    }

    public final void setInputMode(int mode) {
        this.inputMode = mode;
    }

    public final void setMaxLength(int length) {
        this.maxLength = length;
    }

    /**
     * Deletes the last character; the action of the field's soft key.
     */
    public final void deleteLast() {
        if (this.editable && this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        this.lastKey = 0;
    }

    public final void handleKey(int keyCode) {
        if (!this.editable) {
            return;
        }
        if (keyCode == -8) {
            this.deleteLast();
            return;
        }
        if (keyCode == '#' && this.inputMode != 1) {
            this.upperCase = !this.upperCase;
            this.lastKey = 0;
            return;
        }
        if (keyCode < '0' || keyCode > '9') {
            return;
        }
        // A digit typed here does not also act as the arrow or fire key of the same number.
        GameCanvas.keyPressed[keyCode - '0'] = false;
        long now = System.currentTimeMillis();
        String letters = KEY_LETTERS[keyCode - '0'];
        if (this.inputMode == 1) {
            this.append((char) keyCode);
        } else if (keyCode == this.lastKey && now - this.tapTime < 1000L && this.text.length() > 0) {
            this.tapIndex = (this.tapIndex + 1) % letters.length();
            this.text = new StringBuffer(this.text.substring(0, this.text.length() - 1)).append(this.letter(letters.charAt(this.tapIndex))).toString();
        } else if (this.append(this.letter(letters.charAt(0)))) {
            this.tapIndex = 0;
            this.lastKey = keyCode;
        }
        this.tapTime = now;
    }

    private char letter(char c) {
        if (this.upperCase && c >= 'a' && c <= 'z') {
            return (char) (c - 'a' + 'A');
        }
        return c;
    }

    private boolean append(char c) {
        this.lastKey = 0;
        if (this.maxLength > 0 && this.text.length() >= this.maxLength) {
            return false;
        }
        this.text = new StringBuffer(this.text).append(c).toString();
        return true;
    }

    public final void update() {
        ++this.blinkCounter;
        if (this.lastKey != 0 && System.currentTimeMillis() - this.tapTime >= 1000L) {
            this.lastKey = 0;
        }
    }

    public final void clear() {
        this.update();
    }

    /**
     * Draws the box and its text, shifted left when the text is wider than the box so that the
     * end stays in view. Leaves the clip set to the box.
     */
    public final void paint(Graphics g) {
        g.setClip(this.x, this.y, this.width + 1, this.height + 1);
        g.setColor(0xFFFFFF);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.editable ? 0xFF8000 : 0x808080);
        g.drawRect(this.x, this.y, this.width, this.height);
        String shown = this.text;
        if (this.inputMode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < this.text.length(); i++) {
                // The letter being tapped stays readable until it is taken.
                if (i == this.text.length() - 1 && this.lastKey != 0) {
                    stars.append(this.text.charAt(i));
                } else {
                    stars.append('*');
                }
            }
            shown = stars.toString();
        }
        int textWidth = Fonts.mainFont.stringWidth(shown);
        int textX = this.x + 3;
        if (textWidth > this.width - 6) {
            textX = this.x + this.width - 3 - textWidth;
        }
        int textY = this.y + (this.height - Fonts.mainFont.getHeight()) / 2;
        Fonts.mainFont.drawString(g, shown, textX, textY, 0);
        if (this.editable && this.blinkCounter % 10 < 5) {
            g.setColor(0x000000);
            g.drawLine(textX + textWidth + 1, textY, textX + textWidth + 1, textY + Fonts.mainFont.getHeight() - 1);
        }
    }
}
