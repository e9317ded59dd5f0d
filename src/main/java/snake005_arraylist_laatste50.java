import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

/**
 * snake
 *
 * Draw a line of dots with the mouse, then play it back as an animation. The settings bar at the
 * bottom right expands to set the dot size, hue, saturation and line length, to play or stop the
 * animation, to save the drawing as image or as text file, to list saved files and to clear the canvas.
 */

public class snake005_arraylist_laatste50 extends PApplet {

  PFont myFont;
  PFont myBoldFont;
  PFont mySmallFont;
  PImage img;
  PImage settings;


  // create a large dynamic array for objects
  ArrayList<Dot> dots = new ArrayList<Dot>( 200 ); // 200 is the initial capacity
  ArrayList<Dot> firstDots = new ArrayList<Dot>();
  PImage frames[] = new PImage [300];
  int savedFilesAmount = 0; // while clicking on save, this amount goes up.
  int exampleFilesAmount = 5; // amount of example files to look for


  // pixels
  int leftX = 256; // position settings bar.
  int rightX = 220;
  int dimension;


  // values pertaining to the brush of drawing
  int dotSize = 6;
  int buttonSize = 30;
  int saturation = 40; // saturation of the colors to be drawn with.
  int lineLength = 150; // length of the line you'll draw, default 150.

  // frame counters
  int introLength = 300;
  int startplayFC = 0;
  int totalOffFC = 0;
  int firstClickFC = 0;
  int settXCurr = 50;
  int settXGoal = 50;
  int dotHue =  10;

  // size settings menu bar dependable after expand
  boolean setExpand = false;

  // play and continue buttons
  boolean play = false; // true while the drawing is played back
  boolean rainbow = true;
  boolean intro = true;
  boolean info = false;

  // show the list of files
  boolean fileListing = false;


  public void setup() {

    size( 960, 640 );
    noStroke();
    colorMode( HSB, 100 );
    myFont = createFont ( "HelveticaNeue-Bold", 12 );
    mySmallFont = createFont ( "HelveticaNeue", 10 );
    myBoldFont = createFont ("HelveticaNeue-Bold", 18, true );
    textFont( myFont );
    settings = loadImage( "settings.png" );
    // Off-canvas start dot at index 0. saveString and loadString skip index 0.
    dots.add ( new Dot ( -2, -2, 0 ) );
    loadFirstString(); // intro mode
    background( 0 );
  }

  public void draw() {

    // first check the mouse:
    checkTheMouse();

    // then check mode:
    if ( intro ){
      introduction();
    }

    if ( !play && !intro )
    {
      drawDots();
    }

    if ( play && !intro ) // play animation
    {
      playAni();
    }

   if ( !intro ) // show the settings only after the intro.
  {
     showSettings();
  }

  if ( fileListing )
  {
    showFileList();
  }


    if ( mousePressed && mouseY < height - 45 && !play && !intro ) // only above the settings bar
      {
        // The stored frame count is frames since the first click minus all frames spent in
        // playback, so playAni can replay the dots at the pace they were drawn. A stop and play
        // pause does not leave a gap.
        dots.add( new Dot ( mouseX, mouseY, ( frameCount - totalOffFC ) - firstClickFC ) );
      }

  }


  /**
   * One drawn point: canvas position plus the drawing frame count used for playback.
   */
  class Dot {

    float xpos;
    float ypos;
    int framecount;

    Dot( float xpos, float ypos, int framecount )
   {
      this.xpos = xpos;
      this.ypos = ypos;
      this.framecount = framecount;

    }

  } // class ends


