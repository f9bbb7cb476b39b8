/*
 * Declares the operations of a log record: adding named items of each primitive type or any
 * object, reading its description, error code, severity, stack-trace text and retry flag, and
 * emitting it with log().
 */
package vue.core.util;

import vue.type.LogEntryType;

public interface LogEntry {
   void addLogDetailsItem(String name, Object value);

   void addLogItem(String name, boolean value);

   void addLogItem(String name, char value);

   void addLogItem(String name, byte value);

   void addLogItem(String name, short value);

   void addLogItem(String name, int value);

   void addLogItem(String name, long value);

   void addLogItem(String name, float value);

   void addLogItem(String name, double value);

   void addLogItem(String name, Object value);

   String getDescription();

   int getErrorCode();

   LogEntryType getSeverity();

   String stackTraceToString();

   boolean isRetryable();

   void log();
}
