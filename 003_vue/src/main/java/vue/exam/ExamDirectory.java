package vue.exam;

import java.io.File;

import vue.ExamSource;
import vue.ExchangeFile;
import vue.core.xfile.ExchangeFileException;
import vue.core.xfile.ExchangeTable;

/**
 * The tables of one exam, each an exchange file of a directory named after
 * the table. The category, section, item and exam tables must be there; the
 * others may be absent.
 */
public final class ExamDirectory implements ExamSource
{
	private final File directory;

	/**
	 * @param directory the directory holding the table files.
	 */
	public ExamDirectory(final File directory)
	{
		this.directory = directory;
	}

	public ExchangeTable getCategoryTable() throws ExchangeFileException
	{
		return ExchangeFile.load(new File(directory, "category"));
	}

	public ExchangeTable getSectionTable() throws ExchangeFileException
	{
		return ExchangeFile.load(new File(directory, "section"));
	}

	public ExchangeTable getItemTable() throws ExchangeFileException
	{
		return ExchangeFile.load(new File(directory, "item"));
	}

	public ExchangeTable getItemAttributeTable() throws ExchangeFileException
	{
		return getTable("itemattribute");
	}

	public ExchangeTable getAttributeTable() throws ExchangeFileException
	{
		return getTable("attribute");
	}

	public ExchangeTable getTimeAdjustmentTable() throws ExchangeFileException
	{
		return getTable("timeadjustment");
	}

	public ExchangeTable getExamTable() throws ExchangeFileException
	{
		return ExchangeFile.load(new File(directory, "exam"));
	}

	public ExchangeTable getItemFileTable() throws ExchangeFileException
	{
		return getTable("itemfile");
	}

	public ExchangeTable getHistoryEventTable() throws ExchangeFileException
	{
		return getTable("historyevent");
	}

	/**
	 * @return the table, or <code>null</code> if the directory holds no file
	 *         of that name.
	 */
	public ExchangeTable getTable(final String name) throws ExchangeFileException
	{
		final File file = new File(directory, name);
		return file.isFile() ? ExchangeFile.load(file) : null;
	}
}
