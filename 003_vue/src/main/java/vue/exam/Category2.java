package vue.exam;

/**
 * A category of items and sections, from the category table of the exam.
 */
public final class Category2
{
	private final String code;
	private final String title;
	private final String description;

	Category2(final String code, final String title, final String description, final ConstructorTag tag)
	{
		this.code = code;
		this.title = title;
		this.description = description;
	}

	public String getCode()
	{
		return code;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}
}
