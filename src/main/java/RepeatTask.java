/*
 * Timer task that sends a fixed event number to a menu's handleEvent on each run.
 */
import java.util.TimerTask;

public final class RepeatTask extends TimerTask {

   public Menu target;
   private final int event;

   public RepeatTask(int event) {
      this.event = event;
   }

   public final void run() {
      // target must be set before scheduling, or this throws a NullPointerException.
      this.target.handleEvent(this.event);
   }
}
