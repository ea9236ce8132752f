/*
 * Holds the text being typed for a target menu, together with a three-state shift, and paints it
 * wrapped above the key panel. Keys arrive through handleKey. Confirming copies the text into the
 * menu title and clears it. Painting draws the title bar when a title exists, then the last lines
 * that fit, a cursor and the panel.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HostScreen {

   public final int enterMode;
   public final Menu target;
   public final InputPanel inputPanel;
   public String text = "";
   // 0: off, 1: the next letter, 2: caps lock
   private int shift;

   public HostScreen(Menu target, int enterMode) {
      this.target = target;
      this.enterMode = enterMode;
      this.inputPanel = new InputPanel(this);
   }

   public final boolean isShifted() {
      return this.shift == 1;
   }

   public final boolean isCapsLocked() {
      return this.shift == 2;
   }

   public final void handleKey(int key, int count, boolean pressed) {
      if(key == 27) {
         // Cycles off, next letter, caps lock, then back to off.
         this.shift = (this.shift + 1) % 3;
      } else if(key == -8) {
         if(this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
         }
      } else if(key == -5) {
         this.target.title = this.text;
         this.text = "";
      } else {
         // One-shot shift capitalises a single character and then switches itself off; caps lock
         // stays on.
         this.text += this.shift > 0?Draw.toUpperCase((char)key):(char)key;
         if(this.shift == 1) {
            this.shift = 0;
         }
      }
   }

   /**
    * These only record the mode value: 0 primary, 2 secondary, 4 digits.
    */
   public static void showPrimaryLayout() {
      Draw.inputMode = 0;
   }

   public static void showSecondaryLayout() {
      Draw.inputMode = 2;
   }

   public static void showDigitLayout() {
      Draw.inputMode = 4;
   }

   public final void paint(Graphics g) {
      Font font = g.getFont();
      int top = 0;
      g.setColor(16777215);
      g.fillRect(0, 0, Utils.screenWidth, Utils.screenHeight);
      if(Utils.isTitleVisible()) {
         Utils.fillGradient(g, 0, 0, Utils.screenWidth, Utils.barHeight, 8092027, 3749945);
         g.setColor(16777215);
         g.drawString(this.target.title, 3, 2, 20);
         top = Utils.barHeight;
      }

      Vector<String> lines = new Vector<String>();
      String text = this.text;
      int start = 0;
      for(int i = 0; i < text.length(); ++i) {
         // Breaks at a newline, which is dropped, or at the first character that would exceed
         // screenWidth - 8; that character starts the next line.
         if(text.charAt(i) == 10 || font.substringWidth(text, start, i + 1 - start) > Utils.screenWidth - 8) {
            lines.addElement(text.substring(start, i));
            start = text.charAt(i) == 10?i + 1:i;
         }
      }

      lines.addElement(text.substring(start));
      int lineHeight = font.getHeight();
      int y = top + 2;
      g.setColor(0);
      // Skips leading lines so only those fitting above the panel show: with the panel top at 200,
      // y 2 and 16-pixel lines, 12 fit, so 15 lines start at index 3.
      for(int i = Math.max(0, lines.size() - (this.inputPanel.getTop() - y) / lineHeight); i < lines.size(); ++i, y += lineHeight) {
         g.drawString(lines.elementAt(i), 3, y, 20);
      }

      // After the loop, y is one line past the last drawn line, so the one-pixel cursor sits at
      // the end of the last line.
      g.fillRect(3 + font.stringWidth(lines.lastElement()), y - lineHeight, 1, lineHeight);
      this.inputPanel.paint(g);
   }
}
