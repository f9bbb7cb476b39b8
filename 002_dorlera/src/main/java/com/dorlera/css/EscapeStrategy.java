package com.dorlera.css;

  /**
   * A pluggable escaping scheme for text that is split on delimiters and quotes. NONE leaves text
   * as it is; EscapeStrategyJava handles Java string-literal escapes.
   */
  public abstract class EscapeStrategy {
    /**
     * The sixteen hex digits, indexed by nibble value.
     */
    protected static final char[] toHex = "0123456789ABCDEF".toCharArray();

    /**
     * The identity strategy: nothing is escaped, and indexOf is a plain search.
     */
    public static final EscapeStrategy NONE = new EscapeStrategy() {
      @Override
      public String escape(String internalForm) {
        return internalForm;
      }

      @Override
      public String getName() {
        return "None";
      }

      @Override
      public int indexOf(String input, int fromIndex, char target) {
        if (input == null) {
          return -1;
        }

        return input.indexOf(target, fromIndex);
      }

      @Override
      public String unescape(String externalForm) {
        return externalForm;
      }
    };

    protected EscapeStrategy() {
    }

    /**
     * @return the escaped (external) form of the text; null stays null
     */
    public abstract String escape(String internalForm);

    public abstract String getName();

    /**
     * @return the index of the first target at or after fromIndex that is not part of an escape
     *         sequence, or -1
     */
    public abstract int indexOf(String input, int fromIndex, char target);

    /**
     * @return the unescaped (internal) form of the text; null stays null
     * @throws ParsingException if the text holds a malformed escape sequence
     */
    public abstract String unescape(String externalForm);

    protected static boolean isHex(char c) {
      return ((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'f')) || ((c >= 'A') && (c <= 'F'));
    }
  }
