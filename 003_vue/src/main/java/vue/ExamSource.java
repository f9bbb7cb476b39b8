package vue;

import vue.core.xfile.ExchangeFileException;
import vue.core.xfile.ExchangeTable;

/**
 * The tables of one exam's exchange data. Tables an exam does not have are
 * null.
 */
public interface ExamSource {
   ExchangeTable getCategoryTable() throws ExchangeFileException;

   ExchangeTable getSectionTable() throws ExchangeFileException;

   ExchangeTable getItemTable() throws ExchangeFileException;

   ExchangeTable getItemAttributeTable() throws ExchangeFileException;

   ExchangeTable getAttributeTable() throws ExchangeFileException;

   ExchangeTable getTimeAdjustmentTable() throws ExchangeFileException;

   ExchangeTable getExamTable() throws ExchangeFileException;

   ExchangeTable getItemFileTable() throws ExchangeFileException;

   ExchangeTable getHistoryEventTable() throws ExchangeFileException;

   /**
    * @return the named table, or null if there is none
    */
   ExchangeTable getTable(String name) throws ExchangeFileException;
}
