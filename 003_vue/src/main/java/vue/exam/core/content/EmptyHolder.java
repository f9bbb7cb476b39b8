/*
 * Declares an empty package-private class with no members, visible only inside this package.
 */
package vue.exam.core.content;

class EmptyHolder
{
}
