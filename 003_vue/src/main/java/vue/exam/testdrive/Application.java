package vue.exam.testdrive;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import vue.exam.testdrive.ui.Canvas;

/**
 * The testdrive: a set of pages, each a canvas built from the configuration
 * file, of which one is shown at a time. Files the configuration names are
 * found beside it.
 */
public final class Application
{
  private static final Application instance = new Application();
  private final List<Canvas> pages = new ArrayList<Canvas>();
  private File directory = new File(".");
  private int currentPage = 0;

  private Application()
  {
  }

  public static Application getInstance()
  {
    return instance;
  }

  /**
   * Starts the testdrive: <code>Application &lt;configuration file&gt;</code>.
   */
  public static void main(String[] args)
    throws IOException, ParseException
  {
    final File config = new File(args[0]).getAbsoluteFile();
    instance.directory = config.getParentFile();
    ConfigLoader.parseConfig(config);
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        instance.showPage(1);
      }
    });
  }

  /**
   * @param name a file name from the configuration.
   * @return the file: an absolute name as it stands, any other beside the
   *         configuration file.
   */
  public File resolveFile(String name)
  {
    final File file = new File(name);
    return file.isAbsolute() ? file : new File(this.directory, name);
  }

  /** Adds a page after the others. */
  void addPage(Canvas page)
  {
    this.pages.add(page);
  }

  /** @return the number of the page shown, from 1; 0 before the first. */
  public int getCurrentPage()
  {
    return this.currentPage;
  }

  /**
   * Shows a page in place of the current one; a number no page has is
   * ignored.
   *
   * @param page the page number, from 1.
   */
  public void showPage(int page)
  {
    if (page < 1 || page > this.pages.size()) {
      return;
    }
    final Canvas next = this.pages.get(page - 1);
    next.setVisible(true);
    if (this.currentPage > 0 && this.currentPage != page) {
      this.pages.get(this.currentPage - 1).setVisible(false);
    }
    this.currentPage = page;
  }
}