  public void introduction (){

    // Stopping the local count at 285 keeps the last intro frame on screen until the user clicks.
    int frameCount = this.frameCount; // local copy that stops at 285

    if ( this.frameCount > 285 ){
      frameCount = 285; // freeze the intro until decision to press button
    }

    // for each Dot, check the framecount, and based on that line, create the animation:
      for ( int i = 0; i < firstDots.size(); i++ ){

        if ( firstDots.get( i ).framecount == frameCount ){

          background( 0 );

          for( int j = i; j > i - lineLength; j-- ){ // walk back lineLength dots from i.

            // set a clamp that will only allow index to be within array size -------------------------------------------------
            if ( j >= 0 && j < firstDots.size() ){

              int offSet = i - j; // distance from the newest dot.

              if ( rainbow ){
                // Integer hue from 0 at the newest dot up to nearly 100 at the tail. For example,
                // lineLength 150 and offSet 75 give 75 * 100 / 150 = 50.
                dotHue = ( offSet * 100 / lineLength );
              }
              fill( dotHue, saturation, 100 );
              ellipse( firstDots.get( j ).xpos, firstDots.get( j ).ypos, dotSize, dotSize );
            }

          } // ends for-loop j

        }


        // The black rectangle covers the previous text, since the background is not cleared on
        // every frame.
        if( this.frameCount > 229 ){
          fill( 0 );
          rect( width/2 + 50, height/2 - 30, 120, 20 ); // rough erasing.
          fill( 100 );
          text( "by Mira", width/2 + 50, height/2 - 15 );
        }


        if ( this.frameCount > 350 ){
          fill( 0 );
          rect( width/2 + 50, ( height /2) + 20 - 30, 120, 20 );
          fill( 80 );
          text( "click & start drawing", width/2 + 50, height/2 );
        }

      } // ends for-loop i

  } // ends intro function definition



  public void showSettings() {

    int y = height - 45;

      if ( setExpand ) {
        settXGoal = 586;
      } else if ( !setExpand ){
        settXGoal = 50;
      }

      // settings image, sliding towards settXGoal
    int x = width - settXCurr ;

    image( settings, x, y );

    // Eases 25% of the remaining distance per frame. The int cast truncates, so it settles up to 3
    // px short of the goal. For example, 4 * 0.25 = 1 still moves, but a gap of 3 gives 0.75,
    // which truncates to 0.
    settXCurr = PApplet.parseInt( settXCurr + ( 0.25f * ( settXGoal - settXCurr ) ) );

      if ( setExpand ){

        // dot size preview
        fill( dotHue, saturation ,100 );
        ellipse( width - 514, y + 20, 6, 6 );
        ellipse( width - 490, y + 20, 23, 23 );

        // the five hue choices
        for( int i = 0; i < 5; i++ ) {

          fill( i*15, saturation + 30, 100 );
          ellipse( width - 443 + ( 13 * i ), y + 20, 8, 8 );

        }

        // saturation preview, low and high
        fill( dotHue, 20, 100 );
        ellipse( width - 358, y + 20, 8, 8 );
        fill( dotHue, 100 , 100 );
        ellipse( width - 344, y + 20, 8, 8 );

      }


    // semi transparent dark bar
    fill ( 0, 50  );

    rect( width - settXGoal, y, settXGoal - leftX, 45 );
    rect( width - leftX, y, width, 45 );


    // white lines under the active buttons
    strokeWeight( 2 );
    stroke( 100 ) ;

    if ( !play && setExpand ){
        line ( width - 250, y + 38, width -224, y + 38 );
    }
    if ( play && setExpand ){
      line( width - 215, y + 38, width - 189, y + 38 );
    }
    if ( info && setExpand ){
      line( width - 30, y + 38, width - 17, y + 38 );
    }
    noStroke();

    } // ends settingsBar function


  public void mouseClicked() {

    int y = height - 45;
    if ( mouseY > y && !setExpand && mouseX > ( width - 45 ) ) {
      setExpand = true;

    } else if( mouseY > y && setExpand ) {

      if ( mouseX > width - 576 && mouseX < width - 532 ){
        setExpand = false;

      } else if( mouseX > width - 176 && mouseX < width - 144 ) {
        saveThatImg();

      } else if(  mouseX > ( width - 144 ) && mouseX < width - 110  ){
        saveString();
      }
    }

  }


