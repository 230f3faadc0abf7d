/*
 * Runs an interactive JavaScript console in a Swing window using Rhino. A daemon thread started by
 * the constructor prints a prompt and blocks in TextAreaReader.readLine until Enter is pressed. It
 * then evaluates the line in one scope that persists between lines and prints the result or the
 * exception text. Key events arrive on the Swing event thread and reach the loop thread through a
 * lock with wait/notify, while output goes back through print, which queues each append on the
 * event thread.
 */
package de.brivetor.client.scripting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.Scriptable;

public class JavascriptShell extends JFrame {

  private static final long serialVersionUID = -5294496717407526655L;
  private static Log log = LogFactory.getLog(JavascriptShell.class);

  private static final String PROMPT = "js> ";

  private JavascriptTextArea javascriptTextArea = new JavascriptTextArea();
  /**
   * Must come after javascriptTextArea, because field initializers run in order and the reader
   * registers itself as that area's key listener.
   */
  private final TextAreaReader reader = new TextAreaReader(javascriptTextArea);


  public JavascriptShell(JFrame parent) {
    super("Javascript");
    setLocationRelativeTo(parent);
    setPreferredSize(new Dimension(500,400));
    setLayout(new BorderLayout());
    add(new JScrollPane(javascriptTextArea), BorderLayout.CENTER);  

    final Thread t = new Thread(new REPL());
    t.setName("JavaScript Shell");
    // Daemon, so the loop blocked in readLine does not keep the JVM running.
    t.setDaemon(true);
    t.start();

  }


  class REPL implements Runnable {
    private static final String QUIT = "quit";
    private static final String EXIT = "exit";

    @Override
    public void run() {
      // Context.enter binds the context to this thread, so every evaluation and the final
      // Context.exit must run on it.
      final Context cx = Context.enter();
      // Created once, so variables defined on one line stay visible to later lines.
      final Scriptable scope = new ImporterTopLevel(cx, true);
      
      while(true) {
        log.debug("running");
        javascriptTextArea.print(PROMPT);
        final String line = reader.readLine();
        if( line.length() == 0 ) {continue;}
        
        // The window is hidden and disposed, and the loop ends without evaluating the word.
        if( line.equals(EXIT) || line.equals(QUIT) ) {
          setVisible(false);
          dispose();
          break;
        }

        try {   
          final Object result = cx.evaluateString( scope, line, null, 0, null );
          javascriptTextArea.print(result.toString());
        } catch (Exception e) {
          javascriptTextArea.print(e.toString());
        }
        javascriptTextArea.print("\n");
      }
      Context.exit();

    }
  }


  class JavascriptTextArea extends JTextArea {

    private static final long serialVersionUID = -5898228442604842349L;

    public JavascriptTextArea() {
      setLineWrap(true);
    }

    public void print(final String str) {
      // Called from the loop thread, so the append and caret move are queued onto the event
      // thread; the caret goes to the end so typing and the line extraction in keyPressed start
      // from there.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          append(str);
          setCaretPosition(getText().length());
        }
      });
    }

  }


  class TextAreaReader extends Reader implements KeyListener {
    private final JTextArea mArea;
    private final Object mKeyLock = new Object();
    private final Object mLineLock = new Object();
    
    private String mLastLine;
    private int mLastKeyCode = 1;
    
    public TextAreaReader(JTextArea area) {
        mArea = area;
        mArea.addKeyListener(this);
    }
    
    @Override
    public void keyPressed(KeyEvent ke) {
        mLastKeyCode = ke.getKeyCode();
        synchronized(mKeyLock) {
            mKeyLock.notifyAll();
        }
        if( ke.getKeyCode() == KeyEvent.VK_ENTER ) {
          final String txt = mArea.getText();
          // Takes the text from the last newline before the caret up to the caret; e.g. text "3",
          // newline, "js> x=1" with caret 9 gives idx 1, and "js> x=1" once the newline is
          // removed.
          final int idx = txt.lastIndexOf('\n', mArea.getCaretPosition()-1);
          String line = txt.substring(idx != -1 ? idx : 0, mArea.getCaretPosition());
          line = line.replaceAll("\n", "");
          synchronized(mLineLock) {
            mLastLine = line;
            mLineLock.notifyAll();
          }
        }
    }

    @Override
    public void keyReleased(KeyEvent ke) { }
    
    @Override
    public void keyTyped(KeyEvent ke) { }
    
    @Override
    public int read(char[] arg0, int arg1, int arg2) throws IOException {
        throw new IOException("Not supported");
    }

    public String readLine() {
      final String line;
      synchronized(mLineLock) {
        // Loops to survive spurious wakeups; an interrupt is ignored and waiting resumes.
        while( mLastLine == null ) {
          try {
            mLineLock.wait();
          } catch(InterruptedException ex) { }
        }
        line = mLastLine;
        mLastLine = null;
      }
      // Drops the first four characters whenever the line is at least as long as the prompt, so
      // "js> x=1" becomes "x=1"; shorter lines come back unchanged.
      if( line.length() >= PROMPT.length() ) {
        return line.substring(PROMPT.length());
      } else {
        return line;
      }
    }

    /**
     * Blocks until the next key press notifies mKeyLock, then returns that key's code.
     */
    public int read() {
        synchronized(mKeyLock) {
            try {
                mKeyLock.wait();
            } catch(InterruptedException ex) { }
        }
        return mLastKeyCode;
    }
    
    public void close() throws IOException { }
    
  };
}
