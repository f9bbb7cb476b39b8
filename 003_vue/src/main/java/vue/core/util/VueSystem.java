package vue.core.util;

/**
 * System-wide settings of the program, held in one state scope.
 */
public final class VueSystem {
   /**
    * The settings held by the system scope.
    */
   public enum VUEStateMember {
      /** Encoding of the program's files. */
      FILE_ENCODING,
      /** Encoding of the files of the operating system. */
      SYSTEM_FILE_ENCODING
   }

   private static final StateScope scope = new StateScope(null);

   private VueSystem() {
   }

   public static void setFileEncoding(String encoding) {
      scope.setState(VUEStateMember.FILE_ENCODING, encoding);
   }

   public static void setSystemFileEncoding(String encoding) {
      scope.setState(VUEStateMember.SYSTEM_FILE_ENCODING, encoding);
   }

   /**
    * @return the product name from the program's JAR manifest, empty when run
    *         from classes without one
    */
   public static String getProductName() {
      Package p = VueSystem.class.getPackage();
      String name = (p == null) ? null : p.getImplementationTitle();
      return (name == null) ? "" : name;
   }
}
