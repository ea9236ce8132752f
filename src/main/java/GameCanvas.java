/*
 * A full-screen canvas that forwards painting and pointer events to the input screen of menu 16.
 * It also repeats a held key from a 100 ms timer. The screen size is recorded once when the canvas
 * is built.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

   public static GameCanvas instance;
   public final Timer timer = new Timer();
   // the key held down, 0 when none, and since when
   private int heldKey;
   private long heldSince;

   public GameCanvas() {
      this.setFullScreenMode(Draw.fullScreen);
      instance = this;
      Utils.screenWidth = this.getWidth();
      Utils.screenHeight = this.getHeight();
      // Polls every 100 ms, so a held key repeats about ten times a second once its delay has
      // passed.
      this.timer.schedule(new TimerTask() {
         public final void run() {
            GameCanvas.this.repeatKey();
         }
      }, 100L, 100L);
   }

   protected final void paint(Graphics g) {
      Utils.findMenu(16).inputHost.paint(g);
   }

   protected final void pointerPressed(int x, int y) {
      InputPanel panel = Utils.findMenu(16).inputHost.inputPanel;
      if(panel.contains(x, y)) {
         panel.onPointer(x, y);
         this.repaint();
      }
   }

   protected final void pointerReleased(int x, int y) {
      Utils.findMenu(16).inputHost.inputPanel.activate();
   }

   /**
    * Synchronized because the timer thread reads these fields. A release also resets heldSince.
    */
   public final synchronized void keyFeedback(int key, boolean pressed) {
      this.heldKey = pressed?key:0;
      this.heldSince = System.currentTimeMillis();
   }

   public final synchronized void releaseKeys() {
      this.heldKey = 0;
   }

   private synchronized void repeatKey() {
      // Repeats only after the key has been held 500 ms since the last feedback, then on every
      // tick.
      if(this.heldKey != 0 && System.currentTimeMillis() - this.heldSince >= 500L) {
         Utils.findMenu(16).inputHost.handleKey(this.heldKey, 0, true);
         this.repaint();
      }
   }
}