  public void checkTheMouse() {

    int y = height - 45;

    // end the intro with a press after it has run
    if ( intro && frameCount > introLength && mousePressed ) {
      intro = false; // toggle off intro
      firstClickFC = frameCount;
    }

    // This runs every frame while the button is held, so size, saturation and length keep stepping
    // and info flips each frame. Saving is handled in mouseClicked so it fires once per click.
    if ( mousePressed && !intro && mouseY > y && setExpand ) {

      if( mouseX > width - 576 && mouseX < width - 534 ) {
        setExpand = false;

      } else if( mouseX > width - 528 && mouseX < width - 508 ) {
         dotSize--;
         // Dot size stays between 2 and 50. Each held frame subtracts 1 but adds 2.
         dotSize = constrain( dotSize, 2, 50 );


      } else if( mouseX > width - 508 && mouseX < width - 476 ) {
          dotSize = dotSize + 2;
          dotSize = constrain( dotSize, 2, 50 );


      }

      if ( mouseX > width - 472 && mouseX < width - 454 ) {
          rainbow = true;
      }


      if ( mouseX > width - 454 && mouseX < width - 380 ){
        rainbow = false;
        for( int i = 0; i < 5; i++ ) {
          float left = width - 446 + ( i * 13 ); // left edge of dot i
          float right = width - 439 + ( i * 13 ); // right edge of dot i
          // Each hue dot is hit in a 7 px band around its drawn centre at width - 443 + 13 * i.
          // The hues are 0, 15, 30, 45 and 60.
          if ( mouseX > left && mouseX < right ){
            dotHue = i*15;
          }
        }
      }



      if ( mouseX > width - 375 && mouseX < width - 364  ){
            saturation = saturation - 2;
            saturation = constrain( saturation, 8, 100 );

      } else if ( mouseX > width - 364 && mouseX < width - 333 ){
            saturation = saturation + 2;
            saturation = constrain( saturation, 8, 100 );
      }



      if ( mouseX > width - 329 && mouseX < width - 302  ){
        lineLength = lineLength - 2;
        lineLength = constrain( lineLength, 20, 500 );
      } else if ( mouseX > width - 302 && mouseX < width - 264 ){
        lineLength = lineLength + 2;
        lineLength = constrain( lineLength, 20, 500 );
      }


      if ( mouseX > width - 256 && mouseX < width - 220 && play ){ // stop

        play = false;
        // save the lost frames to add to the offset.
        int timeBusy = frameCount - startplayFC;
        // Frames spent playing are added to the offset, so dots drawn after stopping continue the
        // count where drawing left off.
        totalOffFC = totalOffFC + timeBusy; // is 0 the first time.

      } else if ( mouseX > width - 220 && mouseX < width - 192 && !play ) { // play
        // The canvas is cleared first, because playAni only clears when a dot matches the frame.
        background( 0 );

        play = true;
        // set start playFC which will be our reference point when pressing the stop button again.
        startplayFC = frameCount;

      } else if ( mouseX > width - 110 && mouseX < width -78) {

        // show the files in the directory
        listFiles();
        fileListing = true;

      } else if ( mouseX > width - 78 && mouseX < width -56 ) { // trashcan

        dots.clear();
        dots.add ( new Dot ( -2, -2, 0 ) ); // the start dot at index 0 again
        totalOffFC = 0;
        // Restarting from the current frame with no offset makes the next dot get frame count 0
        // again.
        firstClickFC = frameCount;
        play = false;

      } else if ( mouseX > width - 50 && mouseX < width - 12 ) { // info toggle
        if ( !info ) {
          info  = true;
        } else if (info) {
          info = false;
        }
      }

    }

  }


  public void saveThatImg() {


    PImage thumb = get( 0, 0, width, height-45 );
    // The name comes from month, day and the time with two digits each. Two saves in the same
    // second still get the same name.
    thumb.save( "saves/" + month() + "_" + day() + "_" + nf( hour(), 2 ) + nf( minute(), 2 ) + nf( second(), 2 ) + ".jpg" );

  }


  public void saveString(){

    // one line per dot: x, y and frame count; index 0 is the start dot and stays empty
    String[] lines = new String[ dots.size() ];
    for ( int i = 1; i < dots.size(); i++ ) {
      lines[i] = dots.get(i).xpos + " " + dots.get(i).ypos + " " + dots.get(i).framecount ;
    }
    // The counter starts at 0 on every run, so a new run writes over files named by an earlier
    // one.
    saveStrings( "saves/dotjes_" + savedFilesAmount + ".txt", lines );

    // next save gets a new file name
    savedFilesAmount++;

  }


  public void loadString(){
    String[] lines = loadStrings( "saves/dotjes.txt" );
    // Each line is expected to hold "x y framecount" separated by single spaces. Line 0 is
    // skipped, matching the empty start dot in saveString.
    for ( int i = 1; i < lines.length; i++) {
        String[] set = split( lines[ i ], ' ' );
        float xp = PApplet.parseFloat( set[0] );
        float yp = PApplet.parseFloat( set[1] );
        int fc = PApplet.parseInt( set[2] );
        dots.add( new Dot( xp, yp, fc ) );
    }

  }


