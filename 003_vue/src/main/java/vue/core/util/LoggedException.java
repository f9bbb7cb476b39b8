/*
 * Works as a checked exception with a message and an optional cause, and also as a log entry. Each
 * addLogItem or addLogDetailsItem overload wraps its name and value in a LogDetail and stores that
 * detail's text through addDetail. log() then sends the message, the stored texts and the
 * exception itself to log4j at error level. addDetail and log() both lock the exception, so adding
 * items and logging them cannot interleave.
 */
package vue.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import vue.type.LogEntryType;

/**
 * A checked exception that is also a log entry: details can be added to it as
 * name/value items, and {@link #log()} writes it with them.
 */
public class LoggedException extends Exception implements LogEntry {
   private static final long serialVersionUID = 1L;

   private static final Logger logger = Logger.getLogger(LoggedException.class);

   /** The added items, each as its "name=value" text. */
   private final List<String> details = new ArrayList<String>();

   public LoggedException(String description) {
      super(description);
   }

   public LoggedException(String description, Throwable cause) {
      super(description, cause);
   }

   public void addLogDetailsItem(String name, Object value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, boolean value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, char value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, byte value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, short value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, int value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, long value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, float value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, double value) {
      addDetail(new LogDetail(name, value));
   }

   public void addLogItem(String name, Object value) {
      addDetail(new LogDetail(name, value));
   }

   /**
    * Only the text is stored, so changing a value object after adding it does not change what is
    * logged.
    */
   private synchronized void addDetail(LogDetail detail) {
      this.details.add(detail.toString());
   }

   public String getDescription() {
      return getMessage();
   }

   public int getErrorCode() {
      return 0;
   }

   public LogEntryType getSeverity() {
      return LogEntryType.ERROR;
   }

   /**
    * Captures the same trace, cause chain included, that printStackTrace prints. The flush makes
    * the PrintWriter hand all of it to the StringWriter before it is read.
    */
   public String stackTraceToString() {
      StringWriter text = new StringWriter();
      PrintWriter out = new PrintWriter(text);
      printStackTrace(out);
      out.flush();
      return text.toString();
   }

   public boolean isRetryable() {
      return false;
   }

   /**
    * Writes the description, the added items and the stack trace to the log.
    */
   public synchronized void log() {
      // The items are appended as the list's text. For example, the description "Cannot read."
      // with two items gives "Cannot read. [a=1, b=2]", and with no items only the description is
      // logged. Passing this as the throwable makes log4j add the stack trace.
      logger.error(getDescription() + (this.details.isEmpty() ? "" : " " + this.details), this);
   }
}
