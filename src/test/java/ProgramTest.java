import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public final class ProgramTest {

   private static Menu menu;
   private static String startLayout;

   @BeforeClass
   public static void start() throws Exception {
      org.microemu.app.Headless.main(new String[]{"--resizableDevice", "240", "320", "--appclassloader", "system", "Program"});
      while(GameCanvas.instance == null || (menu = Utils.findMenu(16)) == null) {
         Thread.sleep(20);
      }

      startLayout = layout();
   }

   @Before
   public void open() throws Exception {
      Thread.sleep(600);
      Draw.inputMode = 0;
      menu.inputHost = new HostScreen(menu, 0);
   }

   private static Object panelField(String name) throws Exception {
      Field field = InputPanel.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(menu.inputHost.inputPanel);
   }

   @SuppressWarnings("unchecked")
   private static Vector<int[]> cells() throws Exception {
      return (Vector<int[]>)panelField("cells");
   }

   private static String layout() throws Exception {
      String keys = "";
      for(int[] cell : cells()) {
         keys += (char)cell[4];
      }

      return keys;
   }

   private static int[] cell(char key) throws Exception {
      return cells().elementAt(layout().indexOf(key));
   }

   private static void tapAt(int x, int y) {
      GameCanvas.instance.pointerPressed(x, y);
      GameCanvas.instance.pointerReleased(x, y);
   }

   private static void tap(String keys) throws Exception {
      for(int i = 0; i < keys.length(); ++i) {
         int[] cell = cell(keys.charAt(i));
         tapAt(cell[0] + 1, cell[1] + 1);
      }
   }

   private static String pressAndPreview(char key) throws Exception {
      int[] cell = cell(key);
      GameCanvas.instance.pointerPressed(cell[0] + 1, cell[1] + 1);
      menu.inputHost.paint(Image.createImage(240, 320).getGraphics());
      return (String)((Object[])panelField("preview"))[4];
   }

   @Test
   public void startsOnTheInputScreenInThePrimaryLayout() {
      assertSame(GameCanvas.instance, Display.getDisplay(Program.instance).getCurrent());
      assertTrue(startLayout.startsWith("qwertyuiopasdfghjkl"));
   }

   @Test
   public void pressedKeyIsPreviewedAndTypedOnRelease() throws Exception {
      assertEquals("h", pressAndPreview('h'));
      assertEquals("", menu.inputHost.text);
      GameCanvas.instance.pointerReleased(0, 0);
      tap("i");
      assertEquals("hi", menu.inputHost.text);
   }

   @Test
   public void tapsOffTheKeysAndBackspaceOnEmptyTypeNothing() throws Exception {
      tap("\b");
      int[] q = cell('q');
      tapAt(q[0] + q[2] + 1, q[1] + 1);
      tapAt(q[0] + 1, q[1] - 10);
      assertEquals("", menu.inputHost.text);
   }

   @Test
   public void shiftTypesOneCapitalThenLocksThenUnlocks() throws Exception {
      tap("\u001b");
      assertEquals("A", pressAndPreview('a'));
      GameCanvas.instance.pointerReleased(0, 0);
      tap("b\u001b\u001b");
      assertEquals("C", pressAndPreview('c'));
      GameCanvas.instance.pointerReleased(0, 0);
      tap("d\u001be");
      assertEquals("AbCDe", menu.inputHost.text);
   }

   @Test
   public void shiftUpperCasesCyrillicLetters() throws Exception {
      tap("\u000e\u001bж");
      assertEquals("Ж", menu.inputHost.text);
   }

   @Test
   public void backspaceDeletesAndAHeldKeyRepeats() throws Exception {
      tap("ab\b");
      assertEquals("a", menu.inputHost.text);
      pressAndPreview('c');
      Thread.sleep(900);
      GameCanvas.instance.pointerReleased(0, 0);
      String typed = menu.inputHost.text;
      Thread.sleep(300);
      assertTrue(typed.startsWith("accc"));
      assertEquals(typed, menu.inputHost.text);
   }

   @Test
   public void enterConfirmsOrTypesANewLine() throws Exception {
      tap("ok\n");
      assertEquals("ok", menu.title);
      assertEquals("", menu.inputHost.text);
      menu.inputHost = new HostScreen(menu, 1);
      tap("a\n");
      assertEquals("a\n", menu.inputHost.text);
   }

   @Test
   public void layoutKeysSwitchAndRecordTheLayout() throws Exception {
      tap("\u000e");
      assertEquals(2, Draw.inputMode);
      menu.inputHost = new HostScreen(menu, 0);
      assertTrue(layout().startsWith("йцукен"));
      tap("\u000f\u0010");
      assertTrue(layout().startsWith("àáâ"));
      assertEquals(0, Draw.inputMode);
      tap("\u001e");
      assertTrue(layout().startsWith("1234"));
      assertEquals(4, Draw.inputMode);
      tap("\u001f");
      assertTrue(layout().startsWith("[]{}"));
      tap("\u001f");
      assertTrue(layout().startsWith("1234"));
   }

   @Test
   public void digitKeyReturnsToTheLastLetters() throws Exception {
      tap("\u001e\u001e");
      assertTrue(layout().startsWith("qwerty"));
      assertEquals(0, Draw.inputMode);
      tap("\u000e\u001e\u001e");
      assertTrue(layout().startsWith("йцукен"));
      assertEquals(2, Draw.inputMode);
   }

   @Test
   public void previewHidesHalfASecondAfterRelease() throws Exception {
      pressAndPreview('h');
      GameCanvas.instance.pointerReleased(0, 0);
      Thread.sleep(300);
      assertNotNull(panelField("preview"));
      Thread.sleep(400);
      assertNull(panelField("preview"));
   }

   @Test
   public void syncModeBringsTheOpenPanelToTheInputMode() throws Exception {
      Draw.inputMode = 2;
      InputPanel.syncMode(null);
      assertTrue(layout().startsWith("йцукен"));
      Draw.inputMode = 0;
      InputPanel.syncMode(null);
      assertEquals(29, layout().indexOf('\u000e'));
      int[] key = cell('\u000e');
      GameCanvas.instance.pointerPressed(key[0] + 1, key[1] + 1);
      Draw.inputMode = 4;
      InputPanel.syncMode(null);
      GameCanvas.instance.pointerReleased(0, 0);
      assertTrue(layout().startsWith("1234"));
      assertEquals(29, cells().size());
   }

   @Test
   public void charForIndexesTheCurrentAlphabet() throws Exception {
      assertEquals('z', InputPanel.charFor(25));
      tap("\u000e");
      assertEquals('я', InputPanel.charFor(32));
   }
}
