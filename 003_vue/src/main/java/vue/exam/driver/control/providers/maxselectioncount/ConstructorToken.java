/*
 * Empty marker class; the selection-count strategies accept an instance of it in their
 * package-private constructors.
 */
package vue.exam.driver.control.providers.maxselectioncount;

class ConstructorToken {

}
