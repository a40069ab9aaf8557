/*
 * Draws and drives the menu side of the game on a full-screen canvas: a loading bar, the intro
 * picture, the main menu, the pause submenu, several text pages and a country picker. The state
 * string names the current screen. paint draws that screen, and keyPressed moves the selection or
 * scroll values and switches state. Images load on a second thread that paint starts on the first
 * loading frame, and loadDone reports when it has finished. Menu choices reach into
 * midlet.gameCanvas to start, reset or resume play and to toggle sound, while other choices hand
 * the display to separate forms.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Its run method is the image loader that paint starts from the loading screen.
 */
public   final class MenuCanvas extends FullCanvas implements Runnable
{
  /**
   * Owner that supplies the display, the game canvas, the intro sound player and the forms this
   * canvas switches to.
   */
  MonkeyBusiness midlet;
  /**
   * Screen size is fixed at 240 by 320 in the constructor rather than read from the canvas, and
   * every layout coordinate below assumes it.
   */
  int width, height;
  String state="loading"; // name of the screen currently shown
  int selection = 0;   // Option selected in the current menu
  int loadProgress=0;  // This will be used to increase the red bar
  volatile boolean loadDone; // set when run() ends, so paint sees the images it loaded
  int scrollOffset,scrollDirection = 0;            // Y - offset for scrolling of instruction text, and direction
  /**
   * Counts painted frames; the scroll arrows use it to blink, hidden on every eighth frame.
   */
  int frameCounter = 0;
  /**
   * Loaded by run, so these stay null until that thread has reached them.
   */
  Image upimg,downimg,introimage,menu,logoimage;
  /**
   * Slots 1 to 8 hold menu button images. Slot 0 stays empty, so entry f of menuStr draws
   * menu2[f+1]. Slot 8 supplies the Play Again image, and slots 1 and 3 are swapped at paint time.
   */
  Image menu2[] = new Image[9];
  /**
   * Slots 1 to 4 hold one submenu button per subMenuStr entry, drawn as bmenu[i+1]; slot 0 stays
   * empty.
   */
  Image bmenu[] = new Image[5];
  /**
   * soundon keeps the original slot-3 menu image so it can be put back after soundoff replaces it;
   * backs is the small soft-key button background.
   */
  Image soundoff,soundon,backs;
  /**
   * Entry order matches the selection numbers handled on Enter: 0 start, 1 instructions, 2 sound,
   * 3 top score, 4 global scorecard, 5 about, 6 exit. Entries 0 and 2 are rewritten while running.
   */
  String menuStr[] = {"Start Game","Instructions","Sound(on)","Top Score","Global Scorecard","About Kestrel Games","Exit"};
  /**
   * Selection numbers on Enter: 0 continue, 1 new game, 2 menu, 3 exit.
   */
  String subMenuStr[] = {"Continue","New Game","Menu","Exit"};

  public String aboutStr[] = {"Did you know that Fugu","is a fatal delicacy?","Now experience the same",
                             "heart pounding but yet","deliciously prepared","menu of games @","www.kestrelgames.example.","What r u waiting","for ? Get Hooked!"};

   public String instructions[]={"Use the joystick or your","mobile phone keypad to","walk around the zoo and",
                             "pick up fruits for Ross .","Don't forget to pick up",
                             "the key to open his","cage. Watch out for","the zoo keepers","intent on catching you."};


  public String hofStr[] = {"Retrieval of","Global Scorecard","will depend on ","carrier networks","and handset","compatibility ."};

  public String wannacompete[] = {"Submit your score ","to compete with ","gamers all round ","the globe. ( This ","feature will","depend on carrier ","networks and ","handset ","compatibility . )"};

   /**
    * Letter strip for the country picker; alphaSel picks both the highlighted letter and the row
    * of countries.
    */
   String alphabet[];
  /**
   * One row per letter from a to z, 26 in all, so countries[alphaSel] is valid for alphaSel 0 to
   * 25. Every row ends with "other", so no row is empty and countrysel always has an entry to
   * point at.
   */
  String countries[][];
  /**
   * Current row of countries and current entry inside it; both start at 0.
   */
  int countrysel,alphaSel = 0;

