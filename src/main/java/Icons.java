/*
 * Static icon table indexed by id; only slots 44 to 50 are filled, each with a mutable 12x12
 * image.
 */
import javax.microedition.lcdui.Image;

// The key icons' art is missing: 44 to 50 are blank placeholder images.
public final class Icons {

   public static final Image[] images = new Image[51];

   static {
      for(int i = 44; i <= 50; ++i) {
         images[i] = Image.createImage(12, 12);
      }
   }
}
