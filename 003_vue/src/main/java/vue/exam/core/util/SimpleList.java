package vue.exam.core.util;

import java.util.ArrayList;

/**
 * A plain list of names.
 */
public class SimpleList extends ArrayList<String>
{
	private static final long serialVersionUID = 1L;
}
