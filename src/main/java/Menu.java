/**
 * A menu with a numeric id and a mutable title; event 52 clears the key panel's selection on its
 * input screen and repaints the canvas.
 */
public final class Menu {

   public final int id;
   public String title;
   public HostScreen inputHost;

   public Menu(int id, String title) {
      this.id = id;
      this.title = title;
   }

   public final void handleEvent(int event) {
      if(event == 52) {
         this.inputHost.inputPanel.clearSelection();
         GameCanvas.instance.repaint();
      }
   }
}
