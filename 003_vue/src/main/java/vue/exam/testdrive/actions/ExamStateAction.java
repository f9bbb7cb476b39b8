package vue.exam.testdrive.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

import vue.exam.testdrive.ui.Canvas;

/**
 * Moves the exam from one state to another: shows the canvas of the new
 * state, fills its six labels with the texts the data file holds for that
 * state (keys <code>STATE.1</code> to <code>STATE.6</code>) and records the
 * state reached in the state file.
 */
public class ExamStateAction extends ButtonAction
{
  private static final Logger log = Logger.getLogger(ExamStateAction.class);
  private final Properties texts = new Properties();
  private final ExamStateOption end;
  private final Canvas canvas;
  private final File stateFile;
  private ExamStateOption state;
  private JLabel[] labels = new JLabel[0];

  public ExamStateAction(JButton button, File data, ExamStateOption initial, ExamStateOption end, Canvas canvas, File stateFile)
    throws IOException
  {
    super(button);
    final InputStream in = new FileInputStream(data);
    try {
      this.texts.load(in);
    }
    finally {
      in.close();
    }
    this.state = initial;
    this.end = end;
    this.canvas = canvas;
    this.stateFile = stateFile;
  }

  public void setLabels(JLabel j, JLabel j2, JLabel j3, JLabel j4, JLabel j5, JLabel j6)
  {
    this.labels = new JLabel[] { j, j2, j3, j4, j5, j6 };
    showState();
  }

  public ExamStateOption getState()
  {
    return this.state;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.state = this.end;
    showState();
    try {
      final Writer out = new FileWriter(this.stateFile);
      try {
        out.write(this.state.name());
      }
      finally {
        out.close();
      }
    }
    catch (IOException ex) {
      log.error(this.stateFile, ex);
    }
    this.canvas.setVisible(true);
  }

  private void showState()
  {
    for (int i = 0; i < this.labels.length; i++) {
      this.labels[i].setText(this.texts.getProperty(this.state.name() + '.' + (i + 1), ""));
    }
  }
}
