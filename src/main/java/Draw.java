/*
 * Static drawing helpers and shared display settings that the input screen, the canvas and the key
 * panel read: a full-screen flag, the current input mode, a colour table and a text table. The
 * key-drawing helpers layer a fill, an optional translucent overlay, a border whose thickness
 * follows the focus level, and a centred icon or label.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw {

   public static boolean fullScreen = true;
   public static boolean keyPreview = true;
   public static int inputMode;
   public static final int[] colors = new int[65];
   private static final String[] texts = new String[]{"OK"};

   static {
      colors[47] = 16777215;
      colors[64] = 3381759;
   }

   public static String text(int id) {
      return texts[id];
   }

   public static int min(int a, int b) {
      return a < b?a:b;
   }

   public static int controlKeyWidth(int keyWidth, int minimum) {
      return keyWidth > minimum?keyWidth:minimum;
   }

   public static void setClip(Graphics g, int x, int y, int w, int h) {
      g.setClip(x, y, w, h);
   }

   public static void resetClip(Graphics g) {
      g.setClip(0, 0, Utils.screenWidth, Utils.screenHeight);
   }

   public static char toUpperCase(char ch) {
      // Lowercase Cyrillic letters 1072 to 1103 map to their capitals by subtracting 32, and 1105
      // maps to 1025; everything else goes to Character.toUpperCase.
      if(ch >= 1072 && ch <= 1103) {
         return (char)(ch - 32);
      }

      return ch == 1105?1025:Character.toUpperCase(ch);
   }

   public static void drawKey(Graphics g, int x, int y, int w, int h, int fill, int border, int focus, String label, int labelColor, Image icon, int overlay) {
      g.setColor(fill);
      g.fillRect(x, y, w, h);
      if(focus > 0) {
         fillTranslucent(g, x, y, w, h, overlay);
      }

      g.setColor(border);
      // Draws focus + 1 nested outlines, each inset one pixel; with focus 2 on a 20-wide key the
      // widths are 19, 17 and 15.
      for(int i = 0; i <= focus; ++i) {
         g.drawRect(x + i, y + i, w - 1 - (i << 1), h - 1 - (i << 1));
      }

      drawLabel(g, x, y, w, h, label, labelColor, icon);
   }

   public static void fillTranslucent(Graphics g, int x, int y, int w, int h, int argb) {
      // Allocates a fresh w*h buffer on every call; drawRGB with processAlpha true blends the
      // colour's alpha over what is already drawn.
      int[] pixels = new int[w * h];
      for(int i = 0; i < pixels.length; ++i) {
         pixels[i] = argb;
      }

      g.drawRGB(pixels, 0, w, x, y, w, h, true);
   }

   public static void drawLabel(Graphics g, int x, int y, int w, int h, String text, int color, Image icon) {
      // An icon takes precedence over the text, and the text is drawn only when there is no icon.
      if(icon != null) {
         g.drawImage(icon, x + (w >> 1), y + (h >> 1), 3);
      } else if(text != null) {
         g.setColor(color);
         // The subtraction binds before the shift, so a 20-pixel key with a 14-pixel font puts the
         // text 3 pixels below the top.
         g.drawString(text, x + (w >> 1), y + (h - g.getFont().getHeight() >> 1), 17);
      }
   }

   public static boolean hitTest(int[] cell, int x, int y) {
      // The cell is {x, y, width, height}, and hits are half-open: x == cell[0] + cell[2] misses.
      return x >= cell[0] && x < cell[0] + cell[2] && y >= cell[1] && y < cell[1] + cell[3];
   }

   public static void cancel(TimerTask task) {
      if(task != null) {
         task.cancel();
      }
   }
}
