/*
 * Runtime exception for parser errors or warnings that carries a severity and a line and column.
 * Only the no-argument constructor leaves line and column at -1, and every constructor without a
 * Severity argument uses error. setErrorLocation lets a catcher, such as unescape in
 * EscapeStrategyJava, correct the position before rethrowing.
 */
package com.dorlera.css;

// Errors or warnings for the parser.
  public class ParsingException extends RuntimeException {
    private int errorColumn = -1;
    private int errorLine = -1;
    private final Severity severity;

    public ParsingException() {
      severity = Severity.error;
    }

    public ParsingException(int errorLine, int errorColumn) {
      // Chaining to the no-argument constructor is what assigns the final severity field here.
      this();
      this.errorLine = errorLine;
      this.errorColumn = errorColumn;
    }

    public ParsingException(Throwable cause, int errorLine, int errorColumn, Severity severity) {
      super(cause);
      this.errorLine = errorLine;
      this.errorColumn = errorColumn;
      this.severity = severity;
    }

    public ParsingException(String message, int errorLine, int errorColumn) {
      super(message);
      this.errorLine = errorLine;
      this.errorColumn = errorColumn;
      severity = Severity.error;
    }

    public ParsingException(String message, Throwable cause, int errorLine, int errorColumn) {
      super(message, cause);
      this.errorLine = errorLine;
      this.errorColumn = errorColumn;
      severity = Severity.error;
    }

    public ParsingException(String message, Throwable cause, int errorLine, int errorColumn, Severity severity) {
      super(message, cause);
      this.errorLine = errorLine;
      this.errorColumn = errorColumn;
      this.severity = severity;
    }

    public int getErrorColumn() {
      return errorColumn;
    }

    public int getErrorLine() {
      return errorLine;
    }

    public Severity getSeverity() {
      return severity; 
    }

    /**
     * Line and column are replaced together, so a caller that changes only the column passes the
     * old line back in.
     */
    public void setErrorLocation(int newLine, int newColumn) {
      errorLine = newLine;
      errorColumn = newColumn;
    }

    public static enum Severity {
      fatalError,
      error,
      warning
    }
  }
