package vue.exam.testdrive;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vue.exam.testdrive.actions.ToggleAction;
import vue.exam.testdrive.ui.Canvas;

/**
 * Builds the testdrive from the root element of its configuration. Each
 * <code>canvas</code> child of the root is a page, in order; the children of
 * a canvas are its items, each placed at its <code>position</code>:
 * <ul>
 * <li><code>label</code>: an image;</li>
 * <li><code>pageButton</code>: turns to the next (<code>next="true"</code>)
 * or previous of the listed <code>pages</code>;</li>
 * <li><code>scriptButton</code>: runs the script written as its text;</li>
 * <li><code>canvasButton</code>: opens the <code>canvas</code> written inside
 * it;</li>
 * <li><code>examStateButton</code>: moves the exam from the
 * <code>initial</code> to the <code>end</code> state, showing the
 * <code>canvas</code> written inside it, whose six <code>labels</code> show the
 * texts from the <code>data</code> file, and records the state in
 * <code>file</code>;</li>
 * <li><code>toggle</code>: shows its <code>targets</code> while selected, and
 * is selected alone among the toggles it is <code>bound</code> to.</li>
 * </ul>
 * Buttons take the <code>image</code>, <code>rollover</code> and
 * <code>selected</code> images, and every item a <code>width</code>,
 * <code>height</code>, optional <code>visible</code> flag and optional
 * <code>id</code> by which others name it.
 */
class ConfigRootHandler extends NodeDispatcher
{
  private final Map<String, Placement> items;
  private final List<Element> toggles;
  private final CanvasHolder holder;

  /**
   * @param parent the handler of the enclosing element, or <code>null</code>
   *          for the root of the configuration.
   */
  ConfigRootHandler(ConfigRootHandler parent)
  {
    this(parent, null);
  }

  private ConfigRootHandler(ConfigRootHandler parent, CanvasHolder holder)
  {
    super(new ConstructorTag());
    this.holder = holder;
    if (parent == null) {
      this.items = new HashMap<String, Placement>();
      this.toggles = new ArrayList<Element>();
      register("canvas", new NodeHandler() {
        public void handle(Node node) throws TransformerException, ParseException
        {
          Application.getInstance().addPage(buildCanvas((Element) node).getCanvas());
        }
      });
      return;
    }
    this.items = parent.items;
    this.toggles = parent.toggles;
    register("label", new NodeHandler() {
      public void handle(Node node) throws ParseException
      {
        final Element e = (Element) node;
        place(e, new LabelItem(e.getAttribute("image"), e.getAttribute("width"), e.getAttribute("height"), flag(e, "visible")));
      }
    });
    register("pageButton", new NodeHandler() {
      public void handle(Node node) throws ParseException
      {
        final Element e = (Element) node;
        place(e, new PageButton(e.getAttribute("image"), e.getAttribute("rollover"), e.getAttribute("selected"),
          e.getAttribute("width"), e.getAttribute("height"), e.getAttribute("pages"), flag(e, "next"), flag(e, "visible")));
      }
    });
    register("scriptButton", new NodeHandler() {
      public void handle(Node node) throws ParseException
      {
        final Element e = (Element) node;
        place(e, new ScriptButton(e.getAttribute("image"), e.getAttribute("rollover"), e.getAttribute("selected"),
          e.getAttribute("width"), e.getAttribute("height"), DomText.textOf(e), flag(e, "visible")));
      }
    });
    register("canvasButton", new NodeHandler() {
      public void handle(Node node) throws TransformerException, ParseException
      {
        final Element e = (Element) node;
        place(e, new CanvasButton(e.getAttribute("image"), e.getAttribute("rollover"), e.getAttribute("selected"),
          e.getAttribute("width"), e.getAttribute("height"), innerCanvas(e).getCanvas(), flag(e, "visible")));
      }
    });
    register("examStateButton", new NodeHandler() {
      public void handle(Node node) throws TransformerException, ParseException
      {
        final Element e = (Element) node;
        final Canvas canvas = innerCanvas(e).getCanvas();
        final ExamStateButton button;
        try {
          button = new ExamStateButton(e.getAttribute("image"), e.getAttribute("rollover"), e.getAttribute("selected"),
            e.getAttribute("width"), e.getAttribute("height"), e.getAttribute("data"), e.getAttribute("initial"),
            e.getAttribute("end"), canvas, flag(e, "visible"), Application.getInstance().resolveFile(e.getAttribute("file")));
        }
        catch (IOException ex) {
          throw (ParseException) new ParseException(e.getAttribute("data"), 0).initCause(ex);
        }
        final String[] ids = ids(e, "labels");
        if (ids.length != 6) {
          throw new ParseException(e.getAttribute("labels"), 0);
        }
        final JLabel[] labels = new JLabel[6];
        for (int i = 0; i < 6; i++) {
          labels[i] = (JLabel) item(ids[i]).getComponent();
        }
        button.setLabels(labels[0], labels[1], labels[2], labels[3], labels[4], labels[5]);
        place(e, button);
      }
    });
    register("toggle", new NodeHandler() {
      public void handle(Node node) throws ParseException
      {
        final Element e = (Element) node;
        place(e, new ToggleItem(e.getAttribute("image"), e.getAttribute("rollover"), e.getAttribute("selected"),
          e.getAttribute("width"), e.getAttribute("height"), flag(e, "visible")));
        ConfigRootHandler.this.toggles.add(e);
      }
    });
  }

