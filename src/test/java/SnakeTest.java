/*
 * Runs the sketch off screen on a 960 by 640 Java2D canvas, with its sketch path in a temporary
 * folder so that saved files land there. setUp builds the sketch and calls setup once. The frame
 * and hold helpers set the mouse fields, call draw and then advance frameCount; click sets the
 * mouse and calls only mouseClicked. Most tests first call startAndExpand, then press at distances
 * from the right edge. They check the sketch's fields, the canvas pixels through lit, or the files
 * under saves.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;
import processing.core.PGraphicsJava2D;

/**
 * The sketch's jobs, driven the way Processing drives it: setup() once, then draw() once per frame
 * with frameCount, mouseX, mouseY and mousePressed set, and mouseClicked() on a click. Bar
 * positions are measured from the right edge, as in checkTheMouse and mouseClicked.
 */
public class SnakeTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  snake005_arraylist_laatste50 s;

  @Before
  public void setUp() {
    s = new snake005_arraylist_laatste50();
    // Saving and loading resolve against sketchPath, so every file a test writes or reads sits
    // under the temporary folder, which the rule deletes after each test.
    s.sketchPath = tmp.getRoot().getAbsolutePath();
    PGraphicsJava2D g = new PGraphicsJava2D();
    g.setParent( s );
    g.setSize( 960, 640 );
    s.g = g;
    s.width = 960;
    s.height = 640;
    // No run loop opens the canvas here, so beginDraw is called before setup draws into s.g.
    g.beginDraw();
    s.setup();
    s.frameCount = 1;
  }

  // one frame: the mouse at x, y, pressed or not
  void frame( int x, int y, boolean pressed ) {
    s.mouseX = x;
    s.mouseY = y;
    s.mousePressed = pressed;
    s.draw();
    // The count moves on only after draw, so draw sees the value set before it: startAndExpand's
    // press draws at 301 and leaves frameCount at 302.
    s.frameCount++;
  }

  // one frame held on the bar, fromRight pixels from the right edge
  void hold( int fromRight ) {
    // The y value 620 lies in the bar's strip along the bottom, and hold(20) presses at x 940.
    frame( 960 - fromRight, 620, true );
  }

  /**
   * Unlike hold, click runs no draw and leaves frameCount as it is.
   */
  void click( int fromRight ) {
    s.mouseX = 960 - fromRight;
    s.mouseY = 620;
    s.mouseClicked();
  }

  // ends the intro with a press at frame 301 and opens the settings bar
  void startAndExpand() {
    // A press at frame 300 still leaves intro on, while a press at 301 ends it and records 301 as
    // firstClickFC.
    s.frameCount = 301;
    frame( 100, 100, true );
    click( 20 );
  }

  /**
   * Masking with 0xffffff drops the alpha byte, so an opaque black pixel counts as unlit and only
   * a non-black colour counts.
   */
  boolean lit( int x, int y, int w, int h ) {
    for ( int i = x; i < x + w; i++ ) {
      for ( int j = y; j < y + h; j++ ) {
        if ( ( s.get( i, j ) & 0xffffff ) != 0 ) return true;
      }
    }
    return false;
  }

  @Test
  public void setupLoadsTheIntroAndAPressAfterItStartsDrawing() {
    assertEquals( 285, s.firstDots.size() );
    assertEquals( 1, s.firstDots.get( 0 ).framecount ); // 41 in the file, shifted by 40
    assertEquals( 586, s.settings.width );
    s.frameCount = 300;
    frame( 100, 100, true );
    assertTrue( s.intro );
    frame( 100, 100, true );
    assertFalse( s.intro );
    assertEquals( 301, s.firstClickFC );
  }

  @Test
  public void aPressAboveTheBarAddsADotThatTheNextFrameDraws() {
    startAndExpand();
    s.frameCount = 310;
    frame( 200, 150, true );
    snake005_arraylist_laatste50.Dot d = s.dots.get( s.dots.size() - 1 );
    assertEquals( 200, d.xpos, 0 );
    assertEquals( 150, d.ypos, 0 );
    // The dot's framecount 9 is 310 minus firstClickFC 301, so dot counts are relative to the
    // first press.
    assertEquals( 9, d.framecount );
    int before = s.dots.size();
    // A press on the bar does not add a dot; only presses above it do.
    hold( 900 );
    assertEquals( before, s.dots.size() );
    frame( 0, 0, false );
    assertTrue( lit( 200, 150, 1, 1 ) );
  }

  @Test
  public void theBarOpensAtItsRightEndAndClosesOnTheCollapseStretch() {
    startAndExpand();
    assertTrue( s.setExpand );
    // Thirty frames let settXCurr slide out past 580, near the 586-pixel settings width, before
    // the collapse stretch is tried.
    for ( int i = 0; i < 30; i++ ) frame( 0, 0, false );
    assertTrue( s.settXCurr > 580 );
    click( 550 );
    assertFalse( s.setExpand );
    click( 20 );
    // After reopening, a held press at 550 also closes the bar, so both draw and mouseClicked act
    // on that stretch.
    hold( 550 );
    assertFalse( s.setExpand );
  }

  @Test
  public void dotSizeStepsAndStaysWithin2And50() {
    startAndExpand();
    hold( 518 );
    // One step down from the start gives 5, and ten more stop at 2. One step up from there gives
    // 4, and thirty more stop at 50.
    assertEquals( 5, s.dotSize );
    for ( int i = 0; i < 10; i++ ) hold( 518 );
    assertEquals( 2, s.dotSize );
    hold( 490 );
    assertEquals( 4, s.dotSize );
    for ( int i = 0; i < 30; i++ ) hold( 490 );
    assertEquals( 50, s.dotSize );
  }

  @Test
  public void aHueDotSetsItsHueAndTheRainbowStretchTurnsRainbowBackOn() {
    startAndExpand();
    for ( int i = 0; i < 5; i++ ) {
      // The hue dots sit 13 pixels apart, leftwards from 443. For example, with i = 2, hold(417)
      // must give hue 30 and switch rainbow off.
      hold( 443 - 13 * i );
      assertEquals( i * 15, s.dotHue );
      assertFalse( s.rainbow );
    }
    hold( 467 );
    assertTrue( s.rainbow );
  }

  @Test
  public void saturationStepsAndStaysWithin8And100() {
    startAndExpand();
    hold( 370 );
    // One step down gives 38, twenty more stop at 8, and fifty steps up stop at 100.
    assertEquals( 38, s.saturation );
    for ( int i = 0; i < 20; i++ ) hold( 370 );
    assertEquals( 8, s.saturation );
    for ( int i = 0; i < 50; i++ ) hold( 350 );
    assertEquals( 100, s.saturation );
  }

  @Test
  public void lineLengthStepsAndStaysWithin20And500() {
    startAndExpand();
    hold( 315 );
    assertEquals( 148, s.lineLength );
    for ( int i = 0; i < 70; i++ ) hold( 315 );
    assertEquals( 20, s.lineLength );
    for ( int i = 0; i < 250; i++ ) hold( 280 );
    assertEquals( 500, s.lineLength );
  }

  @Test
  public void playReplaysTheDotsAtTheirFramesAndStopKeepsTheCount() {
    startAndExpand(); // dot frame 0 at 100, 100
    frame( 300, 100, true ); // frame 1
    frame( 500, 100, true ); // frame 2
    s.frameCount = 400;
    hold( 206 );
    assertTrue( s.play );
    assertEquals( 400, s.startplayFC );
    frame( 0, 0, false ); // frames since play: 1
    assertTrue( lit( 300, 100, 1, 1 ) );
    assertFalse( lit( 500, 100, 1, 1 ) );
    frame( 0, 0, false );
    assertTrue( lit( 500, 100, 1, 1 ) );
    s.frameCount = 410;
    hold( 240 );
    assertFalse( s.play );
    // The value 10 is 410 minus startplayFC 400, the frames that play ran. The count for the next
    // dot subtracts it, as worked out below.
    assertEquals( 10, s.totalOffFC );
    frame( 700, 100, true );
    assertEquals( 100, s.dots.get( s.dots.size() - 1 ).framecount ); // ( 411 - 10 ) - 301
  }

  @Test
  public void saveImageWritesTheCanvasAboveTheBarAsJpeg() throws Exception {
    startAndExpand();
    click( 160 );
    File[] saved = new File( tmp.getRoot(), "saves" ).listFiles();
    assertEquals( 1, saved.length );
    Calendar now = Calendar.getInstance();
    // The name must be month_day_ followed by digits, taking Calendar's zero-based month plus one.
    String day = ( now.get( Calendar.MONTH ) + 1 ) + "_" + now.get( Calendar.DAY_OF_MONTH ) + "_";
    assertTrue( saved[0].getName(), saved[0].getName().matches( day + "\\d+\\.jpg" ) );
    BufferedImage jpeg = ImageIO.read( saved[0] );
    assertEquals( 960, jpeg.getWidth() );
    // The image is 595 pixels high rather than 640, so only the canvas above the bar is written.
    assertEquals( 595, jpeg.getHeight() );
  }

  @Test
  public void saveTextWritesANumberedFileWithALinePerDot() {
    startAndExpand();
    frame( 300, 120, true );
    click( 127 );
    click( 127 );
    String[] first = PApplet.loadStrings( new File( tmp.getRoot(), "saves/dotjes_0.txt" ) );
    assertArrayEquals( new String[] { "null", "100.0 100.0 0", "300.0 120.0 1" }, first );
    assertTrue( new File( tmp.getRoot(), "saves/dotjes_1.txt" ).exists() );
  }

  @Test
  public void loadStringReadsTheSavedFormatSkippingLine0() {
    s.saveStrings( "saves/dotjes.txt", new String[] { "null", "10.0 20.0 3" } );
    s.loadString();
    assertEquals( 2, s.dots.size() );
    assertEquals( 10, s.dots.get( 1 ).xpos, 0 );
    assertEquals( 20, s.dots.get( 1 ).ypos, 0 );
    assertEquals( 3, s.dots.get( 1 ).framecount );
  }

  @Test
  public void listShowsTheNumberOfASavedFileOnlyWhileItExists() {
    startAndExpand();
    click( 127 );
    hold( 94 );
    assertTrue( s.fileListing );
    s.background( 0 );
    s.showFileList();
    // The box near 200, 190 holds the number of saved file 0, and the box near 240, 210 holds
    // example 4. Once the file is deleted, the first box must stay dark.
    assertTrue( lit( 200, 190, 8, 12 ) ); // saved file 0
    assertTrue( lit( 240, 210, 8, 12 ) ); // example 4
    new File( tmp.getRoot(), "saves/dotjes_0.txt" ).delete();
    s.background( 0 );
    s.showFileList();
    assertFalse( lit( 200, 190, 8, 12 ) );
  }

  @Test
  public void trashClearsTheDrawingAndRestartsTheCount() {
    startAndExpand();
    s.play = true;
    s.totalOffFC = 7;
    // 302 is the frameCount of this draw, so trash restarts the dot count from the frame it ran
    // on.
    hold( 67 );
    assertEquals( 1, s.dots.size() ); // the start dot only
    assertEquals( 0, s.totalOffFC );
    assertEquals( 302, s.firstClickFC );
    assertFalse( s.play );
  }

  @Test
  public void infoFlipsOnEachPressedFrame() {
    startAndExpand();
    // Each drawn frame that presses this spot flips info, so a press held over several frames
    // keeps toggling it.
    hold( 31 );
    assertTrue( s.info );
    hold( 31 );
    assertFalse( s.info );
  }
}
