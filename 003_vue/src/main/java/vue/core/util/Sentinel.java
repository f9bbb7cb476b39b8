/*
 * Declares an empty package-private class with no members.
 */
package vue.core.util;

class Sentinel {
}