  /**
   * Builds the pages, then joins the toggles to their targets and to the
   * toggles they are bound to.
   */
  public void handle(Node node) throws TransformerException, ParseException
  {
    super.handle(node);
    if (this.holder != null) {
      return;
    }
    for (Element e : this.toggles) {
      final ToggleItem toggle = (ToggleItem) item(e.getAttribute("id"));
      for (String id : ids(e, "targets")) {
        toggle.apply(item(id));
      }
      final String[] bound = ids(e, "bound");
      if (bound.length > 0) {
        final ActionBinder binder = new ActionBinder((ToggleAction) toggle.getAction());
        for (String id : bound) {
          binder.bind((ToggleAction) ((ActionSource) item(id)).getAction());
        }
      }
    }
  }

  /** Builds a canvas and its items. */
  CanvasHolder buildCanvas(Element e) throws TransformerException, ParseException
  {
    final CanvasHolder canvas = new CanvasHolder(e.getAttribute("image"), e.getAttribute("title"), flag(e, "dialog"));
    new ConfigRootHandler(this, canvas).handle(e);
    return canvas;
  }

  /** Builds the canvas written inside an item. */
  private CanvasHolder innerCanvas(Element e) throws TransformerException, ParseException
  {
    final NodeList children = e.getElementsByTagName("canvas");
    if (children.getLength() == 0) {
      throw new ParseException(e.getNodeName(), 0);
    }
    return buildCanvas((Element) children.item(0));
  }

  private void place(Element e, Placement item) throws ParseException
  {
    final String position = e.getAttribute("position");
    try {
      this.holder.addItem(item, Integer.parseInt(position));
    }
    catch (NumberFormatException ex) {
      throw new ParseException(position, 0);
    }
    if (e.hasAttribute("id")) {
      this.items.put(e.getAttribute("id"), item);
    }
  }

  private Placement item(String id) throws ParseException
  {
    final Placement item = this.items.get(id);
    if (item == null) {
      throw new ParseException(id, 0);
    }
    return item;
  }

  /** @return the ids listed in an attribute, separated by blanks. */
  private static String[] ids(Element e, String attribute)
  {
    final String value = e.getAttribute(attribute).trim();
    return value.length() == 0 ? new String[0] : value.split("\\s+");
  }

  /**
   * @return the value of a flag: <code>true</code> or <code>false</code>;
   *         an absent <code>visible</code> flag counts as <code>true</code>,
   *         any other absent flag as <code>false</code>.
   */
  private static boolean flag(Element e, String attribute) throws ParseException
  {
    if (!e.hasAttribute(attribute)) {
      return "visible".equals(attribute);
    }
    final String value = e.getAttribute(attribute);
    if ("true".equals(value)) {
      return true;
    }
    if ("false".equals(value)) {
      return false;
    }
    throw new ParseException(attribute + '=' + value, 0);
  }
}