  public void listFiles() {

    println("listing files");
    for ( int i = 0; i < savedFilesAmount; i++ ) {
      if ( loadStrings( "saves/dotjes" + "_" + i +".txt" ) != null ) {
        loadStrings( "saves/dotjes" + "_" + i +".txt" );
      }
    }

    for ( int i = 0; i < exampleFilesAmount; i++ ) {
      if ( loadStrings( "examples" + "_" + i + ".txt" ) != null ) {

        loadStrings( "examples" + "_" + i + ".txt" );

      }
    }
  }


  public void showFileList(){

    // shows the numbers of the saved files and of the example files that exist
    fill( 100 );
    text("list files", 200, 180 );

    for ( int i = 0; i < savedFilesAmount; i++ ) {

      // The files are read again on every frame while the list is shown. Numbers are placed 10 px
      // apart per index.
      if ( loadStrings( "saves/dotjes" + "_" + i +".txt" ) != null ) {

        text( i, 200 + ( i*10 ), 200 ); // pushes new one to the right

      }
    }


    for ( int i = 0; i < exampleFilesAmount; i++ ) {

      if ( loadStrings( "examples" + "_" + i + ".txt" ) != null ) {

        text( i, 200 + ( i*10 ), 220 );

      }
    }

  }



  public void loadFirstString(){
    String[] lines = loadStrings( "eerste_dotje.txt" );
    for ( int i = 1; i < lines.length; i++) {
        String[] set = split( lines[ i ], ' ' );
        float xp = PApplet.parseFloat( set[0] );
        float yp = PApplet.parseFloat( set[1] );
        // Shifting the counts 40 frames earlier makes the intro line start sooner after launch.
        int fc = PApplet.parseInt( set[2] ) - 40; // shift the frame counts 40 frames earlier
        firstDots.add( new Dot( xp, yp, fc ) );
    }

  }



  public void drawDots() {  // snake functions

    background ( 0 );

    // Walks from the newest dot back lineLength - 1 dots. The clamp below skips negative indexes
    // while the line is still shorter than that.
    for ( int i = dots.size() - 1; i > dots.size() - lineLength; i-- ) {

      if ( i >= 0 && i < dots.size() ){

        if ( rainbow ){
          // The newest dot gets (1 * 100) / 150 = 0 with the default length.
          dotHue = ( ( dots.size() - i ) * 100 / lineLength );
        }

        fill( dotHue, saturation, 100 );

        ellipse( dots.get( i ).xpos, dots.get( i ).ypos, dotSize, dotSize); // draw ellipse at current position.
      }
    }

  } // drawDot function ends


  public void playAni() {

    // Frames since play was pressed. It is compared against the stored dot frame counts, so dot 0
    // of a fresh drawing shows on the first play frame.
    int reference = frameCount - startplayFC; // frames since play was pressed
    for ( int i = 0; i < dots.size(); i++ ){

      // Frame counts only grow while drawing, so at most one dot matches each frame. On frames
      // with no match nothing is redrawn and the last picture stays on screen.
      if ( dots.get( i ).framecount == reference ){

        background( 0 );

        for( int j = i; j > i - lineLength; j-- ){ // walk back lineLength dots from i.

          // set a clamp that will only allow index to be within array size -------------------------------------------------
          if ( j >= 0 && j < dots.size() ){

          int offSet = i - j; // distance from the newest dot.

          if ( rainbow )
          {
            dotHue = ( offSet * 100 / lineLength );
          }

          fill( dotHue, saturation, 100 );
          ellipse( dots.get( j ).xpos, dots.get( j ).ypos, dotSize, dotSize );

          }

        } // ends for-loop j

      }

    }

  }


    static public void main( String[] passedArgs ) {

      String[] appletArgs = new String[] { "--full-screen",
       "--bgcolor=#666666", "--stop-color=#cccccc", "snake005_arraylist_laatste50" };

      if ( passedArgs != null ) {
        PApplet.main( concat( appletArgs, passedArgs ) );
      } else {
        PApplet.main( appletArgs );
      }

    }

}
