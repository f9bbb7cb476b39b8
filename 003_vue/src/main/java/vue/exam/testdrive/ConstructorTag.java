package vue.exam.testdrive;

/** Marker type for the package-level NodeDispatcher constructor. */
class ConstructorTag
{
}
