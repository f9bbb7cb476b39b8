/*
 * Callbacks for walking an exam tree, where each result says whether the walk may continue.
 */
package vue.exam;

public abstract interface ExamVisitor
{
	public abstract boolean visitItem(Question paramItem);

	public abstract boolean visitSection(Section paramSection);

	public abstract boolean leaveSection(Section paramSection);
}
