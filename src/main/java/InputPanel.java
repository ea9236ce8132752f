import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InputPanel {

   private final HostScreen host;

   private static final String[] primaryRows = new String[]{"qwertyuiop", "asdfghjkl", "\u001bzxcvbnm\b", "\u001e\u000e\u0010 \n"};
   private static final String[] secondaryRows = new String[]{"йцукенгшщзхъ", "фывапролджэ", "\u001bячсмитьбю\b", "\u001e\u000f\u0010 \n"};
   private static final String[] accentedRows = new String[]{"àáâäãåæçèé", "êëìíîïñòóô", "\u001bõöøùúûüý\b", "\u001e\u000f\u000e \n"};
   private static final String[] digitRows = new String[]{"1234567890", "-/:;()&@\"", "\u001f.,?!'\b", "\u001e \n"};
   private static final String[] extraRows = new String[]{"[]{}#%^*+=", "_\\|~<>$`", "\u001f.,?!'\b", "\u001e \n"};

   private static int currentMode;
   private int width;
   private int height;
   private static int lastAlphaMode = 0;
   // each cell is {x, y, width, height, character}
   private Vector<int[]> cells;
   private int top;
   private Object[] preview = null;
   private RepeatTask repeatTask;
   private int pressedIndex = -1;



   public InputPanel(HostScreen host) {
      this.host = host;
      this.top = (Utils.isTopBarVisible()?Utils.barHeight:0) + (Utils.isTitleVisible()?Utils.barHeight:0);
      this.width = Utils.screenWidth;
      this.height = Utils.screenHeight - (Draw.fullScreen?0:Utils.softkeyHeight) - this.top;
      this.height = Draw.min(this.height >> 1, (Utils.screenHeight << 3) / 10);
      this.top = Utils.screenHeight - (Draw.fullScreen?0:Utils.softkeyHeight) - this.height;
      syncMode(this);
   }

   private void buildCells(int mode) {
      if(currentMode == mode && this.cells != null && !this.cells.isEmpty()) {
         return;
      }

      String[] rows;
      switch(mode) {
      case 0:
         rows = primaryRows;
         lastAlphaMode = 0;
         break;
      case 1:
         rows = accentedRows;
         break;
      case 2:
         rows = secondaryRows;
         lastAlphaMode = 2;
         break;
      case 3:
         rows = digitRows;
         break;
      case 4:
         rows = extraRows;
         break;
      default:
         return;
      }

      this.cells = new Vector<int[]>();
      int centerX = this.width >> 1;
      int startY = this.top;
      int right = this.width;
      int bottom = this.top + this.height;
      int available = right - 4;
      int keyWidth = available;
      final int gap = 3;

      int i;
      // wide keys (space, backspace, enter) count as two cells
      for(i = 0; i < rows.length; ++i) {
         keyWidth = Draw.min(keyWidth, available / (rows[i].length() + (rows[i].indexOf(' ') != -1?1:0) + (rows[i].indexOf('\b') != -1?1:0) + (rows[i].indexOf('\n') != -1?1:0)));
      }

      keyWidth -= gap;
      int y = startY;
      final int rowHeight = (bottom - startY - (gap << 1)) / rows.length - gap;
      y += gap;

      for(i = 0; i < rows.length; ++i) {
         int count = rows[i].length() + (rows[i].indexOf(' ') != -1?1:0) + (rows[i].indexOf('\b') != -1?1:0) + (rows[i].indexOf('\n') != -1?1:0);
         int rowWidth = count * keyWidth + (count - 1) * gap;
         int x = centerX - (rowWidth >> 1);

         for(int j = 0; j < rows[i].length(); ++j) {
            char ch = rows[i].charAt(j);
            int cellWidth;
            if(ch == 32 || ch == 8 || ch == 10) {
               cellWidth = keyWidth << 1;
            } else {
               if(ch <= 31) {
                  cellWidth = Draw.controlKeyWidth(keyWidth, 24);
               } else {
                  cellWidth = keyWidth;
               }
            }

            this.cells.addElement(new int[]{x, y, cellWidth, rowHeight, ch});
            x += cellWidth + gap;
         }

         y += rowHeight + gap;
      }

      currentMode = mode;
   }

   public final void paint(Graphics gg) {
      this.buildCells(currentMode);
      Draw.setClip(gg, 0, this.top, this.width, this.height);
      Utils.fillGradient(gg, 0, this.top, this.width, this.height + 1, 8092027, 3749945);
      gg.setColor(13553358);
      gg.drawLine(0, this.top + 1, this.width, this.top + 1);
      final int overlayColor = -654311424 | Draw.colors[64] & 16777215;

      int i;
      for(i = 0; i < this.cells.size(); ++i) {
         final int[] cell = this.cells.elementAt(i);
         int x = cell[0];
         int y = cell[1];
         int w = cell[2];
         int h = cell[3];
         char ch = (char)cell[4];
         boolean isControl = true;
         String label = null;
         Image icon = null;
         boolean isFocused = false;
         boolean isShiftKey = false;
         if(ch == 32) {
            icon = Icons.images[45];
            isControl = false;
         } else if(ch == 27) {
            icon = Icons.images[46];
         } else if(ch == 8) {
            icon = Icons.images[48];
         } else if(ch == 15) {
            icon = Icons.images[44];
         } else if(ch == 14) {
            icon = Icons.images[44];
         } else if(ch == 30) {
            icon = Icons.images[50];
         } else if(ch == 31) {
            icon = Icons.images[46];
         } else if(ch == 16) {
            label = "àé";
         } else if(ch == 10) {
            if(this.host.enterMode == 0) {
               label = Draw.text(0);
            } else {
               icon = Icons.images[49];
            }
         } else {
            if(this.host.isShifted() || this.host.isCapsLocked()) {
               ch = Draw.toUpperCase(ch);
            }

            label = String.valueOf(ch);
            isControl = false;
         }

         if(this.pressedIndex == i || (isShiftKey = cell[4] == 27 && (this.host.isShifted() || this.host.isCapsLocked())) || ch == 31 && currentMode == 4 || ch == 30 && (currentMode == 3 || currentMode == 4) || ch == 10 && this.host.enterMode == 0) {
            isFocused = true;
            if(isShiftKey && this.host.isCapsLocked()) {
               icon = Icons.images[47];
            }

            if(Draw.keyPreview && ch > 31) {
               this.preview = new Object[cell.length];
               this.preview[0] = new Integer(cell[0]);
               this.preview[1] = new Integer(cell[1]);
               this.preview[2] = new Integer(cell[2]);
               this.preview[3] = new Integer(cell[3]);
               if(icon != null) {
                  this.preview[4] = icon;
               } else {
                  this.preview[4] = String.valueOf(ch);
               }
            }
         }

         int borderColor;
         int fillColor;
         if(isControl) {
            fillColor = 9211020;
            borderColor = 4342338;
         } else {
            fillColor = 5921370;
            borderColor = 0;
         }

         Draw.drawKey(gg, x, y, w, h, fillColor, borderColor, isFocused?2:0, label, Draw.colors[47], icon, overlayColor);
      }

      Draw.resetClip(gg);
      Object[] shown;
      if((shown = this.preview) != null) {
         final int cellX = ((Integer)shown[0]).intValue();
         final int cellY = ((Integer)shown[1]).intValue();
         final int cellWidth = ((Integer)shown[2]).intValue();
         final int cellHeight = ((Integer)shown[3]).intValue();
         Object content = shown[4];
         int boxHeight = cellHeight * 15 / 10;
         int boxX = cellX;
         int boxY = cellY - (cellHeight >> 1) - boxHeight;
         int boxWidth = cellWidth << 1;
         // keep the enlarged preview inside the right edge
         if(boxX + boxWidth > this.width) {
            boxX = boxX - boxWidth + cellWidth;
         }

         Draw.fillTranslucent(gg, boxX, boxY, boxWidth, boxHeight, 1342177280);
         Draw.fillTranslucent(gg, boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2, 1342177280 | Draw.colors[64]);
         Draw.drawLabel(gg, boxX, boxY, boxWidth, boxHeight, content instanceof String?(String)content:null, Draw.colors[47], content instanceof Image?(Image)content:null);
      }

   }

   public final void onPointer(int x, int y) {
      if(this.cells != null && !this.cells.isEmpty()) {
         GameCanvas.instance.releaseKeys();

         for(int i = 0; i < this.cells.size(); ++i) {
            int[] cell = this.cells.elementAt(i);
            if(Draw.hitTest(cell, x, y)) {
               this.pressedIndex = i;
               int key = cell[4];
               if(key > 31) {
                  GameCanvas.instance.keyFeedback(key, true);
               } else if(key == 8) {
                  GameCanvas.instance.keyFeedback(-8, true);
               } else if(key == 10 && this.host.enterMode == 1) {
                  GameCanvas.instance.keyFeedback(10, true);
               }

               Utils.touchFeedback();
               return;
            }
         }

      }
   }

   public final void activate() {
      GameCanvas.instance.releaseKeys();
      Draw.cancel(this.repeatTask);
      this.repeatTask = new RepeatTask(52);
      this.repeatTask.target = this.host.target;
      GameCanvas.instance.timer.schedule(this.repeatTask, 500L);
      if(this.cells != null && !this.cells.isEmpty() && this.pressedIndex != -1 && this.pressedIndex < this.cells.size()) {
         int key = this.cells.elementAt(this.pressedIndex)[4];
         if(key == 27) {
            this.host.handleKey(key, 0, true);
         } else if(key == 8) {
            this.host.handleKey(-8, 0, true);
         } else if(key == 15) {
            setMode(0);
            HostScreen.showPrimaryLayout();
         } else if(key == 14) {
            setMode(2);
            HostScreen.showSecondaryLayout();
         } else if(key == 30) {
            if(currentMode != 3) {
               setMode(3);
               HostScreen.showDigitLayout();
            } else {
               setMode(lastAlphaMode);
               if(lastAlphaMode == 2) {
                  HostScreen.showSecondaryLayout();
               } else {
                  HostScreen.showPrimaryLayout();
               }
            }
         } else if(key == 31) {
            setMode(currentMode != 4 ? 4 : 3);
         } else if(key == 16) {
            setMode(1);
         } else {
            if(key == 10) {
               key = this.host.enterMode == 0 ? -5 : 10;
            }

            this.host.handleKey(key, 0, true);
         }

         this.pressedIndex = -1;
         GameCanvas.instance.repaint();
      }
   }

   public static void syncMode(InputPanel inputPanel) {
      if(inputPanel == null) {
         Menu menu;
         if((menu = Utils.findMenu(16)) != null && menu.inputHost != null) {
            inputPanel = menu.inputHost.inputPanel;
         }
      }

      if(inputPanel != null) {
         int mode = 0;
         switch(Draw.inputMode) {
         case 2:
         case 3:
            mode = 2;
            break;
         case 4:
            mode = 3;
            break;
         }

         inputPanel.buildCells(mode);
      }

   }

   private void setMode(int mode) {
      if(mode != currentMode) {
         this.buildCells(mode);
      }

   }

   public static char charFor(int index) {
      String keys = lastAlphaMode == 2?"абвгдеёжзийклмнопрстуфхцчшщъыьэюя":"abcdefghijklmnopqrstuvwxyz";
      return keys.charAt(index);
   }

   public final boolean contains(int x, int y) {
      return x >= 0 && x <= this.width && y >= this.top && y <= this.top + this.height;
   }

   public final int getBottom() {
      return this.top + this.height;
   }

   public final int getTop() {
      return this.top;
   }

   public final void clearSelection() {
      this.preview = null;
   }
}
