package com.dorlera.util.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

/**
 * Encapsulates standard log-level message attributes.  Used as a base class for categorized
 * event messages such as those in the audit, error, and trace logs.
 *
 */
public class LogMessage {

  /**
   * "\r\n" is used only when the property is missing.
   */
  public static final String NEWLINE = System.getProperty("line.separator","\r\n");

  private String id;
  private String methodName;
  private Throwable throwable;
  private int eventCode;
  private String description;
  /**
   * Items are copied in, so later changes to the caller's collection do not show up here.
   */
  private List<Object> items = new ArrayList<>();
  private StackTraceElement[] trace;
  private SimpleDateFormat dateFormat
      = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
  
  /**
   * Constructor - series construction
   * @param description   Event message.
   * @param throwable     Exception associated with the event.
   */
  public LogMessage(final String description, final Throwable throwable) { 
    this(description, throwable, null); 
  }
  
  /**
   * Constructor - series construction
   * @param description   Event message.
   * @param items         Other items associated with the event.
   */
  public LogMessage(final String description, final Throwable throwable, 
      final Collection<?> items
  ) {
    // A null description becomes "". A throwable supplies the trace, and its top frame supplies
    // the method name.
    this(null, 0, null, description == null ? "" : description, null, items);
    this.throwable = throwable;

    if (throwable != null) {
        trace = throwable.getStackTrace();
        // null when the throwable has no frames.
        methodName = trace.length > 0 ? trace[0].getMethodName() : null;
    }    
  }
  
  /**
   * Full constructor.
   * @param id
   * @param eventCode 
   * @param methodName Set only from a forwarding log call.
   * @param description 
   * @param trace
   * @param items
   */
  public LogMessage(final String id, final int eventCode, final String methodName,
      final String description, final StackTraceElement[] trace, final Collection<?> items
  ) {
    this.id = id;
    this.eventCode = eventCode;
    this.methodName = methodName;
    this.description = description;
    this.trace = trace;
    
    if (items != null) { 
      this.items.addAll(items);
    }    
    dateFormat.setTimeZone(TimeZone.getDefault());
  }
  
  /**
   * String representation of this log message.
   * @return User-configurable log message description.
   */
  public String getDescription() { return description; }

  /**
   * Returns a code identifying the event type represented by this message.
   * @return Integer event code.
   */
  public int getEventCode() { return eventCode; }
  
  /**
   * Gets the ID associated with this event.
   * @return Alphanumeric string ID used to relate this event with others. May be null.
   */
  public String getID() { return id; }

  /**
   * Returns the integer line number where this message was generated.
   */
  public Integer getLineNumber() {
      // The top frame's line number, or null with no frames. A negative value means the frame
      // carries no line information.
      return trace == null || trace.length == 0 ? null : trace[0].getLineNumber();
  }

  /**
   * Name of the method associated with this event.
   * @return Originating method.
   */
  public String getMethodName() { return methodName; }

  /**
   * Rendering of other items that may be interesting and were associated with this event.
   * @return String representation of other items.
   */
  public String otherItemsToString() {
    // Items are space-separated, followed by the frames joined with '|'. Items a and 5 with frames
    // f1 and f2 give "a 5 Stack trace=f1|f2".
    final StringBuilder s = new StringBuilder();
    
    for (final Object item : items) {
      if (s.length() > 0) s.append(' ');
      s.append(item);
    }
    
    if (null != trace && trace.length > 0) {
      if (s.length() > 0) s.append(' ');
      s.append("Stack trace=");
      for (int i = 0, limit = trace.length; i < limit; i++) {
        if (i > 0) s.append('|');
        s.append(trace[i]);
      }
    }
    return s.toString();
  }

  /**
   * Each item and each frame goes on its own line, beginning with NEWLINE plus prefix.
   */
  public String toRendererOutput(final String prefix) {
    final StringBuilder s = new StringBuilder();

    s.append(description);
    final String p = NEWLINE + prefix;

    for (final Object o : items) {
        s.append(p).append(o);
    }

    // A throwable takes precedence over trace. Its rendering includes its own frames, so trace is
    // not printed again.
    if (throwable != null) {
        // Without items, the throwable follows the description on the same line after a space.
        // With items, it starts a new prefixed line.
        s.append(items.isEmpty() ? " " : p);
        s.append(ThrowableRenderer.render(throwable, prefix));
    } else if (null != trace && trace.length > 0) {
      // Add method name and trace info if not come from caught exception.
      if (null != methodName) {
        s.append(p).append("Method ------ ").append(methodName)
            .append(p).append("Stack trace--");
      }

      for (final StackTraceElement ste: trace) {
        s.append(p).append(ste);
      }
    }
    return s.toString();
  }

  @Override
  public String toString() { 
    final StringBuilder s = new StringBuilder();
    
    // Null fields print as empty rather than "null".
    s.append("ID ---------- ").append(id == null ? "" : id).append(NEWLINE);
    s.append("Event Code -- ").append(eventCode).append(NEWLINE);
    s.append("Method ------ ").append(methodName == null ? "" : methodName).append(NEWLINE);
    s.append("Description - ").append(description == null ? "" : description).append(NEWLINE);
    
    // Dump other parceled items.
    if (!items.isEmpty()) {
      boolean first = true;
      for (final Object item : items) {
        // Only the first item carries the label, and the rest are indented 14 spaces to match its
        // width.
        if (first) {
          s.append("Items ------- "); first = false;
        }
        else s.append("              ");
        s.append(item).append(NEWLINE);
      }
    }
    
    // And the stack trace, if any.
    if (null != trace && trace.length > 0) {
      boolean first = true;
      for (int i = 0, limit = trace.length; i < limit; i++) {
        if (first) {
          s.append("Trace ------- "); first = false;
        }
        else s.append("              ");
        s.append(trace[i]).append(NEWLINE);
      }
    }
  return s.toString();
  }
}
