/*
 * MIDlet entry point that creates the canvas and registers menu 16 with its input screen. The
 * timer is stopped on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Program extends MIDlet {

   static Program instance;
   private GameCanvas canvas;

   protected final void startApp() {
      // startApp runs again after a pause, so everything is built only the first time.
      if(this.canvas == null) {
         instance = this;
         this.canvas = new GameCanvas();
         Menu menu = new Menu(16, "Program");
         Utils.openMenus.addElement(menu);
         menu.inputHost = new HostScreen(menu, 0);
      }

      Display.getDisplay(this).setCurrent(this.canvas);
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
      // Cancelling the timer ends its thread, which would otherwise keep repeating keys.
      this.canvas.timer.cancel();
   }
}
