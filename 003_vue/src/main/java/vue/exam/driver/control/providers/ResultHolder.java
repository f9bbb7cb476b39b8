package vue.exam.driver.control.providers;

/**
 * Package-private helper class.
 */
class ResultHolder {

}
