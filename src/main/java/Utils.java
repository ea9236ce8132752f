/*
 * Shared screen metrics and the list of open menus, with a gradient fill, a short vibration and
 * lookup of a menu by id. The canvas stores the screen size here when it is built. Bar height
 * follows the default font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Utils {

   public static int screenWidth;
   public static int screenHeight;
   public static final int barHeight = Font.getDefaultFont().getHeight() + 4;
   public static final int softkeyHeight = barHeight;
   public static final Vector<Menu> openMenus = new Vector<Menu>();

   public static boolean isTopBarVisible() {
      return !Draw.fullScreen;
   }

   public static boolean isTitleVisible() {
      Menu menu = findMenu(16);
      return menu != null && menu.title != null;
   }

   public static void fillGradient(Graphics g, int x, int y, int w, int h, int topColor, int bottomColor) {
      for(int i = 0; i < h; ++i) {
         int color = 0;
         // Interpolates the blue, green and red bytes separately; fading a channel from 0 to 255
         // over h = 10 gives 127 on row 5.
         for(int shift = 0; shift <= 16; shift += 8) {
            int from = topColor >> shift & 255;
            color |= from + ((bottomColor >> shift & 255) - from) * i / h << shift;
         }

         g.setColor(color);
         // Row i stops at (h-1)/h of the way, so the bottom colour itself is never reached.
         g.drawLine(x, y + i, x + w - 1, y + i);
      }
   }

   public static void touchFeedback() {
      Display.getDisplay(Program.instance).vibrate(20);
   }

   public static Menu findMenu(int id) {
      // Returns the first menu with that id, or null when none is open.
      for(int i = 0; i < openMenus.size(); ++i) {
         if(openMenus.elementAt(i).id == id) {
            return openMenus.elementAt(i);
         }
      }

      return null;
   }
}
