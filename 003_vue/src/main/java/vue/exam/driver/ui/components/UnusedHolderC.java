/*
 * Declares an empty package-private class with no members of its own.
 */
package vue.exam.driver.ui.components;

class UnusedHolderC
{
  
}
