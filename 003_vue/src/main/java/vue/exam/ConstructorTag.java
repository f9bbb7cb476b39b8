package vue.exam;

/** Marker type for the package-level constructors of the exam model. */
final class ConstructorTag
{
}