  MenuCanvas(MonkeyBusiness midlet)
  {
    this.midlet = midlet;
    width = 240;
    height = 320;
    alphabet=new String[]{"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};

        countries=new String[][]{{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},{"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},{"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
                                  {"Denmark","other"},{"Ecuador","Egypt","Estonia","Ethiopia","other"},{"Finland","France","other"},{"Germany","Ghana","Greece","other"},{"Hong Kong","Hungary","other"},
                                  {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},{"Jamaica","Japan","Jordan","other"},{"Kazakhstan","Kenya","Kuwait","other"},{"Latvia","Lebanon","Libya","Lithuania","other"},
                                  {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},{"Oman","other"},
                                  {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},{"Qatar","other"},{"Romania","Russia","other"},{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
                                  {"Taiwan","Tanzania","Thailand","Turkey","other"},{"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
                                  {"Venezuela","Vietnam","other"},{"other"},{"other"},{"Yemen","other"},{"Zambia","Zimbabwe","other"}};

           // Only the logo loads here, synchronously, because the first loading frame draws it
           // before the loader thread has run. A failure is printed and construction goes on.
           try {
       logoimage = Image.createImage("/fugulogo.gif");
    }catch(Exception ex) { System.out.println("Image Not Found"+ex); }
  }

  /**
   * Loads the remaining images in order. Any failure skips the rest of the list, yet loadDone is
   * still set afterwards, so the loading screen can always move on to the intro.
   */
  public final void run(){
    /*Thread Routine to Load Images
      Started from paint() while loading*/
    try{
     upimg = Image.createImage("/arrup.png");
      downimg = Image.createImage("/arrdown.png");
      Image.createImage("/menu_btn_over.png");
      Image.createImage("/menu_btn.png");
      introimage = Image.createImage("/intro.png");
      menu = Image.createImage("/menu.png");
      // Fills slots 1 to 8 from a1 to a8; slot 0 is left null.
      for(int k=1;k<9;k++)
      {
        menu2[k] = Image.createImage("/buttons/a"+k+".png");
      }

      for(int k=1;k<5;k++)
      {
        bmenu[k] = Image.createImage("/buttons/b"+k+".png");
      }
      soundoff = Image.createImage("/buttons/a31.png");
      // Must follow the loop and run before any menu frame. The menu branch of paint later
      // overwrites menu2[3], and this field is then the only remaining reference to the sound-on
      // image.
      soundon = menu2[3];
      backs = Image.createImage("/buttons/btn_small.png");

      System.out.println("images loaded");
    }
    catch (Exception e){
      System.out.println("Exception caught "+e);
    }
    loadDone = true;
  }

  /**
   * Clears to white, counts the frame, then draws only the screen named by state; once one
   * comparison matches, the rest of the chain is skipped.
   */
  public final void paint(Graphics g){
    g.setColor(255,255,255);
    g.fillRect(0,0,width,height);
    frameCounter++;

    if(state.equals("loading")){                          // Keep painting unless loading is completed

      g.drawImage(logoimage,width/2,height/2,Graphics.VCENTER | Graphics.HCENTER);

      // loadProgress is 0 only on the first loading frame, since it grows right after this check,
      // so exactly one loader thread is started.
      if(loadProgress == 0){
        //Thread to load images
        Thread loadImages = new Thread(this);
        loadImages.start();
      }

      // Draws the Loading Bar
      g.setColor(0,0,0);
      // The bar is 165 px wide and grows 5 px per frame, so the intro shows after 33 painted
      // frames, or later if run() has not finished by then.
      g.fillRect(37,250,165,8);
      g.setColor(255,0,0);
      g.fillRect(37,250,loadProgress,8);
      if(loadProgress < 165) loadProgress+=5;

      // Both conditions are needed: a full bar with images still loading keeps the loading screen,
      // and so does a finished load whose bar is not yet full.
      if(loadProgress >= 165 && loadDone)
        state = "intro";
    }
    else if(state.equals("intro"))
    {
      loadProgress++;
      g.drawImage(introimage,0,0,Graphics.TOP | Graphics.LEFT);
      // The intro sound is started on every intro frame while sound is on; the menu branch stops
      // it once Enter leaves the intro.
      if(midlet.gameCanvas.soundOn)
      {
        try{
           midlet.introPlayer.start();
        }
        catch (Exception e){ System.out.println("exception caught");  }
      }
    }
    else if(state.equals("submenu"))
    {
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      for(int i=0;i<subMenuStr.length;i++)
      {
        // Buttons stack 20 px apart from y=100. The pointer sits 45 px right of centre on the
        // selected row; for example, selection 2 puts it at y=142.
        g.drawImage(bmenu[i+1],width/2, 100+i*20, Graphics.HCENTER | Graphics.TOP);
        if(i == selection)
        g.drawImage(midlet.gameCanvas.pointerImage,width/2+45,100+i*20+2,Graphics.LEFT | Graphics.TOP);
      }
      g.setClip(0,0,width,height);
    } // end if (state.equals("submenu"))

    else if(state.equals("menu"))
    {
      try{
           midlet.introPlayer.stop();
        }
        catch (Exception e){
        System.out.println("Exception in Playing Intro Sound "+e);
        }
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
        // A started but unfinished game turns entry 0 into Continue, and a finished one turns it
        // into Play Again. Slot 1 keeps the last image swapped in until one of these conditions
        // picks another.
        if(midlet.gameCanvas.started == 1 && midlet.gameCanvas.gameFinished == 0)
        {
           menuStr[0] = "Continue";
           menu2[1] = bmenu[1];
        }
        else if(midlet.gameCanvas.started == 1 && midlet.gameCanvas.gameFinished == 1)
        {
           menuStr[0] = "Play Again";
           menu2[1] = menu2[8];
        }
        // Slot 3 follows soundOn on every frame, so the toggle on Enter only has to flip the flag
        // and the text.
        if(!midlet.gameCanvas.soundOn )  menu2[3] = soundoff;
        if( midlet.gameCanvas.soundOn )  menu2[3] = soundon;
      for(int f=0;f<menuStr.length;f++)
      {
        // Rows are 20 px apart from y=85, so selection 6 (Exit) is drawn at y=205 with its pointer
        // at y=207.
        g.drawImage(menu2[f+1],width/2, 85+f*20,Graphics.HCENTER | Graphics.TOP);
        if(f == selection)
        g.drawImage(midlet.gameCanvas.pointerImage,width/2+45,85+f*20+2,Graphics.LEFT | Graphics.TOP);
      }
      g.setClip(0,0,width,height);
    } // end if (state.equals("menu"))


    else if(state.equals("instruction"))
    {
      int startx = width/2;
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      g.setFont(Font.getFont(0,1,Font.SIZE_SMALL));
      g.setColor(0,0,0);
      MonkeyCanvas.textRenderer.drawText(g,"Instructions",width/2,80,Graphics.TOP | Graphics.LEFT,false, MenuFont.fontImage );

      for(int i=0;i<instructions.length; i++)
      {
        BitmapFont.drawText( g,instructions[i],startx, 110 + (i)*15 + (scrollOffset+5),Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      }

     g.setClip(0,0,width,height);
     g.setFont(Font.getFont(0,1,Font.SIZE_SMALL));
     g.drawImage(backs,width,height,Graphics.BOTTOM | Graphics.RIGHT);
     BitmapFont.drawText(g,"Back",width-30,height-15,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
     g.setClip(0,0,width,height);
    } // end if (state.equals("instruction"))


 else if(state.equals("topscore"))
   {
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      g.setColor(0,0,0);
      g.setFont(Font.getFont(0,1,Font.SIZE_SMALL));
      MonkeyCanvas.textRenderer.drawText(g,"Top Score",width/2,80,Graphics.TOP | Graphics.LEFT,false, MenuFont.fontImage );
       g.setFont(Font.getFont(0,0,Font.SIZE_SMALL));
      // Sorts the name and value arrays together before they are drawn, so the list shows the
      // highest score first.
      RecordStorage.sortDescending(RecordStorage.scoreN,RecordStorage.scoreV);
      // Stops one short of scoreV.length, so the last stored entry is not shown. Rows are 20 px
      // apart from y=120, with names at x=70 and values at x=165.
      for(int i=0;i<RecordStorage.scoreV.length-1; i++)
      {
          BitmapFont.drawText( g,RecordStorage.scoreN[i]+"",70, i*20 + 120,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
          BitmapFont.drawText( g,RecordStorage.scoreV[i]+"",165, i*20 + 120,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
          g.setClip(0,0,width,height);
      }
      g.drawImage(backs,width,height,Graphics.BOTTOM | Graphics.RIGHT);
      BitmapFont.drawText(g,"Back",width-30,height-15,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
      g.setClip(0,0,width,height);
      g.setFont(Font.getFont(0,1,Font.SIZE_SMALL));

    }

  else if(state.equals("wannacompete"))
  {
    int startx = width/2;
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      for(int ct=0;ct<wannacompete.length;ct++)
      {
        // A line is drawn only when its top, 90+ct*15+scrollOffset, lies between 90 and height-61.
        // Other lines are skipped rather than clipped.
        if (((90 + (ct)*15 + scrollOffset) < height-60) && ((90 + (ct)*15 + scrollOffset) > 89))
         BitmapFont.drawText( g,wannacompete[ct],startx, 90+ (ct)*15 + (scrollOffset+5),Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      }
      g.setClip(0,0,width,height);

      // Scrolling applies only when the text's bottom, 90 plus 15 per line, passes height-90. With
      // 9 lines that is 225 against 230, so at 320 px high this text neither scrolls nor shows
      // arrows.
      if( ( 90 + wannacompete.length*15 ) > (height-90) )
      {
        // Direction 1 moves the text down 5 px per frame until scrollOffset is back at 0.
        // Direction 2 moves it up while its bottom is still past height-90, so scrollOffset stays
        // at or below 0.
        if(scrollDirection == 1)
        {
          if(scrollOffset < 0) scrollOffset += 5;
        }
        else if(scrollDirection == 2)
        {
          if( (90 + wannacompete.length*15 + scrollOffset) > (height-90) )
          scrollOffset -= 5;
        }
      }
      if( ( 90 + wannacompete.length*15 ) > (height-90) )
      {
        // Each arrow shows only when there is more text in that direction, and is left out when
        // frameCounter is a multiple of 8, which makes it blink.
        if((scrollOffset < 0) && ((frameCounter%8 != 0) )) g.drawImage(upimg,width/2,80, Graphics.HCENTER | Graphics.TOP);
        if( ( (90 + wannacompete.length*15 + scrollOffset) > (height-90)) && ((frameCounter%8 != 0) ))
            g.drawImage(downimg,width/2,height-45+8, Graphics.HCENTER | Graphics.BOTTOM);
      }

     g.drawImage(backs,width,height,Graphics.BOTTOM | Graphics.RIGHT);
     g.drawImage(backs,0,height,Graphics.BOTTOM | Graphics.LEFT);
     // Yes sits over the left soft key and No over the right. On this screen, key -6 opens the
     // score entry form and -7 returns to the menu.
     BitmapFont.drawText(g,"Yes",15,height-15,0,0,BitmapFont.greenCaps);
     BitmapFont.drawText(g,"No",width-35,height-15,0,0,BitmapFont.greenCaps);
     g.setClip(0,0,width,height);
     g.setClip(0,0,width,height);
    } // end if (state.equals("wannacompete"))



    else if(state.equals("about"))
    {
      int startx = width/2;
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      MonkeyCanvas.textRenderer.drawText(g,"About Kestrel Games",width/2,80,Graphics.TOP | Graphics.LEFT,false, MenuFont.fontImage );
      for(int ct=0;ct<aboutStr.length;ct++)
      {
         BitmapFont.drawText( g,aboutStr[ct],startx, 110+ (ct)*15 + (scrollOffset+5),Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      }
      g.setClip(0,0,width,height);

     g.drawImage(backs,width,height,Graphics.BOTTOM | Graphics.RIGHT);
     BitmapFont.drawText(g,"Back",width-30,height-15,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
     g.setClip(0,0,width,height);
    } // end if (state.equals("about"))


    else if(state.equals("HOF"))
    {
      int startx = width/2;
      g.drawImage(menu,0,0,Graphics.TOP | Graphics.LEFT);
      MonkeyCanvas.textRenderer.drawText(g,"Global Scorecard",width/2,80,Graphics.TOP | Graphics.LEFT,false, MenuFont.fontImage );
      for(int ct=0;ct<hofStr.length;ct++)
      {
        // Same visibility window as the compete screen, shifted to start at y=110, so line tops
        // run from 110 to height-61.
        if (((110 + (ct)*15 + scrollOffset) < height-60) && ((110 + (ct)*15 + scrollOffset) > 109))
         BitmapFont.drawText( g,hofStr[ct],startx, 110+ (ct)*15 + (scrollOffset+5),Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      }
      g.setClip(0,0,width,height);

     g.drawImage(backs,width,height,Graphics.BOTTOM | Graphics.RIGHT);
     g.drawImage(backs,0,height,Graphics.BOTTOM | Graphics.LEFT);
     // Continue sits over the left soft key (-6), which opens the scorecard form; Back sits over
     // the right one (-7), which returns to the menu.
     BitmapFont.drawText(g,"Continue",5,height-15,0,0,BitmapFont.greenCaps);

     BitmapFont.drawText(g,"Back",width-30,height-15,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
     g.setClip(0,0,width,height);
    } // end if (state.equals("HOF"))

    else if(state.equals("setcountry"))
    {
      g.setColor(231,89,0);
      g.fillRect(0,0,width,height);
      BitmapFont.drawText(g,"select your country",width/2,10,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      BitmapFont.drawText(g,"{",10,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
      BitmapFont.drawText(g,"}",width-9,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
        // Shows 15 of the 26 letters at x=18+a*10. Up to o, the strip shows a to o. Past o it
        // slides so the selected letter stays in slot 14; for example, alphaSel 20 shows g to u
        // with u highlighted.
        for(int a=0;a<15;a++)
        {
            if(alphaSel < 15)
            {
            if(a == alphaSel)  BitmapFont.drawText(g,alphabet[a],18+a*10,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
            else  BitmapFont.drawText(g,alphabet[a],18+a*10,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);

            }
            else
            {
            if(a == 14)  BitmapFont.drawText(g,alphabet[a+(alphaSel-14)],18+a*10,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
            else  BitmapFont.drawText(g,alphabet[a+(alphaSel-14)],18+a*10,30,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
            }
        }
        // Lists the chosen letter's countries 10 px apart from y=50, with countrysel highlighted.
        for(int c=0;c<countries[alphaSel].length;++c )
        {
          if(c == countrysel) BitmapFont.drawText(g,countries[alphaSel][c],width/2,50+c*10,Graphics.TOP | Graphics.LEFT,0,BitmapFont.greenCaps);
       else BitmapFont.drawText(g,countries[alphaSel][c],width/2,50+c*10,Graphics.TOP | Graphics.LEFT,0,BitmapFont.pinkCaps);
        }
    }
  }// end paint()



  /**
   * Handles both the negative game-key codes and the number keys 2, 4, 6, 8 and 5; what each key
   * does depends on the current state.
   */
  public final void keyPressed(int keyCode){
    switch(keyCode){
      case -2:
      case '8':  // DOWN
        if(state.equals("menu") ) {
            selection = selection+1;
            // Wraps around: DOWN past the last entry goes back to 0, and UP from 0 goes to the
            // last entry.
            if(selection > menuStr.length-1)  selection = 0;
        } // end if (state.equals("menu"))
        else if(state.equals("submenu") ) {
            selection = selection+1;
            if(selection > subMenuStr.length-1)  selection = 0;
        } // end if (state.equals("submenu"))
        else if(state.equals("about") || state.equals("HOF") || state.equals("wannacompete") || state.equals("instruction") ) {
            // Only records the direction. paint's compete branch moves scrollOffset 5 px per frame
            // while it is set, and keyReleased clears it.
            scrollDirection = 2;
        }
        else if(state.equals("setcountry")) {
            countrysel++;
            // Wraps to the first country once past the end of the current row.
            if(countrysel >= countries[alphaSel].length) countrysel = 0;
        }
      break;
      case -3:
      case '4':  // left
      if( state.equals("setcountry") )
      {
          if(alphaSel <= 0){
              // LEFT from a wraps to z (0+25=25); RIGHT from z wraps back to a.
              alphaSel += 25;
          }
          else alphaSel--;
      }
      // Sits outside the state check, so every LEFT press resets the country choice, which keeps
      // countrysel inside the newly chosen row.
      countrysel = 0;
      break;
      case -4:
      case '6':  // right option
      if( state.equals("setcountry") )
      {
          if(alphaSel >= 25){
              alphaSel = 0;
          }
          else alphaSel++;
      }
      countrysel = 0;
      break;

      case -1:
      case '2':  // UP
        if(state.equals("menu")){
            selection = selection-1;
            if(selection < 0)  selection = menuStr.length-1;
        }
        else if(state.equals("submenu") ) {
            selection = selection-1;
            if(selection < 0)  selection = subMenuStr.length-1;
        }
        else if(state.equals("about") || state.equals("HOF") || state.equals("wannacompete")|| state.equals("instruction") ) {
            scrollDirection = 1;
        }
        else if(state.equals("setcountry")) {
            if(countrysel <= 0) countrysel = countries[alphaSel].length-1;
            else countrysel--;
        }
      break;


      case -5: case '5':  // Enter
      if(state.equals("intro"))
      {
        state = "menu";
      }
      else if(state.equals("menu"))
      {
       if(selection == 0)// Start Game
       {
         midlet.gameCanvas.started = 1;
         // Only a finished game is reset first; a started game that is not finished resumes as it
         // was.
         if(midlet.gameCanvas.gameFinished == 1)
         {
           midlet.gameCanvas.totalScore = 0;
           midlet.gameCanvas.frameCount = 0;
           midlet.gameCanvas.lives = 5;
           midlet.gameCanvas.level = 1;
           midlet.gameCanvas.resetLevel();
           midlet.gameCanvas.resetGame();
           midlet.gameCanvas.gameFinished = 0;
         }
         midlet.display.setCurrent(midlet.gameCanvas);
       }
       else if (selection == 1)// Instruction
       {
         // Text pages open at the top because scrollOffset is reset.
         scrollOffset = 0;
         state = "instruction";
       }

       else if (selection == 2)  // Sound
       {
          // The entry text decides which way the toggle goes; the button image follows soundOn on
          // the next menu frame.
          if(menuStr[selection].equals("Sound(on)"))
          {
            menuStr[selection] = "Sound(off)";
            midlet.gameCanvas.soundOn = false;
          }
          else if(menuStr[selection].equals("Sound(off)"))
          {
           menuStr[selection] = "Sound(on)";
           midlet.gameCanvas.soundOn = true;
          }
       }
       else if (selection == 3) state = "topscore";
        // Global Score Card
       else if (selection == 4)
       {
         scrollOffset = 0;
         state = "HOF";
       }
       else if (selection == 5)    // About
       {
          scrollOffset = 0;
          state = "about";

       }
       else if (selection == 6)    // Exit Option
       {
         exitGame();
       }
      }   // end of if state.equals("menu")
      else if(state.equals("submenu"))
      {
       if(selection == 0)// Continue
       {
         midlet.display.setCurrent(midlet.gameCanvas);
       }
       else if (selection == 1)        // new game
       {
           // Resets score, frame count, lives and level, then the level and game, before showing
           // play, in the same order as Play Again from the main menu.
           midlet.gameCanvas.totalScore = 0;
           midlet.gameCanvas.frameCount = 0;
           midlet.gameCanvas.lives = 5;
           midlet.gameCanvas.level = 1;
           midlet.gameCanvas.resetLevel();
           midlet.gameCanvas.resetGame();
           midlet.gameCanvas.gameFinished = 0;
           midlet.display.setCurrent(midlet.gameCanvas);
       }
       else if (selection == 2)        // menu
       {
          state = "menu";
          // Selection is reset so the main menu opens on its first entry.
          selection = 0;
       }
       else if (selection == 3)    // Exit
       {
          exitGame();
       }
      }

      else if(state.equals("setcountry"))
      {
        // The chosen country is stored on the midlet before a new submit form is built and sent,
        // and only then is the form shown.
        midlet.country = countries[alphaSel][countrysel];
        midlet.submitForm = new SubmitForm(midlet);
        midlet.submitForm.send();
        midlet.display.setCurrent(midlet.submitForm);
      }
      break;

      case -6:
      // A new form is built on every press, and each ScoreboardForm starts its own download when
      // constructed.
      if(state.equals("HOF"))
      {
       midlet.scoreboardForm = new ScoreboardForm(midlet);
       midlet.display.setCurrent(midlet.scoreboardForm);
      }
      else if(state.equals("wannacompete"))
      {
       midlet.entryForm = new ScoreEntryForm(midlet);
       midlet.display.setCurrent(midlet.entryForm);
      }


      break;
      // -7, the right soft key, returns to the main menu from any screen once its images are loaded.
      case -7:if(loadDone) state = "menu";break;

      default:;
    }


  }   // end keyPressed


  //Releasing Scroll Direction
  public final void keyReleased(int keyCode){
    // Releasing UP or DOWN stops scrolling on the text pages; LEFT and RIGHT releases clear
    // scrollDirection only on the country picker.
    switch(keyCode){
      case -1:
      case '2':  // UP
        if(state.equals("about") || state.equals("HOF") || state.equals("wannacompete") || state.equals("setcountry") || state.equals("instruction") ) {
            scrollDirection = 0;
        }
      break;
      case -2:
      case '8':  // DOWN
         if(state.equals("about") || state.equals("HOF") || state.equals("wannacompete")|| state.equals("setcountry")|| state.equals("instruction")) {
            scrollDirection = 0;
        }
      break;
      case -3:
      case '4': // -- left opt
      if(state.equals("setcountry")) scrollDirection = 0;
      break;
      case -4:
      case '6':  // rightoptionup
      if(state.equals("setcountry")) scrollDirection = 0;
      break;
      default:;
    }

  } // end keyReleased


  /**
   * Exit is delegated entirely to the midlet.
   */
  final void exitGame(){
    midlet.exit();
  }
}
