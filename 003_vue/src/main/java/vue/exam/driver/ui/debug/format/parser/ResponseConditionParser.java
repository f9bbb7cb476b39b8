package vue.exam.driver.ui.debug.format.parser;

/**
 * The parser of response conditions. Its grammar is not part of this
 * source; what remains is the switch its character stream reads, which
 * stays off.
 */
public class ResponseConditionParser {

	static boolean controlFlag = false;
}
