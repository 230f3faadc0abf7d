package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.actions.ImageStateFactory;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteImage;
import de.brivetor.ix.client.NoteText;
import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**Draws a stamp on the preview - note version
 * */
public class StampRenderer extends AbstractAnnotationRenderer {
    /**
     * Logger shared by every StampRenderer instance; only debug, warn and error output goes
     * through it.
     */
    private static Log log = LogFactory.getLog(StampRenderer.class);
    private Workspace workspace;
    /**
     * Share of the stamp frame the text may fill, so the rounded border keeps a margin; a 200 px
     * wide frame allows 170 px of text.
     */
    private static final float TEXT_WIDTH_PERCENT = 0.85F;
    private static final float TEXT_HEIGHT_PERCENT = 0.85F;

    public StampRenderer(Workspace workspace, AnnotationRenderer annoRend) {
        super(annoRend);
        this.workspace = workspace;
    }
    
    /**
     * Draws either an image stamp or a text stamp; an image stamp takes precedence when the note
     * carries both. The selection frame is painted last so it lies on top of the stamp.
     */
    public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY) {
       log.debug("called");
       Note note = enote.getNote();
       Rectangle r = annoRend.getScaledRect(enote);
       int x = r.x + startX;
       int y = r.y + startY;
       int w = r.width;
       int h = r.height;
       Rectangle bounds = new Rectangle(x, y, w, h);
       NoteImage noteImage = note.getNoteImage();
       NoteText noteText = note.getNoteText();

       if (noteImage != null) {
          renderImageStamp(g2, enote, bounds);
       } else if (noteText != null) {
          renderTextStamp(g2, enote, bounds);
       } else {
          log.warn("skipping stamp with no data");
       }

       if (enote.isSelected()) {
          paintSelection(g2, enote, startX, startY, r, true);
       }
    }
    
    
    
    private void renderTextStamp(Graphics2D g2, ExtendedNote enote, Rectangle bounds) {
        log.debug("render text stamp, bounds: "+bounds);
        // Corner radius grows with the frame size, for example (300+200)/50 = 10 px, and the
        // stroke is half of it. Below 50 px of combined size the radius is 0.
        int rad = (bounds.width+bounds.height)/50;

        g2.setColor(annoRend.getTextColor(enote));
        g2.setStroke(new BasicStroke(rad/2));
        g2.setComposite(ELOColors.alpha06);
        g2.drawRoundRect(
           bounds.x,
           bounds.y,
           bounds.width,
           bounds.height,
           rad, rad
        );
        Note note = enote.getNote();
        int noteAngle = getNoteRotation(enote);
        // rotate the text around the center of the stamp
        AffineTransform originalTrans = g2.getTransform();
        // The angle is in degrees and the pivot is the centre of the bounds, so the text turns in
        // place inside the border drawn above.
        AffineTransform noteRot = AffineTransform.getRotateInstance((noteAngle*Math.PI)/180, bounds.x + (bounds.width / 2), bounds.y + (bounds.height / 2));
        AffineTransform transAll = annoRend.getTransformationClone();
        // Without a renderer transformation the graphics keep their current transform and the note
        // rotation is not applied at all.
        if (transAll != null){
           transAll.concatenate(noteRot);
           g2.setTransform(transAll);
        }
        
        g2.setComposite(ELOColors.alpha07);
        // A stored literal backslash-n sequence is turned into a real line break before the lines
        // are measured.
        String text = enote.getText().replace("\\n","\n");
        text = transformSymbolicFontChars(enote,text);
        
        // A stamp with a zero width or height is new and has no size yet. The else branch sizes it
        // from the text instead of fitting the text to it.
        if ((enote.getWidth() != 0) && (enote.getHeight() != 0)) {
           int textH, textW;
           int maxW, maxH; 
           Font font = annoRend.getFont(enote, true);
           g2.setFont(font);

           //Höhe erzeugen
           //Wenn keine Zeile ein "\n" enthält, dann ist der String 1 Zeilig. Hat Folgetexte
           // "Test", "\n", "Test", dann wird ein String array erzeugt wo die größe 3 ist. somit hat dies
           // die größe 3. Die Höhe des Folgetextes muss hierbei x-Mal mit der Anzahl der Zeilen gerechnet werden. (siehe return)
           textH = Double.valueOf(g2.getFontMetrics().getStringBounds("Test", g2).getHeight()).intValue() * text.split("\n").length;
           //Breite erzeugen
           textW = Double.valueOf(g2.getFontMetrics().getStringBounds(getMaxLength(text), g2).getWidth()).intValue();

           //Wenn die Markierung um 90° oder 270° gedreht ist, dann ist automatisch Maximale Höhe der Markierung die Weite und umgekehrt
           maxW = Float.valueOf(bounds.width * TEXT_WIDTH_PERCENT).intValue();
           maxH = Float.valueOf(bounds.height * TEXT_HEIGHT_PERCENT).intValue();
           // For 90 or 270 degrees the text runs across the frame, so the limits swap: a 200x100
           // frame allows text 85 wide and 170 high.
           if (noteAngle == 90 || noteAngle == 270){
              maxH = Float.valueOf(bounds.width * TEXT_WIDTH_PERCENT).intValue();
              maxW = Float.valueOf(bounds.height * TEXT_HEIGHT_PERCENT).intValue();
           }
           log.debug("base font:"+font +font.getSize2D());
           int cnt = 0;
           // The font grows by 10 % per step while the text still fits. The last step can
           // overshoot, which is why a shrinking loop follows. Each loop is capped at 100 steps,
           // so an empty or tiny text cannot spin forever.
           while ( textH < maxH && textW < maxW && cnt < 100){
              //bevor die Größe erhöht wird wird bereits hier geschaut ob die maximalen Maße erreicht werden sonst wird der While nochmal ein schleifendurchlauf getätigt
              font = font.deriveFont(font.getSize2D()*1.1f);
              g2.setFont(font);
              textH = Double.valueOf(g2.getFontMetrics().getStringBounds("Test", g2).getHeight()).intValue() * text.split("\n").length;
              textW = Double.valueOf(g2.getFontMetrics().getStringBounds(getMaxLength(text), g2).getWidth()).intValue();
              cnt++;
           }
           log.debug("render font:"+font +font.getSize2D());

           cnt = 0;
           // The font shrinks by 10 % per step until the text fits inside both limits again.
           while (cnt < 100 && (textH > maxH || textW > maxW )){
              font = font.deriveFont(font.getSize2D()/1.1f);
              g2.setFont(font);
              textH = Double.valueOf(g2.getFontMetrics().getStringBounds("Test", g2).getHeight()).intValue() * text.split("\n").length;
              textW = Double.valueOf(g2.getFontMetrics().getStringBounds(getMaxLength(text), g2).getWidth()).intValue();
              cnt++;
           }
           paintCenteredText(
              g2,
              text,
              bounds.x + (bounds.width / 2),
              bounds.y + (bounds.height / 2));

           //Rotation auf Standard zurück setzen damit der Anotation Renderer sauber ist
           g2.setTransform(originalTrans);

       } else {
          log.debug("finish new stamp, enote: " + enote.getWidth() + "x" + enote.getHeight());
          Font font = annoRend.getFont(enote, false);
          g2.setFont(font);
          //Bounds erzeugen
          Rectangle2D stringRect = g2.getFontMetrics().getStringBounds("Test",g2);

          //Höhe erzeugen
          //Wenn keine Zeile ein "\n" enthält, dann ist der String 1 Zeilig. Hat Folgetexte
          // "Test", "\n", "Test", dann wird ein String array erzeugt wo die größe 3 ist. somit hat dies
          // die größe 3. Die Höhe des Folgetextes muss hierbei x-Mal mit der Anzahl der Zeilen gerechnet werden. (siehe return)
          int textH = Double.valueOf(stringRect.getHeight()).intValue() * text.split("\n").length;
          //Breite erzeugen
          int textW = Double.valueOf(g2.getFontMetrics().getStringBounds(getMaxLength(text), g2).getWidth()).intValue();
          g2.setTransform(originalTrans);
          // An empty text has no width, so it cannot size the stamp; the note stays unsized.
          if (textW == 0)return;
          // The frame is made larger than the text by the inverse share: 85 px of text gives a
          // width of round(85/0.85) = 100.
          int w = Math.round(textW/ TEXT_WIDTH_PERCENT);
          int h = Math.round(textH / TEXT_HEIGHT_PERCENT);
          // The note angle is also passed as the page angle here, unlike the image path, which
          // passes 0.
          note = borderCalculation(noteAngle, noteAngle, w, h, note);
          log.debug("  new bounds : "+note.getXPos()+","+note.getYPos()+","+note.getWidth()+","+note.getHeight());
          enote.setChanged();
          saveChanges();
       }
    }


    /**
     * For font families whose names contain "dings" or "Symbol", any character the font cannot
     * show is moved by 0xF000 into the private-use range. The shift happens per char, so a
     * character beyond 0xFFFF wraps when it is cast back to char.
     */
    public String transformSymbolicFontChars (final ExtendedNote enote, String text) {
        Font f = annoRend.getFont(enote,false);
        if (f.getFamily().contains("dings") || f.getFamily().contains("Symbol")) {
           text = text
              .chars()
              .map(c -> {
                 if (f.canDisplay(c)) {
                    return c;
                 } else {
                    return c + 0xF000;
                 }
              })
              .mapToObj(c -> String.valueOf((char) c))
              .collect(Collectors.joining());
        }
         return text;
     }
    
    //Die längste Zeile aus einem mehrzeiligen Text heraussuchen
    public static String getMaxLength(String text){
       if (text.contains("\n")){
          //Wenn die Markierung mehrere Zeilen besitzt, dann wird hier der Text nach den Umbrüchen gesplittet
          //und es wird geschaut welche Zeile die meisten Zeichen besitzt
          String[] texts = text.split("\n");
          //Es wird überprüft ob das Array leer ist
          if (texts.length == 0 )return text;
          //Die erste Zeile wird als Standard angenommen und kommt in eine Variable das wenn eine Indizierte eine längere Zeile darstellt diese permanent ausgewählt wird.
          String maxLength = texts[0];
          //Der Index wird beiim dem zweiten Element gestartet, da die erste als Standard gewählt wurde.
          for (int i = 1; i < texts.length; i++){
             if (texts[i].length() > maxLength.length()){
                maxLength = texts[i];
             }
          }
          return maxLength;
       }
       return text;
    }
   
    /**
     * Draws the stamp image from the stamps directory, writing it there first from the note data
     * if the file does not exist yet. Any failure is logged and the stamp is skipped.
     */
    private void renderImageStamp(Graphics2D g2, ExtendedNote enote, Rectangle bounds) {
       Note note = enote.getNote();
       NoteImage noteImage = note.getNoteImage();
       FileData fileData = noteImage.getFileData();
       log.debug("image-stamps, image [" + noteImage.getFileName() + "]");
       // Bild im Stempel angezeigt
       try {
          File dir =  workspace.getConnectionInfo().getDirectories().getStampsDir();
          File stampFile = new File(dir, noteImage.getFileName());
          // The file name comes from the note. It is resolved to a canonical path and rejected
          // unless it lies below the stamps directory, so a name containing ".." cannot read or
          // write files elsewhere.
          if (!isInsideDir(dir, stampFile)) {
             log.warn("skipping stamp with file name outside of stamps directory [" + noteImage.getFileName() + "]");
             return;
          }

          if (!stampFile.exists()) {
             log.debug("loadingStamp");
             // With neither a cached file nor data there is nothing to draw.
             if (fileData == null) {
                return;
             }
             // -- Write Stamp file --
             byte[] data = fileData.getData();
             try (FileOutputStream fos = new FileOutputStream(stampFile)) {
                fos.write(data);
                fos.flush();
             }
          }

          BufferedImage image = null;
          try {
             image = ImageIO.read(stampFile);
          } catch (IllegalArgumentException exc) {
             // When ImageIO returns normally but the format is unreadable, image is null and the
             // next line throws; that case ends in the catch below. Only an
             // IllegalArgumentException falls back to the first page of the ImageStateFactory
             // reader.
             image = ImageStateFactory.createImageIO(stampFile, workspace).getPage(0);
          }
          
          
          Point scaledSize = annoRend.getDPIScaledPoint(new Point(image.getWidth(),image.getHeight()), enote);
          int iw = Math.round(scaledSize.x  * annoRend.getScale());
          int ih = Math.round(scaledSize.y  * annoRend.getScale());
          
          g2.setComposite(ELOColors.alpha10);
          // The image is drawn at its own DPI-scaled size and not stretched to the note bounds.
          g2.drawImage(image, bounds.x, bounds.y, iw, ih, null);

          // if new stamp, calculate right size of the border, but first be in range of the CURRENT page
          if ((note.getWidth() == 0) && (note.getHeight() == 0)) {
             int w = image.getWidth();
             int h = image.getHeight();
             note = borderCalculation(0, getNoteRotation(enote), w, h, note);
             if (note.getWidth() > 0 && note.getHeight() > 0 && note.getXPos() > -1 && note.getYPos() > -1) {
                enote.setChanged();
                saveChanges();
             }
          }
       } catch (Exception ex) {
          log.error(ex);
       }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
       // A null directory is taken as the current working directory. The equality check rejects a
       // file name that resolves to the directory itself.
       Path base = (dir != null ? dir : new File("")).getCanonicalFile().toPath();
       Path target = file.getCanonicalFile().toPath();
       return target.startsWith(base) && !target.equals(base);
    }

    /** Saves the annotation changes later on the event dispatch thread.
     * 
     */
    private void saveChanges() {
       // Saving is posted to the event dispatch thread instead of running inside painting.
       SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
             annoRend.saveChanges();
          }
       });
    }
    
    
    /**
     * Calculates and set the correct border values for this note, based on this page rotation.
     *
     * @param noteAngle
     *            - the rotation value of the note
     * @param pageAngle
     *            - the rotation value of the page
     * @param w
     *            - width of the note
     * @param h
     *            - height of thw note
     * @param note
     *            - the note that must be changed (image, scale, rotation defined before)
     */
    protected Note borderCalculation(int noteAngle, int pageAngle, int w, int h, Note note) {
        ImageState state = annoRend.getImageState();
        float scale = state.getScale().getScale();

        //Die skallierte dimension der Seite Inkl. Abstand
        Dimension maxDimension = state.getScaledSize();

        //Die Seitenabhängige Dimension über den Seitenabhängigen YPos des Anmerkungsobjekts
        int page = state.getCurrentPageNo(note.getYPos());
        //Die Seitennummer wird auf die Anzahl der Seiten begrenzt
        if(page > state.getNumberOfPages().getNumberOfPages()) {
           log.debug("page="+page+" changed to numberOfPages="+state.getNumberOfPages().getNumberOfPages());
           page = state.getNumberOfPages().getNumberOfPages();
        }

        //Die skalierte Dimension der Seite
        Dimension pageDimension = new Dimension(
           (int) (maxDimension.width + 10 * scale),
           (int) (state.getScaledPageHeight(page) + (10 * scale)));

        //Vom Skalierten zum nicht mehr Skalierten wechseln
        double unrotatedWidth = pageDimension.width / scale;
        double unrotatedHeight = pageDimension.height / scale;

        //Wenn die Seite gedreht ist dann muss die Dimension über die Width & Height geholt werden.
        if (pageAngle == 90 || pageAngle == 270) {
           unrotatedWidth = pageDimension.height / scale;
           unrotatedHeight = pageDimension.width / scale;
        }

        int moveX, moveY;
        if (noteAngle == 90 || noteAngle == 270) {
           note.setWidth(h);
           note.setHeight(w);
           moveX = h / 2;
           moveY = w / 2;
        } else {
           note.setWidth(w);
           note.setHeight(h);
           moveX = w / 2;
           moveY = h / 2;
        }
        int border=0;

        //Wenn es sich um ein TextStamp handelt, dann kommt es zu dieser Zeile ansonsten bei einem Image wird die Border auf 4 erzwungen
        if(note.getNoteText() != null){
           // Text stamps get a margin of (w+h)/200, for example 2 for 300+150. Image stamps always
           // get 4, and a note of any other kind gets 0.
           border = (w + h) / 200;
       }else{
          if(note.getNoteImage() != null){
             border = 4;
          }
       }
       //Berechnung ob ein ausbruch aus der Border von Rechts geschehen wird
        if (note.getXPos() + (moveX * 2) > unrotatedWidth - (border * 3)) {
           moveX += note.getXPos() + moveX - (unrotatedWidth - (border * 3));
        }
        //Wie oben nur von Unten
        if (note.getYPos() + (moveY * 2) > unrotatedHeight - (border * 3)) {
           moveY += note.getYPos() + moveY - (unrotatedHeight - (border * 3));
        }
        //Die x Position wird neu vergeben das heißt, der Punkt bleibt nicht dort wo ihn der Server hinpatzen will
        note.setXPos(note.getXPos() - moveX);
        //Wenn die Breite größer als die Breite der Seite ist, dann wird die Markierung mittig platziert
        if (note.getWidth() > unrotatedWidth) {
           // A note wider than the page is centred, which gives a negative x.
           note.setXPos((int) (unrotatedWidth - note.getWidth()) / 2);
          //Der Wert darf nicht kleiner als die Border sein
        } else if (note.getXPos() < border) {
           note.setXPos(border);
        }
        note.setYPos(note.getYPos() - moveY);
        if (note.getHeight() > unrotatedHeight) {
           note.setYPos((int) (unrotatedHeight - note.getHeight()) / 2);
        } else if (note.getYPos() < border) {
           note.setYPos(border);
        }
        return note;
    }
}
